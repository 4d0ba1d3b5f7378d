/*
 * Collects a patient's details for a green-channel application into one shared
 * SubmitGreenChannelBean and posts it to the server. Opening the screen fetches the hospital list.
 * The layout is bound to the bean, and the static picker helpers and the hospital picker write
 * display names and IDs into it. Tapping submit first needs a stored user key, otherwise login
 * opens; submitIfValid then checks every required field before submitApply sends the request. A
 * response opens the success screen and closes this one, and back presses from the title bar or
 * the hardware key go through a return-confirmation dialog.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.SubmitGreenChannelBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.TitleBarV3Binding;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseDataBindingActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStatesBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.SubmitGreenChannelBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.constants.DiseasedState;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.TimeSlotPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Observer;

public class KawsSubmitGreenChannelActivity extends BaseDataBindingActivity<TitleBarV3Binding, SubmitGreenChannelBinding> {

    /**
     * Single form model shared by the layout binding, the hospital picker and the submit path; it
     * is never reassigned, so every write lands in the object the layout was given.
     */
    private SubmitGreenChannelBean submitBean = new SubmitGreenChannelBean();
    /**
     * Stays null until loadHospitals delivers a result; showHospitalPicker reads names from it and
     * maps the chosen position back to an ID.
     */
    private List<DiseasedStatesBean> hospitalList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_kaws_submit_green_channel;
    }

    @Override
    protected void bindTitleBarViews() {
        titleBarBinding.tvTitle.setText("填写信息");
    }

    @Override
    public void loadNetData() {
        loadHospitals();
    }

    @Override
    public void onRefreshUi(View contentView) {
        // The layout receives the same bean instance that the listeners below fill and submit.
        contentBinding.setBean(submitBean);
        contentBinding.hospitalNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showHospitalPicker();
            }
        });
        contentBinding.submitView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The user key is read again on each tap, so after logging in from the opened
                // login screen, the next tap passes this check.
                String userkey = new UserDataManager(v.getContext()).getUserKey();
                if(TextUtils.isEmpty(userkey)){
                    v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
                    return;
                }
                submitBean.setUserkey(userkey);
                // The flag is set before validation, so it becomes true on the first tap even when
                // a field is missing and nothing is sent.
                contentBinding.setFlag(true);
                submitIfValid(submitBean);
            }
        });
        titleBarBinding.ibtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CommonUtil.showReturnConfirmDialog(KawsSubmitGreenChannelActivity.this);
            }
        });

        //处理软键盘弹出的时候盖住最下面的view
        contentBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Root height at the last baseline reset; when the root view's height changes,
            // closedBottom restarts from the current frame instead of carrying over the old
            // maximum.
            private int lastRootHeight;
            private int closedBottom;

            @Override
            public void onGlobalLayout() {
                // The visible frame's bottom moves up while the soft keyboard is shown. The
                // largest bottom seen for the current root height is taken as the closed-keyboard
                // position; with that at 1800 and r.bottom at 1100, the difference is 700 and the
                // button is hidden. A difference of 0 shows it again, and a negative one leaves it
                // unchanged.
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                if (screenHeight != lastRootHeight) {
                    lastRootHeight = screenHeight;
                    closedBottom = r.bottom;
                }
                // Keeping the maximum raises a baseline first measured with the keyboard open once
                // a later layout reports a larger bottom.
                closedBottom = Math.max(closedBottom, r.bottom);
                int heightDifference = closedBottom - (r.bottom);
                if (heightDifference > 0)
                    contentBinding.submitView.setVisibility(View.GONE);
                else if (heightDifference == 0)
                    contentBinding.submitView.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void setSexFromRadio(RadioGroup group, int checkId, SubmitGreenChannelBean bean){
        // Any checked id other than the male button, including -1 when the group is cleared,
        // stores the female value.
        if(checkId == R.id.cb_male){
            bean.setSex("男");
        }else{
            bean.setSex("女");
        }
    }

    // 信息填写完整且手机号格式正确时才提交
    public void submitIfValid(SubmitGreenChannelBean submitBean) {
        String phoneNum = submitBean.getPhoneNumber();
        // A phone number passes if it matches either the mobile or the landline pattern; when any
        // check fails the method returns with no message and no request.
        if (!TextUtils.isEmpty(submitBean.getPhoneUserName())
                && !TextUtils.isEmpty(phoneNum)
                && (StringUtils2.isMobileNumber(phoneNum) || StringUtils2.isLandlineNumber(phoneNum))
                && !TextUtils.isEmpty(submitBean.getPatientName())
                && !TextUtils.isEmpty(submitBean.getSex())
                && !TextUtils.isEmpty(submitBean.getBirthDate())
                && !TextUtils.isEmpty(submitBean.getDiseasedStateId())
                && !TextUtils.isEmpty(submitBean.getStageTagId())
                && !TextUtils.isEmpty(submitBean.getGreenChannelHospitalId())) {
            LogUtils.d(submitBean.toString());
            submitApply(submitBean);
        }
    }


    /**
     * Seeds the date popup from the view's text, which must be year-month-day joined by '-', so
     * '1980-05-12' gives 1980, 5 and 12; empty text uses today. The view's context must be an
     * Activity because of the cast below.
     */
    public static void showBirthDatePicker(View view, SubmitGreenChannelBean submitBean){
        String curDateStr = ((TextView) view).getText().toString();
        Calendar calendar = Calendar.getInstance();
        int curYear;
        int curMonth;
        int curDay;
        if (curDateStr.isEmpty()) {
            curYear = calendar.get(Calendar.YEAR);
            curMonth = calendar.get(Calendar.MONTH) + 1;//获取到的月份是从0开始计数
            curDay = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            // Text with fewer than three '-' parts or a non-numeric part throws here, before any
            // popup appears.
            String[] split = curDateStr.split("-");
            curYear = Integer.valueOf(split[0]);
            curMonth = Integer.valueOf(split[1]);
            curDay = Integer.valueOf(split[2]);
        }
        final PopupPicker popupPicker = new PopupPicker((Activity) view.getContext(), "输入日期", null,
                curYear, curMonth, curDay);
        VdsAgent.showAtLocation(popupPicker, view, Gravity.BOTTOM, 0, 0);
        popupPicker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                try {
                    // A date after today keeps the popup open with a warning toast; otherwise the
                    // result goes into the bean and the popup closes. A ParseException is only
                    // printed, leaving the popup open and the bean unchanged.
                    if (DateUtils2.isAfterToday(popupPicker.buildResult())) {
                        ToastUtils.show(v.getContext(),"出生日期超过当前日期，请重新选择",2000,-1);
                    } else {
                        submitBean.setBirthDate(popupPicker.buildResult());
                        popupPicker.dismiss();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The current text is passed so the list can mark it as selected; a choice stores both the
     * display name and the ID looked up from that name.
     */
    public static void showDiseasePicker(View view, SubmitGreenChannelBean submitBean){
        TextView showView = (TextView) view;
        List<String> diseases = DiseasedState.getDiseaseNames();
        String curSelect = showView.getText().toString().trim();
        TimeSlotPopup.showListPopupSelected(diseases, curSelect, ((Activity) view.getContext()), view, new TimeSlotPopup.ItemSelectListener() {
            @Override
            public void onItemChosen(String chosenItem, int position) {
                submitBean.setDiseasedStateName(chosenItem);
                submitBean.setDiseasedStateId(DiseasedState.getDiseasedID(chosenItem));
            }
        });
    }

    public static void showStagePicker(View view, SubmitGreenChannelBean submitBean){
        TextView showView = (TextView) view;
        // Only the second element of each pair is shown, and the chosen label is turned back into
        // an ID through DiseasedState by name, not by list position.
        List<Pair<String, String>> treatmentStages = DiseasedState.getTreatmentStage();
        List<String> stages = new ArrayList<>();
        for (Pair<String, String> stage : treatmentStages) {
            stages.add(stage.second);
        }
        String curStage = showView.getText().toString().trim();
        TimeSlotPopup.showListPopupSelected(stages, curStage, ((Activity) view.getContext()), view, new TimeSlotPopup.ItemSelectListener() {
            @Override
            public void onItemChosen(String chosenItem, int position) {
                submitBean.setStageTagName(chosenItem);
                submitBean.setStageTagId(DiseasedState.gettreatmentStagesID(chosenItem));
            }
        });
    }

    /**
     * Names are added in hospitalList order, so the position reported by the popup indexes
     * straight back into hospitalList; choosing the third name stores hospitalList.get(2).getId().
     */
    public void showHospitalPicker() {
        List<String> hospitalNames = new ArrayList<>();
        for (DiseasedStatesBean bean : hospitalList) {
            hospitalNames.add(bean.getName());
        }
        String curHospital = contentBinding.hospitalNameView.getText().toString().trim();
        TimeSlotPopup.showListPopupSelected(hospitalNames, curHospital, KawsSubmitGreenChannelActivity.this, contentBinding.hospitalNameView, new TimeSlotPopup.ItemSelectListener() {
            @Override
            public void onItemChosen(String chosenItem, int position) {
                submitBean.setGreenChannelHospitalName(chosenItem);
                submitBean.setGreenChannelHospitalId(hospitalList.get(position).getId());
            }
        });
    }

    /**
     * Shows a loading dialog, posts the bean with a POST signature and registers the subscription
     * through addSubscription.
     */
    private void submitApply(SubmitGreenChannelBean bean){
        showLoadingDialog();
        Observable<ErrorBean> observer = ApiManager.getInstance().getApiService().submitGreenChannelApplication(ApiManager.getInstance().buildSignature("POST"),bean);
        addSubscription(observer.compose(RxBus.applySchedulers()).subscribe(new Observer() {
            @Override
            public void onNext(Object o) {
                ErrorBean result = (ErrorBean) o;
                handleResult(result);
            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                // The error is reported through RxThrowable and the form stays open for another
                // attempt with the same bean.
                RxThrowable.showThrowable(e);
                dismissLoadingDialog();
            }

            // Any emitted result counts as success: the ErrorBean's contents are not inspected
            // before the success screen opens, and this activity finishes so back does not return
            // to the form.
            public void handleResult(ErrorBean result) {
                dismissLoadingDialog();
                Intent intent = new Intent(KawsSubmitGreenChannelActivity.this, KawsSubmitSuccessActivity.class);
                KawsSubmitGreenChannelActivity.this.startActivity(intent);
                KawsSubmitGreenChannelActivity.this.finish();
            }
        }));
    }

    /**
     * Fetches the hospital list with a GET signature; onNext switches to the success state and
     * stores the list, and onError switches to the error state.
     */
    private void loadHospitals() {
        Observable<List<DiseasedStatesBean>> observer =
                ApiManager.getInstance().getApiService().getGreenChannelHospitals(ApiManager.getInstance().buildSignature("GET"));
        addSubscription(observer.compose(RxBus.applySchedulers()).subscribe(new Observer() {
            @Override
            public void onNext(Object o) {
                List<DiseasedStatesBean> result = (List<DiseasedStatesBean>) o;
                handleHospitals(result);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showErrorState();
            }

            public void handleHospitals(List<DiseasedStatesBean> result) {
                KawsSubmitGreenChannelActivity.this.showSuccessState();
                hospitalList = result;
            }
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key and stops the default finish, so leaving goes
        // through the same confirmation dialog as the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonUtil.showReturnConfirmDialog(KawsSubmitGreenChannelActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
