package com.ixraLio.uikit.utils.entity;

/**
 * A contact of the address book.
 */
public class BookUserInfo {
}
