/*
 * Handles JPush broadcasts. Every broadcast is logged first, and parseJumpItems reduces its extra
 * JSON to one JumpItemBean. That bean's list_type, or its type when list_type is 0, triggers two
 * side effects: the posted notification is cleared for type 202 while the chat connection is up,
 * and Udesk badges are refreshed for type 705. The intent action then selects the main work.
 * Registration hands the ID to the Udesk SDK and sets the static registered flag. A custom message
 * updates the static unreadCount and may show a points toast. An opened notification is routed
 * through JumpRouter.
 */
package com.tallevo.cancerprevention_anticancer.receiver;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.udesk.UdeskSDKManager;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.utils.PointsToast;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom receiver containing handlers of various push-events.
 */
public class MyJPushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyJPushReceiver";
    private NotificationManager notificationManager;
    private String pendingMessage;
    private Toast emptyToast;
    /**
     * Set on each onReceive; isMenuOnTop reads it because it takes no Context parameter.
     */
    private Context context;
    /**
     * Holds the items parsed in onNotificationOpened until they are routed; it is cleared
     * afterwards.
     */
    private ArrayList<JumpItemBean> jumpItems;
    /**
     * Set to true when a registration broadcast arrives; nothing in this class resets it.
     */
    public static boolean registered;
    //未读数
    public static int unreadCount;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        LogUtils.log(TAG, "接收到极光消息");
        // describeExtras iterates the extras directly, so the intent is expected to carry a
        // Bundle.
        LogUtils.logDetail(TAG, "----all:" + describeExtras(intent.getExtras()));

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();

        // Runs for every action. A failure is printed and swallowed so that the action dispatch
        // below still runs. Examples are an empty item list from a null extra, where get(0)
        // throws, and a non-numeric message ID.
        try {
            ArrayList<JumpItemBean> items = parseJumpItems(context, bundle.getString(JPushInterface.EXTRA_EXTRA));
            JumpItemBean ji0 = items.get(0);
            int type = ji0.getList_type();
            // A list_type of 0 falls back to type. parseJumpItems sets type to 0 whenever it could
            // read list_type, so list_type 3 yields 3 and list_type 0 yields 0. type carries a
            // pushed value only when list_type was absent or not an integer.
            if (type == 0) {
                type = ji0.getType();
            }
            String msg_id = bundle.getString(JPushInterface.EXTRA_MSG_ID);
            // The notification is removed by its message ID parsed as an int, and only while the
            // chat connection reports connected.
            if (type == 202 && ChatHelper.getInstance().isConnected()) {
                JPushInterface.clearNotificationById(context, Integer.parseInt(msg_id));
            }
            if (type == 705) {
                ChatHelper.getInstance().updateUdeskBadges();
            }

            LogUtils.log(TAG, "jpushtype:" + type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogUtils.log(TAG, "JPush用户注册成功");

            // Passes the JPush registration ID to the Udesk SDK for this context.
            UdeskSDKManager.getInstance().setRegisterId(context, bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

            registered = true;

            LogUtils.logDetail(TAG, "-----" + describeExtras(intent.getExtras()));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtils.log(TAG, "接受到推送下来的自定义消息");

            try {
                JSONObject jsonObject = new JSONObject((bundle.getString(JPushInterface.EXTRA_EXTRA)));
                // getInt throws when unread_num is missing or non-numeric; the catch then leaves
                // unreadCount at its previous value and skips the badge update.
                unreadCount = jsonObject.getInt("unread_num");
                LogUtils.log(TAG, "----unread_num:" + unreadCount);
                ChatHelper.getInstance().updateUnreadBadges(unreadCount);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A separate try block, so a failure reading unread_num does not prevent the points
            // toast.
            try {
                JSONObject jsonObject = new JSONObject((bundle.getString(JPushInterface.EXTRA_EXTRA)));
                // getJSONObject throws when notification is missing, which ends this block without
                // a toast.
                JSONObject jsonInfo = jsonObject.getJSONObject("notification");
                if (jsonInfo != null) {
                    String note = String.valueOf(jsonInfo.opt("note"));
                    LogUtils.log(TAG, "----note(贡献值):" + note);

                    // For a non-empty note, "0".endsWith(note) is true only when note is "0". So
                    // note "5" or "10" shows the toast and "0" does not. The toast is also
                    // suppressed while MenuActivity is the top activity.
                    if (!TextUtils.isEmpty(note) && !"0".endsWith(note) && !isMenuOnTop()) {
                        PointsToast.show(context, note);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtils.log(TAG, "接受到推送下来的通知");
            onNotificationReceived(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.log(TAG, "用户点击打开了通知");
            onNotificationOpened(context, bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtils.log(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtils.log(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtils.log(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }

    }

    private void onNotificationReceived(Context context, Bundle bundle) {
    }

    private void onNotificationOpened(Context context, Bundle bundle) {
        // Parses the extra again. The list comes back empty only when the extra string is null,
        // and in that case the error toast is shown and nothing is routed.
        jumpItems = parseJumpItems(context, bundle.getString(JPushInterface.EXTRA_EXTRA));
        if (jumpItems == null || jumpItems.isEmpty()) {
            Toast toast = Toast.makeText(context, "对不起,服务器出现状况,请稍等...", Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
            return;
        }

        // Routes the first item by list_type when it is non-zero, otherwise by type, the same rule
        // onReceive uses; TAG is passed as the third argument.
        if (jumpItems.get(0).getList_type() == 0) {
            JumpRouter.jumpToItem(context, jumpItems.get(0), TAG, jumpItems.get(0).getType());
        } else {
            JumpRouter.jumpToItem(context, jumpItems.get(0), TAG, jumpItems.get(0).getList_type());
        }
        // Empties the field once routing is done so the items are not kept for a later broadcast.
        jumpItems.clear();
    }

    private static String describeExtras(Bundle bundle) {
        // Builds a log string with one line per extra. The notification ID is read as an int and
        // the connection flag as a boolean. Each top-level key of the extra JSON is listed with
        // its optString value, and any other key is read as a string. An empty extra string is
        // skipped with a log line, and malformed JSON logs an error.
        StringBuilder builder = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                builder.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                builder.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // 消息内容
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    LogUtils.log(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        builder.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtils.log(TAG, "Get message extra JSON error!");
                }

            } else {
                builder.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return builder.toString();
    }

    /**
     * 解析附加字段 from 中的 item_pk 和 list_type（取不到 list_type 时改用 type）
     */
    public static ArrayList<JumpItemBean> parseJumpItems(Context context, String extraStr) {
        // Returns a list holding at most one item, and an empty list only when extraStr is null.
        // For example, {"from":{"item_pk":7,"list_type":2}} gives item_pk "7", type 0 and
        // list_type 2. {"from":{"item_pk":7,"type":5}} fails on list_type and gives item_pk "7"
        // and type 5.
        JSONObject fromJson = null;
        JSONObject extraObj = null;
        JumpItemBean jumpItemBean = new JumpItemBean();
        ArrayList<JumpItemBean> items = new ArrayList<>();
        if (extraStr != null) {
            try {
                // Malformed JSON or a missing from object leaves fromJson null; the item is still
                // added, with item_pk null and list_type 0.
                extraObj = new JSONObject(extraStr);
                fromJson = extraObj.getJSONObject("from");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String item_pk = null;
        int list_type = 0;

        if (extraStr != null) {
            try {
                if (fromJson != null) {
                    // String.valueOf turns an absent item_pk into the text "null".
                    item_pk = String.valueOf(fromJson.opt("item_pk"));
                    // getInt also accepts a numeric string; a missing or non-numeric list_type
                    // throws and moves to the type fallback below.
                    list_type = fromJson.getInt("list_type");
                }

                jumpItemBean.setItem_pk(item_pk);
                // type is fixed at 0 here, so callers that fall back from a list_type of 0 also
                // get 0.
                jumpItemBean.setType(0);
                jumpItemBean.setList_type(list_type);

                items.add(jumpItemBean);
            } catch (JSONException e) {
                e.printStackTrace();

                try {
                    // fromJson is non-null here, because the exception came from reading it.
                    int typeInt = fromJson.getInt("type");
                    item_pk = String.valueOf(fromJson.opt("item_pk"));
                    jumpItemBean.setItem_pk(item_pk);
                    jumpItemBean.setType(typeInt);

                    items.add(jumpItemBean);
                } catch (JSONException e1) {
                    // With neither integer available, type_id and type are 0 and neither item_pk
                    // nor list_type is set.
                    jumpItemBean.setType_id(0);
                    jumpItemBean.setType(0);

                    items.add(jumpItemBean);
                    e1.printStackTrace();
                }
            }
        }

        return items;
    }

    private boolean isMenuOnTop() {
        // Uses the Context stored by onReceive. It compares the top activity class of the first
        // task from getRunningTasks(1) with the menu activity's full name. An empty task list
        // makes get(0) throw, which the caller's try block catches.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String cls = cn.getClassName();
        return "com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity".equals(cls);
    }
}
