/*
 * Builds and draws the entry form for one kind of medical record, chosen by the title passed to
 * the constructor. initData turns that title into a list of row maps, each holding a row label, a
 * type code and the entered info. getView draws each row by its type: '1' is a tap-to-pick text
 * that opens a PopupPicker, '2' a value field with a reference-range hint, '3' a remarks field and
 * '4' a symptom grid backed by SymptomAdapter. Edits and picker results are written straight back
 * into the row maps, so getList and getList_adapter return the current form contents, with
 * getList_adapter first copying the grid's picks into row 1. The context must be an
 * AddCaseActivity, because type 1 rows cast it to dim the screen and to anchor the popup.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.AddCaseActivity;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddCaseAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Read on every bind, so a change made through setEnable shows only on rows drawn after the
	 * call.
	 */
	private boolean isEnable = true;
	/**
	 * One map per form row, with keys title, type and info; initData builds it and the row
	 * listeners edit it in place.
	 */
	private List<Map<String, String>> list_adapter;
	private String title;
	/**
	 * The symptom grid's adapter and the info string it was built from; getView compares the two
	 * to decide whether to build a new grid adapter.
	 */
	private SymptomAdapter symptomAdapter;
	private String symptomInfo;

	public AddCaseAdapter(Context context, String title) {
		super();
		this.context = context;
		this.title = title;
		// Called here so the row list exists before the list view first asks for getCount.
		initData(title);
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

	/**
	 * Binds one form row: it reads title, type and info from the map at this position, shows the
	 * widgets for that type and attaches listeners that write the user's input back into the same
	 * map.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_add_case, null);
			mHolder.txt_item_addCase_line = (TextView) convertView
					.findViewById(R.id.txt_item_addCase_line);
			mHolder.txt_item_addCase_title = (TextView) convertView
					.findViewById(R.id.txt_item_addCase_title);
			mHolder.txt_item_addCase = (TextView) convertView
					.findViewById(R.id.txt_item_addCase);
			mHolder.edt_item_addCase = (EditText) convertView
					.findViewById(R.id.edt_item_addCase);
			mHolder.edt_item_addCase_remark = (EditText) convertView
					.findViewById(R.id.edt_item_addCase_remark);
			mHolder.icon_item_addCase = (ImageView) convertView
					.findViewById(R.id.icon_item_addCase);
			mHolder.layout_item_addCase = (RelativeLayout) convertView
					.findViewById(R.id.layout_item_addCase);
			mHolder.grid_addCase_symptom = (GridView) convertView
					.findViewById(R.id.grid_addCase_symptom);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Every optional view starts hidden, so a recycled view from a row of another type shows
		// only what this row needs; the row label is left visible.
		hintAllView(mHolder);
		if (isEnable == false) {
			mHolder.txt_item_addCase.setEnabled(false);
			mHolder.edt_item_addCase.setEnabled(false);
			mHolder.edt_item_addCase_remark.setEnabled(false);

			// 设置不可编辑
			mHolder.edt_item_addCase.setFocusable(false);
			mHolder.edt_item_addCase_remark.setFocusable(false);
		}
		// Row 0 gets no divider line above it, and every later row shows one.
		if (position != 0) {
			mHolder.txt_item_addCase_line.setVisibility(View.VISIBLE);
		}
		// Declared final so the picker's click listener can pass it on; it shadows the title
		// field, which the listener reaches as AddCaseAdapter.this.title.
		final String title = list_adapter.get(position).get("title");
		String type = list_adapter.get(position).get("type");
		String info = list_adapter.get(position).get("info");
		mHolder.txt_item_addCase_title.setText(title);

		// A final copy lets the anonymous listeners below reach this row's views.
		final ViewHolder holder = mHolder;
		if ("1".equals(type)) {
			mHolder.layout_item_addCase.setVisibility(View.VISIBLE);
			mHolder.txt_item_addCase.setVisibility(View.VISIBLE);
			mHolder.icon_item_addCase.setVisibility(View.VISIBLE);
			if (info != null) {
				mHolder.txt_item_addCase.setText(info);
			}
			// A tap dims the activity background to alpha 0.3 and shows a PopupPicker from the
			// bottom of the activity's list. On submit the picker's result goes both into the text
			// view and into the row map. Closing the popup by any route restores alpha 1.
			mHolder.txt_item_addCase.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((AddCaseActivity) context).backgroundAlpha(0.3f);
					final PopupPicker picker = new PopupPicker(context, title,
							AddCaseAdapter.this.title);
					picker.showAtLocation(
							((AddCaseActivity) context).list_addCase,
							Gravity.BOTTOM, 0, 0);
					TextView btn_pop_submit = picker.getSubmitButton();
					btn_pop_submit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							holder.txt_item_addCase.setText(picker.buildResult());

							list_adapter.get(position).put("info",
									picker.buildResult());
							picker.dismiss();
						}
					});
					picker.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							((AddCaseActivity) context).backgroundAlpha(1f);

						}
					});
				}
			});
		} else if ("2".equals(type)) {
			mHolder.layout_item_addCase.setVisibility(View.VISIBLE);
			mHolder.edt_item_addCase.setVisibility(View.VISIBLE);
			// The first matching substring wins, so a title containing two keys gets the earlier
			// hint. The liver and kidney ranges are the normal bands ChartLineActivity draws.
			if (title.contains("白细胞")) {
				mHolder.edt_item_addCase.setHint("4.0-10.0x10^9/L");
			} else if (title.contains("中性粒子细胞")) {
				mHolder.edt_item_addCase.setHint("2.1-7.7x10^9/L");
			} else if (title.contains("红细胞")) {
				mHolder.edt_item_addCase.setHint("3.5-5.0x10^12/L");
			} else if (title.contains("血红蛋白浓度")) {
				mHolder.edt_item_addCase.setHint("110-150/L");
			} else if (title.contains("血小板")) {
				mHolder.edt_item_addCase.setHint("100-300x10^9/L");
			} else if (title.contains("谷丙转氨酶") || title.contains("谷草转氨酶")) {
				mHolder.edt_item_addCase.setHint("0-60IU/L");
			} else if (title.contains("肌酐")) {
				mHolder.edt_item_addCase.setHint("40-110umol/L");
			} else if (title.contains("尿素氮")) {
				mHolder.edt_item_addCase.setHint("2.5-7.1mmol/L");
			} else if (title.contains("肌肝")) {
				// No band is drawn for it, so it shows none, not a reused row's.
				mHolder.edt_item_addCase.setHint(null);
			} else if (title.contains("直接胆红素")) {
				mHolder.edt_item_addCase.setHint("0-7.32umol/L");
			} else if (title.contains("总胆红素")) {
				mHolder.edt_item_addCase.setHint("1.71-21.0umol/L");
			} else if (title.contains("白蛋白")) {
				mHolder.edt_item_addCase.setHint("35-55");
			} else if (title.contains("血糖")) {
				mHolder.edt_item_addCase.setHint("3.9-6.1mmol/L");
			} else if (title.contains("早体温") || title.contains("午体温")
					|| title.contains("晚体温")) {
				mHolder.edt_item_addCase.setHint("摄氏度");
			} else if (title.contains("体重")) {
				mHolder.edt_item_addCase.setHint("公斤");
			}
			// initData gives every row an empty info, so an untouched row shows an empty field and
			// therefore its hint.
			if (info != null) {
				mHolder.edt_item_addCase.setText(info);
			}
			// Each edit copies the field's whole text into this row's info, so the map holds what
			// is on screen without a separate save step.
			mHolder.edt_item_addCase.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String info = holder.edt_item_addCase.getText().toString();
					list_adapter.get(position).put("info", info);
				}
			});
		} else if ("3".equals(type)) {
			mHolder.layout_item_addCase.setVisibility(View.VISIBLE);
			mHolder.edt_item_addCase_remark.setVisibility(View.VISIBLE);
			mHolder.edt_item_addCase_remark.setHint("填写备注信息:");
			// The stored value is kept, so the field and the row map stay in agreement.
			list_adapter.get(position).put("info", info == null ? "" : info);
			if (info != null) {
				mHolder.edt_item_addCase_remark.setText(info);
			}
			// Same write-back as the value field: the whole remark text becomes this row's info
			// after each change.
			mHolder.edt_item_addCase_remark
					.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							String info = holder.edt_item_addCase_remark
									.getText().toString();
							list_adapter.get(position).put("info", info);
						}
					});
		} else if ("4".equals(type)) {
			mHolder.grid_addCase_symptom.setVisibility(View.VISIBLE);
			// The grid adapter is rebuilt only when the stored info changes, as when a saved case
			// loads, so picks made in it survive a rebind; getList_adapter reads it.
			if (symptomAdapter == null || !info.equals(symptomInfo)) {
				symptomAdapter = new SymptomAdapter(context, info);
				symptomInfo = info;
			}
			mHolder.grid_addCase_symptom.setAdapter(symptomAdapter);
		}

		return convertView;
	}

	/**
	 * The title is not hidden here.
	 */
	public void hintAllView(ViewHolder mHolder) {
		mHolder.txt_item_addCase_line.setVisibility(View.GONE);
		mHolder.grid_addCase_symptom.setVisibility(View.GONE);
		mHolder.txt_item_addCase.setVisibility(View.GONE);
		mHolder.edt_item_addCase.setVisibility(View.GONE);
		mHolder.edt_item_addCase_remark.setVisibility(View.GONE);
		mHolder.icon_item_addCase.setVisibility(View.GONE);
		mHolder.layout_item_addCase.setVisibility(View.GONE);
	}

	/**
	 * Holds a row's child views on the row view's tag, so findViewById runs only when a view is
	 * first inflated.
	 */
	class ViewHolder {
		private TextView txt_item_addCase_line;
		private TextView txt_item_addCase_title;
		private TextView txt_item_addCase;
		private EditText edt_item_addCase;
		private EditText edt_item_addCase_remark;
		private ImageView icon_item_addCase;
		private RelativeLayout layout_item_addCase;
		private GridView grid_addCase_symptom;
	}

	/**
	 * Returning false for every position keeps the list rows themselves from being selected or
	 * clicked, while the widgets inside each row still take their own clicks.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * Picks the row labels for the given record title, then turns each label into a row map with
	 * an empty info. A label carrying the str marker becomes type 2 with the marker removed, so
	 * '白细胞:' plus str is stored as '白细胞:' with type 2. The label 'grid' becomes type 4, any label
	 * containing '备注' type 3, and all others, such as '输入日期:', type 1.
	 */
	public void initData(String title) {
		list_adapter = new ArrayList<Map<String, String>>();
		String[] titles = null;
		final String str = "384321";// 输入框条目的标识
		if ("化疗日".equals(title)) {
			String[] title2 = { "输入日期:", "化疗间隔:", "次数:", "方案:", "药物名称:", "备注:" };
			titles = title2;
		} else if ("放疗日".equals(title)) {
			String[] title2 = { "输入日期:", "放疗次数:", "放疗部位:", "备注:" };
			titles = title2;
		} else if ("手术日".equals(title)) {
			String[] title2 = { "输入日期:", "手术名称:" + str, "备注:" };
			titles = title2;
		} else if ("内分泌治疗".equals(title)) {
			String[] title2 = { "输入日期:", "药物:", "开始时间:", "结束时间:", "备注:" };
			titles = title2;
		} else if ("靶向治疗".equals(title)) {
			String[] title2 = { "输入日期:", "药物:", "开始时间:", "结束时间:", "备注:" };
			titles = title2;
		} else if ("血常规".equals(title)) {
			String[] title2 = { "输入日期:", "白细胞:" + str, "中性粒子细胞:" + str,
					"红细胞:" + str, "血红蛋白浓度:" + str, "血小板:" + str, "备注:" };
			titles = title2;
		} else if ("肝肾功能".equals(title)) {
			String[] title2 = { "输入日期:", "谷丙转氨酶:" + str, "谷草转氨酶:" + str,
					"肌酐:" + str, "尿素氮:" + str, "肌肝:" + str, "直接胆红素:" + str,
					"总胆红素:" + str, "白蛋白:" + str, "血糖:" + str, "备注:" };
			titles = title2;
		} else if ("肿瘤指标".equals(title)) {
			String[] title2 = { "输入日期:", "CEA:" + str, "CA15-3:" + str, "备注:" };
			titles = title2;
		} else if ("病理报告".equals(title)) {
			String[] title2 = { "输入日期:", "Ki67:" + str, "ER:" + str, "PR:" + str,
					"HER2:" + str, "Fish:" + str, "备注:" };
			titles = title2;
		} else if ("术后报告".equals(title)) {
			String[] title2 = { "输入日期:", "备注:" };
			titles = title2;
		} else if ("体重".equals(title)) {
			String[] title2 = { "输入日期:", "体重:" + str, "备注:" };
			titles = title2;
		} else if ("体温".equals(title)) {
			String[] title2 = { "输入日期:", "早体温:" + str, "午体温:" + str,
					"晚体温:" + str, "备注:" };
			titles = title2;
		} else if ("引流量".equals(title)) {
			String[] title2 = { "输入日期:", "引流量1:" + str, "引流量2:" + str,
					"引流量3:" + str, "引流量4:" + str, "备注:" };
			titles = title2;
		} else if ("血压".equals(title)) {
			String[] title2 = { "输入日期:", "收缩压:" + str, "舒张压:" + str, "备注:" };
			titles = title2;
		} else if ("血糖".equals(title)) {
			String[] title2 = { "输入日期:", "空腹血糖:" + str, "备注:" };
			titles = title2;
		} else if ("心电图".equals(title)) {
			String[] title2 = { "输入日期:", "备注:" };
			titles = title2;
		} else if ("症状".equals(title)) {
			// The grid row sits at index 1, the position getList_adapter checks for the symptom
			// row.
			String[] title2 = { "输入日期:", "grid", "备注:" };
			titles = title2;
		} else if ("磁共振".equals(title)) {
			String[] title2 = { "输入日期:", "备注:" };
			titles = title2;
		} else if ("CT/PET-CT".equals(title)) {
			String[] title2 = { "输入日期:", "备注:" };
			titles = title2;
		} else if ("钼钯".equals(title)) {
			String[] title2 = { "输入日期:", "备注:" };
			titles = title2;
		} else if ("超声".equals(title)) {
			String[] title2 = { "输入日期:", "备注:" };
			titles = title2;
		} else if ("骨扫描".equals(title)) {
			String[] title2 = { "输入日期:", "备注:" };
			titles = title2;
		} else if ("其他检查".equals(title)) {
			String[] title2 = { "输入日期:", "备注:" };
			titles = title2;
		}
		for (int i = 0; i < titles.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			String title_item = titles[i];
			// The marker test runs first, so a marked label is type 2 even if it also contains
			// '备注' or 'grid'.
			if (title_item.contains(str)) {
				title_item = title_item.replace(str, "");
				map.put("type", "2");
			} else if (title_item.contains("grid")) {
				map.put("type", "4");
			} else if (title_item.contains("备注")) {
				map.put("type", "3");
			} else {
				map.put("type", "1");
			}
			map.put("title", title_item);
			map.put("info", "");
			list_adapter.add(map);
		}
	}

	/**
	 * Before returning, copies the symptom grid's joined selection into row 1's info when that row
	 * is type 4, dropping the first comma of the string; for example ',a,b' would be stored as
	 * 'a,b'. Only the 症状 layout has a type 4 row.
	 */
	public List<Map<String, String>> getList_adapter() {
		// 将症状当中的选择标签拼接
		if (list_adapter.get(1).get("type").equals("4")) {
			String symptom_Info = symptomAdapter.getInfo().replaceFirst(",", "");
			list_adapter.get(1).put("info", symptom_Info);
		}
		return list_adapter;
	}

	/**
	 * Returns the rows as they stand, without folding in the symptom grid's picks.
	 */
	public List<Map<String, String>> getList() {
		return list_adapter;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}
}
