/*
 * Backs a list view whose items mix chat conversations and customer-service messages, drawing both
 * kinds through one row layout and view holder. For conversation items, the other party's profile
 * is fetched over the network by user name and kept in userCache, each entry holding a load-state
 * flag and, once fetched, the user bean. The constructor and every notifyDataSetChanged call run
 * prefetchUsers, which requests only names not yet cached. A successful fetch stores the user,
 * marks it loaded and notifies again, so rows redraw with the name and avatar. Taps open a chat
 * screen or a group support chat, and long presses on conversations offer deletion followed by a
 * reload in the attached fragment.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;
import cn.udesk.UdeskUtil;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ChatListUserBean;
import com.tallevo.cancerprevention_anticancer.fragment.town.ChatMessageListFragment;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.utils.SmileUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.UdeskUtil2;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.telrovan.ChatActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import udesk.core.model.MessageInfo;

public class ConversationListAdapter extends BaseAdapter {

    private String TAG = "MessageListAdapter";

    private Context context;

    private List items;

    private ChatMessageListFragment messageListFragment;

    /**
     * One entry per conversation user name, holding "LoadState" (STATE_LOADING or STATE_LOADED)
     * and, after a successful fetch, "user" with the ChatListUserBean; the entry is created before
     * its request is sent, so later prefetch passes do not request the same name again.
     */
    private Map<String, Map<String, Object>> userCache = new HashMap<String, Map<String, Object>>();

    /**
     * Values stored under "LoadState"; getView checks only for STATE_LOADED, so any entry still
     * loading shows a blank name and a placeholder avatar.
     */
    private final int STATE_LOADING = 0x88;
    private final int STATE_LOADED = 0x77;

    private ApiService apiService;

    public ConversationListAdapter(Context context, List items) {
        super();
        this.context = context;
        this.items = items;
        new UserDataManager(context);
        apiService = HttpUtils.getInstance().getCachedV3Api();
        // Must run after apiService is assigned, because fetchUser uses it for every user name not
        // yet in the cache.
        prefetchUsers();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ConversationViewHolder holder = null;
        if (convertView == null) {
            // Row views are inflated once and then reused through convertView; the holder kept in
            // the tag saves repeated findViewById calls on each bind.
            convertView = View.inflate(parent.getContext(), R.layout.to_new_message_adapter_item, null);
            holder = new ConversationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConversationViewHolder) convertView.getTag();
        }
        final Object o = getItem(position);
        if (o instanceof EMConversation) {
            final EMConversation conversation = (EMConversation) getItem(position);
            final String toUserKey = conversation.getUserName();
            // getView relies on prefetchUsers having already made an entry for this user name,
            // which happens in the constructor and on each notifyDataSetChanged.
            Map<String, Object> map = userCache.get(toUserKey);
            // LoadState is stored as an Integer, so parsing its string form gives back either
            // STATE_LOADING or STATE_LOADED.
            int loadState = Integer.parseInt(map.get("LoadState").toString());
            if (loadState == STATE_LOADED) {
                ChatListUserBean user = (ChatListUserBean) userCache.get(toUserKey).get("user");
                String toUserImgUrl = user.getAvatar_url();
                String toUserName = user.getUsername();
                LogUtils.d(TAG, "headUrl:" + toUserImgUrl);
                LogUtils.d(TAG, "nickName:" + toUserName);
                LogUtils.d(TAG, "doctor:" + user.is_doctor());
                // Doctors get "医生" appended to the shown name, so a username "X" is displayed as
                // "X医生".
                if (user.is_doctor()) {
                    toUserName = toUserName + "医生";
                }
                holder.nameView.setText(toUserName);
                HttpUtils.getInstance().displayAvatar(holder.avatarView, toUserImgUrl);
            } else {
                holder.nameView.setText("");
                holder.avatarView.setImageResource(R.drawable.ic_load_head_false);
            }
            if (conversation.getUnreadMsgCount() > 0) {
                // unread message count
                holder.unreadView.setVisibility(View.VISIBLE);
            } else {
                holder.unreadView.setVisibility(View.GONE);
            }
            if (conversation.getAllMsgCount() != 0) {
                // show the content of latest message
                EMMessage lastMessage = conversation.getLastMessage();
                // The message digest comes from ChatHelper, then SmileUtils turns emoji codes into
                // image spans, which is why the text is set as SPANNABLE.
                String content = ChatHelper.getInstance().getMessageDigest(lastMessage, context);
                holder.contentView.setText(SmileUtils.getSmiledText(context, content), TextView.BufferType.SPANNABLE);
                holder.timeView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            }
            // The divider is hidden only on the last row; with 5 items, position 4 gets INVISIBLE,
            // which keeps its space, while positions 0 to 3 show it.
            if (position == items.size() - 1) {
                holder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            // Listeners are set again on every bind because rows are reused across positions; the
            // handler reads the item captured as o, not the current position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // 进入聊天界面
                    String toUserKey = ((EMConversation) o).getUserName();
                    // getCachedUser returns null while the entry has no "user" yet, so a tap
                    // before the fetch finishes shows a loading toast instead of opening the chat.
                    final ChatListUserBean toUser = getCachedUser(toUserKey);
                    if (toUser == null) {
                        ((BaseActivity) context).showToast("数据加载中,请稍后", 3);
                    } else {
                        Bundle bundle = new Bundle();
                        String userHead = toUser.getAvatar_url();
                        String nickName = toUser.getUsername();
                        boolean isDoctor = toUser.is_doctor();
                        // doctorID is added only for doctors; the isDoctor flag put beside it
                        // tells the chat screen whether to expect it.
                        if (isDoctor) {
                            int doctorID = toUser.getDoctor_id();
                            bundle.putInt("doctorID", doctorID);
                        }
                        // Null avatar URL or name become empty strings, so the Bundle always
                        // carries both keys with non-null values.
                        if (userHead == null) {
                            userHead = "";
                        }
                        if (nickName == null) {
                            nickName = "";
                        }
                        bundle.putString("nickName", nickName);
                        bundle.putString("userHead", userHead);
                        bundle.putString("toUserKey", toUserKey);
                        bundle.putBoolean("isDoctor", isDoctor);
                        if (context != null) {
                            Intent intent = new Intent(context, ChatActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }
            });
            // A long press asks for confirmation; only the confirm button deletes the conversation
            // with this user through the chat client.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    final AskDialog dialog = new AskDialog(context);
                    dialog.show();
                    dialog.getContent().setText("是否要删除与此人的聊天记录");
                    dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // 删除指定会话
                            EMClient.getInstance().chatManager().deleteConversation(toUserKey, true);
                            // The fragment is optional and set through setMessageListFragment;
                            // without it the list is not refreshed after deletion.
                            if (messageListFragment != null) {
                                messageListFragment.reloadConversations();
                            }
                            dialog.dismiss();
                        }
                    });
                    // consume the long click so the chat screen is not opened as well
                    return true;
                }
            });
        } else if (o instanceof MessageInfo) {
            // Customer-service rows use a fixed nickname and the bundled default agent avatar, not
            // data fetched per user.
            MessageInfo messageInfo = (MessageInfo) o;
            String time = UdeskUtil.formatLongTypeTimeToString(context, messageInfo.getTime());
            String headPicUrl = messageInfo.getAgentUrl();
            String nickName = "客服";
            String msgContent = messageInfo.getMsgContent();
            holder.unreadView.setVisibility(View.GONE);
            holder.timeView.setText(time);
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.nameView.setText(nickName);
            holder.avatarView.setImageResource(R.drawable.udesk_im_default_agent_avatar);
            holder.contentView.setText(SmileUtils.getSmiledText(context, msgContent));
            // The unread marker for this row follows the SDK's unread count for the current
            // connection, not a field of the message.
            int unreadNumber = UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount();
            if (unreadNumber > 0) {
                holder.unreadView.setVisibility(View.VISIBLE);
            } else {
                holder.unreadView.setVisibility(View.GONE);
            }
            // Cleared because a reused row may still carry the delete listener set for a
            // conversation item.
            convertView.setOnLongClickListener(null);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The group id is read from the "config" preferences under "udesk_group_id",
                    // with a built-in default when no value is stored.
                    String groupID = SharedPrefs.getString2("config", "udesk_group_id", "9479");
                    UdeskUtil2.launchGroupChat(context, groupID);
                }
            });
        }
        return convertView;
    }

    class ConversationViewHolder {
        ImageView avatarView;
        TextView nameView;
        EmojiconTextView contentView;
        TextView timeView;
        ImageView unreadView;
        View dividerView;

        public ConversationViewHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.to_new_message_adapter_user_image);
            nameView = (TextView) view.findViewById(R.id.to_new_message_adapter_user_name);
            contentView = (EmojiconTextView) view.findViewById(R.id.to_new_message_adapter_content);
            timeView = (TextView) view.findViewById(R.id.to_new_message_adapter_time);
            unreadView = (ImageView) view.findViewById(R.id.ic_chat_new_message);
            dividerView = view.findViewById(R.id.view_line);
        }
    }

    /**
     * Walks items and, for each conversation whose user name has no cache entry, stores a
     * STATE_LOADING entry and then starts its fetch; names already cached, whether loading or
     * loaded, are skipped, as are items of other types, and a null list returns at once.
     */
    public void prefetchUsers() {
        if (items == null) {
            return;
        }
        Map<String, Object> map = null;
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (o instanceof EMConversation) {
                String key = ((EMConversation) o).getUserName();
                map = userCache.get(key);
                if (map == null) {
                    map = new HashMap<String, Object>();
                    map.put("LoadState", STATE_LOADING);
                    userCache.put(key, map);
                    fetchUser(key);
                }
            }
        }
    }

    /**
     * Sends a signed GET for the user's profile with the "chat" argument; on success the user is
     * written into the entry prefetchUsers made and the list is redrawn.
     */
    public void fetchUser(final String userName) {
        Callback<ChatListUserBean> callback = new Callback<ChatListUserBean>() {

            @Override
            public void success(ChatListUserBean t, Response response) {
                onUserFetched(t, response);
            }

            public void onUserFetched(ChatListUserBean user, Response response) {
                LogUtils.d(TAG, user.toString());
                // The entry already exists because prefetchUsers creates it before calling
                // fetchUser.
                userCache.get(userName).put("user", user);
                userCache.get(userName).put("LoadState", STATE_LOADED);
                // This goes through the overridden notifyDataSetChanged, so the redraw also runs a
                // prefetch pass; names already cached send no new request.
                notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {

            }

        };

        apiService.getChatListUser(HttpUtils.getInstance().buildSignature("GET"), userName, "chat", callback);
    }

    /**
     * Overridden so every data change also finds conversations newly added to items and starts
     * fetches for their users.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        prefetchUsers();
    }

    /**
     * Returns null when the entry exists but its user has not arrived yet, which the click handler
     * in getView treats as still loading.
     */
    public ChatListUserBean getCachedUser(String userKey) {
        Map<String, Object> map = userCache.get(userKey);
        return (ChatListUserBean) map.get("user");
    }

    public void setMessageListFragment(ChatMessageListFragment messageListFragment) {
        this.messageListFragment = messageListFragment;
    }
}
