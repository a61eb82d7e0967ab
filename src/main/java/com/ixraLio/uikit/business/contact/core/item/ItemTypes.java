package com.ixraLio.uikit.business.contact.core.item;

/**
 * Item types of the contact lists. TEAMS holds the kinds of team a ContactDataProvider is asked
 * for; each gives items of type TEAM.
 */
public interface ItemTypes {
    int LABEL = -1;
    int FRIEND = 1;
    int TEAM = 2;

    interface TEAMS {
        int NORMAL_TEAM = 0x20001;
        int ADVANCED_TEAM = 0x20002;
    }
}
