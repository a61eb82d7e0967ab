package com.ixraLio.uikit.business.contact.core.model;

import com.ixraLio.uikit.business.contact.core.item.AbsContactItem;
import com.ixraLio.uikit.business.contact.core.item.LabelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts the items of a contact list into groups. Subclasses add their groups (key, order, title)
 * and say which group an item belongs to; items of no group are left out. Groups are listed by
 * order, each after a label row with its title (none for an empty title).
 */
public class ContactGroupStrategy {

    private final Map<String, Integer> orders = new HashMap<>();
    private final Map<String, String> titles = new HashMap<>();

    protected void add(String group, int order, String title) {
        orders.put(group, order);
        titles.put(group, title);
    }

    /**
     * The key of the item's group, or null to leave it out.
     */
    public String belongs(AbsContactItem item) {
        return null;
    }

    /**
     * The items in their groups, with the label rows.
     */
    public List<AbsContactItem> group(List<AbsContactItem> items) {
        Map<String, List<AbsContactItem>> groups = new LinkedHashMap<>();
        for (AbsContactItem item : items) {
            String group = belongs(item);
            if (group == null || !orders.containsKey(group)) {
                continue;
            }
            if (!groups.containsKey(group)) {
                groups.put(group, new ArrayList<AbsContactItem>());
            }
            groups.get(group).add(item);
        }
        List<String> keys = new ArrayList<>(groups.keySet());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Integer.compare(orders.get(a), orders.get(b));
            }
        });
        List<AbsContactItem> grouped = new ArrayList<>();
        for (String key : keys) {
            String title = titles.get(key);
            if (title != null && !title.isEmpty()) {
                grouped.add(new LabelItem(title));
            }
            grouped.addAll(groups.get(key));
        }
        return grouped;
    }
}
