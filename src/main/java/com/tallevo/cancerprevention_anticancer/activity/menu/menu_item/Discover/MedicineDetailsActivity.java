/*
 * Shows the details of one medicine whose id comes from the launching intent under "medicineId".
 * onCreate sets the layout and takes the shared API client. It then calls initView, which binds
 * the views, reads the id and starts the asynchronous details request in loadInfo. A successful
 * response fills the name, price and company text and the item list, and a failed one is only
 * logged. The back button in the title bar closes the screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.MedicineDetailsAdapter;
import com.tallevo.cancerprevention_anticancer.entity.MedicineDetailsBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicineDetailsItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MedicineDetailsActivity extends BaseActivity implements View.OnClickListener {
    private String tag = "MedicineDetailsActivity" ;
    private RetrofitHttpClient retrofitHttpClient ;
    private TextView txt_medicineDetails_name ; //商品名
    private TextView txt_medicineDetails_price ; //参考价格
    private TextView txt_medicineDetails_company ; //公司名
    private ImageButton ibt_back_v3_title_bar ;
    private ListView list_details_medicine ;
    private MedicineDetailsAdapter detailsAdapter ;
    /**
     * Set in initView from the intent extra just before loadInfo sends it with the request; it is
     * null when the extra is absent.
     */
    private String medicineId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_details);
        // The client has to exist before initView runs, because initView calls loadInfo, which
        // uses it at once.
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        initView();

    }

    public void loadInfo() {
        // When offline this only shows a message and stops the progress dialog; execution falls
        // through and the request below is still made.
        if (!CheckNetwork.isNetworkConnected(this)) {

            showMsg(1,"连接服务器失败,请检查网络",this);
            stopProgressDialog();
        }

        retrofitHttpClient.getMedicineDetails(HttpUtils.getInstance().getHeaderStr("GET"),medicineId, new Callback<MedicineDetailsBean>() {
            @Override
            public void success(MedicineDetailsBean medicineDetailsBean, Response response) {
                Log.d(tag, "==URL:" + response.getUrl());
                // Items are appended one by one to the list the adapter itself holds, so the
                // adapter's contents grow with each successful response.
                List<MedicineDetailsItemBean> list = detailsAdapter.getList_adapter();
                List<MedicineDetailsItemBean> data = medicineDetailsBean.getMedicineDetailsItemBeans();
                for(int i=0;i<data.size();i++){
                    list.add(data.get(i));
                }
                // The adapter is attached to the list view only here, so the list shows nothing
                // until the first response succeeds.
                list_details_medicine.setAdapter(detailsAdapter);
                list_details_medicine.setSelection(0);
                txt_medicineDetails_name.setText(medicineDetailsBean.getName());
                // The price is shown after a fixed label, for example "市场参考价格:" followed by the
                // returned reference price.
                txt_medicineDetails_price.setText("市场参考价格:"+medicineDetailsBean.getReference_price());
                txt_medicineDetails_company.setText(medicineDetailsBean.getCompany());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure nothing on screen changes; the text views keep their layout defaults
                // and the list stays empty.
                Log.d(tag,"==retrofitError:"+retrofitError);
            }
        });
    }
    /**初始化组件*/
    public void initView()  {
        txt_medicineDetails_name = (TextView)findViewById(R.id.txt_medicineDetails_name);
        txt_medicineDetails_price = (TextView)findViewById(R.id.txt_medicineDetails_price);
        TextView txt_title_v3_title_bar = (TextView)findViewById(R.id.txt_title_v3_title_bar);
        txt_medicineDetails_company = (TextView)findViewById(R.id.txt_medicineDetails_company);
        list_details_medicine = (ListView)findViewById(R.id.list_details_medicine);
        ibt_back_v3_title_bar = (ImageButton)findViewById(R.id.ibt_back_v3_title_bar);
        txt_title_v3_title_bar.setText("药品详情");
        // The adapter must be created before loadInfo, since the success callback reads its list.
        detailsAdapter = new MedicineDetailsAdapter(this);
        medicineId = getIntent().getStringExtra("medicineId");
        loadInfo();
        //  设置监听
        bindListener();
    }
    /**设置监听*/
    public void bindListener() {
        ibt_back_v3_title_bar.setOnClickListener(this);

    }
    /**点击事件*/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;

        }

    }
}
