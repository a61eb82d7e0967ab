package com.ixraLio.uikit.utils.entity;

/**
 * A friend request, as /AddressBook/FriendValidationList answers it. ApplyState "1" means accepted.
 */
public class ApplyUserInfo {
    public String Id;
    public String ApplyUserName;
    public String ApplyUserId;
    public String ApplyTime;
    public String ApplyState;
    public String CompanyName;
    public String CompanyName_CN;
    public String ContactName;
    public String ContactName_CN;
    public String HeadPortraitUrl;
}
