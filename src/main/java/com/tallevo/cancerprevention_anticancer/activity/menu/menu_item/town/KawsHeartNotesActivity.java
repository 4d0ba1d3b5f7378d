/*
 * Builds the mood-notes screen: a swipeable pager of four KawsAllNoteFragment lists, a
 * radio-button tab strip with a sliding underline, a back-to-top button and a header image.
 * onRefreshUi finds the views, builds the fragments and adapter, subscribes to bus events, sizes
 * the header and underline, attaches the listeners and then calls setupCoverEditing. A null user
 * key from accountManager means a guest. Guests who open the fourth tab, swipe repeatedly past the
 * third, or tap the add button are sent to LoginActivity. With a key, the header loads the recent
 * emotion popup and the saved cover, and tapping it runs the cover change: pick an image, get an
 * upload token, upload, post the key, then show the image.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.GotoPublishActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.UptokenBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.RecentEmotion;
import com.tallevo.cancerprevention_anticancer.fragment.town.KawsAllNoteFragment;
import com.tallevo.cancerprevention_anticancer.interfaces.ImageSelectCallback;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.AvatarPicker;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.FileUploader;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.widget.popup.HeartNotePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sys.blackcat.stickheaderlayout.StickHeaderLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 心情笔记
 */
public class KawsHeartNotesActivity extends AppBaseActivity implements ImageSelectCallback {
    /**
     * Pixel offset from the previous onPageScrolled call. Comparing it with the new offset tells a
     * swipe toward the next page (offset growing) from one back. Starting at -1 makes the first
     * callback count as growing.
     */
    int lastScrollPosition = -1;
    /**
     * True only while the pager reports scroll state 1 (dragging). The guest swipe counter runs
     * only while this is set.
     */
    boolean isDragging;

    /**
     * Source of the user key checked throughout; a null key is treated as logged out. onRefreshUi
     * replaces this instance.
     */
    private UserDataManager accountManager = new UserDataManager(this);

    private StickHeaderLayout stickHeaderLayout;
    private ViewPager viewPager;
    private RadioGroup tabRadioGroup;
    private RadioButton tabRadio1, tabRadio2, tabRadio3, tabRadio4;
    private ImageView backToTopButton;
    private HeartNotesPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    /**
     * The same four instances are stored in fragments, in tab order, so onPageSelected can hand
     * the matching one to updateBackTopVisibility.
     */
    private KawsAllNoteFragment fragmentFirst, fragmentSecond, fragmentThird, fragmentFourth;
    /**
     * Filled from the default display in onRefreshUi. widthPixels sets the header height,
     * underline width and tab offsets; heightPixels sets the cover dialog text height.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Set in quarters of the screen width per tab; on a 1080 px wide screen, tab index 2 gives
     * 540.
     */
    private int indicatorOffset;//滑动条偏移量
    private View tabUnderLine;
    /**
     * Last position delivered to onPageSelected. It is used to re-check the previous radio when a
     * guest taps the fourth tab, and to limit swipe counting to the third page.
     */
    private int currentPage;
    private ImageView backgroundImage;
    /**
     * Obtained once from the underline in onRefreshUi and reused on every page change.
     */
    private ViewPropertyAnimator underLineAnimator;
    ImageButton rightTitleButton;

    /**
     * Only a RESULT_OK result is passed to the picker, which reports back through onImageSelected
     * because this activity is given as the callback. The super call also runs only in that
     * branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            imagePicker.handleActivityResult(requestCode, resultCode, this, data, this);

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Created in onRefreshUi. The cover dialog uses it to start picking, and onActivityResult uses
     * it to receive the picked image.
     */
    AvatarPicker imagePicker;

    /**
     * Only hides the loading view; the real view setup happens in onRefreshUi.
     */
    @Override
    public void initViews() {
        hideLoadingView();
    }

    /**
     * Shows the button once the list's first visible row is at index 2 or beyond, so index 1 hides
     * it and index 3 shows it. A missing fragment, list or list view also hides it.
     */
    public void updateBackTopVisibility(KawsAllNoteFragment fragment) {
        if (fragment != null && fragment.getPtrSquare() != null && fragment.getPtrSquare().getRefreshableView() != null) {
            if (fragment.getPtrSquare().getRefreshableView().getFirstVisiblePosition() >= 2) {
                backToTopButton.setVisibility(View.VISIBLE);
            } else {
                backToTopButton.setVisibility(View.GONE);
            }
        } else {

            backToTopButton.setVisibility(View.GONE);
        }
    }

    /**
     * Registers two bus listeners through addSubscription. Code 0 reruns cover setup with the
     * current key for every message except "login_out", so the header loads after a login. Code
     * 117 reloads the first tab's list.
     */
    public void subscribeRxEvents() {
        addSubscription(RxBus.getInstance()
                .observeWithCode(0, MessageHolder.class)
                .subscribe(new Action1<MessageHolder>() {

                    @Override
                    public void call(MessageHolder messageHolder) {
                        if (!"login_out".equals(messageHolder.getMessage())) {
                            setupCoverEditing(accountManager.getUserKey());
                        }
                    }
                }));

        addSubscription(RxBus.getInstance().observeWithCode(117, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile userProfile) {
                        if (pagerAdapter != null) {
                            // getItem returns the stored instance from the shared list rather than
                            // creating one, so this is fragmentFirst.
                            KawsAllNoteFragment fragment = (KawsAllNoteFragment) pagerAdapter.getItem(0);
                            if (fragment != null)
                                fragment.initListView();
                        }
                    }
                }));
    }

    /**
     * Fetches the recent emotion on the IO scheduler and delivers it on the main thread, so the
     * popup can be shown from onNext. Errors are shown by RxThrowable.
     */
    private void loadRecentEmotion(String accesstoken) {
        addSubscription(HttpUtils.getInstance().getCachedV4Api()
                .getRecentEmotion(HttpUtils.getInstance().buildSignature("GET"), accesstoken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RecentEmotion>() {

                               @Override
                               public void onNext(RecentEmotion recentEmotion) {
                                   showEmotionPopup(recentEmotion);
                               }

                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable throwable) {
                                   RxThrowable.showThrowable(throwable);
                               }

                               private void showEmotionPopup(RecentEmotion recentEmotion) {
                                   // The popup appears only when the response has a non-empty
                                   // mode. It is anchored to the header image at offset 0,0 with
                                   // no gravity.
                                   if (recentEmotion != null && !TextUtils.isEmpty(recentEmotion.getMode())) {
                                       HeartNotePopup heartNotePopup = new HeartNotePopup(KawsHeartNotesActivity.this, recentEmotion);
                                       PopupWindow heartNote = heartNotePopup;
                                       ImageView anchor = backgroundImage;
                                       if (heartNote instanceof PopupWindow) {
                                           VdsAgent.showAtLocation((PopupWindow) heartNote, anchor, Gravity.NO_GRAVITY, 0, 0);
                                       } else {
                                           heartNote.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
                                       }

                                   }
                               }
                           }

                ));
    }

    /**
     * Reads tabRadioGroup, backToTopButton and viewPager directly, so it must run after
     * onRefreshUi has assigned them, which is where it is called.
     */
    protected void initListeners() {
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Reports the change to the instrumentation agent before the tab is switched.
                VdsAgent.onCheckedChanged(this, group, checkedId);
                switch (checkedId) {
                    case R.id.rb_1:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_2:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_3:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.rb_4:
                        // For a guest, the previous tab's radio is re-checked so the fourth stays
                        // unchecked, and the pager does not move. The login screen opens instead.
                        if (null == accountManager.getUserKey()) {
                            if (currentPage == 0) {
                                tabRadio1.setChecked(true);
                            } else if (currentPage == 1) {
                                tabRadio2.setChecked(true);
                            } else if (currentPage == 2) {
                                tabRadio3.setChecked(true);
                            }
                            Intent intent = new Intent(KawsHeartNotesActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            viewPager.setCurrentItem(3);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Jumps the current page's list to row 0. The pager index matches the order of fragments,
        // so the cast picks the visible list.
        backToTopButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (fragments != null && fragments.size() > 0 && viewPager != null) {
                    KawsAllNoteFragment fragment = (KawsAllNoteFragment) fragments.get(viewPager.getCurrentItem());
                    if (fragment != null && fragment.getPtrSquare() != null && fragment.getPtrSquare().getRefreshableView() != null) {
                        fragment.getPtrSquare().getRefreshableView().setSelection(0);
                    }
                }
            }
        });

        // The three fields below belong to this listener alone and persist across callbacks.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Set only when a login prompt fires. Swipes within one second of that moment reset
            // the counter instead of adding to it.
            private long lastSwipeTime;
            private int swipeCount;
            // Stops more than one login launch per drag. It is re-armed when the scroll state
            // leaves dragging.
            private boolean loginPrompted;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Counting happens only while the user drags on the third page, because the page
                // after it needs a login.
                if (isDragging && currentPage == 2) {
                    if (lastScrollPosition < positionOffsetPixels) {
                        // Example for a guest whose last prompt was long ago: three growing
                        // offsets such as 10, 25 and 40 give counts 1, 2 and 3. The third call
                        // passes the "> 2" test and opens the login screen.
                        if (System.currentTimeMillis() - lastSwipeTime < 1000 * 1) {
                            swipeCount = 0;
                        } else {
                            swipeCount = swipeCount + 1;
                        }
                        LogUtils.log("－－－－－>左滑动" + swipeCount);

                        if (accountManager.getUserKey() == null) {
                            if (!loginPrompted && swipeCount > 2) {
                                lastSwipeTime = System.currentTimeMillis();
                                loginPrompted = true;
                                Intent intent = new Intent(KawsHeartNotesActivity.this, LoginActivity.class);
                                // SINGLE_TOP avoids stacking another login screen if one is
                                // already on top. The pager is then snapped back to the third page
                                // and the count cleared.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                viewPager.setCurrentItem(2);
                                swipeCount = 0;
                                LogUtils.log("－－－－－>flag" + swipeCount);
                            }
                        }
                    } else {
                        // A shrinking offset means the swipe is heading back a page, so the
                        // counter starts over.
                        LogUtils.log("－－－－－>右滑动" + swipeCount);
                        swipeCount = 0;
                        //　右滑动，清空计数器
                    }

                }
                // Updated on every callback, counted or not, so the next comparison uses the
                // latest offset.
                lastScrollPosition = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the branches so the radio handler for the fourth tab sees the new
                // page.
                currentPage = position;
                LogUtils.log("current:" + currentPage);
                if (position == 0) {
                    // Checking the radio keeps the tab strip in sync when the page changes by
                    // swiping.
                    tabRadioGroup.check(R.id.rb_1);

                    updateBackTopVisibility(fragmentFirst);
                    //滑动条滑动距离
                    indicatorOffset = 0;
                } else if (position == 1) {
                    tabRadioGroup.check(R.id.rb_2);

                    updateBackTopVisibility(fragmentSecond);
                    // On a 1080 px screen this is 270, the start of the second quarter.
                    indicatorOffset = displayMetrics.widthPixels / 4;
                } else if (position == 2) {
                    tabRadioGroup.check(R.id.rb_3);

                    updateBackTopVisibility(fragmentThird);
                    indicatorOffset = displayMetrics.widthPixels / 2;
                } else if (position == 3) {
                    // A guest who swipes onto the fourth page is sent back to the third. In that
                    // branch indicatorOffset keeps its previous value.
                    if (null == accountManager.getUserKey()) {
                        viewPager.setCurrentItem(2);
                    } else {
                        tabRadioGroup.check(R.id.rb_4);

                        updateBackTopVisibility(fragmentFourth);
                        indicatorOffset = displayMetrics.widthPixels * 3 / 4;
                    }
                }
                // A zero duration makes the underline jump to the tab rather than glide.
                underLineAnimator.translationX(indicatorOffset).setDuration(0);
                LogUtils.log("current1:" + currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any state other than 1, which covers both settling and idle, ends the drag and
                // allows a new login prompt.
                if (state == 1) {
                    isDragging = true;
                } else {
                    isDragging = false;
                    loginPrompted = false;
                }
            }
        });

    }

    /**
     * Called by the picker after a selection. It uploads only when the path is non-empty and the
     * file exists on disk.
     */
    @Override
    public void onImageSelected(String path, Uri url, Bitmap bitmap, File file) {
        if (!TextUtils.isEmpty(path)) {
            if (file.exists()) {
                uploadCoverImage(path);
            }
        }
    }

    /**
     * Loads the saved cover URL for this user. An empty URL leaves the current image as it is;
     * otherwise the image or a placeholder is shown.
     */
    private void loadHeaderImage(String accessToken) {

        addSubscription(HttpUtils.getInstance().getCachedV4Api()
                .getMoodNoteHeaderImage(HttpUtils.getInstance().buildSignature("GET"), accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ErrorBean>() {

                               @Override
                               public void onNext(ErrorBean errorBean) {
                                   onHeaderLoaded(errorBean);
                               }

                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable throwable) {
                                   RxThrowable.showThrowable(throwable);
                               }

                               private void onHeaderLoaded(ErrorBean errorBean) {
                                   String headerUrl = errorBean.getHeader_image_url();
                                   if (!TextUtils.isEmpty(headerUrl)) {
                                       HttpUtils.getInstance().displayImageOrPlaceholder(backgroundImage, headerUrl);
                                   }
                               }
                           }

                ));
    }

    /**
     * First step of a cover change: shows the loading dialog, then requests an upload token
     * through a callback. On success it hands the token and path to uploadImage; network failures
     * go to handleNetworkError.
     */
    private void uploadCoverImage(final String imagePath) {
        showLoadingDialog();
        HttpUtils.getInstance().getCachedV3Api().getQiniuUptoken(HttpUtils.getInstance().buildSignature("GET"), new Callback<UptokenBean>
                () {

            @Override
            public void success(UptokenBean uptokenBean, Response response) {
                uploadWithToken(uptokenBean, response);
            }

            private void uploadWithToken(UptokenBean uptokenBean, Response response) {
                uploadImage(uptokenBean.getUptoken(), imagePath);
            }

            @Override
            public void failure(RetrofitError error) {
                handleNetworkError(error);
            }

        });

    }

    /**
     * Uploads the file with the token. On success the returned key is saved to the server and the
     * returned URL is shown in the header. On failure the dialog closes and the error text is
     * toasted, and any exception from the toast is ignored.
     */
    private void uploadImage(String uploadToken, String imagePath) {
        FileUploader.upload(
                false,
                new File(imagePath),
                uploadToken,
                new FileUploader.UploadCallback() {

                    @Override
                    public void onProgress(String responseInfoError, double percent) {
                    }

                    @Override
                    public void onFailure(String responseInfoError) {
                        dismissLoadingDialog();
                        try {
                            showToast(responseInfoError, 3);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onSuccess(final String key, final String url) {
                        dismissLoadingDialog();
                        saveCoverUrl(key);
                        // The header image is updated only on the UI thread, whatever thread this
                        // callback runs on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HttpUtils.getInstance().displayAvatar(backgroundImage, url);
                            }
                        });


                    }
                });
    }

    /**
     * Posts the uploaded key with the user key; a successful response shows a confirmation toast.
     */
    public void saveCoverUrl(String imageKey) {
        addSubscription(HttpUtils.getInstance().getCachedV4Api()
                .postMoodNoteHeaderImage(HttpUtils.getInstance()
                        .buildSignature("POST"), imageKey, accountManager.getUserKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<ErrorBean>() {

                            @Override
                            public void onNext(ErrorBean errorBean) {
                                onSaveSuccess(errorBean);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                RxThrowable.showThrowable(throwable);
                            }

                            private void onSaveSuccess(ErrorBean errorBean) {
                                showToast("设置图片成功", 1);
                            }
                        })
        );
    }

    /**
     * Makes no request here; it only switches the loading view to its success state when that view
     * exists.
     */
    @Override
    public void loadNetData() {

        if (loadingView != null) {
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }

    }

    @Override
    public View createContentView() {
        View contentView = View.inflate(this, R.layout.v46_heartnote_activity, null);
        return contentView;
    }

    /**
     * Setup order matters here. Display metrics must be read before any size is computed, the
     * adapter must exist before listeners reference it, and listeners need the views found first.
     * The four fragments are added in the same order as rb_1 to rb_4, positions 0 to 3.
     */
    @Override
    public void onRefreshUi(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_common);
        tabRadio1 = (RadioButton) view.findViewById(R.id.rb_1);
        tabRadio2 = (RadioButton) view.findViewById(R.id.rb_2);
        tabRadio3 = (RadioButton) view.findViewById(R.id.rb_3);
        tabRadio4 = (RadioButton) view.findViewById(R.id.rb_4);
        tabUnderLine = view.findViewById(R.id.tab_under_line);
        backgroundImage = (ImageView) view.findViewById(R.id.image_background);
        tabRadioGroup = (RadioGroup) view.findViewById(R.id.select_radiogroup);
        backToTopButton = (ImageView) view.findViewById(R.id.iv_back_top);
        stickHeaderLayout = (StickHeaderLayout) view.findViewById(R.id.ll_sticky);

        // A repeated call reuses the list after clearing it, so the adapter never ends up with
        // eight pages.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        } else {
            fragments.clear();
        }

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        accountManager = new UserDataManager(KawsHeartNotesActivity.this);
        imagePicker = new AvatarPicker();

        fragmentFirst = KawsAllNoteFragment.newInstance(KawsAllNoteFragment.TYPE_ALL);
        fragmentSecond = KawsAllNoteFragment.newInstance(KawsAllNoteFragment.TYPE_IMAGE);
        fragmentThird = KawsAllNoteFragment.newInstance(KawsAllNoteFragment.TYPE_RECOMMEND);
        fragmentFourth = KawsAllNoteFragment.newInstance(KawsAllNoteFragment.TYPE_ATTENTION);
        fragments.add(fragmentFirst);
        fragments.add(fragmentSecond);
        fragments.add(fragmentThird);
        fragments.add(fragmentFourth);
        pagerAdapter = new HeartNotesPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);

        subscribeRxEvents();
        // Makes the header half as tall as it is wide; a 1080 px screen gives 1080 by 540.
        backgroundImage.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.widthPixels / 2));
        if (stickHeaderLayout != null) {
            stickHeaderLayout.setScroll(new com.sys.blackcat.stickheaderlayout.ScrollCallback() {

                @Override
                public void onScrolled(int scrollX, int scrollY) {

                }

                @Override
                public boolean canScroll() {
                    // The sticky layout's scroll permission comes from whether the visible list is
                    // at its top.
                    return isListAtTop();
                }

                @Override
                public void collapse() {

                }

                @Override
                public void expand() {

                }
            });
        }

        // Each tab is a quarter of the width, and the underline is that quarter minus 30 dp, 2 dp
        // tall, with a 15 dp left margin, so it is centered. At 1080 px and density 3 it is 180 px
        // wide with a 45 px margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(displayMetrics.widthPixels / 4 - DensityUtils.dp2px(this, 30), DensityUtils.dp2px(this, 2));
        layoutParams.setMargins(DensityUtils.dp2px(this, 15), 0, 0, 0);
        tabUnderLine.setLayoutParams(layoutParams);

        initListeners();
        // The underline starts at 0, matching the first tab.
        underLineAnimator = tabUnderLine.animate();
        underLineAnimator.translationX(0).setDuration(0);

        setupCoverEditing(accountManager.getUserKey());
    }


    /**
     * Looks up the ptr_square list in the current page's fragment view. It returns true when there
     * is no list yet, such as before the fragment view exists; otherwise it asks whether the list
     * is ready for a pull.
     */
    private boolean isListAtTop() {
        PullToRefreshListView listView = null;
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment != null && fragment.getView() != null) {
                listView = (PullToRefreshListView) fragment.getView()
                        .findViewById(R.id.ptr_square);
            }
        }

        return listView == null || listView.isReadyForPull();
    }

    /**
     * An empty or null token does nothing. Otherwise it loads the emotion popup and the cover, and
     * sets a header click that opens a one-line dialog whose text starts the image picker. Calling
     * it again replaces the click listener and sends new requests.
     */
    private void setupCoverEditing(String accessToken) {
        if (!TextUtils.isEmpty(accessToken)) {
            loadRecentEmotion(accessToken);
            loadHeaderImage(accessToken);
            backgroundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(KawsHeartNotesActivity.this);
                    TextView body = new TextView(KawsHeartNotesActivity.this);
                    body.setText("更改封面");
                    body.setGravity(Gravity.CENTER);
                    body.setTextColor(getResources().getColor(R.color.white));
                    // The text is 80% of the screen width and a twentieth of its height; a 1080 px
                    // width gives 1080 / 10 * 8 = 864 px.
                    body.setWidth(displayMetrics.widthPixels / 10 * 8);
                    body.setHeight(displayMetrics.heightPixels / 20);
                    builder.setView(body);
                    // The shown Dialog is kept so that a tap on the text can dismiss it before the
                    // picker opens.
                    final Dialog dialog = VdsAgent.showAlertDialogBuilder(builder);
                    dialog.setCanceledOnTouchOutside(true);
                    body.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            dialog.dismiss();
                            imagePicker.showPickDialog(KawsHeartNotesActivity.this);
                        }
                    });
                }
            });
        }
    }

    /**
     * Serves pages from the shared list. It reports every item as POSITION_NONE, so a data-set
     * change makes the pager treat all pages as changed.
     */
    public class HeartNotesPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public HeartNotesPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            // Keeps the caller's list itself, so clearing or filling that list changes what this
            // adapter serves.
            this.fragments = fragments;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    /**
     * Inflates the title bar, sets the title text and shows the add button. Tapping the add button
     * opens the publish screen when a user key exists, otherwise the login screen.
     */
    @Override
    public View createTitleBar() {
        View titleBar = View.inflate(KawsHeartNotesActivity.this, R.layout.v3_tittle_bar, null);
        TextView titleTextView = (TextView) titleBar.findViewById(R.id.txt_title_v3_title_bar);
        titleTextView.setText("心情笔记");
        rightTitleButton = (ImageButton) titleBar.findViewById(R.id.btn_use_v3_right);
        rightTitleButton.setImageResource(R.drawable.ic_add_mood_note);
        rightTitleButton.setVisibility(View.VISIBLE);
        rightTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null == accountManager.getUserKey()) {
                    startActivity(new Intent(KawsHeartNotesActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(KawsHeartNotesActivity.this, GotoPublishActivity.class));
                }
            }
        });
        return titleBar;
    }
}
