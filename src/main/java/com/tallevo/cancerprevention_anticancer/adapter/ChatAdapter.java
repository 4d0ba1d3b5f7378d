/*
 * Backs a pull-to-refresh chat list for one conversation of the chat SDK, drawing text, voice and
 * image messages as sent (right) or received (left) bubbles in recycled rows. The constructor
 * looks up the conversation, registers for proximity events and queues a handler message that
 * copies the conversation's messages into the adapter's own list. After that, notifyNewMsg appends
 * new messages at the end and onRefresh inserts older pages at the front. getView resets each row,
 * decides whether to show a time header and dispatches by message type; a sent message whose
 * status is not SUCCESS, FAIL or INPROGRESS is sent from there, and a successful send also
 * triggers a server push. The context must be an Activity, and a BaseActivity for pull-to-refresh,
 * because several paths cast it.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.smack.SmackImpl;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.tallevo.cancerprevention_anticancer.smack.VoiceClickListener;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.tallevo.cancerprevention_anticancer.utils.ImageUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChatAdapter extends BaseAdapter implements SensorEventListener,PullToRefreshBase.OnRefreshListener {

    private String tag=ChatAdapter.class.getSimpleName();
    private Context context; // 运行上下文
    /**
     * The adapter's own copy of the conversation's messages, oldest first. It stays null until the
     * first handler run builds it, grows at the front when older pages are loaded and at the back
     * through notifyNewMsg.
     */
    private List<EMMessage> list_adapter_EM; // 消息列表
    private EMConversation emConversation; //消息信息
    /**
     * Read only when a ViewHolder is built, so a new value from setUserhead reaches rows inflated
     * after the change, not rows already on screen.
     */
    private String userhead; //好友头像GUID
    private String nickName; //好友昵称
    public String toUserKey;//对方的ID
    private String myUserKey;//自己的ID
    private SQuser sQuser;//本地数据存取类
    /**
     * Loaded once in the constructor from local storage and, like userhead, applied only when a
     * row holder is created.
     */
    private String imgUrl;//我的头像
    private RetrofitHttpClient retrofitHttpClient;//网络请求接口

    /**
     * Zero means the screen has not been measured yet. setImgSize measures only in that case,
     * while setSize measures again for every new holder.
     */
    private int winW = 0; //设备的宽度

    private PullToRefreshListView listView; //消息列表

    /**
     * The message code that refresh() posts at most once at a time. It lets several refresh calls
     * made before the handler runs collapse into a single reload.
     */
    private final int HANDLER_MESSAGE_REFRESH_LIST = 0x111;
    public boolean isScroll = false; //是否滑动

    private SensorManager mSensorManager; //传感器管理器
    private Sensor mSensor;//传感器
    private AudioManager audioManager;//声音管理器

    /**
     * Read when a left head picture is clicked, not when the row is built. A later call to
     * setIsDoctor or setDoctorID therefore takes effect on rows that are already visible.
     */
    private boolean isDoctor = false;//是否是从问医问药过去的
    private int doctorID;//医生的ID,问医问药过去专属

    public ChatAdapter(Context context, String userName, String toUserKey,
                       String nickName, PullToRefreshListView listView, String head) {
        this.context = context;
        this.userhead = head;
        this.myUserKey = userName;
        this.toUserKey = toUserKey;
        this.nickName = nickName;
        this.listView = listView;
        // The conversation is looked up by the other party's key and must exist before refresh()
        // runs, since the handler reads all its messages.
        emConversation = EMChatManager.getInstance().getConversation(
                toUserKey);
        this.listView.setOnRefreshListener(this);

        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // 3 is the value of SensorManager.SENSOR_DELAY_NORMAL. The adapter stays registered as a
        // listener from construction until unregisterSensor(), which the screen calls on destroy.
        mSensorManager.registerListener(this, mSensor, 3);

        // The handler field is already set at this point, because Java runs field initializers
        // before the constructor body. That is why refresh() can queue its message here, and the
        // list is then built after the constructor returns.
        sQuser = new SQuser(context);
        imgUrl = sQuser.selectUserhead();
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        refresh();
    }

    @Override
    public int getCount() {
        return list_adapter_EM == null ? 0 : list_adapter_EM.size();
    }

    @Override
    public Object getItem(int position) {
        return list_adapter_EM.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 定义ViewHolder缓存对象
    class ViewHolder {
        /**********聊天时间*******/
        private TextView txt_chat_item_date;//时间组件

        /**********聊天文本*******/
        private ImageView headPic_chat_item_right;// 本地用户头像组件
        private EmojiconTextView txt_chat_item_right;// 本地文本组件
        private ImageView img_chat_item_right;// 本地图片组件
        RelativeLayout layout_img_item_chat_right;// 本地图片布局
        private RelativeLayout layout_chat_item_voice_right;// 本地语音布局
        private TextView voiceTime_chat_item_right;// 本地语音时长度
        private ImageView img_voice_right;//本地语音图片

        private ImageView img_chat_item_sending;// 消息状态图片

        /**********好友聊天内容***********/
        private ImageView headPic_chat_item_left;// 好友头像组件
        private TextView nickName_chat_item_left;//好友昵称
        private EmojiconTextView txt_chat_item_left;//好友文本组件
        private ImageView img_chat_item_left; // 好友图片组件
        private RelativeLayout layout_img_item_chat_left;// 好友图片布局
        private RelativeLayout layout_chat_item_voice_left;// 好友语音布局
        private TextView voiceTime_chat_item_left;// 好友语音时长度
        private ImageView img_voice_left;// 好友语音图片

        /**********从View获取组件***************/
        public ViewHolder(View mView) {
            /**********聊天时间*******/
            txt_chat_item_date = (TextView) mView
                    .findViewById(R.id.txt_chat_item_date);

            /*******本地文字提示***************/
            headPic_chat_item_right = (ImageView) mView
                    .findViewById(R.id.headPic_chat_item_right);
            txt_chat_item_right = (EmojiconTextView) mView
                    .findViewById(R.id.txt_chat_item_right);
            img_chat_item_right = (ImageView) mView
                    .findViewById(R.id.img_chat_item_right);
            layout_img_item_chat_right = (RelativeLayout) mView.findViewById(R.id.layout_img_item_chat_right);
            layout_chat_item_voice_right = (RelativeLayout) mView
                    .findViewById(R.id.layout_chat_item_voice_right);
            voiceTime_chat_item_right = (TextView) mView
                    .findViewById(R.id.voiceTime_chat_item_right);
            img_voice_right = (ImageView) mView
                    .findViewById(R.id.img_voice_right);

            img_chat_item_sending = (ImageView) mView
                    .findViewById(R.id.img_chat_item_sending);
            /*******好友文字提示***************/
            headPic_chat_item_left = (ImageView) mView
                    .findViewById(R.id.headPic_chat_item_left);
            nickName_chat_item_left = (TextView) mView
                    .findViewById(R.id.nickName_chat_item_left);
            txt_chat_item_left = (EmojiconTextView) mView.findViewById(R.id.txt_chat_item_left);
            img_chat_item_left = (ImageView) mView.findViewById(R.id.img_chat_item_left);
            layout_img_item_chat_left = (RelativeLayout) mView.findViewById(R.id.layout_img_item_chat_left);
            layout_chat_item_voice_left = (RelativeLayout) mView
                    .findViewById(R.id.layout_chat_item_voice_left);
            voiceTime_chat_item_left = (TextView) mView
                    .findViewById(R.id.voiceTime_chat_item_left);
            img_voice_left = (ImageView) mView.findViewById(R.id.img_voice_left);
            /*****设置头像大小*****/
            setSize(headPic_chat_item_right, headPic_chat_item_left, img_chat_item_right, img_chat_item_left, layout_chat_item_voice_right, layout_chat_item_voice_left);

            // Head pictures are loaded only here, once per inflated row. Recycled rows keep the
            // pictures they got when they were first built.
            HttpUtils.getInstance().loadHeadPic(headPic_chat_item_right, imgUrl); //设置自己的头像
            HttpUtils.getInstance().loadHeadPic(headPic_chat_item_left, userhead); //设置好友的头像

            /******头像点击事件！**********************/

            headPic_chat_item_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the other party's head opens the doctor page with doctorID when
                    // isDoctor is set, and otherwise opens the user page with toUserKey. Only the
                    // second intent adds FLAG_ACTIVITY_NEW_TASK.
                    if (isDoctor) {
                        Intent intent = new Intent(context, DoctorDetailActivity.class);
                        intent.putExtra("doctorID", doctorID);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, OtherUserInfoActivity.class);
                        intent.putExtra("userKey", toUserKey);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }


    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        ViewHolder mHolder;
        // Rows are recycled. A new row is inflated and its holder stored as the tag only once, and
        // later calls reuse the holder, so every visibility must be set again below.
        if (mView == null) {// 若convertView为空，则新建布局
            mView = LayoutInflater.from(context).inflate(R.layout.chat_item,
                    null);
            mHolder = new ViewHolder(mView);
            mView.setTag(mHolder);
        } else {// 若已经存在则可直接使用
            mHolder = (ViewHolder) mView.getTag();
        }
        // getItem reads list_adapter_EM directly. This works only because getCount reports 0 while
        // the list is null, so no rows are requested before it exists.
        final EMMessage eMessage = (EMMessage) getItem(position); // 获取该条条目的内容
        EMMessage.Type type_EM = eMessage.getType(); // 获取消息类型
        eMessage.getFrom(); // 信息的来源
        // Every widget is hidden first, so a recycled row shows nothing left over from the message
        // it drew before. The type handlers then turn on only what they need.
        hintView(mHolder);//隐藏全部组件
        /** 设置时间显示 */
        if (position == 0) {
            mHolder.txt_chat_item_date.setText(DateUtils
                    .getTimestampString(new Date(eMessage.getMsgTime())));
            mHolder.txt_chat_item_date.setVisibility(View.VISIBLE);
        } else {
            // 与上一条消息相隔不到5分钟则隐藏时间
            EMMessage prevMessage = (EMMessage) getItem(position - 1);
            // The time header is shown on the first row and whenever the gap to the previous
            // message is 5 minutes or more. For example, 10:00:00 then 10:04:59 is a 299000 ms gap
            // and hides it, while 10:05:00 is 300000 ms, which is not below the limit, so the
            // header shows.
            if (prevMessage != null
                    && isCloseEnough(eMessage.getMsgTime(),
                    prevMessage.getMsgTime())) {
                mHolder.txt_chat_item_date.setVisibility(View.GONE);
            } else {
                mHolder.txt_chat_item_date.setText(DateUtils
                        .getTimestampString(new Date(eMessage.getMsgTime())));
                mHolder.txt_chat_item_date.setVisibility(View.VISIBLE);
            }
        }


        // Any other message type leaves the row with at most the time header, because hintView
        // already hid everything else.
        if (type_EM == EMMessage.Type.TXT) {// 消息类型为简单消息文本
            handleTextMsg(mHolder, eMessage, position);
        } else if (type_EM == EMMessage.Type.VOICE) {//消息类型为语音
            handleVoiceMsg(mHolder, eMessage, position);
        } else if (type_EM == EMMessage.Type.IMAGE) { // 消息类型为图片
            handleImageMsg(mHolder, eMessage, position);
        }

        return mView;
    }

    /**
     * 重写判断是否可点击
     * @param position
     * @return
     */
    @Override
    public boolean isEnabled(int position) {
        // Rows are never selectable or clickable as list items. Taps reach only the click
        // listeners set on heads, images and voice bubbles.
        return false;
    }

    /** 类型为简单消息文本的处理 */
    private void handleTextMsg(final ViewHolder mHolder,
                               final EMMessage eMessage, final int position) {
        // The text is taken from the body as the user typed it.
        String content_EM = ((TextMessageBody) eMessage.getBody()).getMessage();
        /** 本地用户消息 */
        if (eMessage.direct == EMMessage.Direct.SEND) {
            // For sent messages the status decides the status icon: SUCCESS hides it, FAIL shows
            // the failure image, INPROGRESS leaves the icon visible, and any other status starts
            // the actual send from inside getView.
            mHolder.headPic_chat_item_right.setVisibility(View.VISIBLE);
            String content = content_EM;
            mHolder.txt_chat_item_right.setVisibility(View.VISIBLE);
            mHolder.txt_chat_item_right.setText(content);
            switch (eMessage.status) {
                case SUCCESS: // 发送成功
                    mHolder.img_chat_item_sending.clearAnimation();
                    mHolder.img_chat_item_sending.setVisibility(View.GONE);
                    break;
                case FAIL: // 发送失败
                    mHolder.img_chat_item_sending.setVisibility(View.VISIBLE);
                    mHolder.img_chat_item_sending
                            .setImageResource(R.drawable.ic_msg_send_false);
                    break;
                case INPROGRESS: // 发送中
                    mHolder.img_chat_item_sending.setVisibility(View.VISIBLE);
                    break;
                default: // 发送消息
                    sendMessage(eMessage, mHolder);
                    break;
            }
        } else {
            /** 对方用户消息 */
            mHolder.headPic_chat_item_left.setVisibility(View.VISIBLE);
            // The nickname view is never made visible on any path after hintView, so received
            // bubbles show only the head and the body.
            String content = content_EM;
            mHolder.txt_chat_item_left.setVisibility(View.VISIBLE);
            mHolder.txt_chat_item_left.setText(content);
        }
    }

    /**
     * 语音
     *
     * @param mHolder
     * @param eMessage
     * @param position
     */
    public void handleVoiceMsg(final ViewHolder mHolder,
                               final EMMessage eMessage, final int position) {

        /** 本地语音 ***/
        if (eMessage.direct == EMMessage.Direct.SEND) {
            mHolder.headPic_chat_item_right.setVisibility(View.VISIBLE);
            mHolder.layout_chat_item_voice_right
                    .setVisibility(View.VISIBLE);
            mHolder.voiceTime_chat_item_right.setVisibility(View.VISIBLE);
            VoiceMessageBody voiceBody = ((VoiceMessageBody) eMessage
                    .getBody());
            // The SDK's voice length plus a double quote becomes the label, so a length of 7 is
            // shown as 7".
            String voiceTime = voiceBody.getLength() + "\"";
            // The click listener gets the message, this adapter, the bubble's icon and the context
            // cast to an Activity. Voice rows therefore require an Activity context.
            mHolder.layout_chat_item_voice_right.setOnClickListener(new VoiceClickListener(eMessage,this,mHolder.img_voice_right,(Activity) context));
            mHolder.voiceTime_chat_item_right.setText(voiceTime);
            switch (eMessage.status) {
                case SUCCESS:// 发送成功
                    mHolder.img_chat_item_sending.clearAnimation();
                    mHolder.img_chat_item_sending.setVisibility(View.GONE);
                    break;
                case FAIL:// 发送失败
                    mHolder.img_chat_item_sending.setVisibility(View.VISIBLE);
                    mHolder.img_chat_item_sending
                            .setImageResource(R.drawable.ic_msg_send_false);
                    break;
                case INPROGRESS:// 发送中
                    mHolder.img_chat_item_sending.setVisibility(View.VISIBLE);
                    break;
                default:
                    // 发送消息
                    sendMessage(eMessage, mHolder);
                    break;

            }
        } else {
            /*******好友语音****/
            mHolder.headPic_chat_item_left.setVisibility(View.VISIBLE);
            mHolder.layout_chat_item_voice_left
                    .setVisibility(View.VISIBLE);
            mHolder.voiceTime_chat_item_left.setVisibility(View.VISIBLE);
            VoiceMessageBody voiceBody = ((VoiceMessageBody) eMessage
                    .getBody());
            String voiceTime = voiceBody.getLength() + "\"";
            mHolder.layout_chat_item_voice_left.setOnClickListener(new VoiceClickListener(eMessage,this,mHolder.img_voice_left,(Activity)context));
            mHolder.voiceTime_chat_item_left.setText(voiceTime);
        }

    }

    public void handleImageMsg(final ViewHolder mHolder,
                               final EMMessage eMessage, final int position) {
        if (eMessage.direct == EMMessage.Direct.SEND) {// 本地用户消息
            mHolder.headPic_chat_item_right.setVisibility(View.VISIBLE);
            mHolder.img_chat_item_right.setVisibility(View.VISIBLE);
            mHolder.layout_img_item_chat_right.setVisibility(View.VISIBLE);
            ImageMessageBody imgBody = (ImageMessageBody) eMessage.getBody();
            String localPath=imgBody.getLocalUrl();
            String path = "file://" + localPath;
            ImageLoader.getInstance().displayImage(path,mHolder.img_chat_item_right, Tools_Chat.getCircleOptions());
            mHolder.img_chat_item_right
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ImageMessageBody body = (ImageMessageBody) eMessage
                                    .getBody();
                            // The viewer gets a one-element list under "imageuri" together with
                            // code 0, selet 1 and isLocal. Here isLocal is true and the entry is
                            // the local path, while the received branch passes the remote URL with
                            // isLocal false.
                            ArrayList<String> urls = new ArrayList<>();
                            urls.add(body.getLocalUrl());
                            Bundle bundle = new Bundle();
                            bundle.putInt("code", 0);
                            bundle.putInt("selet", 1);
                            bundle.putBoolean("isLocal",true);
                            bundle.putStringArrayList("imageuri",urls);
                            Intent intent_img = new Intent(context, ViewBigImageActivity.class);
                            intent_img.putExtras(bundle);
                            context.startActivity(intent_img);
                        }
                    });

            switch (eMessage.status) {
                case SUCCESS: // 发送成功
                    mHolder.img_chat_item_sending.clearAnimation();
                    mHolder.img_chat_item_sending.setVisibility(View.GONE);
                    break;
                case FAIL: // 发送失败
                    mHolder.img_chat_item_sending.setVisibility(View.VISIBLE);
                    mHolder.img_chat_item_sending
                            .setImageResource(R.drawable.ic_msg_send_false);
                    break;
                case INPROGRESS: // 发送中
                    mHolder.img_chat_item_sending.setVisibility(View.VISIBLE);
                    break;
                default: // 发送消息
                    sendMessage(eMessage, mHolder);
                    break;
            }
        } else { // 对方用户消息
            mHolder.headPic_chat_item_left.setVisibility(View.VISIBLE);
            mHolder.img_chat_item_left.setVisibility(View.VISIBLE);
            mHolder.layout_img_item_chat_left.setVisibility(View.VISIBLE);
            // While a received image is still in progress, a download callback is attached instead
            // of drawing. Its success redraws the list, and the row then takes the thumbnail
            // branch.
            if (eMessage.status == EMMessage.Status.INPROGRESS)
                showDownloadImageProgress(eMessage, mHolder);
            else {
                ImageMessageBody imgBody = (ImageMessageBody) eMessage .getBody();
                String thumbRemoteUrl = imgBody.getThumbnailUrl();
                String thumbnailPath = ImageUtils
                        .getThumbnailPath(thumbRemoteUrl);
                String imgThumbPath = "file://" + thumbnailPath;
                ImageLoader.getInstance().displayImage(imgThumbPath,mHolder.img_chat_item_left, Tools_Chat.getCircleOptions());
                mHolder.img_chat_item_left
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ImageMessageBody body = (ImageMessageBody) eMessage
                                        .getBody();
                                ArrayList<String> urls = new ArrayList<>();
                                urls.add(body.getRemoteUrl());
                                Bundle bundle = new Bundle();
                                bundle.putInt("code", 0);
                                bundle.putInt("selet", 1);
                                bundle.putBoolean("isLocal", false);
                                bundle.putStringArrayList("imageuri", urls);
                                Intent intent_img = new Intent(context, ViewBigImageActivity.class);
                                intent_img.putExtras(bundle);
                                context.startActivity(intent_img);


                            }
                        });

            }


        }
    }

    public void sendMessage(final EMMessage message, final ViewHolder mHolder) {
        // The text is read as in handleTextMsg. The text is only pushed for TXT
        // messages, because images and voice push fixed labels.
        String content = message.getType() == EMMessage.Type.TXT
                ? ((TextMessageBody) message.getBody()).getMessage() : "";
        final String content_name=content;
        // The SDK reports the outcome through this callback. Every UI change inside it is posted
        // through handler, so it runs on the handler's thread rather than the one that calls back.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {// 发送消息

            @Override
            public void onSuccess() {
                // After a successful send, the server is told to push a notice. Text sends its own
                // words with type 1, and images and voice send fixed labels with types 2 and 3.
                if(message.getType()==EMMessage.Type.TXT){
                  pushMsg(content_name,1);
                }else  if(message.getType()==EMMessage.Type.IMAGE){
                    pushMsg("[图片]",2);
                }else  if(message.getType()==EMMessage.Type.VOICE){
                    pushMsg("[语音]",3);
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHolder.img_chat_item_sending.clearAnimation();
                        mHolder.img_chat_item_sending
                                .setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onError(int arg0, String arg1) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHolder.img_chat_item_sending.clearAnimation();
                        mHolder.img_chat_item_sending
                                .setImageResource(R.drawable.ic_msg_send_false);
                    }
                });

            }

            @Override
            public void onProgress(int arg0, String arg1) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHolder.img_chat_item_sending
                                .setVisibility(View.VISIBLE);
                        mHolder.img_chat_item_sending
                                .setImageResource(R.drawable.animation_msg_loading);
                        // The cast holds only because animation_msg_loading is loaded as an
                        // AnimationDrawable. It must be started after it is set, or the icon stays
                        // on its first frame.
                        AnimationDrawable animation = (AnimationDrawable) mHolder.img_chat_item_sending
                                .getDrawable();
                        animation.start();
                    }
                });
            }
        });
    }

    /**
     * 发送私信之后的消息推送
     */
    public void pushMsg(String contont,int type) {
        // The own key comes from the constructor and, if that was null, is read from local storage
        // once and kept for later pushes.
        if(myUserKey==null){
           myUserKey=sQuser.selectKey();
        }
        // The request is built with the POST header from HttpUtils, and both outcomes are ignored.
        // A failed push does not change the message's sent state.
        retrofitHttpClient.pushMessage(HttpUtils.getInstance().getHeaderStr("POST"),myUserKey,toUserKey,contont,type, new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
            }

            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });
    }

    /** 判断两条消息的时间是否相差不到5分钟 */
    public static boolean isCloseEnough(long time1, long time2) {
        // The absolute difference is taken, so the argument order does not matter. The result is
        // true only for a gap strictly under 300000 ms.
        long s = time1 - time2;
        if (s < 0) {
            s = -s;
        }
        return s < 300000; // 5 * 60 *1000 5分钟
    }

    public int getOrientation(String path) {
        final BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated. The result is 2 when the
        // image is wider, 1 when it is taller and 3 when it is square. A file that cannot be
        // decoded reports -1 for both sides and so also gives 3.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, newOpts);
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        if (w > h) {
            return 2;
        } else if (w < h) {
            return 1;
        } else {
            return 3;
        }
    }

    private void showDownloadImageProgress(final EMMessage message,
                                           final ViewHolder holder) {
        FileMessageBody msgbody = (FileMessageBody) message.getBody();
        msgbody.setDownloadCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (message.getType() == EMMessage.Type.IMAGE) {
                        }

                        notifyDataSetChanged();

                    }
                });
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 设置图片的大小
     *
     * @param img  图片
     * @param type 1.长图 2.宽图 其他.普通图
     */
    public void setImgSize(ImageView img, int type) {
        getOrientation("");
        // With winW = 1080, type 1 gives 360 wide by 540 high, type 2 gives 540 by 360, and any
        // other type gives 360 by 360. Integer division rounds down, so winW = 1000 gives 333 and
        // 333 + 166 = 499.
        if (winW == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            winW = dm.widthPixels;// 屏幕宽度
        }
        // The cast requires the image's parent to be a RelativeLayout. The same holds for every
        // view sized in setSize.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img
                .getLayoutParams();
        if (type == 1) {
            // 长图
            params.width = winW / 3;
            params.height = winW / 3 + (winW / 3 / 2);
        } else if (type == 2) {
            // 宽图
            params.height = winW / 3;
            params.width = winW / 3 + (winW / 3 / 2);
        } else {
            params.height = winW / 3;
            params.width = winW / 3;
        }
        img.setLayoutParams(params);
    }

    /**
     * 设置图片的大小
     */
    public void setSize(ImageView img1, ImageView img2, ImageView img3, ImageView img4, RelativeLayout layout1, RelativeLayout layout2) {
        // The screen width is measured again for each new row holder and stored in winW, which
        // setImgSize then reuses.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        winW = dm.widthPixels;// 屏幕宽度

        /** 设置头像大小 */
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img1.getLayoutParams();
        // Sizes scale with screen width. At 1080 px the heads are 120 px square, the images 540 px
        // square, and the voice bubbles 648 by 120 px, because winW / 5 * 3 divides first (1000
        // gives 600).
        params.width = winW / 9;
        params.height = winW / 9;
        img1.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) img2.getLayoutParams();
        params1.width = winW / 9;
        params1.height = winW / 9;
        img2.setLayoutParams(params1);

        /**设置图片大小**/
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) img3.getLayoutParams();
        params2.width = winW / 2;
        params2.height = winW / 2;
        img3.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) img4.getLayoutParams();
        params3.width = winW / 2;
        params3.height = winW / 2;
        img4.setLayoutParams(params3);
        /**设置语音大小**/
        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) layout1.getLayoutParams();
        params4.width = winW / 5 * 3;
        params4.height = winW / 9;
        layout1.setLayoutParams(params4);
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) layout2.getLayoutParams();
        params5.width = winW / 5 * 3;
        params5.height = winW / 9;
        layout2.setLayoutParams(params5);

    }

    /**
     * 隐藏消息组件
     **/
    public void hintView(ViewHolder mHolder) {
        // This covers the date, both heads, both texts, both voice bubbles and labels, both image
        // containers, the left image, the nickname and the status icon. It must run before a
        // handler shows its own widgets.
        mHolder.txt_chat_item_date.setVisibility(View.GONE);
        mHolder.layout_img_item_chat_right.setVisibility(View.GONE);
        mHolder.headPic_chat_item_right.setVisibility(View.GONE);
        mHolder.txt_chat_item_right.setVisibility(View.GONE);
        mHolder.layout_chat_item_voice_right.setVisibility(View.GONE);
        mHolder.voiceTime_chat_item_right.setVisibility(View.GONE);
        mHolder.headPic_chat_item_left.setVisibility(View.GONE);
        mHolder.nickName_chat_item_left.setVisibility(View.GONE);
        mHolder.txt_chat_item_left.setVisibility(View.GONE);
        mHolder.img_chat_item_left.setVisibility(View.GONE);
        mHolder.layout_chat_item_voice_left.setVisibility(View.GONE);
        mHolder.voiceTime_chat_item_left.setVisibility(View.GONE);
        mHolder.layout_img_item_chat_left.setVisibility(View.GONE);
        mHolder.img_chat_item_sending.setVisibility(View.GONE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float range = event.values[0];
        // A proximity reading at the sensor's maximum range means nothing is near the phone, so
        // audio goes to the loudspeaker in ringtone mode.
        if (range >= mSensor.getMaximumRange()) {
            System.out.println("==正常模式");
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
        } else {
            // An object near the sensor, such as the ear, turns the speaker off and routes audio
            // to the earpiece in call mode. The volume keys then control the voice-call stream of
            // the Activity.
            System.out.println("==听筒模式");
            audioManager.setSpeakerphoneOn(false);// 关掉扬声器
            audioManager.setRouting(AudioManager.MODE_NORMAL,
                    AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void unregisterSensor() {
        // After this call the adapter no longer switches between speaker and earpiece. Nothing in
        // the adapter registers it again.
        mSensorManager.unregisterListener(this);
    }

    public void refresh() {
        // hasMessages ensures that repeated calls before the handler runs queue only one reload.
        if (!handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
            Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
            handler.sendMessage(msg);
        }
    }

    /**
     * The Handler is created without a Looper argument, so it is bound to the looper of the thread
     * that builds the adapter. Every runnable posted through it runs on that thread.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            // The copy is made only on the first run. Later refreshes only redraw, scroll and mark
            // messages as read, and leave the existing list as it is.
            if(list_adapter_EM==null){
                list_adapter_EM=new ArrayList<>();
                List<EMMessage> tmpList = emConversation.getAllMessages();
                for (int i = 0; i < tmpList.size(); i++) {
                    list_adapter_EM.add(tmpList.get(i));
                }

            }

            // After redrawing, the list is moved to the position past the last message so the
            // newest one is in view, and then every message in the conversation is marked as read.
            notifyDataSetChanged();

            ((ListView)listView.getRefreshableView()).setSelection(list_adapter_EM.size());
            emConversation.markAllMessagesAsRead(); // 将所有信息标记为已读
        };
    };

    /**
     * 显示最新的一条消息
     */
    public void notifyNewMsg(EMMessage msg) {
        // When the list has not been built yet, nothing is appended here. A null msg falls back to
        // the conversation's latest message.
        if (list_adapter_EM != null) {
            if (msg != null) {
                list_adapter_EM.add(msg);
            } else {
                list_adapter_EM.add(emConversation.getLastMessage());
            }
        }

        // The redraw, scroll and read marking wait 100 ms on the handler instead of running at
        // once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                ((ListView)listView.getRefreshableView()).setSelection(list_adapter_EM.size());
                emConversation.markAllMessagesAsRead(); // 将所有信息标记为已读
            }
        }, 100);
    }
    /**
     * 刷新
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Only a pull from the top loads more. When the adapter already holds as many messages as
        // the conversation counts, it shows a "no more messages" notice instead of loading.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            int allMsgCount = emConversation.getAllMsgCount();
            if(list_adapter_EM.size()>=allMsgCount){
                ((BaseActivity)context).showMsg(1,"没有更多消息",context);
            }else{
                Log.d(tag, "==NumberOfMessagesLoaded:"+EMChatManager.getInstance().getChatOptions().getNumberOfMessagesLoaded());
                pageNo++;
                String id = list_adapter_EM.get(0).getMsgId();
                // The oldest loaded message's id is the anchor, and at most one page of earlier
                // messages, with the size taken from SmackImpl, is read from the database.
                List<EMMessage> tmpList=emConversation.loadMoreMsgFromDB(id,SmackImpl.getInstance().getPageSize());
                // Walking backwards and inserting each item at index 0 keeps the page's own order.
                // For a page [a, b, c], c goes in first, then b, then a, which gives [a, b, c,
                // ...old list].
                for (int i = tmpList.size()-1; i>=0 ; i--) {
                    list_adapter_EM.add(0, tmpList.get(i));
                }
            }
            // The pull-to-refresh indicator is closed on both paths, including when there was
            // nothing more to load.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                    listView.onRefreshComplete();
                }});
        }
    }

    public void setIsDoctor(boolean isDoctor) {
        this.isDoctor = isDoctor;
    }

    public void setUserhead(String userhead) {
        // This changes only the picture used by row holders created afterwards, as ViewHolder
        // reads userhead once.
        this.userhead = userhead;
    }

    private int pageNo=1;


    public void setDoctorID(int doctorID) {
        // The ID is used only when isDoctor is true, and it is read when the head picture is
        // clicked.
        this.doctorID = doctorID;
    }
}
