package com.ixraLio.uikit.api.model.location;

/**
 * Gives the UI kit the app's location source. The app sends no location messages, so it asks
 * nothing of it yet.
 */
public interface LocationProvider {
}
