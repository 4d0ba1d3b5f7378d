/*
 * A horizontal row of up to three small tag images, each loaded from a TagBean's image URL and
 * hidden when there is nothing valid to show. setTagBeanList stores the list, rebuilds the
 * children and makes the whole row clickable. Any click on the row opens HowToLevelUpActivity with
 * a fixed extra. The constructors only configure the layout, so nothing appears until
 * setTagBeanList is called.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.HowToLevelUpActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TagBean;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class MyTagImageView extends LinearLayout implements View.OnClickListener {
    /**
     * Used to create the image views, convert dp sizes and start the activity on click.
     */
    private Context context;
    /**
     * Holds the caller's list; populateViews reads it on each rebuild.
     */
    private List<TagBean> tagBeans;
    public MyTagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MyTagImageView(Context context) {
        super(context);
        init(context);
    }

    public MyTagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Tags sit side by side, centered vertically.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }


    public void setTagBeanList(List<TagBean> beanList) {
        this.tagBeans = beanList;
        populateViews();
        // The click listener is attached even when the row has just been hidden.
        setOnClickListener(this);
    }


    private void populateViews() {
        // Clearing first means a new list replaces the old images rather than adding to them.
        this.removeAllViews();
        // A null or empty list hides the whole row.
        if(null==tagBeans||tagBeans.size()==0){
            setVisibility(GONE);
        }else  if (tagBeans.size()==1){
            if(tagBeans.get(0)!=null){
                setVisibility(VISIBLE);
                ImageView imageView=new ImageView(context);
                // Each tag is 41 by 18 dp with a 5 dp left margin, so three tags take 3 × (41 + 5)
                // = 138 dp of width.
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(DensityUtils.dpToPx(context,41.0F),
                        DensityUtils.dpToPx(context,18.0F));
                layoutParams.setMargins(DensityUtils.dpToPx(context,5.0F),0,0,0);
                imageView.setLayoutParams(layoutParams);
                addView(imageView);
                // Loading the image is handed to HttpUtils with the tag's URL.
                HttpUtils.getInstance().displayImageOrPlaceholder(imageView,tagBeans.get(0).getImage_url());
            }else {
                setVisibility(GONE);
            }
        }else  if(tagBeans.size()==2){
            // One null entry hides the entire row, not just its own slot.
            if(tagBeans.get(0)!=null&&tagBeans.get(1)!=null){
                setVisibility(VISIBLE);
                ImageView imageView1=new ImageView(context);
                ImageView imageView2=new ImageView(context);
                // Each image view gets its own LayoutParams instance.
                LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(DensityUtils.dpToPx(context,41.0F),
                        DensityUtils.dpToPx(context,18.0F));
                layoutParams1.setMargins(DensityUtils.dpToPx(context,5.0F),0,0,0);
                imageView1.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(DensityUtils.dpToPx(context,41.0F),
                        DensityUtils.dpToPx(context,18.0F));
                layoutParams2.setMargins(DensityUtils.dpToPx(context,5.0F),0,0,0);
                imageView2.setLayoutParams(layoutParams2);
                addView(imageView1);
                addView(imageView2);
                HttpUtils.getInstance().displayImageOrPlaceholder(imageView1,tagBeans.get(0).getImage_url());
                HttpUtils.getInstance().displayImageOrPlaceholder(imageView2,tagBeans.get(1).getImage_url());
            }else {
                setVisibility(GONE);
            }
        }else if(tagBeans.size()==3){
            LogUtils.log(tagBeans.size()+";;;;;;;");
            // All three entries must be non-null for anything to show.
            if(tagBeans.get(0)!=null&&tagBeans.get(1)!=null&&tagBeans.get(2)!=null){
                setVisibility(VISIBLE);
                ImageView imageView1=new ImageView(context);
                ImageView imageView2=new ImageView(context);
                ImageView imageView3=new ImageView(context);
                LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(DensityUtils.dpToPx(context,41.0F),
                        DensityUtils.dpToPx(context,18.0F));
                layoutParams1.setMargins(DensityUtils.dpToPx(context,5.0F),0,0,0);
                imageView1.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(DensityUtils.dpToPx(context,41.0F),
                        DensityUtils.dpToPx(context,18.0F));
                layoutParams2.setMargins(DensityUtils.dpToPx(context,5.0F),0,0,0);
                imageView2.setLayoutParams(layoutParams2);
                LinearLayout.LayoutParams layoutParams3=new LinearLayout.LayoutParams(DensityUtils.dpToPx(context,41.0F),
                        DensityUtils.dpToPx(context,18.0F));
                layoutParams3.setMargins(DensityUtils.dpToPx(context,5.0F),0,0,0);
                imageView3.setLayoutParams(layoutParams3);
                addView(imageView1);
                addView(imageView2);
                addView(imageView3);
                HttpUtils.getInstance().displayImageOrPlaceholder(imageView1,tagBeans.get(0).getImage_url());
                HttpUtils.getInstance().displayImageOrPlaceholder(imageView2,tagBeans.get(1).getImage_url());
                HttpUtils.getInstance().displayImageOrPlaceholder(imageView3,tagBeans.get(2).getImage_url());
            }else {
                setVisibility(GONE);
            }
        }else {
            setVisibility(GONE);
        }
        // Requests a redraw after the children have been replaced.
        invalidate();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The clicked tag is ignored; every click launches the same screen with the same extra.
        Intent intent = new Intent(context, HowToLevelUpActivity.class);
        intent.putExtra("kaws_type", "special_id");
        context.startActivity(intent);

    }


}
