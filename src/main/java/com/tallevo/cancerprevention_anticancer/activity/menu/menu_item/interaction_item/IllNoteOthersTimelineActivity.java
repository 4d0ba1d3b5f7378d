/*
 * Lists the medical record entries of one note and type as a vertical timeline, with per-row edit
 * and delete actions and a title-bar button that adds an entry. onCreate reads the note id, type
 * id and type name extras, wires the views, and calls requestData. requestData, overridden from
 * ListAutoLoadActivity, calls loadRecords with the shared page field. Page 1 replaces the adapter
 * with a new TimelineAdapter, while later pages append to it; deleting a row resets page to 1 and
 * reloads. The same three extras are forwarded to NewIllNoteImageActivity for both adding and
 * editing.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.MedicalRecordItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.view.ImageNineBox;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class IllNoteOthersTimelineActivity extends ListAutoLoadActivity
		implements OnClickListener {

	/**
	 * Shared keys: initListView reads them from the incoming intent, and they are written again
	 * into the intent or bundle sent to NewIllNoteImageActivity, so both screens must use the same
	 * keys.
	 */
	public static final String EXTRA_NOTE_ID = "tag_noteid";
	public static final String EXTRA_TYPE_ID = "type_id";
	public static final String EXTRA_TYPE_NAME = "tag_type_name";

	private ImageButton backButton2;
	private TextView titleText;
	private Button addButton;

	private UserDataManager userIdProvider;

	private String typeId;
	private String noteId;
	private String typeName;

	private TimelineAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ill_note_others_timeline);
		// api must be set before requestData runs, and initViews must run before setListeners
		// because backButton2 is only assigned there.
		api = ApiManager.getInstance().getCachedV3Api();
		userIdProvider = new UserDataManager(this);
		showLoading();
		initListView();
		initViews();
		setListeners();
		requestData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When Send_Refresh is 1119 on resume, the list reloads. Resetting the code to 0 means it
		// reloads only once per setting.
		if (Send_Refresh == 1119) {
			loadRecords();
			Send_Refresh = 0;
		}
	}

	/**
	 * Only reads the three intent extras; loadRecords and the click handlers depend on these
	 * fields, so this must run before requestData.
	 */
	private void initListView() {
		typeId = getIntent().getStringExtra(EXTRA_TYPE_ID);
		noteId = getIntent().getStringExtra(EXTRA_NOTE_ID);
		typeName = getIntent().getStringExtra(EXTRA_TYPE_NAME);
	}

	private void loadRecords() {
		api.getMedicalRecordItems(
				ApiManager.getInstance().buildSignature("GET"), noteId,
				userIdProvider.getUserKey(), typeId, page, ApiManager
						.getInstance().getPageSize(), new Callback() {

					@Override
					public void success(Object o, Response response) {
						onRecordsLoaded((List<MedicalRecordItemBean>) o,
								response);
					}

					public void onRecordsLoaded(
							List<MedicalRecordItemBean> records,
							Response response) {
						// A null list skips the no-more-data update; otherwise setNoMoreData
						// receives the returned count.
						if (records != null) {
							setNoMoreData(records.size());
						}
						// Page 1 creates a fresh adapter wrapping the returned list, so
						// pull-to-refresh and post-delete reloads replace every row. Later pages
						// append, and an empty later page shows the no-more-data indicator first.
						if (page == 1) {
							adapter = new TimelineAdapter(records);
							refreshList.setAdapter(adapter);
						} else {
							if (records.size() == 0) {
								showNoMoreData();
							}
							adapter.appendRecords(records);
						}
						adapter.notifyDataSetChanged();
						refreshList.onRefreshComplete();
						hideLoading();
					}

					@Override
					public void failure(RetrofitError error) {
						// Loading and refresh indicators are reset before the error goes to the
						// shared handler, so the list is not left spinning.
						hideLoading();
						showLoadError();
						refreshList.onRefreshComplete();
						handleError(error);
					}
				});
	}

	private void setListeners() {
		backButton2.setOnClickListener(this);
	}

	private void initViews() {
		backButton2 = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		titleText.setText("资料详情");
		addButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
		addButton.setVisibility(View.VISIBLE);
		addButton.setText("添加");
		addButton.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.ibt_back_v3_title_bar:
			finish();
			break;
		case R.id.btn_use_v3_title_bar:
			// Opens the entry editor in add mode with the current note, type id and type name; the
			// edit path passes the same keys plus isEdit and the record fields.
			Intent intent = new Intent(this, NewIllNoteImageActivity.class);
			intent.putExtra(EXTRA_NOTE_ID, noteId);
			intent.putExtra(EXTRA_TYPE_ID, typeId);
			intent.putExtra(EXTRA_TYPE_NAME, typeName);
			startActivity(intent);
			break;

		}
	}

	/**
	 * Adapter over the loaded records; it holds the list by reference, so appendRecords grows the
	 * same list that page 1 was built from.
	 */
	class TimelineAdapter extends BaseAdapter {

		List<MedicalRecordItemBean> records;

		@Override
		public int getCount() {
			return records == null ? 0 : records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public TimelineAdapter(List<MedicalRecordItemBean> records) {
			this.records = records;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(
						IllNoteOthersTimelineActivity.this).inflate(
						R.layout.v4_item_ill_note_preview_more, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Draws the timeline connectors: the first row hides its upper lines and the last row
			// hides its lower ones. Example with 3 rows: row 0 hides top and middle-top, row 1
			// shows all four, and row 2 hides bottom and middle-bottom. The position 0 test runs
			// first, so a single row hides all four.
			if (position == 0) {
				holder.topLine.setVisibility(View.INVISIBLE);
				if (getCount() == 1) {
					holder.midTopLine.setVisibility(View.INVISIBLE);
					holder.bottomLine.setVisibility(View.INVISIBLE);
					holder.midBottomLine.setVisibility(View.INVISIBLE);
				} else {
					holder.midTopLine.setVisibility(View.INVISIBLE);
					holder.bottomLine.setVisibility(View.VISIBLE);
					holder.midBottomLine.setVisibility(View.VISIBLE);
				}
			} else if (position == getCount() - 1) {
				holder.topLine.setVisibility(View.VISIBLE);
				holder.midTopLine.setVisibility(View.VISIBLE);
				holder.bottomLine.setVisibility(View.INVISIBLE);
				holder.midBottomLine.setVisibility(View.INVISIBLE);
			} else {
				holder.topLine.setVisibility(View.VISIBLE);
				holder.midTopLine.setVisibility(View.VISIBLE);
				holder.bottomLine.setVisibility(View.VISIBLE);
				holder.midBottomLine.setVisibility(View.VISIBLE);
			}

			try {
				// The date shows only its first 10 characters, and only when it is longer than 10;
				// any exception is printed and the rest of the row still binds.
				if (records != null && records.get(position) != null
						&& records.get(position).getRecord_date() != null
						&& records.get(position).getRecord_date().length() > 10) {
					holder.timeText.setText(records.get(position)
							.getRecord_date().substring(0, 10));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			String str = records.get(position).getContent();
			holder.contentText.setText(str);

			// Listeners are reattached on every bind because convert views are recycled; this way
			// each click closure captures the row's current position.
			holder.deleteImage.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					final AskDialog askDialog = new AskDialog(
							IllNoteOthersTimelineActivity.this);
					askDialog.show();
					askDialog.getTitle().setText("删除资料");
					askDialog.getContent().setText("确定删除资料吗");
					askDialog.getSubButton().setText("确定");
					askDialog.getCancelButton().setText("取消");

					askDialog.getSubButton().setOnClickListener(
							new View.OnClickListener() {
								@Override
								@Instrumented
								public void onClick(View v) {
									VdsAgent.onClick(this, v);
									askDialog.dismiss();
									// The confirmed delete sends the record's id, the user key and
									// the note id, signed for DELETE.
									api.deleteMedicalRecordItem(
											ApiManager.getInstance()
													.buildSignature("DELETE"),
											records.get(position).getId(),
											userIdProvider.getUserKey(), noteId,
											new Callback() {
												@Override
												public void success(Object o,
														Response response) {
													onDeleted((ErrorBean) o,
															response);
												}

												public void onDeleted(
														ErrorBean errorBean,
														Response response) {
													// On success, the list reloads from the first
													// page.
													page = 1;
													loadRecords();
												}

												@Override
												public void failure(
														RetrofitError error) {

												}
											});
								}
							});

					askDialog.getCancelButton().setOnClickListener(
							new OnClickListener() {
								@Override
								@Instrumented
								public void onClick(View v) {
									VdsAgent.onClick(this, v);
									askDialog.dismiss();
								}
							});
				}
			});

			holder.imageBox.setImages(records.get(position).getImages());
			holder.editImage.setOnClickListener(new OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// Each image becomes a map with id and Url keys; a null image list leaves this
					// list empty.
					ArrayList imagePathes = new ArrayList();
					if (records.get(position).getImages() != null) {
						for (int i = 0; i < records.get(position).getImages()
								.size(); ++i) {
							HashMap oneEntry = new HashMap();
							oneEntry.put("id", ((ImageBean) records.get(position)
									.getImages().get(i)).getId());
							oneEntry.put("Url", ((ImageBean) records.get(position)
									.getImages().get(i)).getUrl());
							imagePathes.add(oneEntry);
						}
					}

					// isEdit set to true, plus the record's id, date and content, lets
					// NewIllNoteImageActivity open prefilled for this entry.
					Bundle bundle = new Bundle();
					bundle.putBoolean("isEdit", true);
					bundle.putString(EXTRA_NOTE_ID,
							noteId);
					bundle.putString("date",
							records.get(position).getRecord_date());
					bundle.putString("content",
							records.get(position).getContent());
					bundle.putInt("id", records
							.get(position).getId());
					bundle.putString(EXTRA_TYPE_ID,
							typeId);
					bundle.putString(EXTRA_TYPE_NAME,
							typeName);
					bundle.putParcelableArrayList(
							"imageIds",
							imagePathes);

					openActivity(NewIllNoteImageActivity.class, bundle);
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView timeText;
			TextView contentText;
			ImageView deleteImage;
			ImageNineBox imageBox;
			View topLine;
			View bottomLine;
			View midTopLine;
			View midBottomLine;
			View editImage;

			public ViewHolder(View v) {
				timeText = (TextView) v
						.findViewById(R.id.time_item_timeline_others);
				contentText = (TextView) v
						.findViewById(R.id.content_item_timeline_others);
				deleteImage = (ImageView) v
						.findViewById(R.id.delete_item_timeline_others);
				imageBox = (ImageNineBox) v.findViewById(R.id.img_nine_box);
				topLine = v.findViewById(R.id.v_line_top);
				bottomLine = v.findViewById(R.id.v_line_bottom);
				midTopLine = v.findViewById(R.id.v_line_midlle_top);
				midBottomLine = v.findViewById(R.id.v_line_midlle_bottom);
				editImage = v.findViewById(R.id.img_edit);

			}
		}

		private List<String> getImageUrls(MedicalRecordItemBean bean) {
			List<String> imageUrls = new ArrayList<String>();
			for (int i = 0; i < bean.getImages().size(); i++) {
				imageUrls.add(((ImageBean) bean.getImages().get(i)).getUrl());
			}

			return imageUrls;
		}

		public void appendRecords(List<MedicalRecordItemBean> records) {
			// Creates the backing list if page 1 had none, so an append after a null first page
			// still works.
			if (this.records == null) {
				this.records = new ArrayList<MedicalRecordItemBean>();
			}
			this.records.addAll(records);
		}
	}

	@Override
	protected void requestData() {
		// Loads whatever page the shared page field currently holds.
		loadRecords();
	}

	@Override
	public void finish() {
		super.finish();
		// Each time the screen finishes, including through the back button, this posts event code
		// 116 with a new UserProfile on RxBus.
		RxBus.getInstance().postWithCode(116, new UserProfile());
	}

}
