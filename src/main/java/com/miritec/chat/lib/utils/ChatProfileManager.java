/*
 * Process-wide hub that lets the host app plug in how user profiles are drawn and receive
 * forwarded chat messages. Callers register a ProfileProvider and a MessageListener on the
 * singleton; displayProfile, showAvatar and notifyMessage then delegate to them and do nothing
 * while none is registered.
 */
package com.miritec.chat.lib.utils;

import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;

public class ChatProfileManager {
    
    public static final String CHAT_NAME_KEY = "_chat_name";
    public static final String CHAT_AVATAR_KEY = "_chat_avatar";
    
    
    private static ChatProfileManager instance;
    
    private ProfileProvider profileProvider;
    
    private MessageListener messageListener;
    public interface  MessageListener{
        void onMessage(EMMessage message);
    }

    /**
     * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static ChatProfileManager  getInstance() {
        if(instance == null) {
            synchronized (ChatProfileManager.class) {
                if(instance == null) {
                    instance = new ChatProfileManager();
                }
            }
        }
        return instance;
    }
    
    public void setProfileProvider(ProfileProvider provider){
        profileProvider = provider;
    }
    
    public void displayProfile(String username , ImageView avatar, TextView nickName) {
        if(profileProvider != null) {
            profileProvider.displayProfile(username, avatar, nickName);
        }
    }

    public void showAvatar(String username, ImageView avatar){
        if(profileProvider != null) {
            profileProvider.displayAvatar(username,avatar);
            // 127 of 255 draws the avatar at about half opacity; setImageAlpha exists from API 16
            // (Jelly Bean), so older devices use setAlpha.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                avatar.setImageAlpha(127);
            } else {
                avatar.setAlpha(127);
            }
        }
    }
    
    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setMessageListener(MessageListener msg) {
        messageListener = msg;
    }
    
    public void notifyMessage(EMMessage message) {
        if(messageListener != null){
            messageListener.onMessage(message);
        }
    }
    
    public interface ProfileProvider{
        void displayProfile(String username , ImageView avatar, TextView nickName);
        
        void displayAvatar(String username, ImageView avatar);
    }
    
}
