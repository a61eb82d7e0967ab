package com.ixraLio.uikit.utils.entity;

import java.util.List;

/**
 * One entry of the left list of a two-level filter (a continent), with its right-hand entries.
 */
public class FilterType {
    public String desc;
    public List<String> child;
}
