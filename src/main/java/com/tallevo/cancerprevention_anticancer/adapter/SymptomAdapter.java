/*
 * Shows a fixed set of symptom titles as toggleable text tiles and reports the selected ones as
 * one comma-joined string. The constructor's info string sets which tiles start selected and also
 * whether tiles can be toggled at all. With no info, tiles start unselected and a click flips a
 * tile's state; with a non-empty info, the grid only displays it. Selection is kept in each row
 * map's "isCheck" entry as the text "true" or "false", which getView reads to pick the background
 * and getInfo reads to build the result.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class SymptomAdapter extends BaseAdapter {

	private List<Map<String, String>> list_adapter;

	private Context context;

	/**
	 * The order of this array sets both the display order and the order of titles in getInfo's
	 * output.
	 */
	private String[] titles = new String[] { "呕吐", "腹泻", "失眠", "便秘", "发热",
			"乏力", "心慌", "脱发", "潮热", "骨痛", "口腔溃疡", "色素沉着", "皮肤红斑", "表皮脱落",
			"皮肤破溃", "患肢水肿", "患肢酸胀", "抬举困难", "皮肤水泡", "患肢麻木", "患肢刺痛",
			"阴道干燥", "阴道出血", "骨蒸潮热" };

	/**
	 * Stays null when the constructor gets a null or empty info; getView treats that null as
	 * "tiles are editable".
	 */
	private String[] infos;

	public SymptomAdapter(Context context, String info) {
		this.context = context;
		if (null != info && !info.equals("")) {
			infos = info.split(",");
		}
		initData();
	}

	@Override
	public int getCount() {
		return null == list_adapter ? 0 : list_adapter.size();
	}

	@Override
	public Object getItem(int position) {
		return list_adapter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView txt_item_symptom;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_symptom, null);
			txt_item_symptom = (TextView) convertView
					.findViewById(R.id.txt_item_symptom);
			convertView.setTag(txt_item_symptom);
		} else {
			txt_item_symptom = (TextView) convertView.getTag();
		}
		final TextView view = txt_item_symptom;
		Map<String, String> map = list_adapter.get(position);
		String title = map.get("title");

		if (map.get("isCheck").equals("true")) {
			txt_item_symptom.setBackground(((Activity) context)
					.getResources().getDrawable(R.drawable.bg_item_symptom_check));
		} else {
			txt_item_symptom.setBackground(((Activity) context)
					.getResources().getDrawable(
							R.drawable.bg_item_symptom_uncheck));
		}
		txt_item_symptom.setText(title);
		// Click handlers are attached only when no preset info was given, so a grid built from
		// saved info is display-only.
		if (null == infos) {
			txt_item_symptom.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The state is read from the row map for this position rather than from the
					// view, so the toggle follows the data even when the TextView has been
					// recycled.
					if (list_adapter.get(position).get("isCheck")
							.equals("true")) {
						view.setBackground(((Activity) context)
								.getResources()
								.getDrawable(
										R.drawable.bg_item_symptom_uncheck));
						list_adapter.get(position).put("isCheck", "false");
					} else {
						view.setBackground(((Activity) context)
								.getResources()
								.getDrawable(
										R.drawable.bg_item_symptom_check));
						list_adapter.get(position).put("isCheck", "true");
					}
				}
			});
		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows are not clickable as list items, so taps reach only the TextView listener above.
		return false;
	}

	public void initData() {

		list_adapter = new ArrayList<Map<String, String>>();
		for (int i = 0; i < titles.length; i++) {
			Map<String, String> map_adapter = new HashMap<String, String>();
			map_adapter.put("title", titles[i]);
			if (infos != null) {
				// A non-matching entry writes "false" and a matching one writes "true" and breaks,
				// so the last write is "true" whenever any saved entry equals the title.
				for (int j = 0; j < infos.length; j++) {
					if ((titles[i]).equals(infos[j])) {
						map_adapter.put("isCheck", "true");
						break;
					}
					map_adapter.put("isCheck", "false");
				}
			} else {
				map_adapter.put("isCheck", "false");
			}

			list_adapter.add(map_adapter);
		}
	}

	public String getInfo() {
		String info = "";
		for (int i = 0; i < list_adapter.size(); i++) {
			if (list_adapter.get(i).get("isCheck").equals("true")) {
				// Every selected title gets a comma in front of it. Selecting the first and third
				// titles yields ",<first>,<third>", and selecting none yields "". Splitting that
				// string again gives a leading empty entry, which matches no title.
				info = info.concat(",").concat(list_adapter.get(i).get("title"));
			}
		}
		return info;
	}
}
