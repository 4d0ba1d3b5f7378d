/*
 * Builds the recommended-hospital screen as a ListAutoLoadFragment: when its view is created it
 * inflates the layout, caches the current user's id read through UserDao and keeps a reference to
 * the image shown when the hospital list is empty.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadFragment;
import com.tallevo.cancerprevention_anticancer.db.UserDao;

public class RecommendHospitalDetailsFragment extends ListAutoLoadFragment {

	private String	userId;
	
	private ImageView		emptyView;

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
			Bundle paramBundle) {
		View rootView = paramLayoutInflater.inflate(R.layout.activity_recommend_hospital, null);
		
		// The id is read each time the view is created, so a change of user is seen only when the
		// view is rebuilt.
		userId = new UserDao(getActivity()).getUserId();
		emptyView = (ImageView) rootView.findViewById(R.id.ic_hospitalList_local_nothing);
		
		return rootView;
	}

	@Override
	protected void lazyLoad() {

	}
}
