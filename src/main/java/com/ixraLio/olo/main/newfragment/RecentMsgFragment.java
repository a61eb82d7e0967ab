/*
 * Lists the recent sessions from the NIM SDK and keeps the reminder row's red dot up to date.
 * onCreateView inflates the layout and binds the views. onActivityCreated then configures them and
 * registers a custom-notification observer, which onDestroyView removes before unbinding. Every
 * onResume reloads the recent list synchronously and reads the unread flag from SharedPreferences;
 * the observer re-reads that flag each time a notification arrives. The inner adapter reads the
 * shared recents list directly, so loadRecent refills it in place and then notifies.
 */
package com.ixraLio.olo.main.newfragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixraLio.olo.R;
import com.ixraLio.olo.main.activity.GlobalSearchActivity;
import com.ixraLio.olo.session.SessionHelper;
import com.ixraLio.uikit.business.session.activity.SessionActivity;
import com.ixraLio.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The message tab's page: the recent sessions, each with its last message (a tap opens the
 * session), the search bar, and the reminder row that opens the stored notifications, with a red
 * dot while some are unread.
 */
public class RecentMsgFragment extends TFragment {

    /**
     * Bound fields are valid only between the bind in onCreateView and the unbind in
     * onDestroyView.
     */
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.NewRecycler_view)
    RecyclerView mNewRecyclerView;
    @BindView(R.id.emptyBg)
    TextView mEmptyBg;
    @BindView(R.id.messages_list_layout)
    FrameLayout mMessagesListLayout;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.remaind_desc)
    TextView mEmremainddesc;
    @BindView(R.id.remaind_view)
    View mremaind_view;
    @BindView(R.id.remaind_redview)
    View mremaind_redview;

    private Unbinder unbinder;
    /**
     * This one list is shared with RecentAdapter and refilled in place, never replaced.
     */
    private final List<RecentContact> recents = new ArrayList<>();
    /**
     * The adapter is created with the fragment and reused by each new view.
     */
    private final RecentAdapter adapter = new RecentAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recent_msg_fragment, container, false);
        // Kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The add button and the second list are not used on this page.
        mIvAdd.setVisibility(View.GONE);
        mNewRecyclerView.setVisibility(View.GONE);
        mTvSearch.setText(R.string.please_enter_search_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mremaind_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageReminderActivity.class));
            }
        });
        // The same observer instance is passed with false in onDestroyView, which unregisters it;
        // another instance would stay registered.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows fresh last messages and an up-to-date dot after
        // returning from a session or the reminder screen.
        loadRecent();
        refreshReminder();
    }

    @Override
    public void onDestroyView() {
        // The observer is removed before unbinding so that no notification reaches refreshReminder
        // after its view field is cleared.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, false);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The search bar opens the global search.
     */
    @OnClick(R.id.rl_search)
    void onViewClicked() {
        GlobalSearchActivity.start(getActivity());
    }

    private void loadRecent() {
        recents.clear();
        // The SDK call returns the list directly, so it runs on the main thread here.
        recents.addAll(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        adapter.notifyDataSetChanged();
        // The empty background shows only when there are no recent sessions.
        mEmptyBg.setVisibility(recents.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The red dot shows while stored notifications are unread (OLOApplication stores them).
     */
    private void refreshReminder() {
        // Reads the "pushMessageUnread" flag; when the key is missing it reads false, so no dot is
        // shown.
        SharedPreferences sp = getActivity().getSharedPreferences("pushMessageSP", Context.MODE_PRIVATE);
        mremaind_redview.setVisibility(sp.getBoolean("pushMessageUnread", false) ? View.VISIBLE : View.GONE);
    }

    /**
     * The field is set when the fragment is constructed, before onActivityCreated registers it.
     */
    private final Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // The notification's content is ignored; only the stored flag decides the dot.
            refreshReminder();
        }
    };

    private class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.RecentHolder> {

        @NonNull
        @Override
        public RecentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_contact_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecentHolder holder, int position) {
            final RecentContact recent = recents.get(position);
            // The title comes from SessionActivity.sessionName, which takes the contact id and the
            // session type.
            holder.name.setText(SessionActivity.sessionName(recent.getContactId(), recent.getSessionType()));
            holder.content.setText(recent.getContent());
            // A new formatter is built for each row; it uses the default locale and time zone and
            // shows month/day with a 24-hour time.
            holder.time.setText(new SimpleDateFormat("MM/dd HH:mm").format(new Date(recent.getTime())));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Team sessions open the team chat; every other session type opens a
                    // one-to-one chat.
                    if (recent.getSessionType() == SessionTypeEnum.Team) {
                        SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                    } else {
                        SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows recents directly, so it is only correct after notifyDataSetChanged
            // has been called.
            return recents.size();
        }

        class RecentHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView content;
            final TextView time;

            RecentHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.recent_name);
                content = itemView.findViewById(R.id.recent_content);
                time = itemView.findViewById(R.id.recent_time);
            }
        }
    }
}
