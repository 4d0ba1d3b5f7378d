/*
 * Shows the saved medicine records from MedicTimerDao, with a title-bar button that toggles the
 * adapter's edit mode for deleting entries. loadMedics runs in onCreate and again in onResume,
 * creating a new DAO and adapter each time, so records added in the add screen appear on return.
 * When the adapter reports it has become empty, the screen switches to the add layout and hides
 * the button.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.adapter.MedicRecordAdapter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.MedicTimerDao;
import com.tallevo.cancerprevention_anticancer.entity.MedicTimer;

import java.util.ArrayList;
import java.util.List;

public class MedicTimerActivityNew extends BaseActivity {

	private MedicTimerDao medicDao;
	private List<MedicTimer> medicRecords;
	private LinearLayout addMedicLayout;
	private RelativeLayout listLayout;
	private MedicRecordAdapter adapter;
	private ListView medicListView;
	private ImageButton backButton;
	private TextView titleView;
	private Button actionButton;

	/**
	 * Tracks only the button label; the adapter keeps its own edit state, which toggleEditMode
	 * flips.
	 */
	private boolean editMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medic_timer);
		initViews();
		loadMedics();
	}

	private void loadMedics() {
		medicDao = new MedicTimerDao(this);
		// Copied into a new list that the adapter is given.
		medicRecords = new ArrayList<MedicTimer>(medicDao.getAllMedics());

		// With no records the list and button setup is skipped.
		if (!medicRecords.isEmpty()) {
			showDeleteMode();
			adapter = new MedicRecordAdapter(this, medicRecords);
			adapter.setOnEmptyListener(new MedicRecordAdapter.OnEmptyListener() {

				@Override
				public void onEmpty() {

					// Runs only when the adapter has no rows left.
					if (adapter.isEmpty()) {
						showAddLayout();
						actionButton.setVisibility(View.GONE);
					}

				}

			});
			medicListView.setAdapter(adapter);
		}
	}

	private void showDeleteMode() {
		addMedicLayout.setVisibility(View.GONE);
		listLayout.setVisibility(View.VISIBLE);
		actionButton.setText("删除");
		actionButton.setVisibility(View.VISIBLE);
	}

	private void showAddLayout() {
		addMedicLayout.setVisibility(View.VISIBLE);
		listLayout.setVisibility(View.GONE);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		titleView.setText("服药提醒");
		actionButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
		actionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting the adapter again makes the list rebuild its rows in the new mode.
				adapter.toggleEditMode();
				medicListView.setAdapter(adapter);
				if (!editMode) {
					actionButton.setText("完成");
					editMode = true;
				} else {
					editMode = false;
					actionButton.setText("删除");
				}
			}
		});

		addMedicLayout = (LinearLayout) findViewById(R.id.ll_add_medic);
		listLayout = (RelativeLayout) findViewById(R.id.rl_list_medic);
		medicListView = (ListView) findViewById(R.id.lv_medics);
		backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
				overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			}
		});
	}

	public void addMedic(View v) {
		// Records added there show up here because onResume reloads the list.
		Intent intent = new Intent(this, MedicTimerAddActivityNew.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadMedics();
	}
}
