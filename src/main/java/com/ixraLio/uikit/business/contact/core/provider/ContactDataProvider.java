/*
 * Builds the contact rows of a list from the IM client for the item types it was made with.
 * provide walks those types in the order given, reads the friend accounts or the teams of a kind,
 * wraps each in a small IContact, and keeps it only when it matches the query. So the order of the
 * types passed sets the order of the rows.
 */
package com.ixraLio.uikit.business.contact.core.provider;

import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.business.contact.core.item.AbsContactItem;
import com.ixraLio.uikit.business.contact.core.item.ContactItem;
import com.ixraLio.uikit.business.contact.core.item.ItemTypes;
import com.ixraLio.uikit.business.contact.core.model.IContact;
import com.ixraLio.uikit.business.contact.core.query.PinYin;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts of the item types it is made with, from the IM client: ItemTypes.FRIEND gives the
 * friends, ItemTypes.TEAMS.NORMAL_TEAM / ADVANCED_TEAM the teams of that kind (items of type TEAM).
 */
public class ContactDataProvider {

    private final int[] itemTypes;

    public ContactDataProvider(int... itemTypes) {
        this.itemTypes = itemTypes;
    }

    /**
     * The contacts whose name or id holds the query (ignoring case, also in pinyin); all of them
     * when the query is null or empty.
     */
    public List<AbsContactItem> provide(String query) {
        List<AbsContactItem> items = new ArrayList<>();
        // A type other than FRIEND or one of the two team kinds adds no rows.
        for (int itemType : itemTypes) {
            if (itemType == ItemTypes.FRIEND) {
                for (String account : NIMClient.getService(FriendService.class).getFriendAccounts()) {
                    // The friend's name comes from the user info provider, which gives back the
                    // account when it has no info for it.
                    add(items, contact(account, IContact.TYPE_FRIEND, NimUIKit.getUserInfoProvider().getDisplayName(account)),
                            ItemTypes.FRIEND, query);
                }
            } else if (itemType == ItemTypes.TEAMS.NORMAL_TEAM || itemType == ItemTypes.TEAMS.ADVANCED_TEAM) {
                // NORMAL_TEAM maps to the client's Normal teams, and ADVANCED_TEAM to its Advanced
                // ones; both give rows of type TEAM.
                TeamTypeEnum type = itemType == ItemTypes.TEAMS.NORMAL_TEAM ? TeamTypeEnum.Normal : TeamTypeEnum.Advanced;
                for (Team team : NIMClient.getService(TeamService.class).queryTeamListByTypeBlock(type)) {
                    add(items, contact(team.getId(), IContact.TYPE_TEAM, team.getName()), ItemTypes.TEAM, query);
                }
            }
        }
        return items;
    }

    private static void add(List<AbsContactItem> items, IContact contact, int itemType, String query) {
        // The match is a case-insensitive substring test on the id, the display name and its
        // pinyin. For example, the query "Zh" keeps a contact named 张三, whose pinyin "zhangsan"
        // holds "zh".
        if (query == null || query.isEmpty() || matches(contact.getContactId(), query)
                || matches(contact.getDisplayName(), query) || matches(PinYin.getPinyin(contact.getDisplayName()), query)) {
            items.add(new ContactItem(contact, itemType));
        }
    }

    private static boolean matches(String text, String query) {
        // A null text never matches; query is not null here, because add has already tested it.
        return text != null && text.toLowerCase().contains(query.toLowerCase());
    }

    private static IContact contact(final String id, final int type, final String name) {
        return new IContact() {
            @Override
            public String getContactId() {
                return id;
            }

            @Override
            public int getContactType() {
                return type;
            }

            @Override
            public String getDisplayName() {
                // A null or empty name shows the id instead.
                return name == null || name.isEmpty() ? id : name;
            }
        };
    }
}
