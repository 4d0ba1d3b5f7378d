/*
 * Adapts the library chat fragment for this app. It hides the fragment's title bar and installs a
 * helper that routes message and avatar clicks to app screens, and it overrides sending to refuse
 * blank text. Arguments come from ChatActivity, which also calls hideInputBar and showInputBar on
 * it. Resource links go through JumpRouter, web links open ThirdPartnerActivity, failed messages
 * get a resend confirmation, and bubbles marked for jumps open the referenced item.
 */
package com.telrovan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.ThirdPartnerActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;
import com.hyphenate.chat.EMTextMessageBody;
import com.miritec.chat.lib.R;
import com.miritec.chat.lib.ui.EaseChatFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天片段
 *
 */
public class ChatFragment extends EaseChatFragment
{
    /**
     * 活动开始时
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The host activity shows its own title bar, so the fragment's is hidden.
        hideTitleBar();

        setChatFragmentHelper(new EaseChatFragment.EaseChatFragmentHelper()
        {
            @Override
            public void onEnterToChatDetails()
            {
            }

            /**
             * 打开消息中的资源
             */
            @Override
            public void onOpenResource(String url)
            {
                // Resource URLs are routed by JumpRouter, tagged with chat_message_resource as the
                // source.
                JumpRouter.openJumpItem(getActivity(), url, "chat_message_resource");
            }

            /**
             * 用网页打开链接
             */
            @Override
            public void onOpenWebLink(String url)
            {
                //Use basic web view
                Intent intent = new Intent(getActivity(), ThirdPartnerActivity.class);
                // Web links open inside ThirdPartnerActivity, which receives the URL together with
                // this type id.
                intent.putExtra("type_id", -99);
                intent.putExtra("partner_url", url);
                getActivity().startActivity(intent);
            }

            /**
             * 确认重发消息
             */
            @Override
            public void onResendMessage(final EMMessage message)
            {
                // Only the confirm button is wired here; it resends the failed message and then
                // closes the dialog.
                final AskDialog dialog = new AskDialog(getActivity());
                dialog.show();
                dialog.getTitle().setVisibility(View.VISIBLE);
                dialog.getContent().setText(R.string.confirm_resend);
                Button subButton=dialog.getSubButton();
                dialog.getTitle().setText(R.string.resend);
                subButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ChatFragment.this.resendMessage(message);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onSetMessageAttributes(EMMessage message)
            {
            }

            /**
             * 处理带跳转信息的消息
             */
            @Override
            public boolean onMessageBubbleClick(EMMessage message)
            {
                // Only messages whose ext_type attribute is 1 carry a jump; a missing attribute
                // reads as 0 and the tap does nothing here.
                if (message.getIntAttribute("ext_type", 0) == 1)
                {
                    try
                    {
                        String item_typeTmp = message.getStringAttribute("item_type", "");
                        String item_pkTmp = message.getStringAttribute("item_pk", "");
                        LogUtils.debug("---->", " item_typeTmp " + item_typeTmp);
                        LogUtils.debug("---->", " item_pkTmp " + item_pkTmp);
                        JumpItemBean jumpItem = new JumpItemBean();
                        jumpItem.setItem_pk(item_pkTmp);
                        // item_type must be a decimal integer string; an empty or non-numeric
                        // value throws NumberFormatException, which the catch swallows, so the tap
                        // is ignored.
                        jumpItem.setType_id(Integer.valueOf(item_typeTmp));
                        JumpRouter.jumpToItem(getContext(), jumpItem, "ChatFragment", Integer.valueOf(item_typeTmp));
                    } catch (Exception ex)
                    {
                    }
                }
                // Returns false in every case, including after a jump.
                return false;
            }

            @Override
            public com.miritec.chat.lib.widget.chatrow.EaseCustomChatRowProvider onSetCustomChatRowProvider()
            {
                return null;
            }

            @Override
            public void onInputViewReady(EditText editText)
            {
            }

            @Override
            public boolean onExtendMenuItemClick(int menuId, View view)
            {
                return false;
            }

            /**
             * 触摸头像
             */
            @Override
            public void onAvatarClick(String userKey) {
                // The user's own avatar, matched case-insensitively, opens the user info screen
                // with the own key.
                String uKey=new UserDataManager(getActivity()).getUserKey();
                if(uKey.equalsIgnoreCase(userKey))
                {
                    Bundle bundle=new Bundle();
                    bundle.putString("userKey",userKey);
                    Intent intent=new Intent(getActivity(), OtherUserInfoActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
                else
                {
                    // doctorID comes from the arguments ChatActivity built from its intent extras;
                    // a valid id makes the peer's avatar open the doctor detail screen.
                    int doctorId=getArguments().getInt("doctorID",-1);
                    if(doctorId!=-1)
                    {
                        Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
                        intent.putExtra("doctorID", doctorId);
                        getActivity().startActivity(intent);
                    }
                    else
                    {
                        // Keys starting with agent open nothing; other peers open their user info
                        // screen.
                        if(!userKey.startsWith("agent"))
                        {
                            Bundle bundle=new Bundle();
                            bundle.putString("userKey",userKey);
                            Intent intent=new Intent(getActivity(), OtherUserInfoActivity.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }

                    }
                }
            }

            @Override
            public void onMessageBubbleLongClick(EMMessage message) {
            }
        });

    }

    /**
     * 发送消息
     */
    @Override
    protected void sendMessage(EMMessage message) {
        // Only text messages are checked for blank content; other types go straight on.
        if(message.getType() == EMMessage.Type.TXT) {
            String content = ((EMTextMessageBody) message.getBody()).getMessage();

            // The pattern matches empty or whitespace-only text: "  " is refused with a tip and
            // never sent, while " a" passes.
            Pattern pattern = Pattern.compile("^\\s*$");
            Matcher matcher = pattern.matcher(content);
            // The cast needs the host to be a BaseActivity, as ChatActivity is.
            if(matcher.matches()) {
                ((BaseActivity)getActivity()).showTip(3,"不能发送空白消息", getActivity());
                return;
            }
        }
        if(chatFragmentHelper != null) {
            // The attribute hook runs before sending so any attributes it sets go out with the
            // message; this helper leaves messages unchanged.
            chatFragmentHelper.onSetMessageAttributes(message);
        }

        // chatType 2 sends as a group chat and 3 as a chat room; any other value keeps the
        // message's existing type.
        if (chatType == 2) {
            message.setChatType(ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(ChatType.ChatRoom);
        }

        EMClient.getInstance().chatManager().sendMessage(message);

        // Refreshes the list and selects the last row so the new message comes into view.
        messageList.refreshSelectLast();
    }
}
