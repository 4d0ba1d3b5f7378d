/*
 * Loads the patient's medical records and shows them in a list. load fetches
 * "medicalrecord/list.json" on a background thread and posts the result to the main thread through
 * handler. There Gson parses the "list" array into entities for MyElctronicRecordAdapter.
 * Returning from request code 17 runs load again, so edits show up.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.MyElctronicRecordAdapter;
import com.tallevo.cancerprevention_anticancer.entity.MyElctronicRecordEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 我的病历：按日期分组的病历（extra userkey；isDoctor 为 "true" 时是医生查看）。点开一条由
 * MyElctronicRecordChildAdapter 以请求码 17 打开 AddCaseActivity，回来后重新加载。
 */
public class MyElctronicRecord extends BaseActivity {
    /**
     * Set from the extra here; read elsewhere through this public field.
     */
    public boolean isDoctor;
    public String userkey;
    private ListView list;
    /**
     * Created while the activity is constructed on the main thread, so posted work runs there.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_elctronic_record);
        userkey = getIntent().getStringExtra("userkey");
        // Any value other than the exact string "true", including a missing extra, means false.
        isDoctor = "true".equals(getIntent().getStringExtra("isDoctor"));
        ((TextView) findViewById(R.id.text_title_common_titlebar)).setText("我的病历");
        findViewById(R.id.btn_back_common_titlebar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = (ListView) findViewById(R.id.list_myElctronicRecord);
        load();
    }

    private void load() {
        // The request runs off the main thread; only the posted block below touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConcurrentHashMap<String, Object> hash = new ConcurrentHashMap<String, Object>();
                // The map holds only userkey, taken from the extra.
                hash.put("userkey", userkey);
                final String result = ListHttpClients.AnticanhttpGet(MyElctronicRecord.this, "medicalrecord/list.json?", hash);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<MyElctronicRecordEntity> records = new Gson().fromJson(new JSONObject(result).getJSONArray("list").toString(),
                                    new TypeToken<List<MyElctronicRecordEntity>>() {}.getType());
                            // The list gets a new adapter on every load, replacing the previous
                            // one.
                            list.setAdapter(new MyElctronicRecordAdapter(records, MyElctronicRecord.this));
                        } catch (Exception e) {
                            // Any failure, from a null result through bad JSON to a missing
                            // "list", ends in this one message, which also closes any loading
                            // dialog.
                            showMsg(0, "无法连接服务器,请查看网络", MyElctronicRecord.this);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so returning from that request reloads even when nothing
        // changed.
        if (requestCode == 17) {
            load();
        }
    }
}
