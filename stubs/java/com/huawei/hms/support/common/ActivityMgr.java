/* Stand-in for Huawei's ActivityMgr, which the HMS push SDK uses to track activities; no HMS runs here. */
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    public void init(Application application) {
    }
}
