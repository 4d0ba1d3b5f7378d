/*
 * Sets up the chat and call library once and supplies the callbacks it asks for. These give a
 * fixed caller avatar and label, silent notification settings, and notification text and launch
 * intents. A hook also copies each outgoing message to the app's own server. init must succeed
 * before any of this takes effect, since it stores the context the notification callbacks use and
 * registers every provider. The avatar and name loaders fetch a chat user from the server, cache
 * the name and avatar url, and draw the image.
 */
package com.tallevo.cancerprevention_anticancer.app;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.api.cache.DataCache;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ChatListUserBean;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.miritec.chat.lib.core.CallStateManager;
import com.miritec.chat.lib.notification.ChatNotifier;
import com.miritec.chat.lib.utils.ChatProfileManager;
import com.miritec.chat.lib.utils.CommonUtils;
import com.miritec.chat.lib.utils.ImageLoaderHelper;
import com.telrovan.ChatActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EaseUIHelper {
    private static final String TAG = "EaseUIHelper";
    private static EaseUIHelper instance;

    private Context context;
    private boolean initialized;
    private CallStateManager chatProvider;
    private EMMessageListener messageListener;

    /**
     * Lazily created and synchronized, so concurrent first calls still get a single instance.
     */
    public static synchronized EaseUIHelper getInstance() {
        if (instance == null) {
            instance = new EaseUIHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Everything below runs only when the call manager reports a successful init. Otherwise
        // context and chatProvider stay null and no callbacks are registered.
        if (CallStateManager.getInstance().init(context)) {
            this.context = context;
            EMClient.getInstance().setDebugMode(false);

            // chatProvider must be assigned before setupChatProvider runs, because that method
            // dereferences it.
            chatProvider = CallStateManager.getInstance();
            setupChatProvider();
            ChatHelper.getInstance().init(context);
            setupAvatarLoader();
        }
    }

    private void setupAvatarLoader() {
        LogUtils.d("初始化环信获取头像回调");
        ChatProfileManager profileManager = ChatProfileManager.getInstance();
        profileManager.setProfileProvider(new ChatProfileManager.ProfileProvider() {
            @Override
            public void displayProfile(String peerKey, ImageView avatarView, TextView usernameView) {
                // peerKey is ignored: every caller gets the same local placeholder image and the
                // same fixed label, whatever peer is on the line.
                if (avatarView != null)
                    ImageLoaderHelper.getInstance().displayCircleWithPlaceholder(avatarView, "drawable://2130838804");
                if (usernameView != null) {
                    usernameView.setText("管家来电");
                }
            }

            @Override
            public void displayAvatar(String peerKey, ImageView avatarView) {
                // Uses the same fixed drawable as displayProfile, drawn blurred, again regardless
                // of peerKey.
                if (avatarView != null)
                    ImageLoaderHelper.getInstance().displayBlurImage(avatarView, "drawable://2130838804");
            }
        });

        profileManager.setMessageListener(new ChatProfileManager.MessageListener() {
            @Override
            public void onMessage(EMMessage message) {
                // Text, image and voice messages are forwarded with type codes 1, 2 and 3,
                // addressed to message.getTo(). Text sends the message body, while image and voice
                // send fixed bracketed labels. Any other type is not forwarded.
                if (message.getType() == EMMessage.Type.TXT) {
                    String content = ((EMTextMessageBody) message.getBody()).getMessage();
                    sendChatMessage(content, 1, message.getTo());
                } else if (message.getType() == EMMessage.Type.IMAGE) {
                    sendChatMessage("[图片]", 2, message.getTo());
                } else if (message.getType() == EMMessage.Type.VOICE) {
                    sendChatMessage("[语音]", 3, message.getTo());
                }
            }
        });
    }

    /**
     * Posts one message to the server, signed for POST, with the current user's key as sender.
     * Both callbacks discard the outcome, so a failed send is neither retried nor reported.
     */
    public void sendChatMessage(String content, int type, String toUser) {
        HttpUtils.getInstance().getCachedV3Api()
                .sendInstantMessage(HttpUtils.getInstance().buildSignature("POST"),
                        new UserDataManager(CancerApplication.getInstance()).getUserKey(), toUser, content, type,
                        new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleSent((String) o, response);
            }

            public void handleSent(String s, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * On success, caches the user's name and avatar url under peekKey plus "_chat_name" and
     * "_chat_avatar" (peer "42" gives "42_chat_name"). Each entry gets the lifetime argument 60 *
     * 5 = 300, and the avatar is then drawn blurred. A failure leaves the view unchanged.
     * avatarView must not be null, since its context opens the cache.
     */
    public void loadUserAvatar(final String peekKey, final ImageView avatarView) {
        ApiService service = HttpUtils.getInstance().getCachedV3Adapter().create(ApiService.class);
        String signature = HttpUtils.getInstance().buildSignature("GET");
        service.getChatListUser(signature, peekKey, "chat", new Callback<ChatListUserBean>() {
            @Override
            public void success(ChatListUserBean user, Response response) {
                handleUser(user, response);
            }

            public void handleUser(ChatListUserBean user, Response response) {
                DataCache cache = DataCache.get(avatarView.getContext());
                String name = user.getUsername();
                cache.put(peekKey + "_chat_name", name, 60 * 5);
                String url = user.getAvatar_url();
                cache.put(peekKey + "_chat_avatar", url, 60 * 5);
                ImageLoaderHelper.getInstance().displayBlurImage(avatarView, url);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });
    }

    /**
     * Makes the same request and caching as loadUserAvatar. It differs by drawing a circular
     * avatar with a placeholder and by also writing the name when nameView is given.
     */
    public void loadUserAvatarAndName(final String peekKey, final ImageView avatarView, final TextView nameView) {
        ApiService service = HttpUtils.getInstance().getCachedV3Adapter().create(ApiService.class);
        String signature = HttpUtils.getInstance().buildSignature("GET");
        service.getChatListUser(signature, peekKey, "chat", new Callback<ChatListUserBean>() {
            @Override
            public void success(ChatListUserBean user, Response response) {
                handleUser(user, response);
            }

            public void handleUser(ChatListUserBean user, Response response) {
                DataCache cache = DataCache.get(avatarView.getContext());
                String name = user.getUsername();
                cache.put(peekKey + "_chat_name", name, 60 * 5);
                String url = user.getAvatar_url();
                cache.put(peekKey + "_chat_avatar", url, 60 * 5);
                ImageLoaderHelper.getInstance().displayCircleWithPlaceholder(avatarView, url);
                if (nameView != null)
                    nameView.setText(name);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });
    }

    protected void setupChatProvider() {
        // Notification, sound and vibration are refused for every message while the provider
        // reports itself enabled.
        chatProvider.setSettingsProvider(new CallStateManager.SettingsProvider() {
            @Override
            public boolean isNotifyAllowed(EMMessage message) {
                return false;
            }

            @Override
            public boolean isSoundAllowed(EMMessage message) {
                return false;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public boolean isVibrateAllowed(EMMessage message) {
                return false;
            }
        });

        chatProvider.getNotifier().setNotificationInfoProvider(new ChatNotifier.NotificationInfoProvider() {
            @Override
            public String getTitle(EMMessage message) {
                return message.getFrom();
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                return R.mipmap.cancerprevention_logo;
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                // Uses the context stored by init. For text messages, any bracketed run of two or
                // three characters, such as "[ab]", becomes a fixed placeholder, while "[abcd]" is
                // kept. The result is prefixed with the sender's user name and ": ".
                String text = CommonUtils.getMessageDigest(message, context);
                if (message.getType() == EMMessage.Type.TXT) {
                    text = text.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                return message.getUserName() + ": " + text;
            }

            @Override
            public String getLatestText(EMMessage msg, int userCount, int msgCount) {
                // Fills a fixed sentence with the two counts; 2 users and 5 messages give a
                // sentence containing 2 and then 5.
                StringBuilder sb = new StringBuilder();
                sb.append(userCount).append("个基友，发来了").append(msgCount).append("条消息");
                return sb.toString();
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {
                Intent intent = new Intent(context, ChatActivity.class);

                // 聊天的类型，单聊或者群聊
                EMMessage.ChatType chatType = message.getChatType();
                // chatType extras are 1 for single chat, with the sender as userId. They are 2 for
                // group chat and 3 for any other type, and both of those use message.getTo() as
                // userId.
                if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
                    intent.putExtra("userId", message.getFrom());
                    intent.putExtra("chatType", 1);
                } else { // 群聊或聊天室信息
                    // message.getTo()为群聊id
                    intent.putExtra("userId", message.getTo());
                    if (chatType == EMMessage.ChatType.GroupChat) {
                        intent.putExtra("chatType", 2);
                    } else {
                        intent.putExtra("chatType", 3);
                    }
                }
                return intent;
            }
        });
    }
}
