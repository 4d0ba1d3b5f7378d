/*
 * Shows generic medicine names in a plain ListView, fetched once when the screen opens. onCreate
 * gets the Retrofit client and the user key. initView then finds the views, creates the adapter
 * and calls loadInfo. On success the rows are appended to the adapter's list, and only then is the
 * adapter attached to the list view. Only the back button is wired, and it closes the screen.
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
import com.tallevo.cancerprevention_anticancer.adapter.GeneralMedicineNameAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.MedicineGeneralNameBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecommendMedicineActivity extends BaseActivity implements View.OnClickListener {


    private ListView list_medicine;
    private ImageButton ibt_back_v3_title_bar;
    private TextView txt_title_v3_title_bar;

    /**
     * Created in initView before loadInfo runs, so the success callback always has a list to
     * append to.
     */
    private GeneralMedicineNameAdapter generalMedicineNameAdapter;
    private String tag="RecommendMedicineActivity";

    private RetrofitHttpClient retrofitHttpClient;

    private String userKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_medicine);
        retrofitHttpClient= HttpUtils.getInstance().getApiServer();
        userKey=new SQuser(RecommendMedicineActivity.this).selectKey();
        initView();
    }

    /**
     * A single unpaged request; the shown code calls it only once, from initView.
     */
    public void loadInfo(){

        // When offline, shows a notice and closes any progress dialog before the request is made.
        if (!CheckNetwork.isNetworkConnected(this)) {
            showMsg(1,"连接服务器失败,请检查网络", RecommendMedicineActivity.this);
            stopProgressDialog();
        }

        retrofitHttpClient.getMedicineNameList(HttpUtils.getInstance().getHeaderStr("GET"), userKey, new retrofit.Callback<List<MedicineGeneralNameBean>>() {
            @Override
            public void success(List<MedicineGeneralNameBean> medicineGeneralNameBeans, Response response) {
                // Appends to the adapter's list instead of replacing it, so the rows stay as
                // returned by this one call.
                List<MedicineGeneralNameBean> list = generalMedicineNameAdapter.getList_adapter();
                for (int i = 0; i < medicineGeneralNameBeans.size(); i++) {
                    list.add(medicineGeneralNameBeans.get(i));
                }
                // The list view gets its adapter only here, so it shows nothing until a successful
                // response.
                list_medicine.setAdapter(generalMedicineNameAdapter);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A failure is only logged, and the list stays empty.
                Log.d(tag, "==retrofitError:" + retrofitError);
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;

        }
    }

    public void initView(){
        list_medicine= (ListView) findViewById(R.id.list_medicine);
        ibt_back_v3_title_bar= (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        txt_title_v3_title_bar= (TextView) findViewById(R.id.txt_title_v3_title_bar);
        txt_title_v3_title_bar.setText("药品通用名");
        generalMedicineNameAdapter=new GeneralMedicineNameAdapter(RecommendMedicineActivity.this);
        bindListener();
        // Runs last, because its callback uses the adapter and list view set up above.
        loadInfo();
    }


    public void bindListener(){
        ibt_back_v3_title_bar.setOnClickListener(RecommendMedicineActivity.this);
    }

}
