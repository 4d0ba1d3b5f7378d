/*
 * Hosts the two-page image-and-text consultation flow in a ViewPager_Town: page 0 is
 * KawsAskDoctorPayFragment and page 1 is KawsAskDoctorConsultFragment. onCreate builds the fixed
 * fragment list and its adapter, subscribes to RxBus code 126 so that event closes the screen,
 * then opens the page named by the "which_page" extra. currentPage, kept up to date by the page
 * listener, decides whether back asks for confirmation and whether activity results go to page 1's
 * picture grid. onActivityResult also turns request 2016 results into payment messages and hands
 * request 916 results straight back to the caller.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.fragment.KawsAskDoctorConsultFragment;
import com.tallevo.cancerprevention_anticancer.fragment.KawsAskDoctorPayFragment;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.view.ViewPager_Town;
import com.tallevo.cancerprevention_anticancer.view.uplodadimg.PicturePicker;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**      
 * @Title: AskDoctorActivity.java
 * @Description: 图文咨询界面
 */
public class AskDoctorActivity extends BaseActivity implements View.OnClickListener {
	private TextView txtTitle;
	private ViewPager_Town viewPager;
	private ImageButton ibtBack;
	private Button but1;
	private Button but2;
	private AskPagerAdapter pagerAdapter;
	public ViewPager_Town getViewPager() {
		return viewPager;
	}
	/**
	 * Index equals pager position; the adapter serves these same two instances.
	 */
	private List<Fragment> fragments;
	private int initialPage;
	private String orderId;

	/**
	 * Starts at 0 and changes only in onPageSelected.
	 */
	private int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GrowingIO.getInstance().setPageName(this, "question_payment");
		setContentView(R.layout.activity_new_ask_doctor);
		viewPager = (ViewPager_Town) findViewById(R.id.my_page);
		initialPage = getIntent().getIntExtra("which_page", 0);
		orderId = getIntent().getStringExtra("order_id");
		txtTitle = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		ibtBack = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		ibtBack.setOnClickListener(this);
		but1 = (Button) findViewById(R.id.but1);
		but2 = (Button) findViewById(R.id.but2);
		// Page 0 starts selected; onPageSelected keeps the two buttons in step with the pager.
		but1.setSelected(true);
		but2.setSelected(false);
		txtTitle.setText("图文咨询");
		fragments = new ArrayList<>();
		fragments.add(new KawsAskDoctorPayFragment());
		fragments.add(new KawsAskDoctorConsultFragment());

		GrowingIO.getInstance().trackFragment(this,fragments.get(0));
		pagerAdapter = new AskPagerAdapter(this.getSupportFragmentManager());

		// The 126 event is posted by AppraiseDoctorActivity after a successful rating.
		observeFinishEvent();


		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				currentPage =i ;
				if (i == 0) {

					but1.setSelected(true);
					but2.setSelected(false);


				}  else {
					// Reaching page 1 hides the title-bar back button.
					ibtBack.setVisibility(View.GONE);
					but2.setSelected(true);
					but1.setSelected(false);

				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		// Called after the listener is attached, so an initial page of 1 fires onPageSelected and
		// sets currentPage; page 0 fires nothing and matches the default.
		viewPager.setCurrentItem(initialPage);
	}


	private void observeFinishEvent() {
		Subscription registerSubscribtion = RxBus.getInstance().observeWithCode(
				126, UserProfile.class)
				.subscribe(new Action1<UserProfile>() {
							@Override
							public void call(UserProfile profile) {
								AskDoctorActivity.this.finish();
							}
						}
				);
		addSubscription(registerSubscribtion);

	}
	public void setOrderId(String order) {
		this.orderId = order;
	}
	public String getOrderId() {
		return orderId;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {

		case R.id.ibt_back_v3_title_bar:
				final AskDialog askDialog = new AskDialog(this);
				askDialog.show();
				askDialog.getContent().setText("您确定返回吗？返回后您填写的内容将无法找回。");
				// Only the confirm button is wired here; the cancel button is left as AskDialog
				// sets it up.
				askDialog.getSubButton().setOnClickListener(
						new View.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(View v) {
								VdsAgent.onClick(this, v);
								askDialog.dismiss();
								finish();
							}
						});

			break;
		default:
			break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On page 1 the back key skips the dialog yet still returns true, so it is consumed and
        // nothing happens; keys other than back go to the superclass.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(currentPage != 1){
				final AskDialog askDialog = new AskDialog(this);
				askDialog.show();
				askDialog.getContent().setText("您确定返回吗？返回后您填写的内容将无法找回。");
				askDialog.getSubButton().setOnClickListener(
						new View.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(View v) {
								VdsAgent.onClick(this, v);
								askDialog.dismiss();
								finish();
							}
						});
				return true;
			}
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
		return handled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(currentPage == 1){
			// instantiateItem returns the fragment the pager actually holds, and finishUpdate
			// commits any transaction that call opened.
			final Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 1);
			pagerAdapter.finishUpdate(viewPager);
			if(fragment!=null&&fragment instanceof KawsAskDoctorConsultFragment){
				// This runs for any request code while page 1 is showing; PicturePicker gets the
				// consult fragment's album grid.
				PicturePicker.handleResult(requestCode,resultCode,data,
						((KawsAskDoctorConsultFragment) fragment).getAlbumGrid());
			}
		}





		if(requestCode == 2016){
			if(resultCode==RESULT_OK){
				// With RESULT_OK the extras are read without a null check. "pay_result" maps
				// success, fail, cancel and invalid to the branches below, and any other value is
				// ignored.
				String msg = data.getExtras().getString("pay_result");

				String errorMsg,extraMsg;
				errorMsg = data.getExtras().getString("error_msg");
				extraMsg = data.getExtras().getString("extra_msg");
				LogUtils.log("--->", "errorMsg :" + errorMsg);
				LogUtils.log("--->", "extraMsg :" + extraMsg);
				pagerAdapter.getItem(0);
				if(msg.equals("success")){
					// Posts code 124; unlike 126, nothing in this class reacts to it.
					RxBus.getInstance().postWithCode(124,new UserProfile());

				}else if(msg.equals("fail")){
					showToast("支付失败",2);
				}else if(msg.equals("cancel")){
					showToast("用户中途取消",2);
				}else if(msg.equals("invalid")){
					showToast("微信尚未安装",2);
				}
			}
		}else if(requestCode == 916){
			if(resultCode==RESULT_OK){
				setResult(RESULT_OK,data);
				finish();
			}
		}
	}

	/**
	 * Serves the fixed instances from fragments. After a restore the pager keeps the restored
	 * ones, so onActivityResult asks it with instantiateItem instead of getItem.
	 */
	public class AskPagerAdapter extends FragmentPagerAdapter {

		public AskPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the stored instance, so repeated calls never create new fragments.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	public AskPagerAdapter getPagerAdapter(){
		return  pagerAdapter;
	}

}
