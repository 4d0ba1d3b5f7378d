/*
 * Keeps one user's session and progress flags in a private SharedPreferences file named by the key
 * passed in, so different keys give separate stores. Each save method opens an editor, puts one or
 * two values and calls apply, which updates the in-memory store at once and writes to disk in the
 * background. Each getter reads back with a fixed default for a missing key. Two methods parse
 * stored timestamps in the pattern yyyy-MM-dd'T'HH:mm:ss, so times saved for them must use that
 * pattern.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UserUtils {

    private SharedPreferences mySharedPreferences;

    public UserUtils(Context context, String userKey){
        mySharedPreferences = context.getSharedPreferences(userKey, Context.MODE_PRIVATE);
    }

    public void saveToken(String token){
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("token", token);
        editor.apply();
    }

    public void saveHasSetDiseasedState(boolean hasSetDiseasedState){
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("hasSetDiseasedState", hasSetDiseasedState);
        editor.apply();
    }

    public void saveRegisterTime(String registerTime){
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("registerTime", registerTime);
        editor.apply();
    }

    public String getToken(){
        return mySharedPreferences.getString("token", "");
    }

    public boolean getHasSetDiseasedState(){
        return mySharedPreferences.getBoolean("hasSetDiseasedState", false);
    }

    public String getRegisterTime(){
        // The default "none" cannot be parsed, so getCompanionDayNum reports "0" until a register
        // time is saved.
        return mySharedPreferences.getString("registerTime", "none");
    }

    /**
     * Counts whole days since registration by subtracting millisecond stamps and dividing by
     * 86,400,000, truncating toward zero: a register time 36 hours ago gives 129,600,000 /
     * 86,400,000 = 1. The text is parsed in the device's default time zone, and a missing or
     * unparsable time gives "0".
     */
    public String getCompanionDayNum(){
        java.lang.String registTimeStr = getRegisterTime();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date registTime, nowTime = new Date();
        long registSeconds, currentMilliseconds;
        String s;
        try {
            registTime = sdf1.parse(registTimeStr);
            registSeconds = registTime.getTime();   //得到时间毫秒
            currentMilliseconds = nowTime.getTime();
            long dayNum = (currentMilliseconds - registSeconds) / (86400000); //毫秒之差转化为天数之差
            s = String.valueOf(dayNum);
        } catch (ParseException e) {
            e.printStackTrace();
            s = "0";
        }
        return s;
    }

    /**
     * Stays true until saveHasToTown stores false, and no method here sets it back to true.
     */
    public boolean isFirstToTown(){
        return mySharedPreferences.getBoolean("isFirstToTown",true);
    }

    public void saveHasToTown(){
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("isFirstToTown", false);
        editor.apply();
    }

    /**
     * Must use the pattern canCheckedIn parses, or the saved date is treated as unparsable.
     */
    public void saveCheckedInDate(String dateStr){
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("checkedInDate", dateStr);
        editor.apply();
    }

    /**
     * Allows a check-in when the saved date falls on an earlier calendar day: a later year, or a
     * later day of year in the same year (saved day 200, now day 201 gives true). On the same day
     * it falls through and returns false. When no date was saved, parsing the default fails and
     * the final comparison returns true; a saved value that fails to parse returns false.
     */
    public boolean canCheckedIn(){
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String checkedInDate = mySharedPreferences.getString("checkedInDate","");
        Date nowTime = new Date();
        Date registDate;
        try {
            registDate = sdf1.parse(checkedInDate);

            Calendar calendar_now = Calendar.getInstance();
            calendar_now.setTime(nowTime);

            Calendar calendar_register = Calendar.getInstance();
            calendar_register.setTime(registDate);

            int nowDay = calendar_now.get(Calendar.DAY_OF_YEAR);
            int registerDay = calendar_register.get(Calendar.DAY_OF_YEAR);

            int betweenYears = calendar_now.get(Calendar.YEAR) - calendar_register.get(Calendar.YEAR);
            // A year difference of one or more wins whatever the days of year are, so a date saved
            // late in one year still allows a check-in early the next.
            if(betweenYears >= 1 || nowDay - registerDay >= 1)
                return true;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return checkedInDate.equals("");
    }

    public void saveIsThirdPart(boolean isThirdPart){
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("isThirdPart", isThirdPart);
        editor.apply();
    }

    public void saveMark(int mark){
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt("mark", mark);
        editor.apply();
    }

    public boolean isThirdPart(){
        return mySharedPreferences.getBoolean("isThirdPart", false);
    }

    public int getMark(){
        return mySharedPreferences.getInt("mark", 0);
    }

    public void saveLastVisitedActivityAt(String dateStr){
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("lastVisitedActivityAt", dateStr);
        editor.apply();
    }

    public String getLastVisitedActivityAt(){
        // Returns null, not an empty string, when nothing was saved, so callers must check for
        // null.
        return mySharedPreferences.getString("lastVisitedActivityAt",null);
    }

    public void saveLastVisitedDoctorsLectureAt(String dateStr){
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("lastVisitedDoctorsLectureAt", dateStr);
        editor.apply();
    }

    public String getLastVisitedDoctorsLectureAt(){
        return mySharedPreferences.getString("lastVisitedDoctorsLectureAt", null);
    }

    /**
     *  保存开馆时间记录
     * @param date 年月日拼接
     * @param openHospitalIsToday 是否是这天开馆
     */
    public void saveOpenHospitalAt(String date, boolean openHospitalIsToday){
        // Both values go into one editor, so a single apply stores them together.
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("openHospitalAt", date);
        editor.putBoolean("openHospitalIsToday", openHospitalIsToday);
        editor.apply();
    }

    /**
     * Falls back to today's date built by plain concatenation: Calendar.MONTH is zero-based and
     * nothing is padded, so the fifth of March gives the year followed by "25". A stored value is
     * returned as it was saved.
     */
    public String getOpenHospiutalAt(){
        Calendar calendar = Calendar.getInstance();
        String year = "" + calendar.get(Calendar.YEAR);
        String month = "" + calendar.get(Calendar.MONTH);
        String day = "" + calendar.get(Calendar.DAY_OF_MONTH);
        String date = year + month + day;
        return mySharedPreferences.getString("openHospitalAt", date);
    }

    public boolean getOpenHospitalIsToady(){
        return mySharedPreferences.getBoolean("openHospitalIsToday", false);
    }
}
