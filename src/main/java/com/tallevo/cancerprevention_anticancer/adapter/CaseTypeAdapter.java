/*
 * Lists case types in a popup and remembers the one picked. loadItems builds one map per title
 * from the titles array, with a "title" entry and an "isChoose" flag of "true" or "false". It
 * skips the second title while filterMode is 0, which is the default. A click records
 * selectedTitle and selectedIndex, dismisses the popup set through setPopup, rebuilds the maps so
 * only the picked title is flagged, and refreshes the list. getSelectedValue maps the picked title
 * to the entry at the same index in the parallel values array.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.utils.CaseTypeUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.ChooseCasePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseTypeAdapter extends BaseAdapter
{

	private Context context;
	private List<Map<String, String>> items;
	public String selectedTitle;
	/**
	 * Stays -1 until a row is clicked. It holds the list position, which differs from the titles
	 * index once the second title is filtered out; with filterMode 0, position 1 is titles[2].
	 */
	private int selectedIndex = -1;
	private ChooseCasePopup popup;
	/**
	 * titles and values are parallel, so values[i] is the id returned for titles[i].
	 */
	private String[] titles = CaseTypeUtils.caseTitles;
	private String[] values = CaseTypeUtils.caseIds;
	private int filterMode;

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public CaseTypeAdapter(Context context)
	{
		this.context = context;
		loadItems();
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A fresh row is inflated on every call, so no holder or tag is needed.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_choose_case, null);
		TextView txt = (TextView) convertView.findViewById(R.id.txt_item_popUp_chooseCase);
		String text = items.get(position).get("title");
		if (items.get(position).get("isChoose").equals("true"))
		{
			txt.setSelected(true);
		}
		else
		{
			txt.setSelected(false);
		}
		// Titles longer than five characters are drawn at size 12 instead of 15 so they fit the
		// cell.
		if (text.length() > 5)
		{
			txt.setTextSize(12);
		}
		else
		{
			txt.setTextSize(15);
		}
		txt.setText(text);
		txt.setOnClickListener(new OnClickListener()
		{
			@Override
			@Instrumented
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				// 执行勾选
				items.get(position).put("isChoose", "true");
				selectedTitle = items.get(position).get("title");
				// 选择后关闭POPUP
				popup.dismiss();
				selectedIndex = position;
				// Rebuilding from selectedTitle clears the flag of the previous choice and sets it
				// only on the new one.
				loadItems();
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public void loadItems()
	{
		items = new ArrayList<Map<String, String>>();
		for (int i = 0; i < titles.length; i++)
		{
			// 模式为0时跳过第二项
			if (filterMode == 0 && i == 1)
			{
				continue;
			}
			Map<String, String> map = new HashMap<String, String>();
			// With nothing picked yet, the first title is shown as chosen, but getSelectedValue
			// still returns "-1".
			if (i == 0 && selectedTitle == null)
			{
				map.put("isChoose", "true");
			}
			else if (titles[i].equals(selectedTitle))
			{
				map.put("isChoose", "true");
			}
			else
			{
				map.put("isChoose", "false");
			}
			map.put("title", titles[i]);
			items.add(map);
		}

	}

	public String getSelectedTitle()
	{
		return selectedTitle;
	}

	public String getSelectedValue()
	{
		// If titles[3] was picked, this returns values[3]. A title no longer in titles, for
		// example after setTitles, gives "0", and no pick at all gives "-1".
		if (selectedTitle != null)
		{
			for (int i = 0; i < titles.length; i++)
			{
				if (titles[i].equals(selectedTitle))
				{
					return values[i];
				}
			}
			// 未找到时返回"0"
			return "0";
		}
		else
		{
			return "-1";
		}
	}

	public void setPopup(ChooseCasePopup p)
	{
		popup = p;
	}

	@Override
	public boolean isEnabled(int position)
	{
		// Rows report disabled, so the ListView's own item clicks do not fire; the text view's
		// listener handles selection.
		return false;
	}

	/**
	 * 设置过滤模式，为0时不显示第二项
	 */
	public void setFilterMode(int mode)
	{
		filterMode = mode;
	}

	/**
	 * A new titles array, like a new filter mode, shows up only after the next loadItems call.
	 */
	public void setTitles(String[] titles)
	{
		this.titles = titles;
	}

	public void setValues(String[] values)
	{
		this.values = values;
	}
}
