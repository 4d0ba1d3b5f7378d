/*
 * Splash screen that shows a cached promotional image when one is currently active, and otherwise
 * goes straight to MenuActivity. onCreate reads the saved list of jump items and picks the first
 * one whose time window contains the present moment. It shows that item's locally saved image with
 * an animation; the animation ending, the skip button or a tap on the image then leads on. Every
 * branch also calls fetchSplashConfig, which requests a new list with the stored ETag and saves
 * the first two images and the list for later launches. The clicked flag, checked while holding
 * the activity's lock, lets only one exit path open the next screen.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.ButlerVipStateBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.HashUtils;
import com.tallevo.cancerprevention_anticancer.utils.FileUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import retrofit.client.Header;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CanLogoActivity extends BaseActivity {
    ImageView logoImage;
    File cacheDir;
    TextView skipButton;
    /**
     * The first exit path to run sets this. openMenuAndFinish and the image click both test it
     * inside synchronized(CanLogoActivity.this), so later calls do nothing.
     */
    private boolean clicked = false;
    List<JumpItemBean> jumpItems;
    /**
     * loadCachedBitmap fills this with the cache file path built from the image URL's hash. It
     * stays null only if building that path throws.
     */
    String localImagePath;
    /**
     * The ETag from the last splash response, read from the "config" preferences and sent with the
     * next request.
     */
    private String etag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_canlogo);
        cacheDir = getFilesDir();
        logoImage = (ImageView) findViewById(R.id.canlogo_image);
        skipButton = (TextView) findViewById(R.id.tv_jump);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                openMenuAndFinish();
            }
        });
        // A null result means no list was ever saved, so the first branch below fetches one and
        // moves on immediately.
        jumpItems = (List<JumpItemBean>) FileUtils.readSplashItems(this);
        etag = SharedPrefs.getString2("config", "splast_etag", "");
        if (jumpItems == null) {
            fetchSplashConfig();
            openMenuAndFinish();
        } else if (jumpItems.size() != 0) {
            // Items are scanned in order and the loop breaks at the first active one. Both time
            // comparisons are strict: with start 10:00 and end 12:00, now at 11:00 shows the item,
            // while now exactly at 12:00 does not.
            for (int i = 0; i < jumpItems.size(); i++) {
                // an item without start or end time is always shown
                if (TextUtils.isEmpty(jumpItems.get(i).getStart_at()) || TextUtils.isEmpty(jumpItems.get(i).getEnd_at()) || (DateUtils2.toMillis(jumpItems.get(i).getStart_at()) < System.currentTimeMillis() && DateUtils2.toMillis(jumpItems.get(i).getEnd_at()) > System.currentTimeMillis())) {
                    fetchSplashConfig();
                    loadCachedBitmap(jumpItems.get(i).getUrl());
                    if (!TextUtils.isEmpty(localImagePath)) {
                        ImageLoader.getInstance().displayImage("file://" + localImagePath, logoImage);
                    } else {
                        openMenuAndFinish();
                    }
                    // A final copy of the loop index is needed because the anonymous listener
                    // below reads it after the loop has moved on.
                    final int index = i;
                    logoImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // Taps do nothing unless the item has a nonzero type id and a non-null
                            // item pk. MenuActivity is started before JumpRouter opens the item.
                            if (jumpItems.get(index).getType_id() != 0 && jumpItems.get(index).getItem_pk() != null) {
                                synchronized (CanLogoActivity.this) {
                                    if (!clicked) {
                                        clicked = true;
                                        logoImage.clearAnimation();
                                        openActivity(MenuActivity.class);
                                        JumpRouter.jumpToItem(CanLogoActivity.this, jumpItems
                                                .get(index), "CanLogoActivity", jumpItems.get(index).getType_id());
                                        finish();
                                    }
                                }
                            }
                        }
                    });
                    Animation logoAnim = AnimationUtils.loadAnimation(this, R.anim.logo_anim);
                    logoImage.startAnimation(logoAnim);
                    // When the animation ends, the screen moves on to the menu. openMenuAndFinish
                    // does nothing there if a tap or the skip button already exited.
                    logoAnim.setAnimationListener(animationListener);
                    break;
                }
                // This is reached only when no earlier item was active. If the last item is also
                // inactive, the screen falls back to the menu.
                if (i == jumpItems.size() - 1) {
                    fetchSplashConfig();
                    openMenuAndFinish();
                }
            }
        } else {
            fetchSplashConfig();
            openMenuAndFinish();
        }
        // The VIP state is requested whatever splash branch ran, including after finish has
        // already been called.
        String userKey = new UserDataManager(this).getUserKey();
        loadVipState(userKey);
    }

    private void fetchSplashConfig() {
        // This is a signed GET carrying the stored etag. observeOn comes before map, so reading
        // the body and parsing the JSON in map run on the main thread.
        HttpUtils.getInstance().getCachedV4Api().getSplashImage(HttpUtils.getInstance().buildSignature("GET"),
                etag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response, List<JumpItemBean>>() {

                    @Override
                    public List<JumpItemBean> call(Response response) {
                        // The ETag header name is matched case-insensitively, and any value found
                        // replaces the saved one for the next launch.
                        for (Header header : response.getHeaders()) {
                            if (header.getName().equalsIgnoreCase("ETag")) {
                                SharedPrefs.putString2("config", "splast_etag", header.getValue());
                            }
                        }
                        List<JumpItemBean> jsonConfigObject = null;
                        try {
                            InputStream in = response.getBody().in();
                            // The body is copied into memory in 2048-byte chunks, then parsed as a
                            // JSON array of JumpItemBean.
                            byte[] bytes = new byte[2048];
                            int numReadBytes = 0;
                            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                            while ((numReadBytes = in.read(bytes)) != -1) {
                                byteStream.write(bytes, 0, numReadBytes);
                            }
                            Gson gson = new Gson();
                            jsonConfigObject = gson.fromJson(byteStream.toString(), new TypeToken<List<JumpItemBean>>() {
                            }.getType());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return jsonConfigObject;
                    }
                })
                .subscribe(new Observer<List<JumpItemBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        int httpCode = RxThrowable.getHttpCode(e);
                        if (httpCode == 304) {

                        }

                    }

                    @Override
                    public void onNext(List<JumpItemBean> jumpItems) {
                        handleJumpItems(jumpItems);
                    }

                    public void handleJumpItems(List<JumpItemBean> jumpItemBeen) {

                        preloadImages(jumpItemBeen);
                    }
                });

    }

    //预加载前两张图片并保存到本地
    private void preloadImages(final List<JumpItemBean> jumpItems) {
        // For a null or empty list nothing is written, so the previously saved list and images
        // stay in place.
        if (jumpItems == null || jumpItems.size() == 0) {
            return;
        }
        for (int i = 0; i < jumpItems.size(); i++) {
            // Only indexes 0 and 1 are loaded. With five items, only the first two images get
            // cached.
            if (i > 1) {
                break;
            }
            final int index = i;
            ImageLoader.getInstance().loadImage(jumpItems.get(i).getUrl(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (jumpItems.get(index) != null && bitmap != null) {
                        saveBitmap(jumpItems.get(index).getUrl(), bitmap);
                        // Each successful image load saves the whole new list again. The list can
                        // therefore be replaced after just one of the two images has arrived.
                        FileUtils.saveSplashItems(getBaseContext(), jumpItems);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    //将图片写入文件中
    private void saveBitmap(String url, Bitmap bitmap) {
        try {
            // The file name must be built exactly as in loadCachedBitmap; otherwise the cached
            // image would not be found on the next launch.
            String name = HashUtils.hash(url) + ".png";
            File destinationFile = new File(cacheDir, name);
            FileOutputStream outputStream = new FileOutputStream(destinationFile.getAbsolutePath());

            // The bitmap is encoded at quality 100 into the stream opened above.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            // Any failure is printed and ignored, so the image simply stays uncached.
            e.printStackTrace();
        }
    }

    private void openMenuAndFinish() {
        // Locking on the activity pairs with the image tap handler, so the skip button, animation
        // end and fallback paths cannot both start MenuActivity.
        synchronized (CanLogoActivity.this) {
            if (!clicked) {
                clicked = true;
                logoImage.clearAnimation();
                openActivity(MenuActivity.class);
                // The transition override is applied right after the start so it takes effect for
                // that transition.
                overridePendingTransition(R.anim.screen_down_in, R.anim.screen_up_out);
                finish();
            }
        }
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            openMenuAndFinish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    //从本地文件读取图片
    private Bitmap loadCachedBitmap(String url) {
        Bitmap bitmap = null;
        try {
            String name = HashUtils.hash(url) + ".png";
            File destinationFile = new File(cacheDir, name);
            // decodeFile returns null when the file is missing or cannot be decoded. No exception
            // is raised in that case, so the path below is still set.
            bitmap = BitmapFactory.decodeFile(destinationFile.getAbsolutePath());
            localImagePath = destinationFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //新版管家的vipstate保存到本地
    private void loadVipState(final String userKey) {
        // Without a user key there is no account to query, so no request is made.
        if (TextUtils.isEmpty(userKey)) {
            return;
        }
        HttpUtils.getInstance().getCachedV4Api().getMembershipInfo(HttpUtils.getInstance().buildSignature("GET"), userKey)
                .compose(RxBus.<ButlerVipStateBean>applySchedulers())
                .subscribe(new Observer<ButlerVipStateBean>() {
                    @Override
                    public void onCompleted() {
                        // The loading dialog is dismissed only on completion; the error path just
                        // reports the throwable.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(ButlerVipStateBean butlerVipStateBean) {
                        handleVipState(butlerVipStateBean);
                    }

                    public void handleVipState(ButlerVipStateBean butlerVipStateBean) {
                        // The VIP state and the agent IM user name are stored in preferences keyed
                        // by this user key.
                        String isVip = butlerVipStateBean.getVipState();
                        UserPrefs userPrefs = new UserPrefs(CancerApplication.getInstance(), userKey);
                        userPrefs.setButlerHomeVipState(isVip);
                        userPrefs.setButlerHomeAgentImUserName(butlerVipStateBean.getAgentImusername());
                    }
                });
    }

}
