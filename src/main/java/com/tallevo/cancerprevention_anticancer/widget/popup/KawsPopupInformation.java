/*
 * Filter menu popup for a KawsInformationFragment list. The type string picks one of three option
 * groups and the fragment at position in fragments. Each option tap passes a filter key to that
 * fragment and refreshes its list. currentSelection remembers the last key applied, so repeating a
 * choice only closes the popup. The constructor inflates, binds and configures the window, then
 * registers this popup as the click listener for all eight options.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.KawsInformationFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class KawsPopupInformation extends PopupWindow implements View.OnClickListener {
	private Context context;
	private ArrayList<Fragment> fragments;
	@BindView(R.id.ll_layout_diet)
	LinearLayout llLayoutDiet;           //养生饮食选择布局
	@BindView(R.id.tv_popu_general)
	TextView tvPopuGeneral;                  //普通
	@BindView(R.id.tv_popu_stone)
	TextView tvPopuStone;                  //结石
	@BindView(R.id.tv_popu_recipe)
	TextView tvPopuRecipe;                      //秘方
	@BindView(R.id.ll_layout_chinese_medicine)
	LinearLayout llLayoutChineseMedicine;
	@BindView(R.id.tv_popu_treat)
	TextView tvPopuTreat;                      //养生中医
	@BindView(R.id.tv_popu_hospital_diet)
	TextView tvPopuHospitalDiet;                      //医院饮食
	@BindView(R.id.tv_popu_share)
	TextView tvPopuShare;                          //分享
	@BindView(R.id.ll_layout_ask)
	LinearLayout llLayoutAsk;                        //有问必答选择布局
	@BindView(R.id.tv_popu_science)
	TextView tvPopuScience;                      //科普
	@BindView(R.id.tv_popu_treatment)
	TextView tvPopuTreatment;                           //诊疗

	/**
	 * Last filter key applied. It starts null, so the first tap on any option always filters.
	 */
	private String currentSelection;
	/**
	 * At most one of these three is non-null, chosen by type in initView. Taps in a group whose
	 * fragment is null do nothing.
	 */
	private KawsInformationFragment dietFragment = null;
	private KawsInformationFragment chineseMedicineFragment = null;
	private KawsInformationFragment askFragment = null;
	private String type;
	private int position;

	public KawsPopupInformation(Context context, String type, ArrayList<Fragment> fragments, int position) {
		super();
		this.context = context;
		this.type = type;
		this.position = position;
		this.fragments = fragments;
		initView();
		setListeners();

	}

	private void initView() {
		View contentView = View.inflate(context, R.layout.kaws_popup_information, null);
		ButterKnife.bind(this, contentView);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));

		// Switching on a null type throws NullPointerException. A type other than "4", "10" or
		// "642" leaves every group at its layout visibility and all fragments null, so no option
		// does anything.
		switch (type) {
			case "4":
				llLayoutDiet.setVisibility(View.VISIBLE);
				llLayoutChineseMedicine.setVisibility(View.GONE);
				llLayoutAsk.setVisibility(View.GONE);
				if (fragments != null) {
					// fragments.get(position) throws IndexOutOfBoundsException for a position
					// outside the list, and the cast throws ClassCastException for another
					// Fragment type. A null list leaves the fragment null.
					dietFragment = (KawsInformationFragment) fragments.get(position);
				}
				break;
			case "10":
				llLayoutDiet.setVisibility(View.GONE);
				llLayoutAsk.setVisibility(View.GONE);
				llLayoutChineseMedicine.setVisibility(View.VISIBLE);
				if (fragments != null) {
					chineseMedicineFragment = (KawsInformationFragment) fragments.get(position);
				}
				break;
			case "642":
				llLayoutAsk.setVisibility(View.VISIBLE);
				llLayoutDiet.setVisibility(View.GONE);
				llLayoutChineseMedicine.setVisibility(View.GONE);
				if (fragments != null) {
					askFragment = (KawsInformationFragment) fragments.get(position);
				}
				break;
		}
	}

	private void setListeners() {
		tvPopuGeneral.setOnClickListener(this);
		tvPopuStone.setOnClickListener(this);
		tvPopuRecipe.setOnClickListener(this);
		tvPopuHospitalDiet.setOnClickListener(this);
		tvPopuTreat.setOnClickListener(this);
		tvPopuShare.setOnClickListener(this);
		tvPopuScience.setOnClickListener(this);
		tvPopuTreatment.setOnClickListener(this);
	}

	/**
	 * With a null fragment nothing happens and the popup stays open. Otherwise it dismisses. A new
	 * key is stored in currentSelection before the list check, and it is passed to the fragment
	 * with setRefreshing(true) only when getListView() is non-null.
	 */
	private void applyChoice(KawsInformationFragment fragment,String selection){
		if (fragment != null) {
			if (selection.equals(currentSelection)) {
				dismiss();
			} else {
				currentSelection = selection;
				dismiss();
				if (fragment.getListView() != null) {
					fragment.setFilterKey(selection);
					fragment.getListView().setRefreshing(true);
				}
			}
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Keys are per group: general, stone and recipe map to "1" to "3" for the diet fragment;
		// treat, hospital diet and share map to "1" to "3" for the Chinese medicine fragment;
		// science and treatment map to "1" and "2" for the ask fragment.
		switch (v.getId()) {
			case R.id.tv_popu_general:
				applyChoice(dietFragment, "1");
				break;
			case R.id.tv_popu_stone:
				applyChoice(dietFragment, "2");
				break;
			case R.id.tv_popu_recipe:
				applyChoice(dietFragment, "3");
				break;
			case R.id.tv_popu_treat:
				applyChoice(chineseMedicineFragment, "1");
				break;
			case R.id.tv_popu_hospital_diet: {
				applyChoice(chineseMedicineFragment, "2");
				break;
			}
			case R.id.tv_popu_share:
				applyChoice(chineseMedicineFragment, "3");
				break;
			case R.id.tv_popu_science:
				applyChoice(askFragment, "1");
				break;
			case R.id.tv_popu_treatment:
				applyChoice(askFragment, "2");
				break;

		}
	}
}
