/*
 * Arguments are read into fields when the activity is created. initView wires the views and the
 * send button, and initData marks the conversation read and fills the list. The MessageList
 * adapter keeps its own copy of the conversation's messages and reloads it whole on every refresh:
 * after sending, on resume, and when the chat client reports a received or changed message. Those
 * client reports arrive only between onResume and onStop. Taps and long presses on rows and
 * avatars go to the helper if one is set; without a helper they do nothing.
 */
package com.miritec.chat.lib.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.miritec.chat.lib.R;
import com.miritec.chat.lib.utils.CommonUtils;
import com.miritec.chat.lib.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat of one conversation: its messages, newest last, and an input line that sends text.
 * Arguments: "userId" (the other side), "chatType" (1 single, 2 group, 3 chat room), "userHead"
 * and "myhead" (avatars). A screen hands its callbacks in through setChatFragmentHelper; a subclass may
 * override sendMessage, the sending of a message made from the input line.
 */
public class EaseChatFragment extends EaseBaseFragment implements EMMessageListener {

    /** Callbacks of the chat screen. */
    public interface EaseChatFragmentHelper {
        /** The title's details button was pressed. */
        void onEnterToChatDetails();

        /** A resource inside a message is to be opened. */
        void onOpenResource(String url);

        /** A web link inside a message is to be opened. */
        void onOpenWebLink(String url);

        /** A message that failed is to be sent again (after the user confirms). */
        void onResendMessage(EMMessage message);

        /** Sets extra attributes on a message before it is sent. */
        void onSetMessageAttributes(EMMessage message);

        /** A message bubble was tapped; true when the screen handled it. */
        boolean onMessageBubbleClick(EMMessage message);

        /** Custom chat rows, or null. */
        com.miritec.chat.lib.widget.chatrow.EaseCustomChatRowProvider onSetCustomChatRowProvider();

        /** The input line is ready. */
        void onInputViewReady(EditText editText);

        /** An item of the extended input menu was pressed; true when handled. */
        boolean onExtendMenuItemClick(int menuId, View view);

        /** An avatar was tapped. */
        void onAvatarClick(String userKey);

        /** A message bubble was long-pressed. */
        void onMessageBubbleLongClick(EMMessage message);
    }

    protected EaseChatFragmentHelper chatFragmentHelper;
    /** Chat type: 1 single, 2 group, 3 chat room. */
    protected int chatType;
    protected String toChatUsername;
    /** The message list. */
    protected MessageList messageList;
    protected EditText inputView;
    protected View inputBar;
    private String peerAvatar;
    private String myAvatar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Missing arguments read as an empty bundle: chatType then falls back to 1, and the user
        // id and both avatars are null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        chatType = args.getInt("chatType", 1);
        toChatUsername = args.getString("userId");
        peerAvatar = args.getString("userHead");
        myAvatar = args.getString("myhead");
        // The fields are set before super.onActivityCreated, so any set-up it starts already sees
        // them.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        View root = getView();
        // MessageList makes itself the list's adapter and installs the row click handlers.
        messageList = new MessageList((ListView) root.findViewById(R.id.list));
        inputBar = root.findViewById(R.id.bar_bottom);
        inputView = (EditText) root.findViewById(R.id.et_sendmessage);
        Button sendButton = (Button) root.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString();
                // Empty input sends nothing; text made only of spaces is not empty and is sent.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                inputView.setText("");
                // The message is always built from the input line; sendMessage then applies the
                // helper's attributes and the chat type.
                sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
            }
        });
        // The helper receives the input only if it was set before initView runs.
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onInputViewReady(inputView);
        }
    }

    @Override
    protected void initData() {
        // A conversation that does not exist yet comes back null; then nothing is marked and the
        // list stays empty.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        messageList.refreshSelectLast();
    }

    /** Hands in the screen's callbacks. */
    public void setChatFragmentHelper(EaseChatFragmentHelper listener) {
        chatFragmentHelper = listener;
    }

    /** Sends a message made from the input line. */
    protected void sendMessage(EMMessage message) {
        // The helper's attributes go on first, so for chat types 2 and 3 any chat type the helper
        // sets is overridden below.
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        // Type 2 makes a group message and type 3 a chat-room message; 1 or any other value keeps
        // the type the message was created with.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // The list reloads at once to show the new message; later status changes arrive through
        // onMessageChanged.
        messageList.refreshSelectLast();
    }

    /** Sends a failed message again. */
    public void resendMessage(EMMessage message) {
        // No helper attributes or chat type are applied again; the message is sent as it already
        // is.
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    /** The back key: leaves the chat. */
    public void onBackPressed() {
        hideSoftKeyboard();
        getActivity().finish();
    }

    /** The chat is closed to this user (e.g. a doctor's service ended): no input. */
    public void hideInputBar() {
        // Works only after initView has found the bar; before that inputBar is null.
        inputBar.setVisibility(View.GONE);
    }

    /** The chat is open again. */
    public void showInputBar() {
        inputBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and removed in onStop, so a chat in the background does
        // not refresh.
        EMClient.getInstance().chatManager().addMessageListener(this);
        // Guards the case where initView has not created the list yet.
        if (messageList != null) {
            messageList.refreshSelectLast();
        }
    }

    @Override
    public void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onStop();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Any received message triggers a reload, even one for another conversation; the reload
        // itself reads only this conversation.
        refreshOnUiThread();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        // Status changes, such as a sent message turning to SUCCESS or FAIL, redraw the rows and
        // the failed marker.
        refreshOnUiThread();
    }

    private void refreshOnUiThread() {
        // A fragment that is no longer attached has no activity; the refresh is then dropped.
        if (getActivity() == null) {
            return;
        }
        // The listener callbacks may arrive off the main thread, and the adapter and ListView may
        // only be touched on it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (messageList != null) {
                    messageList.refreshSelectLast();
                }
            }
        });
    }

    /** The list of the conversation's messages. */
    public class MessageList extends BaseAdapter {
        private final ListView listView;
        /**
         * Holds a copy of the conversation's messages in list order; list positions index straight
         * into it.
         */
        private final List<EMMessage> messages = new ArrayList<>();

        MessageList(ListView listView) {
            this.listView = listView;
            listView.setAdapter(this);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EMMessage message = messages.get(position);
                    if (chatFragmentHelper == null) {
                        return;
                    }
                    // Tapping a failed message asks the helper to resend it instead of reporting a
                    // bubble tap; the helper's return value is ignored.
                    if (message.status() == EMMessage.Status.FAIL) {
                        chatFragmentHelper.onResendMessage(message);
                    } else {
                        chatFragmentHelper.onMessageBubbleClick(message);
                    }
                }
            });
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onMessageBubbleLongClick(messages.get(position));
                    }
                    // Returning true consumes the long press, so no item click follows it.
                    return true;
                }
            });
        }

        /** Reloads the conversation and shows its last message. */
        public void refreshSelectLast() {
            // Cleared and refilled whole on every refresh, so the list never mixes old and new
            // copies.
            messages.clear();
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
            if (conversation != null) {
                messages.addAll(conversation.getAllMessages());
            }
            notifyDataSetChanged();
            if (!messages.isEmpty()) {
                // Scrolls to the newest message; for example, with 5 messages position 4 is
                // selected. An empty list selects nothing.
                listView.setSelection(messages.size() - 1);
            }
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = messages.get(position);
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            // Sent and received messages use different row layouts, chosen by the message's
            // direction.
            View row = LayoutInflater.from(parent.getContext()).inflate(
                    sent ? R.layout.ease_row_sent_message : R.layout.ease_row_received_message, parent, false);
            ImageView avatar = (ImageView) row.findViewById(R.id.iv_userhead);
            TextView content = (TextView) row.findViewById(R.id.tv_chatcontent);
            // The row shows the digest that CommonUtils builds for the message.
            content.setText(CommonUtils.getMessageDigest(message, parent.getContext()));
            View failed = row.findViewById(R.id.msg_status);
            // The failed marker shows only for FAIL; every other status hides it.
            failed.setVisibility(message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            // Sent rows use the user's own avatar argument and received rows the other side's;
            // with no URL the layout's default image stays.
            String url = sent ? myAvatar : peerAvatar;
            if (!TextUtils.isEmpty(url)) {
                EaseUserUtils.setAvatarByUrl(parent.getContext(), url, avatar);
            }
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        // Reports the sender's name, which for a sent row is the user's own.
                        chatFragmentHelper.onAvatarClick(message.getFrom());
                    }
                }
            });
            return row;
        }
    }
}
