/*
 * Full-screen guide overlay that walks the user through five numbered steps. Each showStepN
 * changes which guide image and which LinearLayout sections are visible, stores the step in the
 * step field, and records it under ACTIVITY_KEY in the "config" prefs. showAtLocation sizes the
 * blank spacer view, installs a root tap listener that advances one step per tap and dismisses
 * after step 5, then draws the current step before showing. setStep and setBottomMarginAdjust only
 * take effect when called before showAtLocation.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.view.statusbar.StatusBarUtils;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class KawsAnticanerGuidePopu extends PopupWindow {
	private Context context;
	public static final String HEIGHT_KEY = "KawsAnticanerGuideActivity_height";
	public static final String ACTIVITY_KEY = "KawsAnticanerGuideActivity";
	public static final String CODE_KEY = "KawsAnticanerGuideActivity_code";
	@BindView(R.id.img_guide_1)
	ImageView imgGuide1;
	@BindView(R.id.img_guide_2)
	ImageView imgGuide2;
	@BindView(R.id.img_guide_4)
	ImageView imgGuide4;
	@BindView(R.id.img_guide_5)
	ImageView imgGuide5;
	@BindView(R.id.v_blank)
	View vBlank;
	@BindView(R.id.ll_doctor_online)
	LinearLayout llDoctorOnline;
	@BindView(R.id.ll_accurate_service)
	LinearLayout llAccurateService;
	@BindView(R.id.ll_content)
	LinearLayout llContent;
	@BindView(R.id.img_guide_3)
	ImageView imgGuide3;
	@BindView(R.id.rl_root)
	RelativeLayout rlRoot;

	/**
	 * Current step, from 1 to 5. It survives dismiss, so a popup dismissed at step 5 reopens at
	 * step 5 unless setStep is called. Values outside 1..5 show no step and make root taps do
	 * nothing.
	 */
	int step = 1;
	/**
	 * When true, showAtLocation adds another 40dp to the spacer and gives guide images 4 and 5
	 * 80dp bottom margins. Those margins stay even if this is later set back to false.
	 */
	private boolean bottomMarginAdjust;

	public KawsAnticanerGuidePopu(final Context context) {
		this.context = context;
		View view = View.inflate(context, R.layout.activity_v4_anticanerguide, null);
		setContentView(view);
		// ButterKnife.bind reads getContentView(), so it must follow setContentView.
		ButterKnife.bind(this, getContentView());
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(0x555555));
		setOutsideTouchable(true);
	}

	/**
	 * Only step 1 makes llContent visible again. It shows llDoctorOnline and hides
	 * llAccurateService; steps 3 to 5 hide llContent.
	 */
	private void showStep1() {
		SharedPrefs.putInt2("config", ACTIVITY_KEY, 1);
		step = 1;
		imgGuide1.setVisibility(View.VISIBLE);
		imgGuide2.setVisibility(View.GONE);
		imgGuide3.setVisibility(View.GONE);
		imgGuide4.setVisibility(View.GONE);
		imgGuide5.setVisibility(View.GONE);
		llContent.setVisibility(View.VISIBLE);
		llAccurateService.setVisibility(View.INVISIBLE);
		llDoctorOnline.setVisibility(View.VISIBLE);

	}

	/**
	 * Step 2 swaps the two sections, hiding llDoctorOnline with INVISIBLE so it keeps its space.
	 * llContent is left as the previous step set it.
	 */
	private void showStep2() {
		SharedPrefs.putInt2("config", ACTIVITY_KEY, 2);
		step = 2;
		imgGuide1.setVisibility(View.GONE);
		imgGuide2.setVisibility(View.VISIBLE);
		imgGuide3.setVisibility(View.GONE);
		imgGuide4.setVisibility(View.GONE);
		imgGuide5.setVisibility(View.GONE);
		llAccurateService.setVisibility(View.VISIBLE);
		llDoctorOnline.setVisibility(View.INVISIBLE);
	}

	private void showStep3() {
		SharedPrefs.putInt2("config", ACTIVITY_KEY, 3);
		step = 3;
		imgGuide1.setVisibility(View.GONE);
		imgGuide2.setVisibility(View.GONE);
		imgGuide3.setVisibility(View.VISIBLE);
		imgGuide4.setVisibility(View.GONE);
		imgGuide5.setVisibility(View.GONE);
		llContent.setVisibility(View.INVISIBLE);

	}

	private void showStep4() {
		SharedPrefs.putInt2("config", ACTIVITY_KEY, 4);
		step = 4;
		imgGuide1.setVisibility(View.GONE);
		imgGuide2.setVisibility(View.GONE);
		imgGuide3.setVisibility(View.GONE);
		imgGuide4.setVisibility(View.VISIBLE);
		imgGuide5.setVisibility(View.GONE);
		llContent.setVisibility(View.INVISIBLE);

	}

	private void showStep5() {
		SharedPrefs.putInt2("config", ACTIVITY_KEY, 5);
		step = 5;
		imgGuide1.setVisibility(View.GONE);
		imgGuide2.setVisibility(View.GONE);
		imgGuide3.setVisibility(View.GONE);
		imgGuide4.setVisibility(View.GONE);
		imgGuide5.setVisibility(View.VISIBLE);
		llContent.setVisibility(View.INVISIBLE);

	}


	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {

		// Spacer height scales with screen width. With widthPixels 1080, 1080 / 2.3f is about
		// 469.6, which truncates to 469 px, and then 40dp converted by DensityUtils is added.
		int height = (int) (context.getResources().getDisplayMetrics().widthPixels / 2.3f);
		height += DensityUtils.dp2px(context, 40.0F);
		if (bottomMarginAdjust) {
			height += DensityUtils.dp2px(context, 40.0F);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgGuide4.getLayoutParams();
			layoutParams.bottomMargin = DensityUtils.dp2px(context, 80.0F);
			imgGuide4.setLayoutParams(layoutParams);

			layoutParams = (RelativeLayout.LayoutParams) imgGuide5.getLayoutParams();
			layoutParams.bottomMargin = DensityUtils.dp2px(context, 80.0F);
			imgGuide5.setLayoutParams(layoutParams);
		}

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vBlank.getLayoutParams();
		// Before KITKAT the spacer also grows by the status bar height from StatusBarUtils; from
		// KITKAT on it is exactly height.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			layoutParams.height = height + StatusBarUtils.getStatusBarHeight(context);
		} else {
			layoutParams.height = height;
		}
		vBlank.setLayoutParams(layoutParams);
		// each tap advances to the next guide step; the last step closes the popup
		rlRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (step == 1) {
					showStep2();
				} else if (step == 2) {
					showStep3();
				} else if (step == 3) {
					showStep4();
				} else if (step == 4) {
					showStep5();
				} else if (step == 5) {
					dismiss();
				}
			}
		});
		// Draws the stored step before the window appears, so a step given through setStep resumes
		// there, including its prefs write.
		if (step == 1) {
			showStep1();
		} else if (step == 2) {
			showStep2();
		} else if (step == 3) {
			showStep3();
		} else if (step == 4) {
			showStep4();
		} else if (step == 5) {
			showStep5();
		}

		// Called last so the spacer size and step views are already set when the window first
		// draws.
		super.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * Takes effect at the next showAtLocation; it changes no visible view or pref on its own.
	 */
	public void setStep(int step) {
		this.step = step;
	}

	public void setBottomMarginAdjust(boolean bottomMarginAdjust) {
		this.bottomMarginAdjust = bottomMarginAdjust;
	}
}
