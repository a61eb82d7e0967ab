/*
 * Plain holder for one invitation's contact and company details, filled field by field from the
 * detail reply's ResultData by InboxDetailActivity and read by its init method.
 */
package com.ixraLio.olo.main.inbox;

public class InboxDetailModel {
    public String ContactName;
    public String JobTitle;
    public String MobilePhone_GJH;
    public String MobilePhone;
    public String Telephone_GJH;
    public String Telephone;
    public String Telephone_FJH;
    public String Telephone_QH;
    public String CompanyName;
    public String Country;
    public String City;
    public String ComLogo;
    public int UserType;
    public String AdvantageTypeStr;
    public String ShortIntroduction;
    public String AdvantageService;
    public String Introduction;
    public String Email;
    public String HeadPortraitUrl;
    public String AccountName;
    public String Icon;
    /**
     * Sent as ReservationId by Delete, Agree and Check.
     */
    public int Id;
}
