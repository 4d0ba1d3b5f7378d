/*
 * Shows the user's contribution value and a list of today's tasks, each row with the task's name,
 * unit price and progress. onCreate looks up the views and binds listeners, then asks the server
 * for today's tasks using the stored user key. The success callback stores the returned list and
 * builds the adapter, which reads that list for every row. Tapping the goods row opens the goods
 * screen for a result, and onActivityResult replaces the shown value with the one that screen
 * returns.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.OutcomeLogsActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.ContributionGoodsActivity;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TodayTaskBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**我的贡献值页面
 *
 */
public class MyContributionActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * API client taken from the shared HttpUtils instance, used in onCreate to fetch today's
	 * tasks.
	 */
	private RetrofitHttpClient retrofitHttpClient;
	/**
	 * Local user store; its selectKey result is sent with the task request to identify the user.
	 */
	private SQuser mySQuser;

	private RelativeLayout v3_title_bar;
	private View vew_line_v3_title_bar;
	private TextView txt_title_v3_title_bar;

	private ImageButton ibt_back_v3_title_bar;
	private Button btn_use_v3_title_bar;
	
	private TextView txt_num_my_contribution;

	private RelativeLayout rlyt_goods_my_contribution;
	private ListView list_my_contribution;
	
	/**
	 * Result code the goods screen must return for onActivityResult to accept a new value; the
	 * request code must also be 0.
	 */
	private static final int GET_CONVALUE = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_contribution);

		retrofitHttpClient = HttpUtils.getInstance().getApiServer();
		mySQuser = new SQuser(this);

		initView();
		bindListener();
		// The request is sent after initView, so list_my_contribution already exists when the
		// callback attaches the adapter. Until success arrives the list shows no rows, and on
		// failure it stays empty.
		retrofitHttpClient.getTodayTask(HttpUtils.getInstance().getHeaderStr("GET"), mySQuser.selectKey(), new Callback<List<TodayTaskBean>>() {

			@Override
			public void success(List<TodayTaskBean> todayTaskBeans, Response response) {
				// The adapter reads this field on every call, so it is assigned before the adapter
				// is created.
				list=todayTaskBeans;
				listAdapter=new ListAdapter();
				list_my_contribution.setAdapter(listAdapter);
			}

			@Override
			public void failure(RetrofitError retrofitError) {
			}
		});
	}

	private void bindListener() {
		ibt_back_v3_title_bar.setOnClickListener(this);
		rlyt_goods_my_contribution.setOnClickListener(this);
	}

	private void initView() {
		v3_title_bar = (RelativeLayout) findViewById(R.id.v3_title_bar);
		v3_title_bar.setBackgroundColor(getResources().getColor(R.color.white));
		
		txt_num_my_contribution=(TextView) findViewById(R.id.txt_num_my_contribution);
		
		txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		vew_line_v3_title_bar = (View) findViewById(R.id.vew_line_v3_title_bar);
		vew_line_v3_title_bar.setVisibility(View.GONE);
		txt_title_v3_title_bar.setText("我的贡献值");
		
		// Shows the value passed in the "contribution" extra. The shown value is forwarded to the
		// goods screen, so the extra must be set by whoever starts this screen.
		txt_num_my_contribution.setText(getIntent().getStringExtra("contribution"));
		

		// The back button is looked up here and gets its listener in bindListener. onCreate calls
		// bindListener after initView; reversing that order would register listeners on views not
		// yet found.
		ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);

		btn_use_v3_title_bar = (Button) findViewById(R.id.btn_use_v3_title_bar);
		btn_use_v3_title_bar.setVisibility(View.VISIBLE);
		// This button gets its listener here rather than in bindListener; onClick sends it to the
		// spending log screen.
		btn_use_v3_title_bar.setOnClickListener(this);
		btn_use_v3_title_bar.setText("支出记录");
		btn_use_v3_title_bar.setTextColor(getResources().getColor(R.color.theme));
		btn_use_v3_title_bar.setBackgroundColor(getResources().getColor(R.color.white));

		rlyt_goods_my_contribution=(RelativeLayout) findViewById(R.id.rlyt_goods_my_contribution);
		
		list_my_contribution=(ListView) findViewById(R.id.list_my_contribution);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rlyt_goods_my_contribution:
			/**
			 * 点击前往商品
			 */
			Intent contributionGoodsIntent=new Intent(this,ContributionGoodsActivity.class);
            Bundle contributionGoodsIntentBundle=new Bundle();
            // Passes the currently shown value under "convalue". onActivityResult reads a possibly
            // updated value back under the same key.
            contributionGoodsIntentBundle.putString("convalue", txt_num_my_contribution.getText().toString());
            contributionGoodsIntent.putExtras(contributionGoodsIntentBundle);
            // Request code 0 is the code onActivityResult checks for when the goods screen
            // returns.
            startActivityForResult(contributionGoodsIntent, 0);
			break;
		case R.id.ibt_back_v3_title_bar:
			finishDefault();
			break;

		case R.id.btn_use_v3_title_bar:
			openActivity(OutcomeLogsActivity.class);
			break;
		default:
			break;
		}

	}
	
	/**对ListAdapter的适配
	 *
	 */
	class ListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions, since the task beans are not given any other id here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and fills its three text views from the task at this
			// position.
			View view=LayoutInflater.from(MyContributionActivity.this).inflate(R.layout.list_my_contribution, parent, false);
			
			TextView txt_title_list_my_contribution=(TextView) view.findViewById(R.id.txt_title_list_my_contribution);
			TextView txt_add_list_my_contribution=(TextView) view.findViewById(R.id.txt_add_list_my_contribution);
			TextView txt_much_list_my_contribution=(TextView) view.findViewById(R.id.txt_much_list_my_contribution);
			
			txt_title_list_my_contribution.setText(list.get(position).getItem_name());
			txt_add_list_my_contribution.setText(list.get(position).getUnit_price());
			txt_much_list_my_contribution.setText(list.get(position).getProgress());
			// Only the exact progress text "完成" turns orange; any other value, such as a partial
			// count, keeps the layout's default colour.
			if("完成".equals(list.get(position).getProgress())){
				txt_much_list_my_contribution.setTextColor(Color.parseColor("#f7822c"));
			}
			
			return view;
		}
		
	}
	
	/**
	 * Assigned only in the task request's success callback, immediately before the adapter that
	 * reads it is created.
	 */
	private List<TodayTaskBean> list;
	private ListAdapter listAdapter;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match. Any result other than GET_CONVALUE, such as a cancel, leaves the
		// shown value unchanged, and an accepted value is sent again on the next goods visit.
		if(resultCode==GET_CONVALUE&&requestCode==0){
			txt_num_my_contribution.setText((String) data.getExtras().get("convalue"));

		}
		
	}

}
