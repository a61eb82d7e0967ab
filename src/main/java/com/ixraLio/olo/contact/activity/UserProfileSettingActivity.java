package com.ixraLio.olo.contact.activity;

/**
 * Named only for its simple name, the log tag of the profile screens.
 */
public class UserProfileSettingActivity {
}
