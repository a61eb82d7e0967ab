package com.ixraLio.olo.session;

import com.ixraLio.uikit.api.model.location.LocationProvider;

/**
 * The app's location source for the UI kit; the app sends no locations.
 */
public class NimDemoLocationProvider implements LocationProvider {
}
