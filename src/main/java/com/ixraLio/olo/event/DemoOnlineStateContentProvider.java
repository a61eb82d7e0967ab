package com.ixraLio.olo.event;

import com.ixraLio.uikit.api.model.main.OnlineStateContentProvider;

/**
 * Online-state texts of contacts; the app shows none.
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {
}
