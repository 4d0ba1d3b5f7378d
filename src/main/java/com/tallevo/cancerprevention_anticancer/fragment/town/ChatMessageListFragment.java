package com.tallevo.cancerprevention_anticancer.fragment.town;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.udesk.db.UdeskDBManager;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsMessageCenterActivity;
import com.tallevo.cancerprevention_anticancer.adapter.ConversationListAdapter;
import com.tallevo.cancerprevention_anticancer.interfaces.CancelCallback;
import com.tallevo.cancerprevention_anticancer.rx.EventCodes;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Action1;

import udesk.core.model.MessageInfo;

/**
 * Lists the chat conversations, newest first, with the latest MessageInfo from UdeskDBManager
 * placed at index 0 when there is one.
 */
@Instrumented
public class ChatMessageListFragment extends Fragment {

    private Context context;
    private PullToRefreshListView listView;
    private ConversationListAdapter adapter;
    /**
     * This is a raw List because it holds EMConversation items and a MessageInfo at index 0.
     */
    private List conversations;
    private EMConversation conversation;
    /**
     * Reset and recounted on every reloadConversations.
     */
    private int unreadCount=0;

    private View rootView;
    private LinearLayout emptyView;
    private String chatTag;
    private MessageInfo lastMessage;
    /**
     * Used only for delayed posts; handleMessage does nothing.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * With this constructor, context stays null.
     */
    public ChatMessageListFragment() {
        super();
    }


    @SuppressLint("ValidFragment")
    public ChatMessageListFragment(Context context) {
        super();
        this.context = context;
        // lastMessage is read only when the store holds more than one message. With zero or one it
        // stays null.
        int count = UdeskDBManager.getInstance().getMessageCount();
        if(count > 1){
            lastMessage = UdeskDBManager.getInstance().getLastMessage();
        }
    }

    private CancelCallback listener=new CancelCallback() {
        @Override
        public void onCancel() {
            reloadConversations();
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_message_list, null);
        // Every view creation installs this fragment's listener, replacing the previous one.
        ChatHelper.getInstance().eventListener=listener;
        bindViews();
        subscribeNewMessages();
        return rootView;
    }

    private void subscribeNewMessages() {
        // Only lastMessage and the redraw are updated here. Index 0 of the list gets the new
        // message on the next reloadConversations.
        RxBus.getInstance().observeWithCode(EventCodes.EVENT_UNREAD_SYNC,Integer.class).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer orderId) {
                LogUtils.debug("MyJPushReceiver","new message coming");
                lastMessage = UdeskDBManager.getInstance().getLastMessage();
                LogUtils.debug("MyJPushReceiver",lastMessage.getMsgContent());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Same rule as the constructor: with one or fewer messages, the previous lastMessage is
        // kept.
        int count = UdeskDBManager.getInstance().getMessageCount();
        if(count > 1){
            lastMessage = UdeskDBManager.getInstance().getLastMessage();
        }
        reloadConversations();
    }



    private void bindViews() {
        listView= (PullToRefreshListView) rootView.findViewById(R.id.message_list);
        emptyView= (LinearLayout) rootView.findViewById(R.id.ll_chatMessageList_none);
        // Pull-to-refresh is off. The list is rebuilt on resume and on the ChatHelper cancel
        // callback.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    public void onDataChanged(){
    }

    public void reloadConversations(){
        // Must be zeroed before loadConversations, which increments it.
        unreadCount=0;
        if (conversations == null) {
            conversations = new ArrayList<>();
            conversations.addAll(loadConversations());
            if(lastMessage != null){
                conversations.add(0,lastMessage);
            }
            if (conversations.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }else {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            adapter = new ConversationListAdapter(context, conversations);
            adapter.setMessageListFragment(this);
            ((KawsMessageCenterActivity) getActivity()).getRightUnreadIcon().setVisibility(View.GONE);
            listView.setAdapter(adapter);
        } else {
            // The same list instance is refilled because the adapter was built around it.
            conversations.clear();
            conversations.addAll(loadConversations());
            if(lastMessage != null){
                conversations.add(0,lastMessage);
            }
            // The view updates run 200 ms later through handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KawsMessageCenterActivity center= (KawsMessageCenterActivity) getActivity();
                    // Here the icon is only ever hidden, never shown.
                    if(unreadCount==0){
                        center.getRightUnreadIcon().setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    if (conversations.size()==0){
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                }
            },200);



        }
    }

    /**
     * Deletes every conversation except those whose user name starts with "agent". The displayed
     * list is then emptied, including the item at index 0.
     */
    public void clearConversations(){
        Set<Map.Entry<String, EMConversation>> entries = EMClient.getInstance().chatManager().getAllConversations().entrySet();
        for (Map.Entry<String,EMConversation> entry : entries){
            EMConversation conversation = entry.getValue();
            if (!conversation.getUserName().startsWith("agent")){
                EMClient.getInstance().chatManager().deleteConversation(conversation.getUserName(), false);
            }
        }
        conversations.clear();
        adapter.notifyDataSetChanged();
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取所有会话
     *
     */
    private List<EMConversation> loadConversations() {
        Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // The map is iterated while holding its lock.
        synchronized (conversationMap) {
            for (EMConversation conversation : conversationMap.values()) {
                // Conversations with no messages are skipped, so getLastMessage is never called on
                // them and they add nothing to unreadCount.
                if (conversation.getAllMessages().size() != 0) {
                    // "agent" conversations are left out of both the list and unreadCount.
                    if (!conversation.getUserName().startsWith("agent")) {
                        sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                    }
                    if(conversation.getUnreadMsgCount()>0&&!conversation.getUserName().startsWith("agent")){
                        unreadCount++;
                    }
                }
            }
        }
        // If sorting fails, the error is logged and the unsorted order is returned.
        try {
            sortByTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     *
     */
    private void sortByTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts by last message time, descending. For example, times 100 and 200 come out as 200
        // then 100.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {

                // The boxed Long values are compared with equals; == would compare object
                // identity.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
