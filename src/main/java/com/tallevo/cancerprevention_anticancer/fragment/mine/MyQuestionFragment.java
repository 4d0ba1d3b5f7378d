/*
 * Lists the user's questions of one type in a paged pull-to-refresh list, using refreshList, page,
 * apiService and other members inherited from ListAutoLoadFragment. newInstance stores the user
 * key and type as arguments. onActivityCreated reads them back, wires item clicks to the question
 * detail screen and requests the first page. A response on page 1 replaces the list, showing a
 * blank-image adapter when it is empty; later pages append, and refresh resets paging to page 1.
 */
package com.tallevo.cancerprevention_anticancer.fragment.mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.QuestionDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.MyQuestionAdapter2;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.AnsweredQuestionItemBean;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *
 * 说明：我的问题
 */
public class MyQuestionFragment extends ListAutoLoadFragment {
    private String userKey;  //用户id
    private int dataType;   //未解决 0 已解决1
    private MyQuestionAdapter2 adapter;   //其适配器

    /**
     * Arguments are the only way these values reach the fragment. onActivityCreated reads them
     * under the same keys, userkey and dataType, so the keys must match.
     */
    public static MyQuestionFragment newInstance(String userKey,int type){
        Bundle args = new Bundle();
        args.putString("userkey", userKey);
        args.putInt("dataType",type);
        MyQuestionFragment fragment = new MyQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_my_square,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast is wrapped, so a host that is not a BaseActivity simply skips the loading
        // dialog instead of crashing.
        try {
            ((BaseActivity)getActivity()).showLoadingDialog();
        } catch (Exception e) {}
        Bundle  bundle = getArguments();
        userKey = bundle.getString("userkey");
        dataType = bundle.getInt("dataType");
        //单个item点击监听
        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //数据为空 返回
                if(adapter==null||(adapter.getQuestions()==null)||adapter.getQuestions().get(position -1)==null){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("questionID", ((AnsweredQuestionItemBean) adapter.getQuestions().get(position-1)).getId());
                // Only status 1 adds the isFromMine flag to the detail screen's extras.
                if (((AnsweredQuestionItemBean) adapter.getQuestions().get(position - 1)).getStatus() == 1) {
                    bundle.putBoolean("isFromMine", true);
                }
                Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                intent.putExtras(bundle);
                // Started through the host activity with request code 273, so the result is
                // delivered to the activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, 273);
            }
        });
        requestData();
    }
    /**
     * 加载问答
     */
    @Override
    protected void requestData() {
        // Fetches the current page of dataType questions for userKey, with a GET signature and the
        // current token. The callback is untyped, so success casts the body to a list of
        // AnsweredQuestionItemBean.
        apiService.getMyQuestions(ApiManager.getInstance().buildSignature("GET"),userKey,dataType,page,ApiManager.getInstance().getToken(),new Callback(){
            @Override
            public void success(Object o, Response response) {
                handleResponse((List<AnsweredQuestionItemBean>) o,response);
            }

            public  void handleResponse(List<AnsweredQuestionItemBean> data,Response response){
                try {
                    ((BaseActivity)getActivity()).dismissLoadingDialog();
                } catch (Exception e) {}
                if (data != null) {
                    // Hands the page size to setNoMoreData; a null body skips this step.
                    setNoMoreData(data.size());
                }
                //去掉ListView的分割线
                ((ListView) refreshList.getRefreshableView()).setDivider(new ColorDrawable(0));
                // Page 1 replaces the content; any later page appends to it.
                if(page==1){           //主调
                    //加载数据为空时
                    if (data == null||(data!=null && data.size()==0)) {
                        List<Integer> imgs = new ArrayList<>();
                        if(dataType==1){  //已回答
                            imgs.add(R.drawable.ic_blank_my_question_has_answered);
                        }else{
                            imgs.add(R.drawable.ic_blank_my_question);
                        }
                        // An empty first page shows a blank-image adapter instead. The adapter
                        // field is cleared so a later non-empty page attaches a new list adapter.
                        EmptyStateAdapter blankAdapter = new EmptyStateAdapter(getActivity(), imgs, 0);
                        refreshList.setAdapter(blankAdapter);
                        adapter = null;
                    }else{   //正常的
                        // The same adapter is reused across page 1 reloads, so pull-to-refresh
                        // clears and refills it. A new one is created only after the blank adapter
                        // has replaced it.
                        if(adapter ==null){  //适配器为空自建
                            adapter = new MyQuestionAdapter2(getActivity());
                            refreshList.setAdapter(adapter);
                        }
                        if(data.size()==0){
                            refreshList.setVisibility(View.GONE);
                        }else{
                            refreshList.setVisibility(View.VISIBLE);
                        }
                        adapter.getQuestions().clear();   //先清空
                        adapter.getQuestions().addAll(data);  //再加载数据
                    }
                }else {    //辅调
                    // On later pages, a null or empty result shows the end-of-list state;
                    // otherwise the items are appended to the current adapter.
                    if(data==null){     //为空时
                        showNoMoreData();
                    }else{
                        if(data.size()==0){        //空数据
                            showNoMoreData();
                        }else{          //加载数据
                            adapter.getQuestions().addAll(data);
                        }
                    }
                }
                // Null while the blank adapter is showing, which is left as it is.
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                // Both success and failure end the refresh animation so the list can be pulled
                // again.
                refreshList.onRefreshComplete();
                loadingView.setVisibility(View.GONE); //缺省页的加载转轮隐藏
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    ((BaseActivity)getActivity()).dismissLoadingDialog();
                } catch (Exception e) {}
                onLoadFailed();
                refreshList.onRefreshComplete();
                handleError(error);
            }
        });
    }

    /**
     * With no network, shows a toast and leaves the current list and page unchanged. Otherwise it
     * clears noMoreData and reloads from page 1, which replaces the list in handleResponse.
     */
    public void refresh() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("无法连接服务器，请检查网络", 2);
        } else {
            noMoreData = false;
            page = 1;
            requestData();
        }
    }

}
