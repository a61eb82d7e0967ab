package com.ixraLio.uikit.business.contact.core.model;

/**
 * A contact: an IM account or a team.
 */
public interface IContact {
    int TYPE_FRIEND = 1;
    int TYPE_TEAM = 2;

    /**
     * The account, or the team's id.
     */
    String getContactId();

    int getContactType();

    String getDisplayName();
}
