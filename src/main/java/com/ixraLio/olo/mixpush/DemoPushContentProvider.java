package com.ixraLio.olo.mixpush;

import com.ixraLio.uikit.api.model.main.CustomPushContentProvider;

/**
 * The app's push texts; the UI kit's defaults are kept.
 */
public class DemoPushContentProvider implements CustomPushContentProvider {
}
