/*
 * Plain data holder for one attendee user. AttUserAdapter reads it field by field, and
 * CompanyIcons holds the raw JSON icon entries.
 */
package com.ixraLio.olo.main.bookorder;

import org.json.JSONArray;

public class AttUserModel {

    public String UserId;
    public String UserName;
    public String HeadPortraits;
    public String ContactName;
    public String EName;
    public String CompanyId;
    public String ComName;
    public String Country;
    public String City;
    public String AdvantageTypeStr;
    public String AdvantageService;
    public JSONArray CompanyIcons;

}
