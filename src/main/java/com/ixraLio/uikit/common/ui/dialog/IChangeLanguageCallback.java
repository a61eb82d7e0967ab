package com.ixraLio.uikit.common.ui.dialog;

/**
 * Called with the language code ("zh" or "en") chosen in a language dialog.
 */
public interface IChangeLanguageCallback {
    void changeLanguage(String language);
}
