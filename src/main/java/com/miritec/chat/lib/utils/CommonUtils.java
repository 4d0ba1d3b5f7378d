/*
 * Static helpers for the chat UI: network and storage checks, building big-expression messages,
 * turning a message into a one-line preview, finding the top activity, deriving a user's initial
 * letter and mapping an int to a conversation type. createExpressionMessage and getMessageDigest
 * share the em_is_big_expression attribute, and EaseUser.getInitialLetter calls
 * setUserInitialLetter lazily.
 */
package com.miritec.chat.lib.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.HanziToPinyin;
import com.miritec.chat.lib.R;
import com.miritec.chat.lib.domain.EaseUser;

import java.util.List;

public class CommonUtils {
    private static final String TAG = "CommonUtils";


    public static boolean isNetworkConnected(Context context) {
        // A null context or no active network yields false; the network must be both available and
        // connected.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
            }
        }
        return false;
    }

    public static boolean isSdcardMounted(){
        // Only a read-write mount counts; a read-only mount reports a different state and returns
        // false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    public static EMMessage createExpressionMessage(String toChatUsername, String tip, String expressionId) {
        // The tip is wrapped in brackets as the visible text, so tip "smile" sends "[smile]". The
        // big-expression flag is always set, the expression id only when one is given.
        EMMessage message = EMMessage.createTxtSendMessage("[" + tip + "]", toChatUsername);
        if (expressionId != null) {
            message.setAttribute("em_expression_id", expressionId);
        }
        message.setAttribute("em_is_big_expression", true);
        return message;
    }

    
    public static String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        switch (message.getType()) {
            case LOCATION: 
                // Received locations name the sender by formatting their id into the location_recv
                // string; sent ones use a fixed prefix.
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                   
                    digest = String.format(getString3(context, R.string.location_recv), message.getFrom());
                } else {
                    digest = getString3(context, R.string.location_prefix);
                }
                break;
            case IMAGE: 
                digest = getString3(context, R.string.picture);
                break;
            case VOICE:
                digest = getString3(context, R.string.voice_prefix);
                break;
            case VIDEO: 
                digest = getString3(context, R.string.video);
                break;
            case TXT: 
                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                digest = txtBody.getMessage();
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    digest = getString3(context, R.string.voice_call) + txtBody.getMessage();
                } else if(message.getBooleanAttribute("em_is_big_expression", false)) {
                    if(!TextUtils.isEmpty(((EMTextMessageBody) message.getBody()).getMessage())) {
                        digest=((EMTextMessageBody) message.getBody()).getMessage();
                    }else {
                        digest=getString3(context, R.string.dynamic_expression);
                    }
                }else{
                    digest = ((EMTextMessageBody) message.getBody()).getMessage();
                }
                break;
            case FILE: 
                digest = getString3(context, R.string.file);
                break;
            // Other message types are logged and give an empty preview.
            default:
                EMLog.e(TAG, "error, unknow type");
                return "";
        }

        return digest;
    }

    static String getString3(Context context, int resId){
        return context.getResources().getString(resId);

    }

    public static String getTopActivityName(Context context) {
        String topActivityClassName = "";
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
        // Asks for at most one task, the most recent; a null list gives an empty name.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            topActivityClassName = topActivity.getClassName();
        }
        return topActivityClassName;
    }

    public static void setUserInitialLetter(EaseUser user) {
        final String DefaultLetter = "#";
        String letter = DefaultLetter;
        // An empty or null nick falls back to the username.
        final String nick = !TextUtils.isEmpty(user.getNick()) ? user.getNick() : user.getUsername();
        // Names starting with a digit, such as "9lives", get "#" at once without the pinyin
        // lookup.
        if(Character.isDigit(nick.charAt(0))){
            letter = DefaultLetter;
        }else {
            // The first character goes through HanziToPinyin and the first letter of the token's
            // target is kept, so a target "zhang" gives "Z". Anything outside a to z after
            // lowercasing becomes "#".
            HanziToPinyin.Token token = HanziToPinyin.getInstance().get(nick.substring(0, 1)).get(0);
            letter = token.target.substring(0, 1).toUpperCase();

            char header = letter.toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                letter = DefaultLetter;
            }
        }
        user.setInitialLetter(letter);
    }
    
    public static EMConversation.EMConversationType toConversationType(int type) {
        // 1 maps to Chat, 2 to GroupChat, and any other value, such as 0 or 3, to ChatRoom.
        return type == 1 ? EMConversation.EMConversationType.Chat : type == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.ChatRoom;
    }


}
