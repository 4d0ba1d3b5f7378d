/*
 * Keeps one shared chat session object that registers with the EaseMob chat manager for new
 * messages, offline messages and conversation list changes, and on each such event calls the
 * registered unread-refresh callback and then vibrates through Tools_Chat.tips. init must run with
 * a Context before events arrive, because onEvent hands the stored context to the vibration
 * helper. login_Chat signs in to the chat server and, on success, loads groups and conversations
 * into the SDK. getMessageDigest turns a message into a short summary by type, which
 * notifyNewMessage uses as ticker text.
 */
package com.tallevo.cancerprevention_anticancer.smack;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity;
import com.tallevo.cancerprevention_anticancer.callback.CallBack_RefreshChatHistory;
import com.tallevo.cancerprevention_anticancer.callback.CallBack_RefreshTownUnread;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.NotificationCompat;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EasyUtils;

/**
 * 连接／登录
 *
 */
public class SmackImpl implements EMEventListener {

    private static String tag = "SmackImpl";
    /**
     * Shared instance, created lazily by getInstance and dropped by clearInstance.
     */
    private static SmackImpl instance;
    public String targetName = null;
    private Context context;//上下文
    private int pageSize = 15;//分页条数
    /**
     * new Handler() binds to the Looper of the thread that first calls getInstance, so that thread
     * must have one or construction throws.
     */
    private Handler handler = new Handler();
    private boolean isChating = false;//是否处在聊天页面
    private MyConnectionListener myConnectionListener;
    public CallBack_RefreshChatHistory RefreshChatHistory;//刷新聊天记录回调
    private CallBack_RefreshTownUnread callBack_refreshTownUnread;
    public void setIsChating(boolean b) {
        isChating = b;
    }

    public boolean isChating(){
        return isChating;
    }
    public void init(Context context) {
        // Only these three event types reach onEvent, and all three are handled the same way
        // there.
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventConversationListChanged});
        this.context = context;
    }

    /**
     * synchronized so two threads calling it at once cannot each build their own instance.
     */
    public static synchronized SmackImpl getInstance() {
        if (instance == null) {
            instance = new SmackImpl();
        }
        return instance;
    }

    /**
     * After this the next getInstance builds a new object with no context or callbacks, so init
     * and the callback setter must be called on it again.
     */
    public static void clearInstance() {
        instance = null;

    }

    /**
     * 登录聊天服务器
     *
     * @param token
     */
    public void login_Chat(String token) {
        // The token serves as the chat user name, paired with a fixed password; the outcome
        // arrives asynchronously through the callback below.
        EMChatManager.getInstance().login(token, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                // Set before loadAllConversations below, so that load already uses this option.
                EMChatManager.getInstance().getChatOptions().setNumberOfMessagesLoaded(2);
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
                Log.d("LoginActivity", "==登陆聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                Log.d("main", "==登陆聊天服务器失败！");
            }
        });
    }

    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        if (callBack_refreshTownUnread != null)
            callBack_refreshTownUnread.refresh();
        //震动提示
        Tools_Chat.tips(context);
    }

    /**
     * Created once on first request; the same listener is returned afterwards.
     */
    public EMConnectionListener getEMConnectionListener(){
        if(myConnectionListener == null){
            myConnectionListener = new MyConnectionListener();
        }
        return myConnectionListener;
    }

    /**
     * 接收消息通知
     */
    public void notifyNewMessage(EMMessage message, Context context) {
        // Only while the app is in the foreground is a notification builder prepared, with the app
        // icon, the current time and a sender-plus-digest ticker.
        if (EasyUtils.isAppRunningForeground(context)) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                    context)
                    .setSmallIcon(
                            context.getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            String ticker = getInstance().getMessageDigest(message, context);
            if (message.getType() == EMMessage.Type.TXT)
                ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
            mBuilder.setTicker(message.getFrom() + ": " + ticker);
            Intent intent = new Intent(context, MenuActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * Maps each message type to a short label; text messages give their body, prefixed with "语音电话"
     * when the is_voice_call attribute is true, and unknown types give "".
     */
    public String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        switch (message.getType()) {
            case LOCATION: // 位置消息
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    digest = "[%1$s的位置]";
                    // Fills %1$s with the sender, so a received location from user "u1" reads
                    // "[u1的位置]", while sent locations read "[我的位置]".
                    digest = String.format(digest, message.getFrom());
                } else {
                    digest = "[我的位置]";
                }
                break;
            case IMAGE: // 图片消息
                digest = "[图片]";
                break;
            case VOICE: // 语音消息
                digest = "[语音]";
                break;
            case VIDEO: // 视频消息
                digest = "[视频]";
                break;
            case TXT: // 文本消息
                if (!message.getBooleanAttribute(
                        "is_voice_call", false)) {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = txtBody.getMessage();
                } else {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = "语音电话" + txtBody.getMessage();
                }

                break;
            case FILE: // 一般文件消息
                digest = "[文件]";
                break;
            default:
                System.err.println("error, unknow type");
                return "";
        }

        return digest;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * 设置未读消息刷新回调
     */
    public void setRefreshChatHistory(CallBack_RefreshTownUnread callBack_refreshTownUnread) {
        this.callBack_refreshTownUnread = callBack_refreshTownUnread;
    }
    /**
     * Logs successful connections; disconnects are received but nothing is done with them.
     */
    private class MyConnectionListener implements EMConnectionListener{

        @Override
        public void onConnected() {
            Log.d("MyConnectionListener","==onConnected");
        }

        @Override
        public void onDisconnected(int error) {

        }
    }
}
