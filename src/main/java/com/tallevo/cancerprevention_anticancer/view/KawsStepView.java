/*
 * A three-step progress bar that inflates its own layout and, through setStep, recolors four
 * connector lines and three dots to show how far the flow has reached. The view references are
 * looked up once during construction, so setStep can be called any time after that.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;

/**
 * 步骤条：根据当前步骤点亮对应的线条和圆点
 */

public class KawsStepView extends LinearLayout  {
    private ImageView line1;
    private ImageView line2;
    private ImageView line3;
    private ImageView line4;
    private ImageView dot1;
    private ImageView dot2;
    private ImageView dot3;

    public KawsStepView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initViews runs exactly
        // once per instance.
        this(context,null);
    }

    public KawsStepView(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    public KawsStepView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initViews();

    }


    private void initViews() {
        // Inflating with this view as root attaches the layout's children directly to this view,
        // which is why the lookups below can search this.
        inflate(getContext(), R.layout.v4_kaws_step_view,this);
         line1 =ButterKnife.findById(this,R.id.img_line1);
         line2 =ButterKnife.findById(this,R.id.img_line2);
         line3 =ButterKnife.findById(this,R.id.img_line3);
         line4 =ButterKnife.findById(this,R.id.img_line4);
         dot1 =ButterKnife.findById(this,R.id.img_dot1);
         dot2 =ButterKnife.findById(this,R.id.img_dot2);
         dot3 =ButterKnife.findById(this,R.id.img_dot3);

    }
    /**
     * Each branch sets all seven views, so moving backwards, for example from step 3 to step 1,
     * resets the later lines and dots to gray. Any step other than 1, 2 or 3 leaves the views as
     * they were.
     */
    public void setStep(int step){
        if(  step==1){
            line1.setBackgroundResource(R.color.theme);
            line2.setBackgroundResource(R.color.step_gray);
            line3.setBackgroundResource(R.color.step_gray);
            line4.setBackgroundResource(R.color.step_gray);
            dot1.setImageResource(R.drawable.v4_shape_oval_progress);
            dot2.setImageResource(R.drawable.v4_shape_oval_gray_progress);
            dot3.setImageResource(R.drawable.v4_shape_oval_gray_progress);
        }else if ( step==2){
            line1.setBackgroundResource(R.color.theme);
            line2.setBackgroundResource(R.color.theme);
            line3.setBackgroundResource(R.color.theme);
            line4.setBackgroundResource(R.color.step_gray);
            dot1.setImageResource(R.drawable.v4_shape_oval_progress);
            dot2.setImageResource(R.drawable.v4_shape_oval_progress);
            dot3.setImageResource(R.drawable.v4_shape_oval_gray_progress);
        }else if ( step==3){
            line1.setBackgroundResource(R.color.theme);
            line2.setBackgroundResource(R.color.theme);
            line3.setBackgroundResource(R.color.theme);
            line4.setBackgroundResource(R.color.theme);
            dot3.setImageResource(R.drawable.v4_shape_oval_progress);
            dot1.setImageResource(R.drawable.v4_shape_oval_progress);
            dot2.setImageResource(R.drawable.v4_shape_oval_progress);
        }
    }

}
