package com.ixraLio.uikit.utils.entity;

import java.io.Serializable;

/**
 * A user's profile, as the profile, address book, company and booking screens read it. The _CN
 * fields hold the Chinese text, or the English one when there is none. Serializable: it is passed
 * as the "data" extra.
 */
public class OLOUserInfo implements Serializable {
    public String Id;
    public String CompanyId;
    public String UserName;
    public String ContactName;
    public String Email;
    public String Phone;
    public String Mobile;
    public String JobTitle;
    public String JobTitleStr;
    public String IsMain;
    public String HeadPortraitUrl;
    public String NetEaseIM_Token;
    public String CompanyName;
    public String CompanyName_CN;
    public String Country;
    public String Country_CN;
    public String CountryCode;
    public String City;
    public String City_CN;
    public String UserCategory;
    public String FriendState;
    // "0", "1" or "2": whether the profile must be completed in the other language first
    public String CheckAddFriend;
    public String ActivityType;
    public String OfflineLOGS_UserInfo_Statue;
    public String PhoneNumberCountryAreaCode;
    public String PhoneNumber;
    public String LandlineCountryAreaCode;
    public String LandlineAreaCode;
    public String LandlineNumber;
    public String AdvantageType;
    public String AdvantageTypeStr;
    public String Introduction;
    public int SystemStatus;
}
