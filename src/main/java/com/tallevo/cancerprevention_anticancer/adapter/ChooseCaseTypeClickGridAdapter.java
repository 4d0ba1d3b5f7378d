/*
 * Shows case records in a grid. Each record is a map holding "datetime" and "picname", where
 * picname is a comma-separated list of image URLs. The first URL is shown as a rounded thumbnail
 * with the date beneath it. Tapping the thumbnail opens ViewBigImageActivity on the first image,
 * with all of the record's URLs.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.tallevo.cancerprevention_anticancer.utils.DebugUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *选择病例类型Item条目中gridview条目点击事件Adapter
 */
public class ChooseCaseTypeClickGridAdapter extends BaseAdapter{
	private Context context;
	private List<Map<String,Object>> list_adapter;
	private String tag="ChooseCaseTypeClickGridAdapter";

	public ChooseCaseTypeClickGridAdapter(Context context,List<Map<String,Object>> list_adapter){
		this.context=context;
		this.list_adapter=list_adapter;
	}
	@Override
	public int getCount() {
		return list_adapter==null?0:list_adapter.size();
	}

	@Override
	public Object getItem(int position) {
		return list_adapter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Grid cells report themselves disabled, so the grid's own item clicks do not fire; taps are
	 * handled only by the thumbnail's listener set in getView.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	private String caseID;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_choose_case_type_click_grid, null);
			mHolder.img_item_caseTypeClick=(ImageView) convertView.findViewById(R.id.img_item_caseTypeClick);
			mHolder.txt_item_caseTypeClick_date=(TextView)convertView.findViewById(R.id.txt_item_caseTypeClick_date);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// Both keys must be present with non-null values, since toString is called on each map
		// value.
		final String date=list_adapter.get(position).get("datetime").toString();
		String picNames=list_adapter.get(position).get("picname").toString();
		if(picNames!=null){
			// picList.get(0) needs at least one entry; getPicLists always returns one for
			// non-empty text, because split yields at least one token.
			final List<String> picList=getPicLists(picNames);
			String url=picList.get(0);
			DebugUtil.debug(tag,"==url:"+url);
			ImageLoader.getInstance().displayImage(url,mHolder.img_item_caseTypeClick,Tools_Chat.getCircleOptions(10));//实现圆角
			mHolder.img_item_caseTypeClick.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Index 0 opens the viewer on the first image of this record's list.
					bundle.putInt("code", 0);
					bundle.putInt("selet", 1);
					bundle.putStringArrayList("imageuri", ((ArrayList<String>) picList));
					((BaseActivity)context).openActivity(
					ViewBigImageActivity.class,bundle);
				}
			});
		}
		mHolder.txt_item_caseTypeClick_date.setText(date);
		return convertView;
	}
	class ViewHolder {
		private ImageView img_item_caseTypeClick;
		private TextView txt_item_caseTypeClick_date;
	}
	public void setCaseId(String caseID){
		this.caseID=caseID;
	}
	/**
	 * Splits on commas and drops tokens that are exactly one space, e.g. "u1, ,u2" gives [u1, u2].
	 * Other whitespace, such as " u2", is kept as is, and trailing empty tokens are already
	 * dropped by split.
	 */
	public List<String> getPicLists(String picNames){
		List<String> picList=new ArrayList<String>();
		String[] pics=picNames.split(",");
		for(int i=0;i<pics.length;i++){
			if(!pics[i].equals(" ")){
				picList.add(pics[i]);
			}
			
		}
		return picList;
	}
}
