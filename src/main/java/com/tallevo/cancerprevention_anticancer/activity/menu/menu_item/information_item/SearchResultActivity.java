/*
 * Shows paged search results for a keyword passed in the launching intent, and closes with a slide
 * animation on the back key or either header control. onCreate binds views, shows the keyword,
 * then calls requestData, which queries searchNewsItems for the current page. The callback either
 * replaces the list (page 1) or appends to it (later pages) in a single SearchResultAdapter, and
 * switches between the list and a no-result image. The adapter exposes its live list through
 * getItems, so the callback edits it in place before calling notifyDataSetChanged.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadActivity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchResultActivity extends ListAutoLoadActivity implements View.OnClickListener {

	/**
	 * Read from the "keyWord" intent extra; it stays null if there is no intent, and is then sent
	 * as the query and shown as is.
	 */
	String keyWord;
	private RelativeLayout searchLayout;
	private TextView keywordView;
	private TextView cancelButton;
	private ImageView noResultImage;
	/**
	 * Created on the first page-1 response and reused afterwards; later pages append to it and
	 * expect it to exist already.
	 */
	private SearchResultAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		noResultImage = (ImageView) findViewById(R.id.ic_find_searchNone);
		searchLayout = (RelativeLayout) findViewById(R.id.layout_personalCustom_search);
		keywordView = (TextView) findViewById(R.id.edt_find_search);
		cancelButton = (TextView) findViewById(R.id.btn_personalCustom_cancel);
		if (getIntent() != null) {
			keyWord = getIntent().getStringExtra("keyWord");
		}
        initClickListeners();
		keywordView.setText(keyWord);
		// The loading indicator is hidden again in both the success and the failure callback.
		showLoading();
		requestData();
	}


    private void initClickListeners() {
        searchLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }



	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void requestData() {
		// Uses the inherited page counter and the shared page size; the signature is built fresh
		// for each call.
		api.searchNewsItems(ApiManager.getInstance().buildSignature("GET"), keyWord, page, ApiManager.getInstance().getPageSize(), new Callback<List<JumpItemBean>>() {
            @Override
            public void success(List<JumpItemBean> jumpItemBeans, Response response) {
                handleResult(jumpItemBeans, response);
            }

            public void handleResult(List<JumpItemBean> itemBeans, Response response) {
                hideLoading();
                // setNoMoreData gets the batch size only when the response actually carries a
                // list.
                if (itemBeans != null) {
                    setNoMoreData(itemBeans.size());
                }
                // Page 1 is a fresh search or refresh: it replaces the contents instead of
                // appending, and an empty or null result swaps the list for the no-result image.
                if (page == 1) {
                    if (itemBeans == null || itemBeans.size() == 0) {
                        refreshList.setVisibility(View.GONE);
                        noResultImage.setVisibility(View.VISIBLE);
                    } else {
                        noResultImage.setVisibility(View.GONE);
                        refreshList.setVisibility(View.VISIBLE);
                    }
                    if (adapter == null) {
                        // A null first response still gets an empty list, so getCount never sees
                        // null.
                        adapter = new SearchResultAdapter(itemBeans != null ? itemBeans : new ArrayList<JumpItemBean>());
                        refreshList.setAdapter(adapter);
                    } else {
                        // Clearing and refilling the adapter's own list keeps the same adapter
                        // attached to the list view.
                        adapter.getItems().clear();
                        if (itemBeans != null) {
                            adapter.getItems().addAll(itemBeans);
                        }
                    }
                } else {
                    // An empty later page ends paging with showNoMoreData; the adapter is still
                    // notified below.
                    if (itemBeans == null || itemBeans.size() == 0) {
                        showNoMoreData();
                    } else {
                        adapter.getItems().addAll(itemBeans);
                    }
                }
                adapter.notifyDataSetChanged();
                refreshList.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                handleError(retrofitError);
                // On failure the list keeps whatever it already showed.
                showLoadError();
                hideLoading();
                refreshList.onRefreshComplete();
            }
        });
	}


    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the search area or the cancel button both just close this screen, with the same
		// slide animation used for back.
		case R.id.layout_personalCustom_search:
			finish();
			overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
			break;
		case R.id.btn_personalCustom_cancel:
			finish();
			overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
            // Returning true consumes the back key, so the default handling does not finish the
            // activity a second time.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
	}

	class SearchResultAdapter extends BaseAdapter {
        List<JumpItemBean> items;

		/**
		 * Copies each item's id into item_pk; only the list given here is touched, so items
		 * appended later through getItems keep their own item_pk.
		 */
		public SearchResultAdapter(List<JumpItemBean> items) {
			this.items = items;
            for (int i=0;i<this.items.size();i++){
                this.items.get(i).setItem_pk(this.items.get(i).getId());
            }
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then recycled; the ViewHolder stored in the tag avoids
			// repeating the findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(getBaseContext())
						.inflate(R.layout.item_info_article, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			final JumpItemBean item = items.get(position);
			ApiManager.getInstance().displayImage(holder.imageView, item.getImage_url(), 10, 1);

			holder.titleView.setText(item.getTitle());
			if (item.getCreate_time() != null) {
				// Shows only the text before the first "T", so a value of the form dateTtime
				// displays just its date part.
				int tmpTime = item.getCreate_time().indexOf("T");
				holder.timeView.setText(item.getCreate_time().substring(0,
						tmpTime));
			}
			String look = item.getRead_num();
			// A missing read count is shown as "0".
			if (look == null)
				holder.lookNumView.setText("0");
			else
				holder.lookNumView.setText(look);
			if (holder.buttonLayout != null) {
				holder.buttonLayout
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The listener is replaced on every bind, so a recycled row always
								// opens the item at its current position, tagged with the
								// "SearchActivity" source.
								JumpRouter.jumpToItem(SearchResultActivity.this, items.get(position), "SearchActivity", items.get(position).getType_id());
							}
						});
			}
			return convertView;
		}

		class ViewHolder {
			private ImageView imageView;
			private TextView titleView, timeView, lookNumView;
			private LinearLayout buttonLayout;

			public ViewHolder(View view) {
				imageView = (ImageView) view.findViewById(R.id.img_item_info);
				titleView = (TextView) view
						.findViewById(R.id.txt_item_info_title);
				timeView = (TextView) view
						.findViewById(R.id.txt_item_info_time);
				lookNumView = (TextView) view
						.findViewById(R.id.txt_item_info_lookNum);
				buttonLayout = (LinearLayout) view
						.findViewById(R.id.btn_item_info);
			}
		}

		public List<JumpItemBean> getItems() {
			// Lazily creates an empty list so callers can clear or add without a null check.
			if (items == null)
				items = new ArrayList<JumpItemBean>();
			return items;
		}
	}

}
