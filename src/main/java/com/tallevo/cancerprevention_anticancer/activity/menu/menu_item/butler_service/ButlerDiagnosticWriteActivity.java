/*
 * Fills in a question for the butler: free text plus images collected in a NineBox, then sent in
 * one POST. Tapping add opens BottomSelectActivity. Choices arrive on RxBus code 121 as 1, 2 or 3
 * and add an item, start the camera or open the gallery. Camera and gallery results come back
 * through onActivityResult. The bottom button first requires every image to be uploaded and at
 * least one id, then submits. Success closes the form and opens the success screen. A layout
 * listener hides the bottom button while the keyboard is up, and both back paths ask for
 * confirmation.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.tallevo.cancerprevention_anticancer.activity.BottomSelectActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.ButlerWriteInfoActivityBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.TitleBarV3Binding;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseDataBindingActivity;
import com.tallevo.cancerprevention_anticancer.activity.kawsScannerActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.NineBox;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.PicturePicker;

import java.util.List;

import rx.Observer;
import rx.functions.Action1;

/**
 * 管家-问医填写
 */
public class ButlerDiagnosticWriteActivity extends BaseDataBindingActivity<TitleBarV3Binding, ButlerWriteInfoActivityBinding> {
    @Override
    protected void bindTitleBarViews() {
        TitleBarV3Binding titleBar = (TitleBarV3Binding) titleBarBinding;
        titleBar.tvTitle.setText("填写信息");
    }

    @Override
    public void loadNetData() {
        // Nothing is fetched for this screen, so the form is shown at once.
        showSuccessState();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_butler_write_info;
    }

    @Override
    public void onRefreshUi(View view) {
        // 监听是否键盘出现与隐藏
        ((LinearLayout) findViewById(R.id.root_layout)).getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // 键盘未弹出时的高度差（例如导航栏高度）
                    private int minDifference = Integer.MAX_VALUE;

                    @Override
                    public void onGlobalLayout() {
                        // Example: a root height of 1920 and a visible frame bottom of 1100 give
                        // 820, so the bottom button is hidden while the keyboard is up. The
                        // smallest difference seen is taken as the height with no keyboard.
                        Rect r = new Rect();
                        //获取当前界面可视部分
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        //获取屏幕的高度
                        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                        int heightDifference = screenHeight - r.bottom;
                        // minDifference starts at Integer.MAX_VALUE, so the first layout becomes
                        // the baseline. If that layout gives 120 it yields 0, and a later 940
                        // yields 820. If the keyboard is already open on the first layout, the
                        // baseline includes it until a smaller value is seen.
                        minDifference = Math.min(minDifference, heightDifference);
                        heightDifference -= minDifference;

                        /*
                         0 键盘未弹出.
                         大于0 键盘弹出. 同时此值为键盘高度。
                         */
                        if (heightDifference > 0) {
                            ((ButlerWriteInfoActivityBinding) contentBinding).bottomText.setVisibility(View.GONE);
                        } else {
                            ((ButlerWriteInfoActivityBinding) contentBinding).bottomText.setVisibility(View.VISIBLE);
                        }
                    }
                });
        // 监听
        addSubscription(RxBus.getInstance().observeWithCode(121, Integer.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The value is cast to Integer, matching the Integer.class filter passed
                        // to observeWithCode.
                        handleResultCode((Integer) o);
                    }

                    // Code 1 adds a local item built from kawsScannerActivity.initViews(), 2
                    // starts a camera capture and 3 opens the picker for nineBox. Any other value
                    // is ignored. The comparisons unbox resultCode, so a null value would throw.
                    public void handleResultCode(Integer resultCode) {
                        if (resultCode == 1) {
                            ((ButlerWriteInfoActivityBinding) contentBinding).nineBox
                                    .addLocalImageItem(kawsScannerActivity.initViews(),
                                            true);
                        } else if (resultCode == 2) {
                            // 拍照
                            kawsScannerActivity.startCapture(ButlerDiagnosticWriteActivity.this);
                        } else if (resultCode == 3) {
                            // 图片库
                            PicturePicker.launchPicker(ButlerDiagnosticWriteActivity.this,
                                    ((ButlerWriteInfoActivityBinding) contentBinding).nineBox);
                        }
                    }
                }));

        ((ButlerWriteInfoActivityBinding) contentBinding).bottomText
                .setOnClickListener(clickListener);
        ((TitleBarV3Binding) titleBarBinding).ibtBack.setOnClickListener(clickListener);
        // 选择事件
        ((ButlerWriteInfoActivityBinding) contentBinding).nineBox
                .setListener(new NineBox.OnAddClickListener() {
                    // This only opens BottomSelectActivity; nothing is added to nineBox here.
                    // Images arrive later through handleResultCode or onActivityResult.
                    @Override
                    public void onAddClick() {
                        // 选择拍照
                        startActivity(new Intent(ButlerDiagnosticWriteActivity.this,
                                BottomSelectActivity.class));
                    }
                });
    }

    /**
     * 提交诊断信息
     *
     * @param imageIDs 诊断图片id集合
     */
    private void submitDiagnosis(List<Integer> imageIDs) {
        // The dialog shown here is dismissed in onCompleted on success or in onError on failure.
        showLoadingDialog();
        // The text is trimmed, and an empty text is still sent; only images are required.
        String writeInfoStr = ((ButlerWriteInfoActivityBinding) contentBinding).writeInfo.getText()
                .toString().trim();
        // The POST carries the signature, the user key, the text and the image ids. The schedulers
        // come from RxBus.applySchedulers().
        addSubscription(ApiManager.getInstance().getCachedV4Api().postDiagnosticExplain(
                ApiManager.getInstance().buildSignature("POST"),
                new UserDataManager(ButlerDiagnosticWriteActivity.this).getUserKey(), writeInfoStr,
                imageIDs).compose(RxBus.applySchedulers())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object observable) {
                        onSubmitted((ErrorBean) observable);
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        RxThrowable.showThrowable(e);
                    }

                    // The returned ErrorBean is not inspected, so any onNext counts as success:
                    // the form closes and KawsSubmitSuccessActivity is started.
                    public void onSubmitted(ErrorBean bean) {
                        finish();
                        KawsSubmitSuccessActivity.start(ButlerDiagnosticWriteActivity.this);
                    }
                })
        );
    }

    /**
     * 事件
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            // One listener serves both the title bar back button and the bottom button, and it
            // chooses the action by view id.
            switch (v.getId()) {
                case R.id.ibt_back_v3_title_bar: // 返回
                    CommonUtil.showReturnConfirmDialog(ButlerDiagnosticWriteActivity.this);
                    break;
                case R.id.txt_bottom: // 下一步
                    // The checks run in order: uploads still pending stop the submit first, so
                    // getImageIDs is only read once nothing is in flight, and then an empty id
                    // list stops it. Each stop shows a message and breaks without sending.
                    if (!((ButlerWriteInfoActivityBinding) contentBinding)
                            .nineBox.allUploaded()) {
                        showMessage(1, "图片正在上传中...",
                                ButlerDiagnosticWriteActivity.this);
                        break;
                    }

                    List<Integer> imageIds = ((ButlerWriteInfoActivityBinding) contentBinding)
                            .nineBox.getImageIDs();
                    if (imageIds.size() == 0) {
                        showMessage(1, "拍照上传后才能提交哟~",
                                ButlerDiagnosticWriteActivity.this);
                        break;
                    }
                    // 提交诊断信息
                    submitDiagnosis(imageIds);
                    break;
            }
        }
    };

    /**
     * Every result goes to both the gallery handler and the capture handler, then to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 图片库 回调
        PicturePicker.handleResult(requestCode, resultCode, data,
                ((ButlerWriteInfoActivityBinding) contentBinding).nineBox);
        // 拍照回调
        kawsScannerActivity.handleCaptureResult(this, requestCode,
                resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The hardware back key is consumed and shows the same confirmation as the title back
        // button; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonUtil.showReturnConfirmDialog(this);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ButlerDiagnosticWriteActivity.class));
    }
}
