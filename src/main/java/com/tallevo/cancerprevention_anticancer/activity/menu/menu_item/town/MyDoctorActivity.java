/*
 * Shows the current user's doctors and application records as two tabs, building both fragments
 * from the stored user key. The titles in getTabTitles line up with the fragment order from
 * createFragments.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.support.v4.app.Fragment;

import com.tallevo.cancerprevention_anticancer.activity.base.KawsBaseViewpageActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.fragment.town.ApplicationRecordFragment;
import com.tallevo.cancerprevention_anticancer.fragment.town.DoctorListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyDoctorActivity extends KawsBaseViewpageActivity {

	@Override
	public String[] getTabTitles() {
		return new String[]{"医生列表","申请记录"};

	}

	/**
	 * Kept as fields so initViews can reach them; they stay null until createFragments runs.
	 */
	DoctorListFragment doctorListFragment;
	ApplicationRecordFragment applicationRecordFragment;
	@Override
	public List<Fragment> createFragments() {
		String user = new UserDataManager(this).getUserKey();

		List<Fragment> list = new ArrayList<Fragment>();
		doctorListFragment = DoctorListFragment.newInstance(user);
		applicationRecordFragment = ApplicationRecordFragment.newInstance(user);
		list.add(doctorListFragment);
		list.add(applicationRecordFragment);
		return list;
	}

	/**
	 * Reloads the lists of both tabs, skipping any fragment not yet created.
	 */
	public void initViews() {
		if (doctorListFragment != null){
			doctorListFragment.initListView();
		}
		if (applicationRecordFragment != null){
			applicationRecordFragment.initListView();

		}
	}
}
