/*
 * Shows a caller-supplied list of drug maps, each holding a "drugName" and an "isChecked" flag of
 * "true" or "false". Tapping a name flips the flag in its map and shows or hides the check icon at
 * once, without calling notifyDataSetChanged. getCheckedDrugNames then joins the checked names
 * with commas. Every map needs a non-null "isChecked", because each read calls equals on it.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;
import java.util.Map;

public class DrugAdapter extends BaseAdapter
{
	private Context context;
	private List<Map<String, String>> drugs;

	public DrugAdapter(Context context, List<Map<String, String>> drugs)
	{
		super();
		this.context = context;
		this.drugs = drugs;
	}

	@Override
	public int getCount()
	{
		return drugs == null ? 0 : drugs.size();
	}

	@Override
	public Object getItem(int position)
	{
		return drugs.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Final so the click listener can reach this row's check icon.
		final ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_drug, null);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.ic_item_drug);
			holder.nameText = (TextView) convertView.findViewById(R.id.txt_item_drug_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		String drugName = drugs.get(position).get("drugName");
		holder.nameText.setText(drugName);
		// The listener is reattached on every bind, so it toggles the map at the position the row
		// currently shows.
		holder.nameText.setOnClickListener(new OnClickListener()
		{

			@Override
			@Instrumented
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				// 执行勾选
				if (drugs.get(position).get("isChecked").equals("true"))
				{
					holder.checkIcon.setVisibility(View.INVISIBLE);
					drugs.get(position).put("isChecked", "false");
				}
				else
				{
					holder.checkIcon.setVisibility(View.VISIBLE);
					drugs.get(position).put("isChecked", "true");
				}
			}
		});

		// 设置是否是已选中的
		if (drugs.get(position).get("isChecked").equals("true"))
		{
			holder.checkIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	@Override
	public boolean isEnabled(int position)
	{
		// Rows report disabled, so clicks reach only the name view's listener.
		return false;
	}

	/**
	 * 获取已选中的项
	 */
	public String getCheckedDrugNames()
	{
		String drugName = "";
		for (int i = 0; i < drugs.size(); i++)
		{
			if (drugs.get(i).get("isChecked").equals("true"))
			{
				// Checking "A" and "C" builds ",A,C"; replaceFirst then drops the leading comma,
				// giving "A,C". With none checked, the result is "".
				drugName = drugName + "," + drugs.get(i).get("drugName");
			}
		}
		return drugName.replaceFirst(",", ""); // 去除第一个comma
	}

	class ViewHolder
	{
		private ImageView checkIcon;
		private TextView nameText;
	}
}
