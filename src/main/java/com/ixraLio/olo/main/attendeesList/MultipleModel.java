/*
 * One selectable option with a code and a display name. IsCheck 1 means ticked.
 */
package com.ixraLio.olo.main.attendeesList;

public class MultipleModel {
    public int IsCheck;
    public String Code;
    public String Name;
}
