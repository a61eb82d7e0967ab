/* Stand-in for SegmentedControl's SegmentedControlItem (com.dld.view): one segment, shown by its name. */
package com.dld.view;

public class SegmentedControlItem {

    final String name;

    public SegmentedControlItem(String name) {
        this.name = name;
    }
}
