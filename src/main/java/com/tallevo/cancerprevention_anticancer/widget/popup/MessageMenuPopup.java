/*
 * A dropdown popup with two modes, chosen by whether a WebSettings is passed. With settings it
 * shows a full-width seekbar that snaps to five text-zoom levels, applies the chosen zoom and
 * stores it in SharedPrefs. Without settings it shows two message actions, labelled by the host
 * activity. Each action either works on the fragment behind the current ViewPager page or posts an
 * RxBus code, then dismisses. The constructor runs initView before bindListeners, because the
 * listeners attach to views that initView inflates.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.udesk.db.UdeskDBManager;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsMyFollowMessageActivity;
import com.tallevo.cancerprevention_anticancer.fragment.town.ChatMessageListFragment;
import com.tallevo.cancerprevention_anticancer.fragment.town.OtherMessageListFragment;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;

import java.util.List;

public class MessageMenuPopup extends PopupWindow {

    private Context context;
    private Activity activity;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * Only values from 4002 to 4009 hide the arrow; any other value shows it.
     */
    private int menuType;

    private View blankView;
    private ImageView arrowView;
    private TextView allReadView;
    private TextView allDeleteView;

    private LinearLayout textSizeLayout;
    private SeekBar textSizeSeekBar;
    private WebSettings webSettings;
    private LinearLayout messageCenterLayout;


    public MessageMenuPopup(Context context, ViewPager viewPager, List<Fragment> fragments, WebSettings webSettings, int menuType) {
        this.context = context;
        this.viewPager = viewPager;
        this.fragments = fragments;
        this.webSettings = webSettings;
        this.menuType = menuType;
        // A non-Activity context throws ClassCastException, which is caught and leaves activity
        // null. The instanceof test in initView is then false, so the default labels are used.
        try {
            activity = (Activity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        bindListeners();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.kaws_popup_message_menu, null);
        allReadView = (TextView) view.findViewById(R.id.tv_popu_all_readed);
        allDeleteView = (TextView) view.findViewById(R.id.tv_popu_all_delete);
        arrowView = (ImageView) view.findViewById(R.id.iv_popu_arrow);
        textSizeSeekBar = (SeekBar) view.findViewById(R.id.seekBar_textsize_line);
        textSizeLayout = (LinearLayout) view.findViewById(R.id.ll_change_text_size);
        messageCenterLayout = (LinearLayout) view.findViewById(R.id.ll_message_center);
        blankView = view.findViewById(R.id.view_blank);

        setContentView(view);
        // Both bounds are exclusive. For example, 4005 hides the arrow, while 4001 and 4010 show
        // it. INVISIBLE keeps the arrow's space in the layout.
        if (menuType > 4001 && menuType < 4010) {
            arrowView.setVisibility(View.INVISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
        }

        if (webSettings != null) {
            textSizeLayout.setVisibility(View.VISIBLE);
            messageCenterLayout.setVisibility(View.GONE);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // This must come after textSizeSeekBar is assigned above, because loadTextZoom moves
            // that seekbar.
            loadTextZoom();
        } else {
            setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            textSizeLayout.setVisibility(View.GONE);
            messageCenterLayout.setVisibility(View.VISIBLE);
            // The labels set here are later compared as strings in the click handler. Changing
            // them changes which action runs.
            if(activity instanceof KawsMyFollowMessageActivity){
                allReadView.setText("医生详情");
                allDeleteView.setText("清除记录");
            }else {
                allReadView.setText("全部标记为已读");
                allDeleteView.setText("全部删除");
            }
        }

        setFocusable(true);
        setOutsideTouchable(true);
        // Alpha 00 gives a transparent background; a background is also set alongside the
        // outside-touchable flag.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
    }

    /**
     * A single listener serves the blank view and both action items, and picks the action by view
     * id.
     */
    private DebouncedClickListener itemClickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.view_blank:
                    dismiss();
                    break;
                case R.id.tv_popu_all_readed:
                    // The label, not the host activity, decides the action. The default label
                    // marks messages read; any other label posts code 110 with an empty
                    // UserProfile.
                    if ("全部标记为已读".equals(allReadView.getText().toString())) {
                        // The casts require page 0 to hold an OtherMessageListFragment and page 1
                        // a ChatMessageListFragment. Any page other than 0 takes the chat branch.
                        if (viewPager.getCurrentItem() == 0) {
                            ((OtherMessageListFragment) fragments.get(0)).markAllRead();
                        } else {
                            // The read state is updated in three places: the chat SDK, the chat
                            // list reload and the Udesk local database.
                            EMClient.getInstance().chatManager().markAllConversationsAsRead();// 全部标记已读
                            ((ChatMessageListFragment) fragments.get(1)).reloadConversations();
                            UdeskDBManager.getInstance().updateAllMsgRead();
                        }
                    } else {
                        RxBus.getInstance().postWithCode(110, new UserProfile());
                    }
                    dismiss();
                    break;
                case R.id.tv_popu_all_delete:
                    // On the default label, page 0 calls fetchMessages on the first fragment.
                    // Other pages mark all chat conversations read, clear the chat list and delete
                    // stored Udesk messages.
                    if ("全部删除".equals(allDeleteView.getText().toString())) {
                        if (viewPager.getCurrentItem() == 0) {
                            ((OtherMessageListFragment) fragments.get(0)).fetchMessages();
                        } else {
                            EMClient.getInstance().chatManager().markAllConversationsAsRead();// 全部标记已读
                            ((ChatMessageListFragment) fragments.get(1)).clearConversations();
                            // An exception from deleteAllMsg is only printed, so dismiss below
                            // still runs.
                            try {
                                UdeskDBManager.getInstance().deleteAllMsg();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Code 111 is the counterpart of code 110 for the second item's
                        // non-default label.
                        RxBus.getInstance().postWithCode(111, new UserProfile());
                    }
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    private void bindListeners() {
        allReadView.setOnClickListener(itemClickListener);
        allDeleteView.setOnClickListener(itemClickListener);
        blankView.setOnClickListener(itemClickListener);

        // Only the release of the thumb acts; moving it during a drag changes nothing until the
        // touch ends.
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                int textSize = 100;
                VdsAgent.onStopTrackingTouch(this, seekBar);
                int progress = seekBar.getProgress();
                // The thresholds 12.5, 37.5, 62.5 and 87.5 lie midway between the stops 0, 25, 50,
                // 75 and 100. For example, a release at 40 is not below 37.5 but is below 62.5, so
                // the zoom becomes 130 and the thumb snaps to 50.
                if (progress < 100 / 8.0f) {
                    textSize = 100;
                    seekBar.setProgress(0);
                } else if (progress < 3 * 100 / 8.0f) {
                    textSize = 110;
                    seekBar.setProgress(25);
                } else if (progress < 5 * 100 / 8.0f) {
                    textSize = 130;
                    seekBar.setProgress(50);
                } else if (progress < 7 * 100 / 8.0f) {
                    textSize = 150;
                    seekBar.setProgress(75);
                } else {
                    textSize = 170;
                    seekBar.setProgress(100);
                }
                webSettings.setTextZoom(textSize);
                // The value is stored under the same file and key that loadTextZoom reads, so the
                // next popup opens at this zoom.
                SharedPrefs.putInt2("kawsUserInfo", "default_textZoom", textSize);
            }
        });
    }

    /**
     * Maps a stored zoom back to its seekbar stop, the reverse of the table in
     * onStopTrackingTouch. With nothing stored, the default of 110 gives 25. An unlisted value
     * also keeps 25, because the switch has no default case.
     */
    private void loadTextZoom() {
        int progress = 25;
        int textZoom = SharedPrefs.getInt2("kawsUserInfo", "default_textZoom", 110);
        switch (textZoom) {
            case 100:
                progress = 0;
                break;
            case 110:
                progress = 25;
                break;
            case 130:
                progress = 50;
                break;
            case 150:
                progress = 75;
                break;
            case 170:
                progress = 100;
                break;
        }
        textSizeSeekBar.setProgress(progress);
    }
}
