/*
 * Draws a group's label row by putting the LabelItem's text into one TextView.
 */
package com.ixraLio.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixraLio.uikit.R;
import com.ixraLio.uikit.business.contact.core.item.LabelItem;

/**
 * The title row of a group.
 */
public class LabelHolder extends AbsContactViewHolder<LabelItem> {

    private TextView name;

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.contact_label_item, null);
        // The TextView is kept so that each refresh of a recycled row only sets the text.
        name = view.findViewById(R.id.contact_label);
        return view;
    }

    @Override
    public void refresh(LabelItem item) {
        name.setText(item.getText());
    }
}
