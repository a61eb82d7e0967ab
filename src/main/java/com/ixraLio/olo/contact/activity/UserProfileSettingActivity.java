package com.ixraLio.olo.contact.activity;

import com.ixraLio.uikit.common.activity.UI;

/**
 * Named only for the log tags of the profile and photo screens (UserEditActivity,
 * MorePhotoActivity); no screen opens it.
 */
public class UserProfileSettingActivity extends UI {
}
