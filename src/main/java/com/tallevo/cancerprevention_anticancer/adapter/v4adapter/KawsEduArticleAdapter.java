/*
 * Renders patient-education rows in one of two modes, both sized to the screen width. The mode
 * string passed in chooses how bind fills each row. In "zhuanti" mode each item's own image and
 * title are shown, and a tap opens KawsPatientEduCatActivity. In any other mode the image and
 * title come from the item's pe_info, and a small icon shows the item's state. A tap opens the
 * article detail, or shows a dialog if the state is "expired". Opening a "pending" item changes
 * its state to "previewed" and refreshes the list.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsPatientEduArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsPatientEducationActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsPatientEduCatActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.PatientEduArticleBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class KawsEduArticleAdapter extends BaseListAdapter<PatientEduArticleBean>{
    private Context context;
    /**
     * Compared against "zhuanti" on every bind; null or any other value selects the pe_info
     * layout.
     */
    private String mode;
    /**
     * Same object as context, cast so the window manager can be read to get the screen size.
     */
    private KawsPatientEducationActivity activity;
    /**
     * One instance reused by every bind; each bind overwrites it with the current display metrics
     * before they are read.
     */
    private DisplayMetrics metrics;

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createArticleViewHolder(parent, viewType);
    }
    public KawsEduArticleAdapter(Context context, String mode) {
        this.context = context;
        // The constructor requires context to be a KawsPatientEducationActivity, and any other
        // Context type throws ClassCastException here.
        this.activity=(KawsPatientEducationActivity) context;
        this.metrics=new DisplayMetrics();
        this.mode = mode;
    }
    protected ViewItemHolder<PatientEduArticleBean> createArticleViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_action_center, null);
        return new ViewHolder(view);
    }

    class ViewHolder extends ViewItemHolder<PatientEduArticleBean> {
        @BindView(R.id.ll_item_article)
        LinearLayout llItemArticle;
        @BindView(R.id.img_actionCenter_item)
        ImageView imgActionCenterItem;
        @BindView(R.id.iv_actionCenter_study_happening)
        ImageView ivActionCenterStudyHappening;
        @BindView(R.id.txt_actionCenter_item)
        TextView txtActionCenterItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final PatientEduArticleBean item, int position) {
            if ("zhuanti".equals(mode)) {
                if (item != null) {
                    //获取屏幕大小
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // Image width is the screen width less 20dp, and the height is half of that.
                    // For example, 1080 pixels with 20dp at density 3 (60 pixels) gives 1020 by
                    // 510.
                    int screenWitdh=metrics.widthPixels-DensityUtils.dp2px(context,20.0F);
                    LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(screenWitdh,screenWitdh/2);
                    layoutParams2.gravity= Gravity.CENTER_HORIZONTAL;
                    imgActionCenterItem.setLayoutParams(layoutParams2);
                    // The nested image URL is preferred when an image object exists with a
                    // non-empty URL. Otherwise the item's flat image_url is used.
                    if(item.getImage()!=null&& !TextUtils.isEmpty(item.getImage().getUrl())){
                        HttpUtils.getInstance().displayRoundedWithListener(imgActionCenterItem, item.getImage().getUrl(), 10, 2,1);
                    }else{
                        HttpUtils.getInstance().displayRoundedWithListener(imgActionCenterItem, item.getImage_url(), 10, 2,1);
                    }
                    txtActionCenterItem.setText(item.getTitle());
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            // Reports the click to VdsAgent before navigating. Unlike the other
                            // branch, this handler is a plain listener with no debounce.
                            VdsAgent.onClick(this, v);
                            Intent intent = new Intent(context, KawsPatientEduCatActivity.class);
                            // The category screen receives the article title as title_name and the
                            // item id as patient_article_id.
                            intent.putExtra("title_name", item.getTitle());
                            intent.putExtra("patient_article_id", item.getId());
                            context.startActivity(intent);
                        }
                    });
                }
            } else {
                if (item != null) {
                    //获取屏幕大小
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int screenWitdh=metrics.widthPixels-DensityUtils.dp2px(context,20.0F);
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(screenWitdh,screenWitdh/2);
                    layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
                    imgActionCenterItem.setLayoutParams(layoutParams);
                    // The image and title are set only when pe_info exists, so with no pe_info
                    // these views keep whatever the holder showed before.
                    if (item.getPe_info()!=null){
                        HttpUtils.getInstance().displayRoundedWithListener(imgActionCenterItem, item.getPe_info().getImage_url(), 10, 2,1);
                        txtActionCenterItem.setText(item.getPe_info().getTitle());
                    }

                    // The state icon shows only for "pending" and "expired", each with its own
                    // drawable. An empty state or any other value, such as "previewed", hides it.
                    if(!TextUtils.isEmpty(item.getState())){
                        ivActionCenterStudyHappening.setVisibility(View.VISIBLE);
                        if ("pending".equals(item.getState())){
                            ivActionCenterStudyHappening.setImageResource(R.drawable.v4_study_not);
                        }else if ("expired".equals(item.getState())) {
                            ivActionCenterStudyHappening.setImageResource(R.drawable.v4_study_expire);
                        }else {
                            ivActionCenterStudyHappening.setVisibility(View.GONE);
                        }
                    }else{
                        ivActionCenterStudyHappening.setVisibility(View.GONE);
                    }
                    // Expired items get a handler that only explains, and every other state gets
                    // one that opens the article. The choice is made on every bind, so a reused
                    // holder never keeps the wrong handler.
                    if ("expired".equals(item.getState())) {
                        itemView.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            protected void onDebouncedClick(View view) {
                                TipsDialog tipsDialog=new TipsDialog(context);
                                // The dialog is shown before its text is set, so its content view
                                // is reached after show, and the text is a fixed message.
                                tipsDialog.show();
                                tipsDialog.getContentTextView().setText("该专题已过期");
                            }
                        });
                    } else {
                        itemView.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            protected void onDebouncedClick(View view) {
                                Intent intent = new Intent(context, KawsPatientEduArticleDetailActivity.class);
                                intent.putExtra("articleId", item.getId());
                                context.startActivity(intent);
                                // The state is changed in the item itself, then
                                // notifyDataSetChanged rebinds the rows so this one loses its
                                // "pending" icon. A later tap on the same item skips this step.
                                if ("pending".equals(item.getState())) {
                                    item.setState("previewed");
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }

                }
            }
        }
    }
}
