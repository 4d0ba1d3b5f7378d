/*
 * Shows fellow-patient search results, each row with an avatar, a name, a level badge and a button
 * that follows or unfollows the user, and opens that user's profile when the row is tapped.
 * getView binds a SearchForFriendsBean to a recycled row and picks the button's handler from
 * getIs_attentioned: follow for users not yet followed, unfollow for followed ones. Both requests
 * go through the shared Retrofit client with a header built for the HTTP method. Their callbacks
 * restore the button, update the bean and refresh the list. The context must be a BaseActivity,
 * because the views and the navigation cast it.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.constants.KawsConstants;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.SearchForFriendsBean;
import com.tallevo.cancerprevention_anticancer.entity.VoidBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 查询病友页面
 * */
public class Search_For_Patient_Adapter extends BaseAdapter {
    private Context context;
    private List<SearchForFriendsBean> list;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * API client from the HttpUtils singleton, fetched once per adapter and used by follow and
     * unfollow.
     */
    private RetrofitHttpClient  retrofitHttpClient;
    /**
     * Current user's key, loaded from SQuser on the first follow or unfollow and reused
     * afterwards.
     */
    private String userKey;
    public Search_For_Patient_Adapter(Context context, List<SearchForFriendsBean> list) {
        this.imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.list = list;
        // ic_load_head_false stands in while loading, for a missing URL and on failure; images are
        // cached in memory and on disk and decoded as RGB_565, which halves the bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_load_head_false)
                .showImageForEmptyUri(R.drawable.ic_load_head_false)
                .showImageOnFail(R.drawable.ic_load_head_false)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's child views, found once when the row is inflated and reused each time the
     * row is recycled.
     */
    class ViewHolder {

        ImageView search_for_friends_user_image;
        TextView search_for_friends_user_name, search_for_friends_user_address_type, txt_level_search_for_friends;
        private TextView btn_item_searchResult_attention;
        private ProgressBar bar_item_searchResult;

        public ViewHolder(View view) {
            this.search_for_friends_user_image = (ImageView) view.findViewById(R.id.search_for_friends_user_image);
            this.search_for_friends_user_name = (TextView) view.findViewById(R.id.search_for_friends_user_name);
            this.search_for_friends_user_address_type = (TextView) view.findViewById(R.id.search_for_friends_user_address_type);
            this.btn_item_searchResult_attention = (TextView) view.findViewById(R.id.btn_item_searchResult_attention);
            this.txt_level_search_for_friends = (TextView) view.findViewById(R.id.txt_level_search_for_friends);
            this.bar_item_searchResult=(ProgressBar) view.findViewById(R.id.bar_item_searchResult);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null != convertView) {
            // Reuse the old view
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_for_friends_adapter_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.search_for_friends_user_name.setText(list.get(position).getUsername());
        // The badge text is the level after "LV.", so level 3 reads LV.3; KawsConstants picks the
        // background for that level.
        holder.txt_level_search_for_friends.setText("LV." + list.get(position).getLevel());
        holder.txt_level_search_for_friends.setBackgroundResource(KawsConstants.getLevelBackgourd(list.get(position).getLevel()));
        imageLoader.displayImage(list.get(position).getAvatar_url(), holder.search_for_friends_user_image, options);
        boolean attentiontype = list.get(position).getIs_attentioned();
        // Followed users get the grey 已关注 button wired to unfollow; others get the themed 关注
        // button wired to follow. Both branches set a listener, so a recycled row never keeps the
        // action of its earlier position.
        if (attentiontype) {
            holder.btn_item_searchResult_attention.setBackgroundResource(R.drawable.bg_attention_false);
            holder.btn_item_searchResult_attention.setTextColor(((Activity) context).getResources().getColor(R.color.textMainGrey));
            holder.btn_item_searchResult_attention.setText("已关注");
            final ViewHolder finalHolder2 = holder;
            holder.btn_item_searchResult_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The spinner replaces the button while the request runs, which also stops a
                    // second tap; the callback swaps them back.
                    finalHolder2.btn_item_searchResult_attention.setVisibility(View.GONE);
                    finalHolder2.bar_item_searchResult.setVisibility(View.VISIBLE);
                    unfollow(position, finalHolder2.bar_item_searchResult,finalHolder2.btn_item_searchResult_attention);
                }
            });
        } else {
            holder.btn_item_searchResult_attention.setBackgroundResource(R.drawable.bg_attention_true);
            holder.btn_item_searchResult_attention.setTextColor(((Activity) context).getResources().getColor(R.color.theme));
            holder.btn_item_searchResult_attention.setText("关注");
            final ViewHolder finalHolder = holder;
            holder.btn_item_searchResult_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalHolder.btn_item_searchResult_attention.setVisibility(View.GONE);
                    finalHolder.bar_item_searchResult.setVisibility(View.VISIBLE);
                    follow(position, finalHolder.bar_item_searchResult, finalHolder.btn_item_searchResult_attention);
                }
            });
        }
        // A tap anywhere on the row opens the profile of this row's user, passing their key as
        // "userKey"; the follow button handles its own click separately.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("userKey", list.get(position).getUserkey());
                ((BaseActivity) context).openActivity(OtherUserInfoActivity.class, bundle);
            }
        });
        return convertView;
    }

    /**
     * Follows the user at position on behalf of the current user, with a header built for POST. On
     * success the button becomes 已关注 and the bean is marked as followed; on failure the button
     * comes back unchanged and a toast asks the user to retry.
     */
    public void follow(final int position, final ProgressBar bar, final TextView txt) {
        if (null == userKey) {
            SQuser dbusers = new SQuser(context);
            userKey = dbusers.selectKey();
        }
        retrofitHttpClient.follow(HttpUtils.getInstance().getHeaderStr("POST"), userKey, list.get(position).getUserkey(), new Callback<VoidBean>() {
            @Override
            public void success(VoidBean voidBean, Response response) {
                txt.setBackgroundResource(R.drawable.bg_attention_false);
                txt.setTextColor(((Activity) context).getResources().getColor(R.color.textMainGrey));
                txt.setText("已关注");
                list.get(position).setIs_attentioned(true);
                txt.setVisibility(View.VISIBLE);
                bar.setVisibility(View.GONE);
                // Rebinding moves the row's listener from follow to unfollow, since getView
                // chooses the listener from the flag just set on the bean.
                notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                txt.setVisibility(View.VISIBLE);
                bar.setVisibility(View.GONE);
                Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Mirror of follow, with a header built for DELETE. On success the button returns to 关注 and
     * the bean's followed flag is cleared; failure only restores the button and shows the retry
     * toast.
     */
    public void unfollow(final int position, final ProgressBar bar, final TextView txt) {
        if (null == userKey) {
            SQuser dbusers = new SQuser(context);
            userKey = dbusers.selectKey();
        }
        retrofitHttpClient.unfollow(HttpUtils.getInstance().getHeaderStr("DELETE"), userKey, list.get(position).getUserkey(), new Callback<VoidBean>() {
            @Override
            public void success(VoidBean voidBean, Response response) {
                txt.setBackgroundResource(R.drawable.bg_attention_true);
                txt.setTextColor(((Activity) context).getResources().getColor(R.color.theme));
                txt.setText("关注");
                list.get(position).setIs_attentioned(false);
                txt.setVisibility(View.VISIBLE);
                bar.setVisibility(View.GONE);
                // Rebinds the rows so this one gets the follow listener again.
                notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_LONG).show();
                txt.setVisibility(View.VISIBLE);
                bar.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Creates an empty list when none was passed in, so callers can fill it and then call
     * notifyDataSetChanged; the list returned is the adapter's own backing list.
     */
    public List<SearchForFriendsBean> getList(){
        if (null==list) {
            list=new ArrayList<SearchForFriendsBean>();
        }
        return list;
    }
}
