/*
 * Screen for changing the user's town. updateTown sends the town and the stored user key through
 * the API service's postSkinStatistic call, signed for POST by the ApiManager singleton. Failures
 * go to the base activity's onRequestError, and nothing is done with a successful response. Clicks
 * are only reported to the GrowingIO agent.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 更改居住地
 */
public class ChangeTownProfile extends BaseActivity implements View.OnClickListener {
    private ImageButton btnBack;
    private Button btnConfirm, btnCancel;
    private TextView tvTitle, tvCurrentTown, tvTown;
    private ImageView ivPhoto, ivTown;
    private int index;
    private ApiService apiService;
    private String userKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Only reports the click to the GrowingIO agent; no handling for a specific view follows.
        VdsAgent.onClick(this, v);
    }
    private void setLoading(boolean isLoading){
    }

    private void updateTown(String town){
        // apiService is dereferenced here, so it must be assigned before updateTown runs; userKey
        // is passed as it stands, even if it is still null.
        apiService.postSkinStatistic(ApiManager
                .getInstance().buildSignature("POST"),
                userKey,town,new Callback<ErrorBean>(){

                    @Override
                    public void success(ErrorBean errorBean, Response response) {
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network and HTTP errors are handed to the base activity's shared error
                        // handler instead of being handled here.
                        onRequestError(error);
                    }
                });
    }
}
