/*
 * Plain data holder for one attending company as bound by AttendeesAdapter. Icons holds a JSON
 * array of entries with IconTypeId and IconImg.
 */
package com.ixraLio.olo.main.attendeesList;

import org.json.JSONArray;

public class AttendeesModel {
    public int    Id;
    public int UserType;
    public String CompanyName;
    public String AdvantageService;
    public String AdvantageTypeStr;
    public JSONArray  Icons;
    public String Country;
    public String City;
    public String Country_code;
    public String Country_nationalFlag;
    public int IsLoginCompany;
    public String ComLogo;
}
