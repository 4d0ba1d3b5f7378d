/*
 * Shows one treatment plan fetched by id. loadNetData reads the "id" extra that start() put in the
 * Intent, loadResult requests the plan on an IO thread and delivers it on the main thread, and
 * showResult writes it into the bound views. The view fields stay null until onRefreshUi binds
 * them to the inflated content, and showResult dereferences them, so binding has to happen before
 * a result arrives. Each follow-up plan row opens another instance of this activity with that
 * plan's id. Each related item row hands its id and type to JumpRouter.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SmartDiagnosisResultBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SmartResultBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KawsSmartCurrentActivity extends AppBaseActivity {

    @BindView(R.id.image_pic)
    ImageView imagePic;
    @BindView(R.id.tv_diagnosis_title)
    TextView tvDiagnosisTitle;
    @BindView(R.id.ll_diagnosis_info)
    LinearLayout llDiagnosisInfo;
    @BindView(R.id.tv_suggestion)
    TextView tvSuggestion;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_program)
    LinearLayout llProgram;
    /**
     * Declared as a plain View because only its visibility is changed; showResult hides it when
     * the result has no description.
     */
    @BindView(R.id.ll_suggestion)
    View llSuggestion;

    @Override
    public void loadNetData() {
        // Same key that start() writes; the value is read again from the Intent each time a
        // related item row is tapped.
        String id = getIntent().getStringExtra("id");
        loadResult(id);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.layout_smartcurrent, null);
    }

    @Override
    public void onRefreshUi(View contentView) {
        // Fills every @BindView field from contentView; before this call they are null.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        View inflate = View.inflate(this, R.layout.v3_tittle_bar, null);
        TextView viewById = (TextView) inflate.findViewById(R.id.txt_title_v3_title_bar);
        viewById.setText("当前治疗");
        return inflate;
    }

    @Override
    public void initViews() {
        // Removes the base class loading indicator; from then on the visible state comes from
        // showSuccessState or showErrorState in the request callbacks.
        hideLoadingView();
    }

    /**
     * Builds one suggestion line for llDiagnosisInfo: wrap-content size, a 5dp top margin
     * converted to pixels for the screen density, and 17sp text in check_text_color.
     */
    public TextView createTextView(String content) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtils.dpToPx(this, 5.0F), 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(17);
        textView.setTextColor(getResources().getColor(R.color.check_text_color));
        textView.setText(content);
        return textView;
    }

    /**
     * Inflates one selectable plan row. The Diagnosis is stored as the row's tag, so the click
     * handler reads it back from the clicked view rather than capturing it.
     */
    public View createDiagnosisView(SmartDiagnosisResultBean.Diagnosis diagnosis) {
        View add_patient = View.inflate(this, R.layout.v4_item_smart_stage_selection, null);
        add_patient.setTag(diagnosis);
        TextView tv_selection = (TextView) add_patient.findViewById(R.id.tv_selection);
        tv_selection.setText(diagnosis.getTitle());
        add_patient.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SmartDiagnosisResultBean.Diagnosis diagnosisPlan = (SmartDiagnosisResultBean.Diagnosis) v.getTag();
                // Starts a fresh KawsSmartCurrentActivity for the chosen plan id, so a user can
                // move from plan to plan, one screen each.
                KawsSmartCurrentActivity.start(v.getContext(), diagnosisPlan.getId());
            }
        });
        return add_patient;
    }

    private void loadResult(String id) {
        // The request runs on Schedulers.io and its callbacks run on the main thread, which the
        // view updates in them need; the resulting subscription is handed to the base class
        // through addSubscription.
        addSubscription(HttpUtils.getInstance().getCachedV4Api().getDiagnosisPlan(HttpUtils.getInstance().buildSignature("GET"), id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SmartResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure switches the screen to the error state, then showThrowable
                        // reports the error.
                        showErrorState();
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(SmartResultBean resultBean) {
                        handleResult(resultBean);
                    }

                    // Called only from onNext. It shows the success state first, then writes the
                    // data into the views.
                    public void handleResult(SmartResultBean result) {
                        showSuccessState();
                        showResult(result);

                    }
                }));
    }

    private void showResult(SmartResultBean result) {
        HttpUtils.getInstance().displayRounded(imagePic, result.getImageUrl(), 4, 3);
        tvDiagnosisTitle.setText(result.getTitle());
        String desc = result.getDesc();
        // A null or empty description hides the whole suggestion block instead of leaving an empty
        // text.
        if (TextUtils.isEmpty(desc)) {
            llSuggestion.setVisibility(View.GONE);
        } else {
            tvSuggestion.setText(desc);
        }

        String suggestion = result.getSuggestion();
        // The suggestion is appended as a new TextView in llDiagnosisInfo rather than set on an
        // existing view; null or empty text adds nothing.
        if (!TextUtils.isEmpty(suggestion)) {
            TextView content = createTextView(suggestion);
            llDiagnosisInfo.addView(content);
        }

        List<SmartDiagnosisResultBean.Diagnosis> diagnosisPlans = result.getSuccDiagnosisPlans();
        // A null or empty plan list hides the program section. Otherwise one row per plan is
        // appended to llContent in list order.
        if (diagnosisPlans == null || diagnosisPlans.size() <= 0) {
            llProgram.setVisibility(View.GONE);
        } else {
            for (SmartDiagnosisResultBean.Diagnosis diagnosis : diagnosisPlans) {
                llContent.addView(createDiagnosisView(diagnosis));
            }
        }

        List<SmartResultBean.RelatedItemsBean> relatedItems = result.getRelatedItems();
        // Related items go into the same llContent after the plan rows. The early return only ends
        // the method, because this is its last step.
        if(null==relatedItems||relatedItems.size()==0)return;
        for (SmartResultBean.RelatedItemsBean item:relatedItems) {
            View moreView=createRelatedItemView(item);
            llContent.addView(moreView);
        }
    }

    /**
     * Inflates one related-item card and fills it by item type. The layout (image height,
     * visibility of tv_channel) is fixed first, then the switch picks which bean getters feed
     * tv_name, tv_state, tv_channel and the image. tv_titile always gets getTitleInDiagnosis.
     */
    private View createRelatedItemView(final SmartResultBean.RelatedItemsBean item) {

        View view = getLayoutInflater().inflate(R.layout.v4_item_smart_current_recommend,null);
        ImageView imManto= (ImageView) view.findViewById(R.id.v4_common_image);
        LinearLayout view_other= (LinearLayout) view.findViewById(R.id.ll_item_click);
        TextView tv_name= (TextView) view.findViewById(R.id.tv_name);
        TextView tv_titile= (TextView) view.findViewById(R.id.tv_titile);
        TextView mTitleTV= (TextView) view.findViewById(R.id.tv_state);
        TextView mSubTitleTV= (TextView) view.findViewById(R.id.tv_channel);
        int item_type = item.getItemType();

        CommonUtil.setTextOrEmpty(item.getTitleInDiagnosis(), tv_titile);

        // tv_channel stays visible only for types 28 and 4011. Types 4001 and 4008 just hide it.
        // Every other type also gets a 60dp image height; for example type 60 takes the else
        // branch, so its image becomes 60dp high and tv_channel is hidden. The cast needs the
        // image's layout params to be LinearLayout.LayoutParams.
        if (!(28 == item_type||4011 == item_type)) {
            if(4008==item_type||4001 == item_type){
                mSubTitleTV.setVisibility(View.GONE);
            }else{
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imManto.getLayoutParams();
                params.height = DensityUtils.dpToPx(this,60.0F);
                imManto.setLayoutParams(params);
               mSubTitleTV.setVisibility(View.GONE);
            }
        }

        // Types 28 and 60 use getName, while the 4000-range types use getTitle and getSubtitle.
        // Type 28 takes its image from getAvatarUrl and the others from getImageUrl. 28 and 4011
        // also fill tv_channel. Types not listed (default) leave these views as inflated, with
        // only tv_titile set.
        switch (item_type){
            case 28:
                CommonUtil.setTextOrEmpty(item.getName(),tv_name);
                CommonUtil.setTextOrEmpty(item.getHospitalName(),mTitleTV);
                CommonUtil.setTextOrEmpty(item.getDepartment(),mSubTitleTV);
                HttpUtils.getInstance().displayRounded(imManto,item.getAvatarUrl(),4,3);
                break;

            case 60:
                CommonUtil.setTextOrEmpty(item.getName(),tv_name);
                CommonUtil.setTextOrEmpty(item.getAddress(),mTitleTV);
                HttpUtils.getInstance().displayRounded(imManto,item.getImageUrl(),4,1);
                break;

            case 4001:
                CommonUtil.setTextOrEmpty(item.getTitle(),tv_name);
                CommonUtil.setTextOrEmpty(item.getSubtitle(),mTitleTV);
                HttpUtils.getInstance().displayRounded(imManto,item.getImageUrl(),4,3);
                break;

            case 4002:
            case 4003:
            case 4004:
            case 4005:
            case 4006:
            case 4007:
            case 4009:
                CommonUtil.setTextOrEmpty(item.getTitle(),tv_name);
                CommonUtil.setTextOrEmpty(item.getSubtitle(),mTitleTV);
                HttpUtils.getInstance().displayRounded(imManto,item.getImageUrl(),4,1);
                break;

            case 4008:
                CommonUtil.setTextOrEmpty(item.getTitle(),tv_name);
                CommonUtil.setTextOrEmpty(item.getSubtitle(),mTitleTV);
                HttpUtils.getInstance().displayRounded(imManto,item.getImageUrl(),4,3);
                break;

            case 4011:
                CommonUtil.setTextOrEmpty(item.getTitle(),tv_name);
                CommonUtil.setTextOrEmpty(item.getSubtitle(),mTitleTV);
                CommonUtil.setTextOrEmpty(item.getDepartment(),mSubTitleTV);
                HttpUtils.getInstance().displayRounded(imManto,item.getImageUrl(),4,3);
                break;

            default:
                break;
        }

        // DebouncedClickListener filters rapid repeated taps before onDebouncedClick runs the
        // jump.
        view_other.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                JumpItemBean itemBean = new JumpItemBean();
                itemBean.setItem_pk(item.getId());
                itemBean.setType(item.getItemType());
                // getIntent() is read at tap time, so the jump carries this screen's own id, while
                // the related item's id goes into item_pk.
                itemBean.setId(getIntent().getStringExtra("id"));
                JumpRouter.jumpToItem(KawsSmartCurrentActivity.this, itemBean, "KawsSmartCurrentActivity", item.getItemType());
            }
        });
        return view;
    }

    /**
     * Puts the plan id under "id", the key loadNetData reads. Callers in this screen pass the
     * clicked view's context.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, KawsSmartCurrentActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
