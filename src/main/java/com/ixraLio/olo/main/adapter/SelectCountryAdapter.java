package com.ixraLio.olo.main.adapter;

import com.ixraLio.olo.R;

import java.util.List;

/**
 * Countries to pick from: one row per text; a tap is reported to the listener with the
 * row's position.
 */
public class SelectCountryAdapter extends RecyclerViewAdapter {

    public SelectCountryAdapter(List<String> list) {
        super(list, R.layout.item_select_common);
    }
}
