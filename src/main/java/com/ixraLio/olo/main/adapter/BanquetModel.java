/*
 * Plain data for one meal ticket; BanquetAdapter treats SignInStatue "0" as not signed in.
 */
package com.ixraLio.olo.main.adapter;

/**
 *  宴会餐券之model
 */

public class BanquetModel {
    //签到状态
    public String SignInStatue;
    public String BanquetId;
    public String BanquetName;
    public String BanquetTime;
}
