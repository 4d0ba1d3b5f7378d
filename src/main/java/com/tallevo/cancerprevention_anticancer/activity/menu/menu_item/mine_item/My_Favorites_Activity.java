/*
 * Shows a paged list of the saved items belonging to a user, fetched through the cached v3 API.
 * onCreate binds the views, reads the user id and key from the intent, and then issues the first
 * request. requestData relies on the inherited page counter. A first-page response replaces the
 * list, and on an empty result it swaps the list for a reminder image. A later page either appends
 * items or marks the end of paging. Both the success and failure paths close the loading dialog
 * and stop the pull-to-refresh indicator.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadActivity;
import com.tallevo.cancerprevention_anticancer.adapter.Antican_Cancer_Com_New_Adapter1;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的收藏页面
 */
public class My_Favorites_Activity extends ListAutoLoadActivity {
    /**
     * Used only as a fallback source for the user key when the intent does not carry one.
     */
    private UserDataManager userInfo;
    private Antican_Cancer_Com_New_Adapter1 adapter;
    private String userKey;
    private int userId;

    @BindView(R.id.txt_title_v3_title_bar)
    TextView txtTitleV3TitleBar;
    @BindView(R.id.iv_myfavorite_remind)
    ImageView ivMyfavoriteRemind;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorites);
        // Butter Knife finds My_Favorites_Activity_ViewBinding by name, so the two annotated
        // fields are filled after this call and not before.
        ButterKnife.bind(this);
        txtTitleV3TitleBar.setText("我的收藏");
        initListView();
        requestData();
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        userInfo = new UserDataManager(this);
        // This assumes the intent has extras. An absent "yonghuid" reads as 0, and only the value
        // 1 changes the title to the third-person wording.
        userId = getIntent().getExtras().getInt("yonghuid");
        // Defaulting to null lets the stored key take over when the caller passes none, so the
        // list then belongs to the logged-in user.
        userKey = getIntent().getExtras().getString("userKey", null);
        if (userKey == null) {
            userKey = userInfo.getUserKey();
        }
        if(userId==1){
            txtTitleV3TitleBar.setText("他的收藏");
        }
        // refreshList is inherited from the base class, which also owns page, the no-more-data
        // handling and network error display.
        registerForContextMenu(refreshList);
    }

    @Override
    protected void requestData() {
        // The dialog opened here is dismissed by both callbacks, so each request must end in
        // exactly one of them.
        showLoadingDialog();
        String signature = HttpUtils.getInstance().buildSignature("GET");
        // page and the page size go to the server, so the base class's page value decides whether
        // the response replaces or extends the list.
        HttpUtils.getInstance().getCachedV3Api().getCollections(signature, userKey, page, HttpUtils.getInstance().getPageSize(), new Callback<List<JumpItemBean>>() {
            @Override
            public void success(List<JumpItemBean> list, Response response) {
                onFavoritesLoaded(list, response);
            }

            public void onFavoritesLoaded(List<JumpItemBean> list, Response response) {
                dismissLoadingDialog();
                // Page 1 is a full reload. For example, a refresh that returns 0 items hides the
                // list and shows the reminder image, while 5 items do the reverse.
                if (page == 1) {
                    if (list.size() != 0) {
                        ivMyfavoriteRemind.setVisibility(View.GONE);
                        refreshList.setVisibility(View.VISIBLE);
                    } else {
                        refreshList.setVisibility(View.INVISIBLE);
                        ivMyfavoriteRemind.setVisibility(View.VISIBLE);
                    }
                    // The adapter is created lazily on the first page-1 result. Later reloads
                    // clear and refill the same adapter, so the ListView keeps its adapter.
                    if (adapter == null) {
                        adapter = new Antican_Cancer_Com_New_Adapter1(My_Favorites_Activity.this);
                        adapter.addAll(list);
                        refreshList.setAdapter(adapter);
                    } else {
                        adapter.clear();
                        adapter.addAll(list);
                    }

                } else {
                    // An empty later page means the end of the data, and setNoMoreData receives 0
                    // here.
                    if (list.size() == 0) {
                        showNoMoreData();
                        setNoMoreData(list.size());
                    } else {
                        adapter.addAll(list);
                    }
                }
                // This runs on every success path so the list redraws and the refresh indicator
                // stops, whether the items were replaced or appended.
                adapter.notifyDataSetChanged();
                refreshList.onRefreshComplete();
            }



            @Override
            public void failure(RetrofitError error) {
                // Stopping the refresh here keeps a failed request from leaving the
                // pull-to-refresh spinner running.
                dismissLoadingDialog();
                refreshList.onRefreshComplete();
                handleNetworkError(error);
            }
        });
    }
}
