/*
 * One country choice. IsCheck 1 shows it ticked in CountryListAdapter.
 */
package com.ixraLio.olo.main.attendeesList;

public class CountryModel {
    public int CountryId;
    public String CountryName;
    public int IsCheck;
}
