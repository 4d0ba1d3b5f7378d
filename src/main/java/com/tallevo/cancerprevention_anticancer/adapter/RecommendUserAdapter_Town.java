/*
 * Shows a grid of suggested users, each with an avatar and name, and lets the user toggle a check
 * mark on each of them. Selection lives in chooseList, a list of booleans parallel to list_adapter
 * that is filled with false values on the first tap, and getView reads it to restore marks on
 * reused cells. isChoose() reports whether any cell is checked. attentionUsers() gathers the keys
 * of the checked users and hands them to attention(), which posts them through the Retrofit client
 * together with the key read from SQuser at construction.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecommendUserAdapter_Town extends BaseAdapter {

    private Context mContext;
    private List<UserBean> list_adapter;
    /**
     * Parallel to list_adapter by index, so index i in both lists refers to the same user. It is
     * null until the first tap, then sized to the list as it stood at that moment.
     */
    private List<Boolean> chooseList;
    private String userKey;

    private RetrofitHttpClient retrofitHttpClient;

    public RecommendUserAdapter_Town(Context mContext){
        this.mContext = mContext;
        // 初始化用户数据
        SQuser userDB = new SQuser(mContext);
        userKey = userDB.selectKey();

        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
    }

    @Override
    public int getCount() {
        return list_adapter==null?0:list_adapter.size();
    }

    @Override
    public Object getItem(int i) {
        return list_adapter.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder mHolder;
        if (view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_town_page2,null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) view.getTag();
        }

        UserBean userBean = list_adapter.get(i);

        HttpUtils.getInstance().loadHeadPic(mHolder.head_item_town_page2, userBean.getAvatar_url());
        mHolder.name_item_town_page2.setText(userBean.getUsername());
        // A missing list or an index past its end counts as unchecked. For example, with a
        // chooseList of size 3, position 4 shows the icon as GONE.
        boolean checked = chooseList != null && i < chooseList.size() && chooseList.get(i);
        mHolder.ic_choose_town_page2.setVisibility(checked ? View.VISIBLE : View.GONE);

        // Final copy of the holder, so the listener changes the icon of the cell it was bound
        // with.
        final ViewHolder holder = mHolder;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built lazily with one false per current item, so its size equals list_adapter's
                // size at the first tap.
                if(chooseList == null){
                    chooseList = new ArrayList<>();
                    for (UserBean user:list_adapter) {
                        chooseList.add(false);
                    }
                }
                // The flag and the icon are flipped together so the stored state and the visible
                // mark stay in step.
                if(chooseList.get(i)){
                    chooseList.set(i,false);
                    holder.ic_choose_town_page2.setVisibility(View.GONE);
                }else {
                    chooseList.set(i, true);
                    holder.ic_choose_town_page2.setVisibility(View.VISIBLE);
                }

            }
        });
        return view;
    }

    public List<UserBean> getList_adapter() {
        if(list_adapter == null)
            list_adapter = new ArrayList<>();
        return list_adapter;
    }

    public boolean isChoose(){
        // A null chooseList means nothing has been tapped yet, so the result is false. A true
        // result therefore also guarantees that chooseList exists.
        if(chooseList!=null) {
            for (boolean ischose : chooseList) {
                if (ischose)
                    return true;
            }
        }
        return false;
    }

    /**
     * Expects chooseList to have been built by a tap, which a true result from isChoose()
     * guarantees.
     */
    public void attentionUsers(){
        List<String> userIDs = new ArrayList<>();
        // Walks list_adapter by index and reads chooseList at the same index, collecting user keys
        // in list order.
        for(int i = 0;i<list_adapter.size();i++){
            if(chooseList.get(i))
                userIDs.add(list_adapter.get(i).getUserkey());
        }
        attention(userIDs);
    }

    public void attention(List<String> toUserKeys){//批量关注

        // The header string is built for a POST. Both callbacks are empty, so attention() reports
        // no result and leaves the check marks as they are.
        retrofitHttpClient.attentionUsers(HttpUtils.getInstance().getHeaderStr("POST"),userKey, toUserKeys, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
            }
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private class ViewHolder {
        private RoundImageView head_item_town_page2;
        private ImageView ic_choose_town_page2;
        private TextView name_item_town_page2;

        public ViewHolder(View mView) {
            head_item_town_page2 = (RoundImageView) mView.findViewById(R.id.head_item_town_page2);
            ic_choose_town_page2= (ImageView) mView.findViewById(R.id.ic_choose_town_page2);
            name_item_town_page2= (TextView) mView.findViewById(R.id.name_item_town_page2);
        }
    }

}
