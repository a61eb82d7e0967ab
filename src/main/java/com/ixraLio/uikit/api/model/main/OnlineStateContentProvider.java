package com.ixraLio.uikit.api.model.main;

/**
 * Gives the UI kit the text of a contact's online state. The app shows none, so it asks nothing
 * of it yet.
 */
public interface OnlineStateContentProvider {
}
