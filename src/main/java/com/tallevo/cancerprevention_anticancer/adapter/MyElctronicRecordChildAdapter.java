/*
 * Lists the records of one date inside a nested list. Each row shows a title mapped from the
 * record's type code, and when the record has pictures, a rounded thumbnail of the first picture
 * with a picture count. Tapping the row starts AddCaseActivity for result with request code 17,
 * passing the record id, its title, and doctor details read from the host. Tapping the thumbnail
 * opens a large-image viewer. The context is cast to MyElctronicRecord, Activity and BaseActivity,
 * so it must be all of these.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.AddCaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.MyElctronicRecord;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.tallevo.cancerprevention_anticancer.entity.MedicalrecordListEntity;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyElctronicRecordChildAdapter extends BaseAdapter {

	private Context context;
	private String tag = "MyElctronicRecordChildAdapter";
	/**
	 * May be null; getCount then reports 0.
	 */
	private List<MedicalrecordListEntity> list_adapter;
	private boolean canJump = true;

	public MyElctronicRecordChildAdapter(Context context,
			List<MedicalrecordListEntity> list_adapter) {
		this.list_adapter = list_adapter;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list_adapter == null ? 0 : list_adapter.size();
	}

	@Override
	public Object getItem(int position) {
		return list_adapter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Final so the row click listener can read the holder's position field.
		final ViewHolder mHolder;

		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_elctronic_record_child, null);
			mHolder.txt_item_myElctronicRecord_title = (TextView) convertView
					.findViewById(R.id.txt_item_myElctronicRecord_title);
			mHolder.line_item_myElctronicRecord = (TextView) convertView
					.findViewById(R.id.line_item_myElctronicRecord);

			mHolder.txt_item_myElctronicRecord_picNum = (TextView) convertView
					.findViewById(R.id.txt_item_myElctronicRecord_picNum);
			mHolder.ic_item_myElctronicRecord_right = (ImageView) convertView
					.findViewById(R.id.ic_item_myElctronicRecord_right);
			mHolder.img_item_myElctronicRecord = (ImageView) convertView
					.findViewById(R.id.img_item_myElctronicRecord);

			mHolder.layout_item_myElctronicRecord = (RelativeLayout) convertView
					.findViewById(R.id.layout_item_myElctronicRecord);

			// Attached once per inflated row rather than per bind; it reads holder.position when
			// clicked, so a recycled row opens the record it currently shows.
			mHolder.layout_item_myElctronicRecord
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent(context, AddCaseActivity.class);
							// The title extra uses the same getTitle mapping as the displayed
							// text.
							i.putExtra("caseId", list_adapter.get(mHolder.position)
									.getMedicalrecordid());
							i.putExtra("title",
									getTitle(list_adapter.get(mHolder.position)
											.getType()));

							Log.d(tag,
									"==isDoctor:"
											+ ((MyElctronicRecord) context).isDoctor);
							// In doctor mode it also sends isDoctor as the string "true", not a
							// boolean, plus the host's userkey.
							if (((MyElctronicRecord) context).isDoctor) {
								// 医生端查看病例
								i.putExtra("isDoctor", "true");
								i.putExtra("userkey",
										((MyElctronicRecord) context).userkey);
							}

							((MyElctronicRecord) context)
									.startActivityForResult(i, 17);
						}
					});

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Must be updated on every bind, or the row click would act on the row's previous record.
		mHolder.position = position;

		// The divider is hidden only on the first row; with 3 records, rows 1 and 2 show it.
		if (position == 0) {
			mHolder.line_item_myElctronicRecord.setVisibility(View.GONE);
		} else {
			mHolder.line_item_myElctronicRecord.setVisibility(View.VISIBLE);
		}

		// The last row gets the bg_last_item_case_date drawable and the others plain white; both
		// branches reset recycled rows. setBackground needs API 16, so the NewApi lint check is
		// suppressed.
		if (position == list_adapter.size() - 1) {
			mHolder.layout_item_myElctronicRecord.setBackground(((Activity) context)
					.getResources().getDrawable(R.drawable.bg_last_item_case_date));
		}else{
			mHolder.layout_item_myElctronicRecord.setBackground(((Activity) context)
					.getResources().getDrawable(R.color.white));
		}

		MedicalrecordListEntity entity = list_adapter.get(position);

		String type = entity.getType();
		String title = getTitle(type);
		final List<String> picList = entity.getPicList();

		mHolder.txt_item_myElctronicRecord_title.setText(title);

		// With no pictures (a null or empty list), the arrow and title are shown and the thumbnail
		// and count are hidden.
		if (picList == null || picList.size() <= 0) {

			mHolder.ic_item_myElctronicRecord_right.setVisibility(View.VISIBLE);
			mHolder.txt_item_myElctronicRecord_title.setVisibility(View.VISIBLE);
			mHolder.img_item_myElctronicRecord.setVisibility(View.GONE);
			mHolder.txt_item_myElctronicRecord_picNum.setVisibility(View.GONE);
			canJump = true;
		} else {

			mHolder.img_item_myElctronicRecord.setVisibility(View.VISIBLE);
			mHolder.txt_item_myElctronicRecord_picNum.setVisibility(View.VISIBLE);
			// For 3 pictures this shows "共3张".
			mHolder.txt_item_myElctronicRecord_picNum.setText("共"
					+ picList.size() + "张");
			// Only the first picture is loaded, using Tools_Chat's circle options.
			ImageLoader.getInstance().displayImage(picList.get(0),
					mHolder.img_item_myElctronicRecord,
					Tools_Chat.getCircleOptions(10));

			// Set only when the record has pictures, and replaced on each such bind so it captures
			// this bind's picList.
			mHolder.img_item_myElctronicRecord
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putInt("code", 0);
							bundle.putInt("selet", 1);
							// The cast needs the entity's picture list to be an ArrayList at run
							// time, or the click throws ClassCastException.
							bundle.putStringArrayList("imageuri",
									(ArrayList<String>) picList);
							((BaseActivity) context)
									.openActivity(
											ViewBigImageActivity.class,
											bundle);
						}
					});
		}

		return convertView;
	}

	/**
	 * Maps the type codes "1" through "23" to display labels, so "19" gives "CT/PET-CT"; any other
	 * code gives an empty string, and a null type throws NullPointerException because equals is
	 * called on it.
	 */
	public String getTitle(String type) {
		String title = "";
		if (type.equals("1")) {
			title = "化疗日";
		} else if (type.equals("2")) {
			title = "放疗日";
		} else if (type.equals("3")) {
			title = "手术日";
		} else if (type.equals("4")) {
			title = "内分泌治疗";
		} else if (type.equals("5")) {
			title = "靶向治疗";
		} else if (type.equals("6")) {
			title = "血常规";
		} else if (type.equals("7")) {
			title = "肝肾功能";
		} else if (type.equals("8")) {
			title = "肿瘤指标";
		} else if (type.equals("9")) {
			title = "病理报告";
		} else if (type.equals("10")) {
			title = "术后报告";
		} else if (type.equals("11")) {
			title = "体重";
		} else if (type.equals("12")) {
			title = "体温";
		} else if (type.equals("13")) {
			title = "引流量";
		} else if (type.equals("14")) {
			title = "血压";
		} else if (type.equals("15")) {
			title = "血糖";
		} else if (type.equals("16")) {
			title = "心电图";
		} else if (type.equals("17")) {
			title = "症状";
		} else if (type.equals("18")) {
			title = "磁共振";
		} else if (type.equals("19")) {
			title = "CT/PET-CT";
		} else if (type.equals("20")) {
			title = "钼钯";
		} else if (type.equals("21")) {
			title = "超声";
		} else if (type.equals("22")) {
			title = "骨扫描";
		} else if (type.equals("23")) {
			title = "其他检查";
		}
		return title;
	}

	@Override
	public boolean isEnabled(int position) {
		// Row clicks come from the layout's own listener, so the nested list itself treats every
		// row as disabled.
		return false;
	}

	/**
	 * Besides the view references, it keeps the position of the last bind for the click listener.
	 */
	class ViewHolder {
		private TextView txt_item_myElctronicRecord_title;
		private TextView line_item_myElctronicRecord;
		private TextView txt_item_myElctronicRecord_picNum;
		private ImageView ic_item_myElctronicRecord_right;
		private ImageView img_item_myElctronicRecord;
		private RelativeLayout layout_item_myElctronicRecord;
		private int position;
	}

}
