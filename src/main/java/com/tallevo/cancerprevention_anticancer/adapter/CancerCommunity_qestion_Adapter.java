/*
 * Binds CommunicationEntity rows to question list items using the view-holder pattern. Each row
 * shows the username, answer count, title and a formatted creation time. A badge frame shows one
 * of two icons chosen by innertype.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class CancerCommunity_qestion_Adapter extends BaseAdapter {
	private Context context;
	private ArrayList<CommunicationEntity> list;

	DisplayImageOptions options;
	DisplayImageOptions headoptions;

	public CancerCommunity_qestion_Adapter(Context context,
			ArrayList<CommunicationEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// Views are inflated only when none is recycled, and their children are looked up once and
		// cached in the tag; a recycled row reuses that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_questioncommunity, parent, false);
			mHolder = new ViewHolder();
			mHolder.txt_communityquestion_question = (TextView) convertView
					.findViewById(R.id.txt_communityquestion_question);
			mHolder.iv_newquestion_community = (ImageView) convertView
					.findViewById(R.id.iv_newquestion_community);
			mHolder.iv_bestquestion_community = (ImageView) convertView
					.findViewById(R.id.iv_bestquestion_community);
			mHolder.txt_communityquestion_name = (TextView) convertView
					.findViewById(R.id.txt_communityquestion_name);
			mHolder.txt_answernum_community = (TextView) convertView
					.findViewById(R.id.txt_answernum_community);
			mHolder.txt_asktime_community = (TextView) convertView
					.findViewById(R.id.txt_asktime_community);
			mHolder.fl_newandbestquestion_community = (FrameLayout) convertView
					.findViewById(R.id.fl_newandbestquestion_community);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.txt_communityquestion_name.setText(list.get(position).username);
		mHolder.txt_answernum_community.setText(list.get(position).countNUM);
		mHolder.txt_communityquestion_question
				.setText(list.get(position).title);
		// The time is formatted only when createtime is non-null, non-empty and not the literal
		// text "null", so DateUtils2 never receives those values.
		if (list.get(position).createtime != null
				&& !TextUtils.isEmpty(list.get(position).createtime)
				&& !"null".equals(list.get(position).createtime)) {
			String Stime = DateUtils2.formatTime(list.get(position).createtime);
			mHolder.txt_asktime_community.setText(Stime);
		}

		// "100" shows the best icon and "99" the new icon, and each branch sets both icons so a
		// recycled row cannot show both. Any other value hides the whole frame.
		if ("100".equals(list.get(position).innertype)) {
			mHolder.fl_newandbestquestion_community.setVisibility(View.VISIBLE);
			mHolder.iv_bestquestion_community.setVisibility(View.VISIBLE);
			mHolder.iv_newquestion_community.setVisibility(View.GONE);
		} else if ("99".equals(list.get(position).innertype)) {
			mHolder.fl_newandbestquestion_community.setVisibility(View.VISIBLE);
			mHolder.iv_newquestion_community.setVisibility(View.VISIBLE);
			mHolder.iv_bestquestion_community.setVisibility(View.GONE);
		} else {
			mHolder.fl_newandbestquestion_community.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		TextView txt_communityquestion_question, txt_communityquestion_name,
				txt_answernum_community, txt_asktime_community;
		FrameLayout fl_newandbestquestion_community;
		ImageView iv_newquestion_community, iv_bestquestion_community;
	}
}
