/*
 * Static helpers for the chat screens, built around two SQLite tables: chat_record holds one row
 * per message and chat_list holds one row per conversation of the signed-in owner. SaveChatRecord
 * parses an incoming smack message body, writes image or voice payloads to files, inserts the
 * record and then calls updateChatList, which refreshes the conversation row and notifies
 * chatList_CallBack. getChatListInfo and getChatRecordEntities read those tables back, the latter
 * in pages of 12 while marking the conversation read, and setDate turns the stored time strings
 * into grouped display labels. The remaining helpers cover Base64 file conversion, voice duration,
 * image loader options, vibration and the soft keyboard.
 */
package com.tallevo.cancerprevention_anticancer.smack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.db.Sqlitebase;
import com.tallevo.cancerprevention_anticancer.entity.ChatRecordEntity;
import com.tallevo.cancerprevention_anticancer.entity.To_New_Message_Entity;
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

import org.jivesoftware.smack.packet.Message;

/**
 * 聊天工具类
 *
 */
@SuppressLint("SimpleDateFormat")
public class Tools_Chat {

    private static String tag = "Tools_Chat";


    /**
     * Base64 text of an image being sent, shared statically between callers.
     */
    public static String base64Img_Str = "";//所发图片的base64编码

    /**
     * Notified by updateChatList after each call so a list screen can reload; null means nobody is
     * listening.
     */
    public static ChatList_CallBack chatList_CallBack;

    /**
     * 保存聊天记录并更新消息列表
     */
    public static void SaveChatRecord(Context context, Message msg, String userHead, String isRead, String isSend) {
        // Stores one smack message as a chat_record row for the current owner, then updates the
        // chat_list entry of the other party in the conversation.
        Sqlitebase sqlitebase = Sqlitebase.getInstance(context, null);
        SQuser sQuser = new SQuser(context);
        String owner = sQuser.selectKey();
        String from = msg.getFrom().split("@114")[0];
        String to = msg.getTo().split("@114")[0];
        String tmp = msg.getBody();
        String date_msg = Tools_Chat.getDate(1);
        // The body must have at least three characters: its second character is the type code and
        // everything from index 3 on is the content, e.g. "a1bhello" gives type "1" and content
        // "hello".
        String type = tmp.charAt(1) + "";
        String content = tmp.substring(3, tmp.length());
        String voiceTime = "";
        // For type "2" the content is Base64 audio, written to a Record file whose path replaces
        // the content and whose length becomes voiceTime; type "3" is written to an Img file;
        // other types keep their text.
        if (type.equals("2")) {
            content = saveImgOrRecord(context, content, 2);
            voiceTime = getVoiceLength(new File(content));
        } else if (type.equals("3")) {
            content = saveImgOrRecord(context, content, 1);
        }
        // isRead and isSend are stored exactly as given; getChatListInfo later counts unread rows
        // by the string "false".
        sqlitebase.updateData("insert into chat_record(owner , user_from , user_to , content , type , voiceTime , date,isRead,isSend)values(?,?,?,?,?,?,?,?,?)",
                new String[]{owner, from, to, content, type, voiceTime, date_msg, isRead, isSend});
        // When the owner is the recipient the conversation is keyed by the sender, otherwise by
        // the recipient, so both directions land on the same chat_list row.
        if (owner.equals(to)) {
            updateChatList(context, owner, from, content, userHead, type, date_msg);
        } else {
            updateChatList(context, owner, to, content, userHead, type, date_msg);
        }
    }

    /**
     * 更新消息列表
     * @param context 上下文
     * @param owner 当前用户ID
     * @param userTo 接收者ID
     * @param content 消息内容
     * @param userHead 头像
     * @param MsgType 消息类型
     * @param date_Msg 发送日期
     */
    public static void updateChatList(Context context, String owner, String userTo, String content, String userHead, String MsgType, String date_Msg) {
        // Only updates an existing chat_list row for (userTo, owner); when none matches nothing is
        // written, yet the callback below still fires.
        Sqlitebase sqlitebase = new Sqlitebase(context);
        int isExist = sqlitebase.selectCount("select * from chat_list where userTo =? and owner = ?", new String[]{userTo, owner});
        // Only type "1" keeps its text as the list preview; images, voice and other types store an
        // empty preview.
        if (!MsgType.equals("1"))
            content = "";
        if (isExist > 0) {
            // An empty userHead keeps the stored Imgurl; userHead must not be null, since equals
            // is called on it.
            if (userHead.equals("")) {
                sqlitebase.updateData("update chat_list set date=?,content=?,type=? where userTo = ? and owner = ?", new String[]{date_Msg, content, MsgType, userTo, owner});
            } else {
                sqlitebase.updateData("update chat_list set Imgurl=?,date=?,content=?,type=? where userTo = ? and owner = ?", new String[]{userHead, date_Msg, content, MsgType, userTo, owner});
            }
        }
        if (chatList_CallBack != null) {
            chatList_CallBack.updateChatList();
        }
    }

    /**
     * 读取消息列表
     * @param context
     * @param owner 当前用户ID
     * @return
     */
    public static ArrayList<To_New_Message_Entity> getChatListInfo(Context context, String owner) {
        Sqlitebase sqlitebase = Sqlitebase.getInstance(context, null);
        // One entry is built per chat_list row of the owner, and the cursor is closed once the
        // loop ends.
        Cursor cursor = sqlitebase.getReadableDatabase().rawQuery("select * from chat_list where owner = ?", new String[]{owner});
        ArrayList<To_New_Message_Entity> list = new ArrayList<>();
        for (boolean flag = cursor.moveToFirst(); flag; flag = cursor.moveToNext()) {
            To_New_Message_Entity to_New_Message_Entity = new To_New_Message_Entity(cursor.getString(cursor.getColumnIndex("Imgurl")),
                    cursor.getString(cursor.getColumnIndex("userTo")), cursor.getString(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("content")), "",
                    cursor.getString(cursor.getColumnIndex("type")), cursor.getString(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("userKey")), cursor.getString(cursor.getColumnIndex("nickName")),
                    cursor.getString(cursor.getColumnIndex("isPatient")), cursor.getString(cursor.getColumnIndex("isDoctor")));
            // Counts records in either direction between the owner and this entry's userkey whose
            // isRead column holds the string "false".
            int unReadNum = sqlitebase.selectCount("select * from chat_record where ((user_from = ? and user_to = ?) or (user_from = ? and user_to = ?)) and owner=? and isRead=?"
                    , new String[]{owner, to_New_Message_Entity.userkey, to_New_Message_Entity.userkey, owner, owner, "false"});
            to_New_Message_Entity.setUnReadNum(unReadNum);
            list.add(to_New_Message_Entity);
        }
        if (cursor != null)
            cursor.close();
        return list;
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDate(int type) {
        String date = "";
        // Type 1 gives "yyyy-MM-dd HH:mm", the format stored in records and parsed back by
        // setDate; 2 gives a 14-digit stamp used in file names; 3 gives "HH:mm"; any other value
        // gives "".
        if (type == 1) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = formatter.format(new Date());
        } else if (type == 2) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            date = formatter.format(new Date());
        } else if (type == 3) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            date = formatter.format(new Date());
        }
        return date;
    }


    /**
     * 读取聊天记录
     *
     * @param context
     * @param user_from
     * @param user_to
     * @param owner
     * @param page_Index
     * @return
     */
    public static List<ChatRecordEntity> getChatRecordEntities(Context context, String user_from, String user_to, String owner, int page_Index) {
        // Pages hold 12 records and start at 1: page 1 begins at offset 0, page 3 at offset 24.
        int offset = (page_Index - 1) * 12;
        Sqlitebase sqlitebase = Sqlitebase.getInstance(context, null);
        // Ordered newest first, so each page holds the 12 most recent records after the offset, in
        // either direction between the two users.
        String sqlStr = "select * from chat_record where ((user_from = ? and user_to = ?) or (user_from = ? and user_to = ?)) and owner=? order by _id DESC limit ?, 12";
        Cursor cursor = sqlitebase.getReadableDatabase().rawQuery(sqlStr, new String[]{user_from, user_to, user_to, user_from, owner, offset + ""});
        // Runs after the query and marks every record of the conversation read, not just those on
        // this page.
        sqlitebase.updateData("update chat_record set isRead=? where ((user_from = ? and user_to = ?) or (user_from = ? and user_to = ?)) and owner=?"
                , new String[]{"true", user_from, user_to, user_to, user_from, owner});
        List<ChatRecordEntity> list = new ArrayList<ChatRecordEntity>();
        // Walks the cursor from last to first, so the returned list runs oldest to newest, the
        // order setDate expects.
        for (boolean flag = cursor.moveToLast(); flag; flag = cursor.moveToPrevious()) {
            ChatRecordEntity chatRecordEntity = new ChatRecordEntity(cursor.getString(cursor.getColumnIndex("user_from")),
                    cursor.getString(cursor.getColumnIndex("user_to")), cursor.getString(cursor.getColumnIndex("content")),
                    cursor.getString(cursor.getColumnIndex("type")), cursor.getString(cursor.getColumnIndex("voiceTime")),
                    cursor.getString(cursor.getColumnIndex("date")), cursor.getString(cursor.getColumnIndex("isRead")),
                    cursor.getString(cursor.getColumnIndex("isSend")));
            list.add(chatRecordEntity);
        }
        if (cursor != null)
            cursor.close();
        return list;
    }


    /**
     * 图片显示设置
     *
     * @param distanceW 圆角半径 单位px
     */
    public static DisplayImageOptions getCircleOptions(int distanceW) {
        // Shows a placeholder while loading and a default head on failure, caches in memory and on
        // disk, rounds corners by distanceW pixels and decodes as RGB_565.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_img_content_item_list)
                .showImageOnFail(R.drawable.head_station_bitmap)
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(distanceW))
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        return options;
    }

    /**
     * 将文件内容编码为base64字符串
     *
     * @param fileName
     * @return
     */
    public static String encodeFileToBase64(String fileName) {
        File file = new File(fileName);
        String encodeBase64 = "";
        try {
            // Reads the whole file into a buffer sized to its length with a single read call; any
            // exception is logged and "" is returned.
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            // NO_WRAP keeps the encoded text on one line with no line breaks.
            encodeBase64 = Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "==encodeFileToBase64_Erro!");
        }
        return encodeBase64;
    }

    /**
     * @param Base64Code 保存文件
     * @param type       1-Img，2-Record
     * @return
     */
    public static String saveImgOrRecord(Context context, String Base64Code, int type) {
        //根据记录条数创建文件名
        int count = Sqlitebase.getInstance(context, null).selectCount("select * from chat_record", null);
        // The file name is the 14-digit time stamp followed by the current chat_record row count
        // plus one, with no extension; e.g. 41 rows give a name ending in "42".
        count++;
        String date = getDate(2);
        String path_application;
        // Type 1 goes to the app's external "Img" folder and any other type to "Record".
        if (type == 1) {
            path_application = context.getExternalFilesDir("Img").getAbsolutePath();
        } else
            path_application = context.getExternalFilesDir("Record").getAbsolutePath();
        String path_file = path_application + "/" + date + count;
        File file_voice = new File(path_file);
        byte[] buffer = Base64.decode(Base64Code, Base64.DEFAULT);
        try {
            // An existing file with the same name is replaced rather than appended to.
            if (file_voice.exists()) {
                file_voice.delete();// 删除文件
                file_voice.createNewFile();// 创建文件
            }
            FileOutputStream out = new FileOutputStream(path_file);
            out.write(buffer);
            out.flush();// 必须刷新并关闭流
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "==saveFile_Erro");
        }
        // The path is returned even when writing failed, in which case the file may be missing or
        // partial.
        return path_file;
    }

    /**
     * base64转换为File文件
     *
     * @param
     * @return
     */
    public static File base64ToFile(String Base64Code, Context context) {
        // Every call writes to the same tmp/play_voice.amr, so each call overwrites the file from
        // the previous one.
        String path_application = context.getExternalFilesDir("tmp").getAbsolutePath();
        String path_Voice = path_application + "/" + "play_voice.amr";
        File file_voice = new File(path_Voice);
        byte[] buffer = Base64.decode(Base64Code, Base64.DEFAULT);
        try {
            if (file_voice.exists()) {
                file_voice.delete();// 删除文件
                file_voice.createNewFile();// 创建文件
            }
            FileOutputStream out = new FileOutputStream(path_Voice);
            out.write(buffer);
            out.flush();// 必须刷新并关闭流
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "==base64ToFile_Erro");
        }
        return file_voice;
    }

    /**
     * 获取音频文件播放时长
     *
     * @param file_voice
     * @return
     */
    public static String getVoiceLength(File file_voice) {
        // Returned as 0" when the player cannot read the file; the player is released in every
        // case by the finally block.
        String time = "0\"";
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(file_voice.getAbsolutePath());
            mediaPlayer.prepare();
            // Duration in milliseconds divided by 1000 and formatted with one decimal, e.g. 2300
            // ms gives 2.3"; below one second the pattern drops the leading zero, so 500 ms gives
            // .5".
            float x = (float) mediaPlayer.getDuration() / 1000;
            DecimalFormat df = new DecimalFormat("#.0");
            time = df.format(x);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        return time + "\"";
    }

    /**
     * 图片显示设置
     */
    public static DisplayImageOptions getCircleOptions() {
        // Same as the int overload but with a fixed 10 px radius and no loading placeholder.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.head_station_bitmap)
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(10))
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        return options;
    }

    /**
     * 列表显示时间格式化
     */
    public static void setDate(List<ChatRecordEntity> list_adapter) {
        // Sets each record's display label from its stored date, using the granularity that fits
        // how far back it is: today shows HH:mm, earlier this month MM-dd, earlier this year
        // yyyy-MM, older years yyyy.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat format_hour = new SimpleDateFormat("HH:mm");
        SimpleDateFormat format_day = new SimpleDateFormat("MM-dd");
        SimpleDateFormat format_mon = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat format_year = new SimpleDateFormat("yyyy");
        // Five minutes in milliseconds, the gap within which messages from today share one label.
        long m = 5 * 60 * 1000;
        // 当前时间
        Date date_Current = new Date();
        // 上一个时间点
        Date date_hour = null, date_day = null, date_mon = null, date_year = null;
        // Walks from the newest entry (last index) back to the oldest, so i+1 is always the next
        // newer message.
        for (int i = list_adapter.size() - 1; i >= 0; i--) {
            try {
                Date date_Msg = format.parse(list_adapter.get(i).getDate());
                if (date_Current.getYear() == date_Msg.getYear()) {
                    if (date_Current.getMonth() == date_Msg.getMonth()) {
                        if (date_Msg.getDate() == date_Current.getDate()) {
                            // Each granularity keeps its own reference date; a message close
                            // enough to the reference takes the label and clears the one on the
                            // newer entry at i+1, so a cluster shows one label on its oldest
                            // entry. Example: 10:00, 10:03, 10:20 at indexes 0 to 2 end up as
                            // "10:00", "", "10:20".
                            if (date_hour == null) {
                                list_adapter.get(i).setdif_Date(format_hour.format(date_Msg));
                                date_hour = date_Msg;
                            } else if (date_hour.getTime() - date_Msg.getTime() < m) {
                                list_adapter.get(i).setdif_Date(format_hour.format(date_Msg));
                                list_adapter.get(i + 1).setdif_Date("");
                            } else {
                                list_adapter.get(i).setdif_Date(format_hour.format(date_Msg));
                                date_hour = date_Msg;
                            }
                            // The oldest entry, if from today, always keeps its HH:mm label.
                            if (i == 0) {
                                list_adapter.get(i).setdif_Date(format_hour.format(date_Msg));
                            }
                        } else {
                            if (date_day == null) {
                                list_adapter.get(i).setdif_Date(format_day.format(date_Msg));
                                date_day = date_Msg;
                            } else if (date_day.getDate() - date_Msg.getDate() == 0) {
                                list_adapter.get(i).setdif_Date(format_day.format(date_Msg));
                                list_adapter.get(i + 1).setdif_Date("");
                            } else {
                                list_adapter.get(i).setdif_Date(format_day.format(date_Msg));
                                date_day = date_Msg;
                            }
                        }
                    } else {
                        if (date_mon == null) {
                            list_adapter.get(i).setdif_Date(format_mon.format(date_Msg));
                            date_mon = date_Msg;
                        } else if (date_mon.getMonth() - date_Msg.getMonth() == 0) {
                            list_adapter.get(i).setdif_Date(format_mon.format(date_Msg));
                            list_adapter.get(i + 1).setdif_Date("");
                        } else {
                            list_adapter.get(i).setdif_Date(format_mon.format(date_Msg));
                            date_mon = date_Msg;
                        }
                    }
                } else {
                    if (date_year == null) {
                        list_adapter.get(i).setdif_Date(format_year.format(date_Msg));
                        date_year = date_Msg;
                    } else if (date_year.getYear() - date_Msg.getYear() == 0) {
                        list_adapter.get(i).setdif_Date(format_year.format(date_Msg));
                        list_adapter.get(i + 1).setdif_Date("");
                    } else {
                        list_adapter.get(i).setdif_Date(format_year.format(date_Msg));
                        date_year = date_Msg;
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 震动提示
     *
     * @param context
     */
    public static void tips(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Silent mode does nothing; vibrate mode plays a pattern that starts at once, vibrates 200
        // ms, pauses 100 ms, vibrates 200 ms and does not repeat; normal mode gives a single 200
        // ms vibration.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:// 静音模式
                break;
            case AudioManager.RINGER_MODE_VIBRATE:// 震动模式
                vib.vibrate(new long[]{0, 200, 100, 200}, -1);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                vib.vibrate(200);
                break;
        }
    }

    /**
     * 隐藏软键盘，隐式软键盘
     *
     * @param act
     * @return
     */
    public static void hideSoftKeyBoard(Activity act) {
        // peekDecorView returns null before the window's views exist, in which case nothing is
        // done.
        View v = act.getWindow().peekDecorView();// 用于判断虚拟键盘是否显示
        if (v != null && v.getWindowToken() != null) {
            try {
                InputMethodManager imm = (InputMethodManager) act
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // A null focused view throws inside the try and is only logged as a warning.
                imm.hideSoftInputFromWindow(act.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
            } catch (Exception e) {
                Log.w("TAG", e.toString());
            }

        }

        return;
    }

    public static void showSoftKeyBoard(Activity act, View v) {
        InputMethodManager imm = (InputMethodManager) act
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to show the keyboard for v with no extra flags.
        imm.showSoftInput(v, 0);
    }


}
