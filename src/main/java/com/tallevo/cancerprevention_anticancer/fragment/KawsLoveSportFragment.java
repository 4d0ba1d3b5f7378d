/*
 * Shows one day's step progress on an arc bar and, only when that day is today, offers a share
 * button. setDateInfo supplies the date string, the view to capture and the display format, and
 * setStepValues supplies stored step counts. Every "today" check compares dayFormat's rendering of
 * the current date with dateString. For today, onRefreshUi applies the stored counts and
 * loadNetData subscribes to live step events. For other days, loadNetData fetches the saved daily
 * record from the API. Sharing renders captureView to a PNG on external storage and opens the
 * publish screen with that file's path.
 */
package com.tallevo.cancerprevention_anticancer.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.GotoPublishActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoveSportsBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.ColorArcProgressBar;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 单张kaws 爱运动界面
 */

public class KawsLoveSportFragment extends AppBaseFragment {

    ColorArcProgressBar progressBar;
    TextView dateText;
    TextView shareButton;
    String imagePath;
    /**
     * dateString must follow this yyyy-MM-dd pattern. Otherwise the today checks never match, and
     * the parse in onRefreshUi throws.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String dateString;
    private View captureView;
    private SimpleDateFormat displayFormat;
    private int maxSteps;
    private int currentSteps;

    /**
     * The loading view is hidden as soon as the activity exists. loadNetData later sets it to the
     * success state when it runs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideLoadingView();
    }

    @Override
    public void loadNetData() {
        // For today, no request is made. The bar is filled from setStepValues in onRefreshUi and
        // then updated from bus events. Past days are fetched from the server.
        if (dayFormat.format(new Date()).equals(dateString)) {
            if (loadingView != null) {
                loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
            }
            registerStepListener();
        } else {
            loadLoveSports();
        }
    }

    /**
     * 注册步数监听
     */
    private void registerStepListener() {
        // Subscribes to RxBus code 122 and registers the subscription with addSubscription,
        // together with the API call in loadLoveSports.
        addSubscription(RxBus.getInstance().observeWithCode(122, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile e) {
                        onStepEvent(e);
                    }

                    private void onStepEvent(UserProfile event) {
                        Date date = new Date();
                        LogUtils.log("voidMessage:todayString" + dateString + ":" + event.getUserId());

                        // The date is checked again on each event, so events arriving after
                        // midnight stop updating a fragment whose date is no longer today. A null
                        // progressBar means the view has not been bound yet.
                        if (dayFormat.format(date).equals(dateString) && progressBar != null) {

                            // The value shown as the current step count is the event's getUserId
                            // result.
                            progressBar.setCurrentValues(event.getUserId());
                        }
                    }
                }));
    }

    /**
     * 加载保存过的爱运动信息
     */
    private void loadLoveSports() {
        // The request is signed for GET and carries the stored user key and the day in dayFormat.
        // It runs on the IO scheduler, and results are delivered on the main thread.
        addSubscription(ApiManager.getInstance().getCachedV4Api().getDailyPedometerRecord(ApiManager.getInstance().buildSignature("GET"),
                new UserDataManager(getActivity()).getUserKey(), dateString).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoveSportsBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only reported. The bar keeps its previous values, and the loading
                // state is left unchanged.
                RxThrowable.showThrowable(e);
            }

            @Override
            public void onNext(LoveSportsBean bean) {
                if (loadingView != null) {
                    loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                }
                if (bean != null) {
                    // The target is applied before the current count, so the count is drawn
                    // against that day's goal.
                    progressBar.setMaxValues(bean.getTarget_steps_count());
                    progressBar.setCurrentValues(bean.getSteps_count());
                }

            }
        }));

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible on today's page subscribes to step events again.
        if (isVisibleToUser && dayFormat.format(new Date()).equals(dateString)) {
            registerStepListener();
        }
    }

    @Override
    public View createContentView() {
        View v = View.inflate(getActivity(), R.layout.love_sport_fragment, null);
        return v;
    }

    @Override
    public void onRefreshUi(View paramView) {
        progressBar = (ColorArcProgressBar) paramView.findViewById(R.id.bar);
        dateText = (TextView) paramView.findViewById(R.id.text_click);
        shareButton = (TextView) paramView.findViewById(R.id.tv_share);
        // Only today's page can be shared. Pages for other dates hide the button.
        if (dayFormat.format(new Date()).equals(dateString)) {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // Sharing requires a logged-in user and a view supplied through setDateInfo.
                    // Otherwise the click does nothing beyond what requireLogin does.
                    if (UserPrefs.requireLogin(getActivity()) && captureView != null) {
                        Intent intent = new Intent(getActivity(), GotoPublishActivity.class);
                        // The image must be written before the path goes into the intent, because
                        // only saveViewImage sets imagePath. When the image cannot be written,
                        // imagePath is null and the publish screen opens without an image.
                        saveViewImage(captureView);
                        intent.putExtra("image_path", imagePath);
                        getActivity().startActivity(intent);
                    }
                }
            });
        } else {
            shareButton.setVisibility(View.GONE);
        }

        // The stored yyyy-MM-dd string is reformatted with the caller's displayFormat. If it
        // cannot be parsed, the label keeps its layout text.
        if (!TextUtils.isEmpty(dateString)) {
            try {


                Date date = dayFormat.parse(dateString);
                dateText.setText(displayFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //刷新当前控件，设置最新步数
        if (dayFormat.format(new Date()).equals(dateString) && progressBar != null) {
            // maxSteps stays 0 when setStepValues was never called. In that case the bar keeps its
            // own maximum, and a current value of 0 is shown.
            if (maxSteps > 0) {
                progressBar.setMaxValues(maxSteps);
            }
            progressBar.setCurrentValues(currentSteps);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 保存view到本地
     */
    private void saveViewImage(View view) {
        // These drawing-cache settings are undone by destroyDrawingCache at the end, whether the
        // write succeeded or failed.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = captureBitmap(view);

        File file = null;
        FileOutputStream out = null;
        try {
            // The file is written only when external storage is mounted. Otherwise the thrown
            // exception takes the same path as a write failure and leaves imagePath null.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                // Each share creates a new file in the storage root, named with the current time
                // in milliseconds.
                file = new File(sdCardDir, System.currentTimeMillis() + ".PNG");
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 90 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);

                out.flush();
                out.close();
            } else {
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
            imagePath = null;
        }
        view.destroyDrawingCache();
        // file is cleared when the write fails, so only the path of a written image is recorded.
        if (file != null) {
            imagePath = file.getAbsolutePath();
            LogUtils.log("" + imagePath);
        }
    }

    /**
     * 获得bitmap
     */
    private Bitmap captureBitmap(View v) {
        // The bitmap takes the view's current laid-out size. A view that has not been measured has
        // width or height 0, and createBitmap rejects that size.
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        v.layout(0, 0, w, h);
        // Drawing onto the white-filled canvas gives the image an opaque background.
        v.draw(c);
        return bmp;
    }

    /**
     * Must be called before the view is built and before data loads, because the today checks, the
     * date label and sharing all read these fields.
     */
    public void setDateInfo(String dateString, View view, SimpleDateFormat format) {
        this.dateString = dateString;
        captureView = view;
        displayFormat = format;
    }

    /**
     * These counts are used only for today's page, when onRefreshUi runs.
     */
    public void setStepValues(int target_steps_count, int steps_count) {
        LogUtils.log("target_steps_count" + target_steps_count + ":" + steps_count);
        maxSteps = target_steps_count;
        currentSteps = steps_count;
    }

}
