/*
 * Shows the first page of doctors in a list under a titled bar with a back button. The adapter
 * starts with no rows and is filled when the asynchronous request answers; on failure the list
 * stays empty and a message appears.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.DoctorListAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.DoctorItemBean;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** 医生俱乐部：医生端从互动页打开的医生列表（第一页） */
public class DoctorClubActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_club);
        ((TextView) findViewById(R.id.text_title_common_titlebar)).setText("医生俱乐部");
        findViewById(R.id.btn_back_common_titlebar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Final so the callback can reach it; rows appear only after success adds to the list
        // returned by getDoctors.
        final DoctorListAdapter adapter = new DoctorListAdapter(this, null);
        ((ListView) findViewById(R.id.list_doctorClub)).setAdapter(adapter);
        // Only page "1" is ever requested, so the list never grows past one page of the shared
        // page size.
        ApiManager.getInstance().getCachedV3Api().getDoctorList(ApiManager.getInstance().buildSignature("GET"), null, "1",
                ApiManager.getInstance().getPageSize(), new Callback<List<DoctorItemBean>>() {
                    @Override
                    public void success(List<DoctorItemBean> doctors, Response response) {
                        // With Retrofit's callback form on Android, success runs on the main
                        // thread, so the adapter can be changed directly here.
                        adapter.getDoctors().addAll(doctors);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Every failure, from the network or the server, shows the same message.
                        showMsg(0, "无法连接服务器,请查看网络", DoctorClubActivity.this);
                    }
                });
    }
}
