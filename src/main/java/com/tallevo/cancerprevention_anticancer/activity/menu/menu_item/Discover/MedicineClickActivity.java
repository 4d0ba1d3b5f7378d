/*
 * Shows the medicines for the generalNameId passed in the intent and offers a keyword search over
 * them. initView wires the views and calls loadInfo, which appends the server's list to the
 * adapter and attaches it to the list view. The title-bar search button fades in the search bar
 * and, once the fade ends, snapshots the current list in tmpData. A search from the keyboard's
 * search action replaces the list with the results. Cancelling fades the bar out and restores the
 * snapshot. isSearching records whether the search bar is open.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.MedicineListAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.MedicineItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 点击药品详情的界面
 */
public class MedicineClickActivity extends BaseActivity implements View.OnClickListener{
    private String tag ="MedicineClickActivity";
    private ImageButton ibt_back_v3_title_bar,btn_use_v3_right;
    private RelativeLayout layout_doctorList_search;
    private EditText edt_doctorList_search;
    private TextView btn_doctorList_cancel,txt_title_v3_title_bar;
    private ImageView ic_medicine_nothing;
    private PullToRefreshListView list_medicineList;
    private MedicineListAdapter medicineListAdapter;
    /**
     * generalNameId comes from the intent and selects the list to load. keyWord is the last
     * submitted search text. userKey is loaded on the first search and then reused.
     */
    private String generalNameId,keyWord,userKey;
    private boolean isSearching = false;
    /**
     * A copy of the list taken when search opens. It is put back and set to null when search is
     * cancelled.
     */
    private List<MedicineItemBean> tmpData;
    private RetrofitHttpClient retrofitHttpClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_click);
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        initView();
    }

    public void loadInfo(){
        // When offline, a message is shown and the progress dialog stopped, but the request is
        // still sent.
        if (CheckNetwork.isNetworkConnected(this)) {
        } else {
            showMsg(1, "连接服务器失败,请检查网络",this);
            stopProgressDialog();
        }
        retrofitHttpClient.getMedicineList(HttpUtils.getInstance().getHeaderStr("GET"), generalNameId, new Callback<List<MedicineItemBean>>() {
            @Override
            public void success(List<MedicineItemBean> medicineItemBeans, Response response) {
                // Results are appended to the adapter's list. The adapter is attached only here,
                // so the list view stays empty until this succeeds.
                List<MedicineItemBean> list = medicineListAdapter.getList_adapter();
                for (int i=0;i<medicineItemBeans.size();i++) {
                    list.add(medicineItemBeans.get(i));
                }
                list_medicineList.setAdapter(medicineListAdapter);
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    public void searchMedicine() {
        // The key is read from SQuser only once. Later searches reuse the field.
        if (userKey == null) {
            SQuser squser = new SQuser(this);
            userKey = squser.selectKey();
        }
        retrofitHttpClient.searchMedicine(HttpUtils.getInstance().getHeaderStr("GET"), keyWord, userKey, new Callback<List<MedicineItemBean>>() {
            @Override
            public void success(List<MedicineItemBean> medicineItemBeans, Response response) {
                Log.d(tag,"==url:"+response.getUrl());
                // An empty result shows the nothing-found image. Any other result hides it.
                if (medicineItemBeans.size() == 0) {
                    ic_medicine_nothing.setVisibility(View.VISIBLE);
                } else {
                    ic_medicine_nothing.setVisibility(View.GONE);
                }
                List<MedicineItemBean> tmp = medicineListAdapter.getList_adapter();
                // Search results replace the list contents in place. A failed search only logs,
                // leaving the list unchanged.
                tmp.clear();
                for (int i=0;i<medicineItemBeans.size();i++) {
                    tmp.add(medicineItemBeans.get(i));
                }
                medicineListAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d(tag,"==retrofitError:"+error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
            case R.id.btn_use_v3_right:
                // The title-bar search button opens the search bar, and the cancel button closes
                // it.
                startAnim(true);
                break;
            case R.id.btn_doctorList_cancel:
                startAnim(false);
                break;
            default:
                break;
        }
    }

    public void startAnim(final boolean isShow) {
        // Visibility changes right away, while focus, keyboard and list state change only in
        // onAnimationEnd.
        if (isShow) {
            layout_doctorList_search.setVisibility(View.VISIBLE);
        } else {
            layout_doctorList_search.setVisibility(View.GONE);
            ic_medicine_nothing.setVisibility(View.GONE);
        }
        layout_doctorList_search.clearAnimation();
        // Fades from 0 to 1 when showing and from 1 to 0 when hiding, over 600 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(isShow ? 0.0f : 1.0f, !isShow ? 0.0f : 1.0f);
        alphaAnimation.setDuration(600);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isShow) {
                    edt_doctorList_search.setFocusable(true);
                    InputMethodManager temp = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    temp.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    edt_doctorList_search.requestFocus();
                    isSearching = true;
                    // The snapshot is taken after the fade-in, so it holds the list as it was
                    // before any search.
                    tmpData = new ArrayList<MedicineItemBean>();
                    tmpData.addAll(medicineListAdapter.getList_adapter());
                } else {
                    isSearching = false;
                    //隐藏输入法键盘
                    Tools_Chat.hideSoftKeyBoard(MedicineClickActivity.this);
                    // A null or empty snapshot leaves the list as the last search left it.
                    if (tmpData != null && tmpData.size() > 0) {
                        medicineListAdapter.getList_adapter().clear();
                        medicineListAdapter.getList_adapter().addAll(tmpData);
                        medicineListAdapter.notifyDataSetChanged();
                        tmpData = null;
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout_doctorList_search.startAnimation(alphaAnimation);
    }

    public void initView(){
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        btn_use_v3_right = (ImageButton) findViewById(R.id.btn_use_v3_right);
        layout_doctorList_search = (RelativeLayout) findViewById(R.id.layout_doctorList_search);
        edt_doctorList_search = (EditText) findViewById(R.id.edt_doctorList_search);
        btn_doctorList_cancel = (TextView) findViewById(R.id.btn_doctorList_cancel);
        txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        ic_medicine_nothing = (ImageView) findViewById(R.id.ic_medicine_nothing);

        list_medicineList = (PullToRefreshListView) findViewById(R.id.list_medicineList);
        // Pull-to-refresh is turned off, so the view acts as a plain list.
        list_medicineList.setMode(PullToRefreshBase.Mode.DISABLED);
        btn_use_v3_right.setImageResource(R.drawable.ic_search_custom);
        btn_use_v3_right.setVisibility(View.VISIBLE);
        txt_title_v3_title_bar.setText("药品商品名");
        // Read before loadInfo, which sends it in the request.
        generalNameId = getIntent().getStringExtra("generalNameId");

        // Created before loadInfo so the success callback has a list to fill.
        medicineListAdapter = new MedicineListAdapter(this);
        loadInfo();
        bindListener();
    }

    public void bindListener() {
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_use_v3_right.setOnClickListener(this);
        btn_doctorList_cancel.setOnClickListener(this);

        //搜索药物信息
        edt_doctorList_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false lets the
                // editor's default handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = edt_doctorList_search.getText().toString();
                    searchMedicine();
                    Tools_Chat.hideSoftKeyBoard(MedicineClickActivity.this);
                }
                return false;
            }
        });
    }
}
