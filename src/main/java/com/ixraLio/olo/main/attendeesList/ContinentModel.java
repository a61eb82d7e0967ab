/*
 * One continent with its countries. IsCheck 1 marks the selected continent.
 */
package com.ixraLio.olo.main.attendeesList;

import java.util.List;

public class ContinentModel {
    public int IsCheck;
    public String Continent_fullname;
    public List<CountryModel> Countrys;
}
