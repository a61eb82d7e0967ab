/* Stand-in for SmartRefreshLayout 1.x's SpinnerStyle: how a footer shows while pulled. Scale stretches it to the pulled space. */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Scale
}
