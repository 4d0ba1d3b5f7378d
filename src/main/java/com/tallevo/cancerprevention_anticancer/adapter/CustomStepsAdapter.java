/*
 * Displays a chain of selection steps as list rows, where each row is either a loading placeholder
 * (a running animation, not clickable) or a resolved step whose button opens a
 * ChooseCustomChildPopup listing that step's children. Choosing a child stores its id and name on
 * the row, removes every later row, and calls getStepsNext, which appends a placeholder and asks
 * the server for the next level. A successful reply replaces the placeholder if it has children.
 * Callers fill the chain through getList_adapter, which creates the shared list on first use. The
 * context is cast to BeginPersonalCustom to dim and restore the screen around the popup.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover.BeginPersonalCustom;
import com.tallevo.cancerprevention_anticancer.entity.CustomNextStepBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TumorTypesBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.widget.popup.ChooseCustomChildPopup;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomStepsAdapter extends BaseAdapter {

	private Context context;
	private Handler handler = new Handler();
	/**
	 * Ordered chain of steps: the row at index i+1 is the level fetched for the child chosen at
	 * index i.
	 */
	private List<CustomNextStepBean> list_adapter;
	private RetrofitHttpClient retrofitHttpClient;

	public CustomStepsAdapter(Context context) {
		super();
		this.context = context;
		retrofitHttpClient = HttpUtils.getInstance().getApiServer();
	}

	@Override
	public int getCount() {
		// A list that has not been created yet counts as empty, so the view can render before
		// getList_adapter is called.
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

	@Override
	public View getView(final int position, View mView, ViewGroup parent) {
		final ViewHolder mHolder;
		if (mView == null) {
			mView = LayoutInflater.from(context).inflate(
					R.layout.item_custom_steps, null);
			mHolder = new ViewHolder(mView);
			mView.setTag(mHolder);
		} else
			mHolder = (ViewHolder) mView.getTag();

		final CustomNextStepBean customNextStepBean = list_adapter
				.get(position);

		// Placeholder rows come only from getStepsNext and carry no step data, so both text views
		// are cleared.
		boolean isLoading = customNextStepBean.isLoading;
		if (isLoading) {
			mHolder.txt_customSteps_item.setText("");
			mHolder.title_customSteps_item.setText("");
			mHolder.ic_loading.setVisibility(View.VISIBLE);
			AnimationDrawable animationDrawable = (AnimationDrawable) mHolder.ic_loading
					.getDrawable();
			animationDrawable.start();
			// A pending row cannot open the chooser while its children are still being fetched.
			mHolder.btn_customSteps_item.setClickable(false);

		} else {
			mHolder.ic_loading.setVisibility(View.GONE);
			AnimationDrawable animationDrawable = (AnimationDrawable) mHolder.ic_loading
					.getDrawable();
			// The animation is stopped because a recycled view may last have shown a loading row.
			animationDrawable.stop();
			mHolder.title_customSteps_item.setText(customNextStepBean
					.getStep_name());

			String title = customNextStepBean.title;
			if (title != null)
				mHolder.txt_customSteps_item.setText(title);
			mHolder.btn_customSteps_item.setClickable(true);

			final ViewHolder holder = mHolder;
			mHolder.btn_customSteps_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View mView) {
					// Popup entries are the step name, then each child name, then a trailing 取消
					// (cancel) entry; children A and B give [name, A, B, 取消].
					List<String> title = new ArrayList<String>();
					title.add(customNextStepBean.getStep_name());
					for (TumorTypesBean m : customNextStepBean.getChildList())
						title.add(m.getName());
					title.add("取消");
					final ChooseCustomChildPopup chooseCustomChildPopup = new ChooseCustomChildPopup(
							context, title);
					chooseCustomChildPopup.showAtLocation(mView, Gravity.BOTTOM,
							0, 0);
					((BeginPersonalCustom) context).backgroundAlpha(0.5f);
					chooseCustomChildPopup
							.setOnDismissListener(new PopupWindow.OnDismissListener() {

								@Override
								public void onDismiss() {
									((BeginPersonalCustom) context)
											.backgroundAlpha(1f);
									final String resultStr = chooseCustomChildPopup
											.getResult();
									// A null result leaves this row and every later row untouched.
									if (resultStr != null) {
										holder.txt_customSteps_item
												.setText(resultStr);
										// The child is matched by display name; picking the child
										// already recorded returns early, so later rows are kept
										// and nothing is refetched.
										for (TumorTypesBean m : customNextStepBean
												.getChildList())
											if (m.getName().equals(resultStr)) {
												// 判断与原数据是否一致
												if (list_adapter.get(position).chooseID != null
														&& list_adapter
																.get(position).chooseID
																.equals(m.getId()))
													return;
												// 选择发生变化
												else {
													list_adapter.get(position).chooseID = m
															.getId();
													list_adapter.get(position).title = resultStr;
												}
											}
										// 删除结果数据
										int curPosition = position + 1;
										// With 4 rows and a choice on row 1, rows 3 and 2 are
										// removed, leaving size 2, so the placeholder added next
										// lands at index 2, which is curPosition.
										while (list_adapter.size() - 1 > position)
											list_adapter.remove(list_adapter
													.size() - 1);
										// Refreshing before the request makes the removed rows
										// disappear at once.
										notifyDataSetChanged();
										getStepsNext(
												list_adapter.get(position).chooseID,
												curPosition);
									}
								}
							});
				}
			});
		}
		return mView;
	}

	/**
	 * Appends a loading placeholder that is expected to sit at position; the reply is applied only
	 * if that same object is still there.
	 */
	public void getStepsNext(String step_id, final int position) {
		final CustomNextStepBean customNextStepBean = new CustomNextStepBean();
		customNextStepBean.isLoading = true;
		list_adapter.add(customNextStepBean);
		notifyDataSetChanged();
		retrofitHttpClient.getCustomStepChildren(HttpUtils.getInstance()
				.getHeaderStr("GET"), step_id,
				new Callback<CustomNextStepBean>() {
					@Override
					public void failure(RetrofitError retrofitError) {
					}

					@Override
					public void success(CustomNextStepBean model, Response response) {
						// The placeholder may have been dropped by a later choice; ignore that reply.
						if (position >= list_adapter.size()
								|| list_adapter.get(position) != customNextStepBean)
							return;
						list_adapter.remove(position);
						// A reply with no children is dropped along with the placeholder, so the
						// chain ends at the current row.
						if (model.getChildList().size() > 0)
							list_adapter.add(model);
						notifyDataSetChanged();
					}
				});
	}

	/**
	 * Returns the choice from the first row whose first child has step "50" and that has a choice,
	 * or null if no row matches.
	 */
	public String getGeneId() {
		for (CustomNextStepBean m : list_adapter){
			if (m.getChildList() != null
					&& m.getChildList().get(0).getStep().equals("50")
					&& m.chooseID != null)
				return m.chooseID;
		}

		return null;
	}

	public String getLastChooseID() {
		// Scanning from the end returns the most recent choice in the chain.
		for (int i = list_adapter.size() - 1; i >= 0; i--) {
			if (list_adapter.get(i).chooseID != null)
				return list_adapter.get(i).chooseID;
		}

		return null;
	}

	/**
	 * Joins the names of the chosen child in each row, each prefixed with "-"; choices "X" then
	 * "Y" give "-X-Y", and no choices give an empty string.
	 */
	public String getCaseInfo() {
		String string = "";
		for (int i = 0; i < list_adapter.size(); i++){
			if (list_adapter.get(i).chooseID != null){
				for (TumorTypesBean m : list_adapter.get(i).getChildList()){
					if (m.getId().equals(list_adapter.get(i).chooseID))
						string += ("-" + m.getName());
				}
			}
		}
		
		return string;
	}

	/**
	 * Holds the row's view lookups and is stored as the view tag so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		private RelativeLayout btn_customSteps_item;
		private TextView txt_customSteps_item, title_customSteps_item;
		private ImageView ic_loading;

		public ViewHolder(View mView) {
			btn_customSteps_item = (RelativeLayout) mView
					.findViewById(R.id.btn_customSteps_item);
			txt_customSteps_item = (TextView) mView
					.findViewById(R.id.txt_customSteps_item);
			title_customSteps_item = (TextView) mView
					.findViewById(R.id.title_customSteps_item);
			ic_loading = (ImageView) mView.findViewById(R.id.ic_loading);
		}
	}

	public List<CustomNextStepBean> getList_adapter() {
		if (list_adapter == null)
			list_adapter = new ArrayList<CustomNextStepBean>();
		return list_adapter;
	}

}
