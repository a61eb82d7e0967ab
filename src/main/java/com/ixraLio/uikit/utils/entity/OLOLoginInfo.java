package com.ixraLio.uikit.utils.entity;

/**
 * The logged-in user, as /User/Login answers it.
 */
public class OLOLoginInfo {
    public String Id;
    public String UserName;
    public String ContactName;
    public String IsMain;
    public String HeadPortraitUrl;
    public String NetEaseIM_Token;
    public String UserCategory;
    public String WebApiToken;
}
