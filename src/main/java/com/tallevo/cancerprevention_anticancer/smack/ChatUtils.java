/*
 * Static helpers for a chat screen, sharing no state except a log tag. They load paged
 * conversation history from the local chat_record table and mark it read, and turn image and voice
 * payloads into Base64 and back into files. They also measure voice clip length and assign the
 * date labels shown between messages. Other helpers vibrate for the current ringer mode and show
 * or hide the soft keyboard. loadChatRecords returns each page oldest-first, which is the order
 * setDisplayDates expects when it walks the list from newest to oldest.
 */
package com.tallevo.cancerprevention_anticancer.smack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.DbHelper;
import com.tallevo.cancerprevention_anticancer.entity.ChatRecordEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ChatUtils {

    /**
     * Tag for the debug messages logged when the Base64 file helpers fail.
     */
    private static String logTag = "Tools_Chat";


    /**
     * 当前系统时间
     *
     * @param type 1:yyyy-MM-dd HH:mm
     *             2:yyyyMMddHHmmss
     *             3:HH:mm
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatCurrentTime(int type) {
        SimpleDateFormat dateFormat = null;
        String nowTime = "";
        Date date = new Date(); // 获得系统时间.
        if (type == 1)
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        else if (type == 2)
            dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        else if (type == 3)
            dateFormat = new SimpleDateFormat("HH:mm");
        // A type other than 1, 2 or 3 leaves the formatter null, so the method returns an empty
        // string; type 2 gives a 14-digit string of digits only.
        if (dateFormat != null)
            nowTime = dateFormat.format(date); // 将系统时间格式成字符串
        return nowTime;
    }

    /**
     * 从Db中获取聊天记录
     *
     * @param user_from 自己
     * @param user_to   对方
     * @param owner     数据属于谁
     * @param page      页码，每页12条
     */
    public static List<ChatRecordEntity> loadChatRecords(Context context, String user_from, String user_to, String owner, int page) {

        // Uses the per-user database helper, so rows from one signed-in user's database are not
        // read for another.
        DbHelper helper = DbHelper.getUserInstance(context, null);

        SQLiteDatabase sd = helper.getReadableDatabase();
        // The one query matches messages in both directions between the two users, filtered to the
        // owner, newest first, 12 per page.
        String selSql = "select * from chat_record where ((user_from = ? and user_to = ?) or (user_from = ? and user_to = ?)) and owner=? order by _id DESC limit ?, 12";
        // The offset is (page - 1) * 12, so page 1 starts at row 0 and page 3 at row 24; pages are
        // 1-based.
        Cursor cursor = sd.rawQuery(selSql, new String[]{user_from, user_to, user_to, user_from, owner, (page - 1) * 12 + ""});

        //将isRead设置为true
        String sqlSet = "update chat_record set isRead=? where ((user_from = ? and user_to = ?) or (user_from = ? and user_to = ?)) and owner=?";
        // This marks every message in the conversation as read, not just the 12 on the loaded
        // page.
        helper.execSqlSafely(sqlSet, new String[]{"true", user_from, user_to, user_to, user_from, owner});

        List<ChatRecordEntity> datas = new ArrayList<>();

        // The cursor holds newest-first rows, so walking it from the last row back builds a list
        // in oldest-first order, ready to append to the top of the chat.
        for (boolean hasData = cursor.moveToLast(); hasData; hasData = cursor.moveToPrevious()) {
            ChatRecordEntity entity = new ChatRecordEntity(cursor.getString(cursor.getColumnIndex("user_from")), cursor.getString(cursor.getColumnIndex("user_to")),
                    cursor.getString(cursor.getColumnIndex("content")), cursor.getString(cursor.getColumnIndex("type")),
                    cursor.getString(cursor.getColumnIndex("voiceTime")), cursor.getString(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("isRead")), cursor.getString(cursor.getColumnIndex("isSend")));

            datas.add(entity);
        }

        if (cursor != null)
            cursor.close();
        return datas;
    }

    /**
     * 获取默认的头像图片
     */
    public static DisplayImageOptions createHeadImageOptions() {
        // A failed load shows the placeholder head image; corners are rounded with radius 10, and
        // RGB_565 uses 2 bytes per pixel instead of 4.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.head_station_bitmap) // 加载失败时方式
                .cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(10))// 内存缓存位置，sd卡缓存位置
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        return options;
    }


    /**
     * 创建图片显示Options
     */
    public static DisplayImageOptions createImageOptions(int w, int h) {
        // Delegates to the shared ApiManager options with the requested width and height.
        return ApiManager.getInstance().getRoundedOptions(w, h, 2);
    }


    /**
     * 将文件转化为Base64编码
     */
    public static String encodeFileToBase64(String filePath) {
        File file = new File(filePath);
        byte[] b;
        String s = "";
        try {
            FileInputStream inputStream = new FileInputStream(file);
            // The buffer is sized from the file length and filled by a single read call, so the
            // whole file is held in memory at once.
            b = new byte[(int) file.length()];
            inputStream.read(b);
            inputStream.close();
            // NO_WRAP keeps the output on one line with no inserted line breaks.
            s = Base64.encodeToString(b, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(logTag, "==encodeFileToBase64_Erro!");
        }
        // Returns an empty string if the file is missing or cannot be read.
        return s;
    }


    /**
     * 存储文件（录音片段、图片片段）
     *
     * @param type 1：Img，其他：Record
     */
    public static String saveBase64File(Context ctx, String base64, int type) {

        DbHelper helper = DbHelper.getUserInstance(ctx, null);
        //获取数据总数便于命名
        String sqlCount = "select * from chat_record";
        // The name suffix is the current row count plus one, so with 36 rows stored the suffix is
        // 37.
        int count = helper.countRows(sqlCount, null) + 1;

        //截取时间
        String timeStamp = ChatUtils.formatCurrentTime(2);

        // The file name is the 14-digit timestamp followed by that count, with no extension.
        String fileName = timeStamp + count;
        // Type 1 goes to the app's external "Img" folder and any other type to "Record".
        String filePath = type == 1 ? ctx.getExternalFilesDir("Img").getAbsolutePath() : ctx.getExternalFilesDir("Record").getAbsolutePath();
        filePath = filePath + "/" + fileName;
        File file = new File(filePath);
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        try {
            // Any file already at this path is deleted and recreated, so the new bytes replace it.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(filePath);
            fos.write(bytes);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(logTag, "==saveFile_Erro");
        }
        // The path is returned even when writing failed, so a caller may get a path with no usable
        // file.
        return filePath;
    }

    /**
     * 将Base64写入临时录音文件
     */
    public static File base64ToVoiceFile(String base64, Context ctx) {
        // Every call writes to the same fixed file, so a new clip replaces the one written before.
        String fileName = "/play_voice.amr";
        File file = null;

        // The app's external "tmp" folder holds the clip that is about to play.
        String filePath = ctx.getExternalFilesDir("tmp").getAbsolutePath();

        filePath = filePath + fileName;
        file = new File(filePath);
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        try {
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(filePath);
            fos.write(bytes);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(logTag, "==base64ToFile_Erro");
        }
        // The File is returned even if the write failed.
        return file;
    }


    /**
     * 获取录音文件的时长
     */
    public static String getVoiceDuration(File voice) {

        // If the clip cannot be opened or prepared, the result stays 0".
        String time = "0\"";

        MediaPlayer mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mp.setDataSource(voice.getAbsolutePath());
            mp.prepare();
            // getDuration is in milliseconds, so 3200 ms becomes 3.2 seconds.
            float voiceLength = mp.getDuration() / 1000f;

            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            // "#.0" keeps one decimal place, giving "3.2"; under one second there is no leading
            // zero, so 500 ms prints as ".5".
            time = decimalFormat.format(voiceLength);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releasing in finally frees the player on success and on failure alike.
            mp.release();
        }
        // A double quote is appended as the seconds mark, e.g. 3.2".
        return time + "\"";
    }

    /**
     * 设置DisplayDate
     */
    public static void setDisplayDates(List<ChatRecordEntity> data) {

        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat sdfDay = new SimpleDateFormat("MM-dd");

        SimpleDateFormat sdfMin = new SimpleDateFormat("HH:mm");

        SimpleDateFormat sdfLong = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        //获取当前时间
        Date curDate = new Date();

        Date date = null;

        Date mLastItem1 = null, mLastItem2 = null, mLastItem3 = null, mLastItem4 = null;

        // Walks from the newest record (last index) to the oldest, so i + 1 is always the newer
        // neighbour that was already labelled.
        for (int i = data.size() - 1; i >= 0; i--) {

            try {
                // Dates must be in "yyyy-MM-dd HH:mm" form; records from today, this month, this
                // year and earlier years each keep their own anchor date.
                date = sdfLong.parse(data.get(i).getDate());
                if (curDate.getYear() == date.getYear()) {
                    if (curDate.getMonth() == date.getMonth()) {
                        if (date.getDate() == curDate.getDate()) {
                            if (mLastItem1 == null) {
                                data.get(i).setdif_Date(sdfMin.format(date));
                                mLastItem1 = date;
                            } else {
                                // Today's messages within 5 minutes of the anchor form one group,
                                // and the label moves to the older message while the newer one is
                                // cleared; e.g. 10:00, 10:02 and 10:04 end with only 10:00
                                // labelled.
                                if (mLastItem1.getTime() - date.getTime() < 5 * 60 * 1000) {
                                    data.get(i).setdif_Date(sdfMin.format(date));
                                    data.get(i + 1).setdif_Date("");
                                } else {
                                    data.get(i).setdif_Date(sdfMin.format(date));
                                    // A gap of 5 minutes or more starts a new group anchored at
                                    // this message.
                                    mLastItem1 = date;
                                }
                            }
                            // The oldest record always keeps its time label when it is from today.
                            if (i == 0) {
                                data.get(i).setdif_Date(sdfMin.format(date));
                            }
                        } else {
                            if (mLastItem2 == null) {
                                data.get(i).setdif_Date(sdfDay.format(date));
                                mLastItem2 = date;
                            } else {
                                // Earlier days of this month are grouped by day of month, so only
                                // the oldest message of each day keeps its "MM-dd" label.
                                if (mLastItem2.getDate() - date.getDate() == 0) {
                                    data.get(i).setdif_Date(sdfDay.format(date));
                                    data.get(i + 1).setdif_Date("");
                                } else {
                                    data.get(i).setdif_Date(sdfDay.format(date));
                                    mLastItem2 = date;
                                }
                            }
                        }
                    } else {
                        if (mLastItem3 == null) {
                            data.get(i).setdif_Date(sdfMonth.format(date));
                            mLastItem3 = date;
                        } else {
                            // Earlier months of this year are grouped by month, so only the oldest
                            // message of each month keeps its "yyyy-MM" label.
                            if (mLastItem3.getMonth() - date.getMonth() == 0) {
                                data.get(i).setdif_Date(sdfMonth.format(date));
                                data.get(i + 1).setdif_Date("");
                            } else {
                                data.get(i).setdif_Date(sdfMonth.format(date));
                                mLastItem3 = date;
                            }
                        }
                    }
                } else {
                    if (mLastItem4 == null) {
                        data.get(i).setdif_Date(sdfYear.format(date));
                        mLastItem4 = date;
                    } else {
                        // Earlier years are grouped by year, so only the oldest message of each
                        // year keeps its "yyyy" label.
                        if (mLastItem4.getYear() - date.getYear() == 0) {
                            data.get(i).setdif_Date(sdfYear.format(date));
                            data.get(i + 1).setdif_Date("");
                        } else {
                            data.get(i).setdif_Date(sdfYear.format(date));
                            mLastItem4 = date;
                        }
                    }
                }
            } catch (ParseException e1) {
                // An unparseable date leaves that record's label unchanged, and the loop goes on
                // to the next record.
                e1.printStackTrace();
            }

        }
    }

    /**
     * 根据手机的状态设置震动
     */
    public static void vibrateByRingerMode(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        switch (audio.getRingerMode()) {
            case AudioManager.RINGER_MODE_VIBRATE:
                // Vibrate mode gets a double pulse: no delay, 200 ms on, 100 ms off, 200 ms on; -1
                // means no repeat.
                vibrator.vibrate(new long[]{0, 200, 100, 200}, -1);
                break;
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // Normal ringer mode gets one 200 ms pulse, and silent mode gets none.
                vibrator.vibrate(200);
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(Activity context) {
        // Only acts when the window has a decor view that is attached to a window. The catch
        // covers the case where no view has focus.
        if (context.getWindow().peekDecorView() != null) {
            View decorView = context.getWindow().peekDecorView();
            if (decorView.getWindowToken() != null) {
                try {
                    // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                    InputMethodManager manager = (InputMethodManager) context.getSystemService("input_method");
                    manager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    Log.w("TAG", e.toString());
                }
            }
        }
    }

    /**
     * 显示键盘
     */
    public static void showSoftKeyboard(Activity context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard for the given view; the view is expected to have input
        // focus.
        imm.showSoftInput(view, 0);
    }
}
