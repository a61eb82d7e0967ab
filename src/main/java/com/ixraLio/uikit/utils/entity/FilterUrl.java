package com.ixraLio.uikit.utils.entity;

/**
 * The agent list's current drop-down filter choice, one for the app.
 */
public class FilterUrl {

    private static FilterUrl instance;

    // the tab the choice was made in
    public int position;
    // the text shown on that tab
    public String positionTitle;
    public String singleListPosition;
    public String singleGridPosition;
    public String doubleListLeft;
    public String doubleListRight;

    public static FilterUrl instance() {
        if (instance == null) {
            instance = new FilterUrl();
        }
        return instance;
    }

    /**
     * Forgets the choice.
     */
    public void clear() {
        position = 0;
        positionTitle = null;
        singleListPosition = null;
        singleGridPosition = null;
        doubleListLeft = null;
        doubleListRight = null;
    }
}
