package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ChatUtils {

    private SharedPreferences mySharedPreferences;

    public ChatUtils(Context context,String storeKey){
        // Each storeKey opens its own private preferences file, so the doctor flag is kept per
        // key.
        mySharedPreferences =context.getSharedPreferences(storeKey,Context.MODE_PRIVATE);
    }

    // save whether the chat user is a doctor
    public void saveChatUserStatus( boolean isDoctor){
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("isDoctor", isDoctor);
        // apply() writes asynchronously. isDoctor() reads false until a value has been saved.
        editor.apply();
    }

    // whether the chat user is a doctor
    public boolean isDoctor(){
        return mySharedPreferences.getBoolean("isDoctor",false);
    }

}
