/*
 * Holds one card's title and body text for ActivityAdapter.
 */
package com.ixraLio.olo.main.photoFall;

public class ActivityInfoModel {
    public String itemTitle;
    public String itemContent;
}
