/*
 * Runs a nine-card prize draw in a full-screen dialog, keeping the remaining draw count, the last
 * date, the user key and a share flag in the "config_shuffle" preferences. showDialog pads or
 * trims the prize list to nine, sets the bean and activity, then shows the dialog; onCreate reads
 * those values, so they must be set before the first show. A card tap asks the server for a prize,
 * lowers the count, flips the tapped card and then shows a toast or a prize dialog. Sharing once
 * adds one draw. shouldResetShuffle uses the registration date, the stored date and the user key
 * to decide whether the draw is offered, and it restores the stored count when it finds a new day
 * or user.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.NewbiePrizeBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.HighlightUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.NineShuffleView;
import com.tallevo.cancerprevention_anticancer.widget.dialog.DialogFactory;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 新手红包翻牌;
 */
public class ShuffleDialog extends Dialog {
    /**
     * 九宫格
     */
    NineShuffleView shuffleView;
    /**
     * 洗牌按钮
     */
    Button shuffleButton;
    /**
     * close 按钮
     */
    ImageView closeButton;
    /**
     * share
     */
    Button shareButton;
    /**
     * 九宫格的奖品
     */
    private NewbiePrizeBean prizeBean;
    /**
     * 存储次数
     */
    private static final String KEY_COUNT = "shuffle_count";
    /**
     * 存储日期
     */
    private static final String KEY_DATE = "shuffle_date";
    /**
     * 上一次的userkey
     */
    private static final String KEY_USER_KEY = "shuffle_userKey";
    /**
     * 是否分享
     */
    private static final String KEY_SHARE = "shuffle_share";
    /**
     * 剩余翻牌次数
     */
    private int shuffleCount = 1;
    /**
     * 当前抽中的位置
     */
    private int pendingIndex = -1;
    /**
     * 当前抽中的奖品
     */
    private NewbiePrizeBean.PrizeBean selectedPrize;
    /**
     * Created on first use by addSubscription and unsubscribed in dismiss, so a prize request
     * still in flight stops delivering to a closed dialog.
     */
    private CompositeSubscription subscriptions;
    //活动
    private Activity activity;


    public ShuffleDialog(Context context) {
        super(context, R.style.TipsDialog);
    }

    /**
     * Runs on the first show, so setPrizeBean and setActivity must already have been called; the
     * count comes from preferences (default 1), and today's date and the current user key are
     * stored so shouldResetShuffle can later detect a new day or a different user.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shuffleCount = SharedPrefs.getInt2("config_shuffle", KEY_COUNT, 1);
        SharedPrefs.putString2("config_shuffle", KEY_DATE, DateUtils2.getTodayString());
        SharedPrefs.putString2("config_shuffle", KEY_USER_KEY, new UserDataManager(getContext()).getUserKey());
        setContentView(R.layout.v4_dg_novice_reward);
        setCanceledOnTouchOutside(false);
        shuffleView = (NineShuffleView) ButterKnife.findById(this, R.id.nine_shuffle_view);
        shuffleButton = (Button) ButterKnife.findById(this, R.id.btn_shuffle);
        closeButton = (ImageView) ButterKnife.findById(this, R.id.img_close);
        shareButton = (Button) ButterKnife.findById(this, R.id.btn_share);
        // The views are looked up first because setupListeners adds the cards and attaches
        // listeners to them.
        setupListeners();
    }

    /**
     * 设置监听
     */
    private void setupListeners() {
        // Builds one card ImageView per prize and wires the cards, shuffle, share and close
        // buttons; it reads exactly nine entries, which showDialog provides by padding or trimming
        // the list.
        List<NewbiePrizeBean.PrizeBean> list = prizeBean.getPrize();
        //显示图片
        for (int i = 0; i < 9; i++) {
            ImageView imageView = new ImageView(getContext());
            ApiManager.getInstance().displayWithPlaceholder(imageView, list.get(i).getImage(), 3);
            // The tag carries the card's position, 0 to 8, which the click handler reads back and
            // passes to requestPrize.
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    int index = (Integer) view.getTag();
                    // The share flag is read on each tap because the share callback and dismiss
                    // can change it while the dialog is open.
                    boolean isShare = SharedPrefs.getBoolean2("config_shuffle", KEY_SHARE, false);
                    // With no draws left, the toast text depends only on whether the user has
                    // already shared, since sharing grants one extra draw.
                    if (shuffleCount == 0) {
                        if (!isShare) {
                            ToastUtils.show(view.getContext(), "翻牌次数已用完\n分享后可获得额外翻拍机会", 2000, 3);
                        } else {
                            ToastUtils.show(view.getContext(), "翻牌次数已用完", 2000, 3);
                        }
                    } else {
                        // A card was already drawn (pendingIndex set) and the user has shared, so
                        // this tap offers a reshuffle instead of drawing; otherwise, for example
                        // on the first tap with pendingIndex -1, the cards are locked and a prize
                        // is requested.
                        if (pendingIndex != -1 && isShare) {
                            showRewashDialog();
                        } else {
                            // The cards stay unclickable until the request fails or the shuffle
                            // finishes, so a second tap cannot send a second request.
                            shuffleView.setChildClickAble(false);
                            requestPrize(view, index);
                        }
                    }
                }
            });
            shuffleView.addView(imageView);
        }
        // When a card settles, it shows the drawn prize image and the cards unlock. After 350 ms a
        // toast appears for one fixed prize name and the prize dialog appears for any other.
        // onResetChild restores the face-down image.
        shuffleView.setListener(new NineShuffleView.ShuffleListener() {
            @Override
            public void onShuffleFinished(View view, int position) {
                final ImageView imageView = (ImageView) view;
                // selectedPrize stays null until the first successful draw, so the card keeps its
                // current image before that.
                if (selectedPrize != null) {
                    ApiManager.getInstance().displayWithPlaceholder(imageView, selectedPrize.getImage(), 3);
                }
                shuffleView.setChildClickAble(true);
                //洗牌完成,延迟弹 Toast
                shuffleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (selectedPrize.getName().equals("谢谢参与")) {
                            ToastUtils.show(getContext(), selectedPrize.getName(), 2000, 3);
                        } else {
                            //弹出选中的 dialog
                            showPrizeDialog(selectedPrize);
                        }
                    }
                }, 350);
            }

            @Override
            public void onResetChild(View view) {
                ((ImageView) view).setImageResource(R.drawable.v4_shuffle_default_bg);
            }
        });

        // Debounced so rapid taps start one shuffle; the button is disabled and unselected here
        // and nothing in this class enables it again, so the shuffle runs once per dialog.
        shuffleButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                shuffleButton.setSelected(false);
                shuffleButton.setEnabled(false);
                shuffleView.startShuffle();
            }
        });
        // Both buttons start in the selected state; the shuffle button loses it when pressed.
        shuffleButton.setSelected(true);
        shareButton.setSelected(true);
        shareButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The share popup is built on the activity from setActivity and shown at the
                // bottom, anchored to the pressed button.
                SocialSharePopup socialSharePopup = new SocialSharePopup(activity, "健康小助手-红包七天乐", "恭喜您获得免费领取红包资格，下载软件更有机会赢取大奖！", "http://support.app.example/lucky_rookie.html");
                socialSharePopup.setShareCallback(new SocialSharePopup.ShareCallback() {
                    @Override
                    public void onShare() {
                        // Only the first share grants a draw: the flag is set and the count raised
                        // and stored, e.g. 1 becomes 2; the cap of 2 is applied after storing, so
                        // it limits only the in-memory count.
                        boolean isShare = SharedPrefs.getBoolean2("config_shuffle", KEY_SHARE, false);
                        if (!isShare) {
                            SharedPrefs.putBoolean2("config_shuffle", KEY_SHARE, true);
                            shuffleCount++;
                            SharedPrefs.putInt2("config_shuffle", KEY_COUNT, shuffleCount);
                            if (shuffleCount > 2) {
                                shuffleCount = 2;
                            }
                        }
                    }
                });
                VdsAgent.showAtLocation(socialSharePopup,v,Gravity.BOTTOM,0,0);
            }
        });
        // Closing goes through showAbandonDialog, which asks for confirmation while draws remain.
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                showAbandonDialog();
            }
        });
    }

    /**
     * 点击的提示
     */
    private void showPrizeDialog(final NewbiePrizeBean.PrizeBean selectedPrize) {
        // Shows a two-button dialog on the activity: cancel only closes it, and confirm opens the
        // prize's target screen through JumpRouter using the prize type.
        final AskDialog dialog = new AskDialog(activity);
        dialog.show();
        Button cancelButton = dialog.getCancelButton();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        // The prize name and its text are each wrapped in <deduction> tags with <br> between the
        // two lines, and the string goes through HighlightUtils.parse before display.
        String content = String.format("恭喜获得<deduction>%1$s</deduction><br>请到<deduction>%2$s</deduction>查看", selectedPrize.getName(), selectedPrize.getText());
        dialog.getContent().setText(HighlightUtils.parse(content));
        //确认按钮
        Button submitButton = dialog.getSubButton();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //跳转
                JumpItemBean jumpItemBean = new JumpItemBean();
                // Only the type id is set on the jump bean; the same type is also passed to
                // jumpToItem together with the source tag.
                jumpItemBean.setType_id(selectedPrize.getType());
                JumpRouter.jumpToItem(activity, jumpItemBean, "DgNoviceAward", selectedPrize.getType());
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示退出 dialog
     */
    private void showAbandonDialog() {
        // With no draws left the dialog closes at once. Otherwise a confirmation appears: its
        // relabeled cancel button gives up the remaining draws, and its relabeled sub button only
        // closes the confirmation.
        if (shuffleCount == 0) {
            this.dismiss();
        } else {
            final AskDialog welfareDialog = new AskDialog(getContext());
            welfareDialog.show();
            Button cancelButton = welfareDialog.getCancelButton();
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Giving up stores a count of 0 before closing, so with the share flag that
                    // dismiss sets, a later shouldResetShuffle for the same user on the same day
                    // returns false.
                    shuffleCount = 0;
                    SharedPrefs.putInt2("config_shuffle", KEY_COUNT, shuffleCount);
                    welfareDialog.dismiss();
                    ShuffleDialog.this.dismiss();
                }
            });
            cancelButton.setText("放弃");
            Button subButton = welfareDialog.getSubButton();
            subButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    welfareDialog.dismiss();
                }
            });
            subButton.setText("取消");
            welfareDialog.getContent().setText("您确定要放弃本次的翻牌机会吗？");
        }
    }

    /**
     * 重新洗牌
     */
    private void showRewashDialog() {
        // Reached only after a draw by a user who has shared; confirming passes the drawn position
        // to reshuffle and clears pendingIndex so the next tap requests a new prize.
        final TipsDialog tipsDialog = new TipsDialog(getContext());
        tipsDialog.show();
        tipsDialog.getContentTextView().setText("重新洗牌，再次翻牌");
        tipsDialog.getConfirmButton().setText("洗牌");
        tipsDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                tipsDialog.dismiss();
                shuffleView.reshuffle(pendingIndex);
                pendingIndex = -1;
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Each show stretches the window to fill the screen, centres it and clears its background,
        // so only the layout's own drawing is seen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);

    }

    /**
     * 判断是否需要初始化
     */
    public static boolean shouldResetShuffle(Context context, String userkey) {
        // Returns true only for a non-empty user key whose registration date is today or up to six
        // days earlier. In that window, a stored user key that is non-empty and different, a
        // missing or unparseable stored date, or a stored date before today clears the share flag,
        // resets the count to 1 and returns true. When the stored date is today, the method
        // returns true only if a draw remains.
        boolean flag = false;
        if (!TextUtils.isEmpty(userkey)) {
            UserPrefs userPrefs = new UserPrefs(context, userkey);
            String registerTimeS = userPrefs.getRegisterTime();
            // The literal "none" skips every check, so the result stays false.
            if (!registerTimeS.equals("none")) {
                String time = DateUtils2.formatDate(registerTimeS);
                LogUtils.debug("registerTime " + time);
                Date mTime = null;
                try {
                    // A parse failure leaves mTime null, which also ends with false.
                    mTime = new SimpleDateFormat("yyyy-MM-dd").parse(time);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                if (mTime != null) {
                    // Date.compareTo returns 1 only when registration falls after today, and that
                    // case ends with false.
                    int resultDate = mTime.compareTo(DateUtils2.getTodayDate());
                    LogUtils.debug(" resultDate " + resultDate + " " + DateUtils2.getTodayString().toString());
                    if (resultDate != 1) {
                        //天数
                        long times = (DateUtils2.getTodayDate().getTime() - mTime.getTime()) / 1000 / 3600 / 24;
                        // Whole days since registration come from integer division of the
                        // millisecond gap: a gap of 6.5 days truncates to 6 and still qualifies,
                        // while 7 days does not.
                        LogUtils.debug(" times " + times);
                        //是否需要显示
                        if (times <= 6) {
                            // A non-empty stored key that differs from the current one means a
                            // different user, so this user's draw state starts fresh; an empty
                            // stored key falls through to the date checks.
                            String lastUserKey = SharedPrefs.getString2("config_shuffle", KEY_USER_KEY, "");
                            LogUtils.debug(" lastShuffleKey " + lastUserKey);
                            LogUtils.debug(" nowKey " + userkey);
                            //userKey 发生了改变
                            if (!TextUtils.isEmpty(lastUserKey) && !userkey.equals(lastUserKey)) {
                                //赋值
                                SharedPrefs.putBoolean2("config_shuffle", KEY_SHARE, false);
                                SharedPrefs.putInt2("config_shuffle", KEY_COUNT, 1);
                                flag = true;
                            } else {
                                //上一次的时间
                                String lastDate = SharedPrefs.getString2("config_shuffle", KEY_DATE, "");
                                Date mLastDate = null;
                                try {
                                    mLastDate = new SimpleDateFormat("yyyy-MM-dd").parse(lastDate);
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                                // A missing stored date, such as before onCreate has ever run,
                                // gives an empty string that fails to parse and is treated like a
                                // new day.
                                if (mLastDate == null) {
                                    //没有上一次的时间
                                    SharedPrefs.putBoolean2("config_shuffle", KEY_SHARE, false);
                                    SharedPrefs.putInt2("config_shuffle", KEY_COUNT, 1);
                                    flag = true;
                                } else {
                                    // A result of -1 means the last dialog was on an earlier day,
                                    // so the state is reset; 1, a stored date after today, leaves
                                    // the result false.
                                    int result = mLastDate.compareTo(DateUtils2.getTodayDate());
                                    LogUtils.debug(" result " + result);
                                    //小于当前时间
                                    if (result == -1) {
                                        //还原数据
                                        SharedPrefs.putBoolean2("config_shuffle", KEY_SHARE, false);
                                        SharedPrefs.putInt2("config_shuffle", KEY_COUNT, 1);
                                        flag = true;
                                    } else if (result == 0) {
                                        // Same day: nothing is written, and an unshared user
                                        // counts one more possible draw, so a stored count of 0
                                        // gives true before sharing and false after it.
                                        boolean isShare = SharedPrefs.getBoolean2("config_shuffle", KEY_SHARE, false);
                                        int count = SharedPrefs.getInt2("config_shuffle", KEY_COUNT, 1);
                                        LogUtils.debug(" lastShuffleShare " + isShare);
                                        LogUtils.debug(" lastShuffleCount " + count);
                                        if (!isShare) {
                                            count += 1;
                                        }
                                        if (count != 0) {
                                            flag = true;
                                        }
                                    }
                                }
                            }


                        }
                    }
                }
            }
        }
        return flag;
    }


    public void setPrizeBean(NewbiePrizeBean prizeBean) {
        this.prizeBean = prizeBean;
    }

    /**
     * Does nothing for a null bean or an empty prize list; otherwise it forces exactly nine
     * prizes, e.g. 12 are cut to the first nine, and 5 gain four filler entries that are all one
     * shared instance.
     */
    public static void showDialog(Context context, NewbiePrizeBean prizeBean, Activity activity) {
        if (prizeBean != null) {
            //限定最多为9
            List<NewbiePrizeBean.PrizeBean> list = prizeBean.getPrize();
            if (list.size() == 0) return;
            int size = list.size();
            if (size > 9) {
                list = list.subList(0, 9);
            } else if (size < 9) {
                int count = 9 - size;
                NewbiePrizeBean.PrizeBean shuffPrizeBean = new NewbiePrizeBean.PrizeBean();
                shuffPrizeBean.setImage("null");
                shuffPrizeBean.setName("xxxxxx");
                for (int i = 0; i < count; i++) {
                    list.add(shuffPrizeBean);
                }
            }
            // The list is written back only when its size changed; at exactly nine the bean is
            // left as it was.
            if (size != 9) {
                prizeBean.setPrize(list);
            }
            //默认展示
            ShuffleDialog shuffleDialog = new ShuffleDialog(context);
            // The bean and activity are set before show() because show runs onCreate, which reads
            // the prize list, and the share and prize dialogs need the activity.
            shuffleDialog.setPrizeBean(prizeBean);
            shuffleDialog.setActivity(activity);
            // The key listener attached right after showing consumes every key event, including
            // back, so the dialog closes only through its own buttons.
            shuffleDialog.show();
            //不可以点击 触发
            shuffleDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
        }
    }

    /**
     * 设置 activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 添加订阅
     */
    public void addSubscription(Subscription subscription) {
        // Created lazily, so a dialog that never requests a prize holds no composite; everything
        // added here is unsubscribed together in dismiss.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void dismiss() {
        // Every dismissal cancels pending requests and marks the share as done, so
        // shouldResetShuffle later on the same day adds no extra draw for a user who never shared.
        super.dismiss();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        SharedPrefs.putBoolean2("config_shuffle", KEY_SHARE, true);
    }

    /**
     * Shows a loading dialog and requests a prize for this user and the bean's group id. The
     * request runs on an IO thread and delivers results on the main thread, and the subscription
     * is registered so dismiss can cancel it.
     */
    private void requestPrize(final View view, final int position) {
        final DialogFactory factory = DialogFactory.create(getContext());
        factory.show();
        //请求
        addSubscription(ApiManager.getInstance()
                .getCachedV4Api().drawNewbiePrize(
                        ApiManager.getInstance().buildSignature("POST"),
                        new UserDataManager(getContext()).getUserKey(),
                        prizeBean.getGroupID() + ""
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewbiePrizeBean.PrizeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading dialog closes and the cards unlock so the user
                        // can tap again; the count and pendingIndex are left unchanged.
                        factory.dismiss();
                        shuffleView.setChildClickAble(true);
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(NewbiePrizeBean.PrizeBean prizeBean) {
                        handlePrize(prizeBean);
                    }

                    private void handlePrize(NewbiePrizeBean.PrizeBean prizeBean) {
                        //暂停动画
                        factory.dismiss();
                        // The drawn position is kept so that a later tap, after sharing, offers a
                        // reshuffle of it.
                        pendingIndex = position;
                        shuffleView.setChildClickAble(false);
                        //修改次数
                        shuffleCount--;
                        // The count has just been lowered by one and is floored at 0, e.g. 1
                        // becomes 0; it is then stored so a reopened dialog sees it.
                        if (shuffleCount < 0) {
                            shuffleCount = 0;
                        }
                        // The prize is stored before the flip so the shuffle listener can show its
                        // image and name when the card settles.
                        selectedPrize = prizeBean;
                        SharedPrefs.putInt2("config_shuffle", KEY_COUNT, shuffleCount);
                        //选中的位置背后的 view
                        shuffleView.flip(view, null);
                    }
                }));
    }
}
