/*
 * Shows one chat session, one-to-one or team, and sends text messages to it. start packs the
 * session id and type into the intent. onCreate reads them back, sets the title and wires the send
 * button, and onResume reloads the stored messages each time the screen comes forward. After a
 * successful send the input is cleared and the list reloaded, so the sent message appears from the
 * client's history.
 */
package com.ixraLio.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraLio.uikit.R;
import com.ixraLio.uikit.api.NimUIKit;
import com.ixraLio.uikit.common.ToastHelper;
import com.ixraLio.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * A session: its title (the other account's name, or the team's), its text messages, and a box to
 * send one.
 */
public class SessionActivity extends UI {

    /**
     * For a team session, EXTRA_ACCOUNT carries the team id.
     */
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TYPE = "type";

    private String sessionId;
    private SessionTypeEnum sessionType;

    private EditText input;
    private ListView messageList;
    private final List<IMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    public static void start(Context context, String sessionId, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, SessionActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, sessionId);
        intent.putExtra(EXTRA_TYPE, sessionType);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; otherwise Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.session_activity);
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        // The type travels as a Serializable enum, so it is read back with getSerializableExtra
        // and cast.
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);

        String title = sessionName(sessionId, sessionType);
        setTitle(title);
        ((TextView) findViewById(R.id.session_title)).setText(title);

        messageList = findViewById(R.id.session_message_list);
        messageList.setAdapter(adapter);
        input = findViewById(R.id.session_input);
        findViewById(R.id.session_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate picks up messages stored while the screen was
        // hidden.
        loadMessages();
    }

    /**
     * The name a session is shown under: the team's name, or the other account's; its id when
     * there is none.
     */
    public static String sessionName(String sessionId, SessionTypeEnum sessionType) {
        // The team is looked up with a blocking call. For any type other than Team, the id is
        // treated as an account.
        if (sessionType == SessionTypeEnum.Team) {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(sessionId);
            return team == null ? sessionId : team.getName();
        }
        return NimUIKit.getUserInfoProvider().getDisplayName(sessionId);
    }

    private void loadMessages() {
        messages.clear();
        // The list is replaced wholesale on each call rather than appended to, so repeated loads
        // do not add up.
        messages.addAll(NIMClient.getService(MsgService.class).queryMessageListBlock(sessionId, sessionType));
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message, at the last index.
        messageList.setSelection(messages.size() - 1);
    }

    private void sendText() {
        // Surrounding spaces are trimmed, and whitespace-only input sends nothing.
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // The input is cleared only on success, so a failed text stays in the box to try
                // again, and the toast shows the response code.
                if (code == ResponseCode.RES_SUCCESS) {
                    input.setText("");
                    loadMessages();
                } else {
                    ToastHelper.showToast(SessionActivity.this, getString(R.string.im_send_failed, code));
                }
            }
        });
    }

    /**
     * The adapter reads the activity's messages list directly, so loadMessages must notify it
     * after changing that list.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated once and then reused; both text views are set on every call,
                // so a recycled row shows no stale sender or text.
                convertView = LayoutInflater.from(SessionActivity.this).inflate(R.layout.session_message_item, parent, false);
            }
            IMMessage message = messages.get(position);
            ((TextView) convertView.findViewById(R.id.message_from)).setText(NimUIKit.getUserInfoProvider().getDisplayName(message.getFromAccount()));
            ((TextView) convertView.findViewById(R.id.message_content)).setText(message.getContent());
            return convertView;
        }
    }
}
