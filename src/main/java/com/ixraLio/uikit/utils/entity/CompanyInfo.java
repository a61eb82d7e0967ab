package com.ixraLio.uikit.utils.entity;

import org.json.JSONArray;

/**
 * A company, as the agent list, the company list and the company detail read it. The _CN fields
 * hold the Chinese text, or the English one when there is none.
 */
public class CompanyInfo {
    public String Id;
    public String ComName;
    public String ComName_CN;
    public String ComLogo;
    public String Country;
    public String Country_CN;
    public String Country_code;
    public String Country_nationalFlag;
    public String City;
    public String City_CN;
    public String Street;
    public String Street_CN;
    public String Introduction;
    public String Introduction_CN;
    public String Keyword1;
    public String Keyword1_CN;
    public String Keyword2;
    public String Keyword2_CN;
    public String Keyword3;
    public String Keyword3_CN;
    public String ShortIntroduction;
    public String ShortIntroduction_CN;
    public String UserType;
    public String Cred_Stan;
    public String BeginDateTime;
    public String ExhibitionNumber;
    public String AdvantageService;
    public String AdvantageType;
    public String AdvantageTypeStr;
    public String Branches;
    public String BusinessArea;
    public String BusinessType;
    public String EmpNum;
    public String Homepage;
    public String Qualification;
    public String RegDate;
    public JSONArray Icons;
}
