/*
 * Integer codes 1 to 6 for kinds of setting rows; no two share a value.
 */
package com.ixraLio.olo.main.model;

/**
 * [设置类型]
 *
 */
public interface SettingType {

    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_TOGGLE = 2;
    public static final int TYPE_HEAD = 3;
    public static final int TYPE_SEPARATOR = 4;
    public static final int TYPE_LINE = 5;
    public static final int TYPE_THREE_CHOOSE_ONE = 6;
}
