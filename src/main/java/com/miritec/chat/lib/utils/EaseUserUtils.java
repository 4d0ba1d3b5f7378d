/*
 * Shows a user's avatar and nickname in views by looking the user up through the provider held by
 * CallStateManager and drawing avatars as circles with ImageLoaderHelper. Missing users fall back
 * to the default avatar and to the raw username.
 */
package com.miritec.chat.lib.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritec.chat.lib.R;
import com.miritec.chat.lib.core.CallStateManager;
import com.miritec.chat.lib.domain.EaseUser;

public class EaseUserUtils {
    
    /**
     * Captured once at class initialization from CallStateManager; while it is null, getUser
     * returns null.
     */
    static CallStateManager.UserProvider userProvider = CallStateManager.getInstance().getUserProvider();
    
    public static EaseUser getUser(String username){
        if(userProvider != null){
            return userProvider.getUser(username);
        }
        
        return null;
    }
    public static void setUserAvatar(Context context, String username, ImageView imageView){
    	EaseUser user = getUser(username);
        if(user != null && user.getAvatar() != null) {
    		try {
				int avatarResId = Integer.parseInt(user.getAvatar());
                ImageLoaderHelper.getInstance().displayCircleImage(imageView, "drawable://" + avatarResId,avatarResId);
			} catch (Exception e) {
                ImageLoaderHelper.getInstance().displayCircleImage(imageView, user.getAvatar(),R.drawable.ease_default_avatar);
    		}
    	}else{
            ImageLoaderHelper.getInstance().displayCircleImage(imageView, "drawable://" + R.drawable.ease_default_avatar,R.drawable.ease_default_avatar);
    	}
    }

    public static void setAvatarByUrl(Context context, String url, ImageView imageView) {
        ImageLoaderHelper.getInstance().displayCircleImage(imageView, url,R.drawable.ease_default_avatar);
    }
    
    public static void setUserNick(String username,TextView textView){
        if(textView != null){
        	EaseUser user = getUser(username);
            if(user != null && user.getNick() != null){
            	textView.setText(user.getNick());
            }else{
            	textView.setText(username);
            }
        }
    }
    
    

}
