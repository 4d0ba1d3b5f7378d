/*
 * Wraps one per-user SharedPreferences file whose name ends in the user key, so switching accounts
 * switches files; instances read and write single keys with apply(). The static login gate works
 * on its own. It asks UserDataManager for the stored user key and, when that is empty, starts
 * LoginActivity, adds a new-task flag for non-Activity contexts, and returns false so the caller
 * can stop. isNewDay compares the stored check-in date with today's date from DateUtils2.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * What the app keeps for one user, in a SharedPreferences file of its own named after the
 * user key: the token, the states the server reported at login, check-in and visit times.
 * The static checks are the login gate: a user without a stored user key is sent to
 * LoginActivity and the caller stops.
 */
public class UserPrefs {

    /**
     * These strings are the key names inside the file; renaming one leaves values saved under the
     * old name behind, and reads then fall back to their defaults.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_DISEASED_STATE = "has_set_diseased_state";
    private static final String KEY_REGISTER_TIME = "register_time";
    private static final String KEY_VIP_STATE = "butler_home_vip_state";
    private static final String KEY_AGENT_IM_USER = "butler_home_agent_im_username";
    private static final String KEY_THIRD_PART = "third_part";
    private static final String KEY_MARK = "mark";
    private static final String KEY_CHECKED_IN_DATE = "checked_in_date";
    private static final String KEY_ACTIVITY_VISITED_AT = "last_visited_activity_at";
    private static final String KEY_LECTURE_VISITED_AT = "last_visited_doctors_lecture_at";
    private static final String KEY_FIRST_TO_TOWN = "first_to_town";
    private static final String KEY_HAS_CASE = "has_case";

    /**
     * Fixed at construction; a later login or logout does not move an instance to another file.
     */
    private final String userKey;
    private final SharedPreferences prefs;

    public UserPrefs(Context context, String userKey) {
        this.userKey = userKey;
        prefs = context.getSharedPreferences("user_prefs_" + userKey, Context.MODE_PRIVATE);
    }

    /** The prefs of the user logged in now (no user key when nobody is). */
    public UserPrefs(Context context) {
        // The key is read once here; when nobody is logged in, the file name is built from
        // whatever getUserKey returns.
        this(context, new UserDataManager(context).getUserKey());
    }

    public String getUserKey() {
        return userKey;
    }

    /** The server names the user by the user key. */
    public String getUserId() {
        return userKey;
    }

    /** True when a user is logged in, that is a user key is stored. */
    private static boolean isLoggedIn(Context context) {
        // TextUtils.isEmpty treats null and the empty string alike, so either one means logged
        // out.
        return !TextUtils.isEmpty(new UserDataManager(context).getUserKey());
    }

    private static void startLogin(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity, such as the application or
        // a service, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The login gate of the screens: true when logged in; else LoginActivity is opened and false
     * is returned.
     */
    public static boolean requireLogin(Context context) {
        if (isLoggedIn(context)) {
            return true;
        }
        // No extras are added, so LoginActivity gets no item to open afterwards.
        startLogin(context, new Intent(context, LoginActivity.class));
        return false;
    }

    public static boolean checkLogin(Context context) {
        return requireLogin(context);
    }

    /**
     * The login gate of JumpRouter: true when logged in. Else LoginActivity is opened with the
     * item to open (type, item_pk, id, quantity); with {@code jumpAfterLogin} ("isJpush") it
     * opens that item once the login succeeds. Returns false then.
     */
    public static boolean checkLoginAndJump(Context context, boolean jumpAfterLogin,
                                            JumpItemBean item, int typeId) {
        if (isLoggedIn(context)) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // type_id is always added but the item's fields only when an item is given, so with a null
        // item LoginActivity receives isJpush and type_id only.
        intent.putExtra("isJpush", jumpAfterLogin);
        intent.putExtra("type_id", typeId);
        if (item != null) {
            intent.putExtra("item_pk", item.getItem_pk());
            intent.putExtra("id", item.getId());
            intent.putExtra("quantity", item.getQuantity());
        }
        startLogin(context, intent);
        return false;
    }

    public String getString(String key) {
        // Missing keys read as the empty string, not null.
        return prefs.getString(key, "");
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        setString(KEY_TOKEN, token);
    }

    public void setDiseasedState(boolean hasSet) {
        // The booleans here and the int mark are stored with their own types, so reading such a
        // key through getString(key) throws ClassCastException.
        prefs.edit().putBoolean(KEY_DISEASED_STATE, hasSet).apply();
    }

    /** The registration time as the server sent it, "none" when unknown. */
    public String getRegisterTime() {
        return prefs.getString(KEY_REGISTER_TIME, "none");
    }

    public void setRegisterTime(String registerTime) {
        setString(KEY_REGISTER_TIME, registerTime);
    }

    /** The butler VIP state: "none", "enabled" or "expired"; "none" when never stored. */
    public String getButlerHomeVipState() {
        return prefs.getString(KEY_VIP_STATE, "none");
    }

    public void setButlerHomeVipState(String state) {
        setString(KEY_VIP_STATE, state);
    }

    public void setButlerHomeAgentImUserName(String userName) {
        setString(KEY_AGENT_IM_USER, userName);
    }

    public void setThirdPart(boolean thirdPart) {
        prefs.edit().putBoolean(KEY_THIRD_PART, thirdPart).apply();
    }

    public void setMark(int mark) {
        prefs.edit().putInt(KEY_MARK, mark).apply();
    }

    public void setCheckedInDate(String date) {
        setString(KEY_CHECKED_IN_DATE, date);
    }

    /** True when no check-in is stored for today's date. */
    public boolean isNewDay() {
        // When nothing is stored, null is handed to DateUtils2.parse; any null Date it returns
        // counts as a new day.
        Date checkedIn = DateUtils2.parse(prefs.getString(KEY_CHECKED_IN_DATE, null));
        // The Date is formatted back to yyyy-MM-dd, which drops any time of day, and compared as
        // text with DateUtils2.getTodayString(). Both sides must share that form for a same-day
        // check-in to be recognised.
        return checkedIn == null
                || !new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(checkedIn)
                .equals(DateUtils2.getTodayString());
    }

    public String getLastVisitedActivityAt() {
        return prefs.getString(KEY_ACTIVITY_VISITED_AT, "");
    }

    public void setLastVisitedActivityAt(String time) {
        setString(KEY_ACTIVITY_VISITED_AT, time);
    }

    public void setLastVisitedDoctorsLectureAt(String time) {
        setString(KEY_LECTURE_VISITED_AT, time);
    }

    /** True once the user has made a personal custom plan (a case). */
    public boolean hasCustom() {
        // Reads the has_case key that setHasCase writes, and gives false until a case is stored.
        return prefs.getBoolean(KEY_HAS_CASE, false);
    }

    public void setHasCase(boolean hasCase) {
        prefs.edit().putBoolean(KEY_HAS_CASE, hasCase).apply();
    }

    public boolean isFirstToTown() {
        // Defaults to true: the check gives true until markNotFirstToTown stores false, and then
        // stays false for this user's file.
        return prefs.getBoolean(KEY_FIRST_TO_TOWN, true);
    }

    public void markNotFirstToTown() {
        prefs.edit().putBoolean(KEY_FIRST_TO_TOWN, false).apply();
    }
}
