package com.ixraLio.uikit.api.model.main;

/**
 * Gives the UI kit the app's own push texts. The app sets none, so it asks nothing of it yet.
 */
public interface CustomPushContentProvider {
}
