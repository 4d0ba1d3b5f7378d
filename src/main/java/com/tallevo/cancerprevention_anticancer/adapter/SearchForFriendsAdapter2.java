/*
 * Displays user search results with profile details and a follow or unfollow button per row, and
 * opens a user's profile when a row is tapped. getView binds each row and attaches a button
 * handler chosen from the bean's followed flag. follow and unfollow call the API asynchronously
 * with a signature and the current user's key, and swap the button for a progress bar while
 * waiting. On success they flip the bean's flag and refresh the list, so the next bind attaches
 * the opposite handler. The results list is shared with the caller by reference.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.Find_The_Exact_Activity;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.SearchForFriendsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.GuanjiaVipImage;
import com.tallevo.cancerprevention_anticancer.view.MyTagImageView;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchForFriendsAdapter2 extends BaseAdapter {
    /**
     * 保存已经查询到的好友用户信息
     */
    List<SearchForFriendsBean> results;

    Context context;

    private String accessToken;
    private ApiService apiClient;

    /**
     * Holds the row's child views, found once per inflated row and kept in the view tag for reuse.
     */
    class SearchResultHolder {
        private ImageView avatarView;               //用户头像
        private TextView  nameView;                 //用户昵称
        private TextView  attentionButton;          //关注/取消关注
        private ImageView levelView;                //用户等级

        private ProgressBar progressBar;
        private TextView stateView;
        private GuanjiaVipImage vipView;
        private MyTagImageView tagView;


        public SearchResultHolder(View itemView) {
            avatarView = (ImageView) itemView.findViewById(R.id.search_for_friends_user_image);
            nameView = (TextView) itemView.findViewById(R.id.search_for_friends_user_name);
            attentionButton = (TextView) itemView.findViewById(R.id.btn_item_searchResult_attention);
            levelView = (ImageView) itemView.findViewById(R.id.image_level_search_for_friends);
            progressBar = (ProgressBar) itemView.findViewById(R.id.bar_item_searchResult);
            stateView = (TextView) itemView.findViewById(R.id.user_state);
            vipView = (GuanjiaVipImage) itemView.findViewById(R.id.image_vip);
            tagView = (MyTagImageView) itemView.findViewById(R.id.ll_mark);
        }
    }

    /**
     * Keeps the caller's list itself, so changes made through it or through getResults show after
     * a refresh. The API client and the user key are fetched once here.
     */
    public SearchForFriendsAdapter2(Context context, List<SearchForFriendsBean> results) {
        this.context = context;
        this.results = results;
        apiClient = HttpUtils.getInstance().getCachedV3Api();
        accessToken = new UserDataManager(context).getUserKey();
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position turns off the list's own selection and item-click
        // handling. Taps reach only the click listeners that getView sets on the row and its
        // button.
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SearchResultHolder holder;//容器
        if (convertView == null) {
            // Inflating with the parent, without attaching, keeps the root layout parameters from
            // the row layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.search_for_friends_adapter_item, parent, false);
            holder = new SearchResultHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (SearchResultHolder) convertView.getTag();
        }
        SearchForFriendsBean searchForFriendsBean = results.get(position);
        // The remaining views are bound only for a non-null bean.
        if (searchForFriendsBean != null) {
            //用户昵称
            holder.nameView.setText(searchForFriendsBean.getUsername());
            //用户等级
            holder.levelView.setBackgroundResource(Constants.getGradeIcon(searchForFriendsBean.getLevel()));
            holder.stateView.setText(searchForFriendsBean.getDiseased_state().getName());
            //头像
            HttpUtils.getInstance().displayAvatar(holder.avatarView, searchForFriendsBean.getAvatar_url());

            // Both branches set visibility because a recycled view may still show the previous
            // row's VIP icon.
            if (searchForFriendsBean.is_vip()) {
                holder.vipView.setVisibility(View.VISIBLE);
            } else {
                holder.vipView.setVisibility(View.GONE);
            }
            //标签
            holder.tagView.setTagBeanList(searchForFriendsBean.getSocial_tags());

            //关注/取消关注 按钮
            final boolean is_attentioned = searchForFriendsBean.getIs_attentioned();
            // The button is made visible again here because an earlier follow or unfollow tap may
            // have hidden it on this recycled view.
            holder.attentionButton.setVisibility(View.VISIBLE);
            // A followed user gets the textMainGrey "取消关注" (unfollow) style and a handler that
            // asks first. Otherwise the button gets the theme-colored "关注" (follow) style and a
            // handler that follows at once.
            if (is_attentioned) {
                holder.attentionButton.setBackgroundResource(R.drawable.bg_attention_false);
                holder.attentionButton.setTextColor(context.getResources().getColor(R.color.textMainGrey));
                holder.attentionButton.setText("取消关注");
                // 绑定一个的取消关注事件
                holder.attentionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A dialog is created per tap, and only the button from getSubButton gets
                        // a handler. Tapping it closes the dialog, hides the follow button behind
                        // the progress bar and starts the unfollow request.
                        final AskDialog askDialog = new AskDialog(context);
                        askDialog.show();
                        askDialog.getContent().setGravity(Gravity.CENTER);
                        askDialog.getContent().setText("您确定不再关注此人？");
                        askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view11) {
                                askDialog.dismiss();
                                holder.attentionButton.setVisibility(View.GONE);
                                holder.progressBar.setVisibility(View.VISIBLE);
                                unfollow(position, holder.progressBar, holder.attentionButton);
                            }
                        });
                    }
                });
            }
            else {
                holder.attentionButton.setBackgroundResource(R.drawable.bg_attention_true);
                holder.attentionButton.setTextColor(context.getResources().getColor(R.color.theme));
                holder.attentionButton.setText("关注");
                // 绑定关注事件
                holder.attentionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hiding the button before the request prevents repeat taps while the call
                        // is in flight, and the progress bar shows the wait.
                        holder.attentionButton.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        follow(position, holder.progressBar, holder.attentionButton);
                    }
                });
            }
        }
        //设置item 点击事件
        convertView.setClickable(true);
        // Each bind sets a new listener with the position captured then, so a recycled row opens
        // the profile of the user it currently shows. The user key is passed under "userKey".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherUserInfoActivity.class);
                intent.putExtra("userKey",results.get(position).getUserkey());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Follows the user at position. The progress bar and text view are the row's views captured at
     * bind time, and the callback updates them directly.
     */
    public void follow(final int position , final ProgressBar progressBar, final  TextView textView) {
        // Tries the stored user key again when it was null at construction.
        if (accessToken == null) {
            accessToken = new UserDataManager(context).getUserKey();
        }
        // The signature is built for POST, and the response body arrives as a raw string that is
        // not inspected.
        apiClient.followUserAsString(HttpUtils.getInstance().buildSignature("POST"), accessToken, results.get(position).getUserkey(), new Callback<String>() {
            @Override
            public void success(String s, Response response) {
               onFollowed(s,response);
            }
            // Switches the button to the unfollow style and records the new state on the bean.
            // notifyDataSetChanged then rebinds the rows, so this button gets the unfollow
            // handler.
            public  void onFollowed(String  result , Response response ){

                textView.setBackgroundResource(R.drawable.bg_attention_false);
                textView.setTextColor(context.getResources().getColor(R.color.textMainGrey));
                textView.setText("取消关注");
                results.get(position).setIs_attentioned(true);
                textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                notifyDataSetChanged();
            }
            @Override
            public void failure(RetrofitError retrofitError) {
                // Requires the adapter's context to be a Find_The_Exact_Activity; any other
                // context makes this cast throw ClassCastException on failure.
                Find_The_Exact_Activity find_the_exact_activity = (Find_The_Exact_Activity) context;
                find_the_exact_activity.dismissLoading();
                progressBar.setVisibility(View.GONE);
                // Restores the follow style and shows the button again so the user can retry.
                textView.setBackgroundResource(R.drawable.bg_attention_true);
                textView.setTextColor(context.getResources().getColor(R.color.theme));
                textView.setText("关注");
                textView.setVisibility(View.VISIBLE);
                new TipsDialog(context);
                // If showing the error itself throws, the activity shows a generic retry message
                // instead.
                if (retrofitError!=null) {
                    try {
                        RxThrowable.showThrowable(retrofitError);
                    }catch (Exception e){
                        find_the_exact_activity.showMessage("数据加载失败，请重试",2);
                    }

                }
            }
        });
    }

    /**
     * Mirrors follow with a DELETE signature. The reply is parsed into an ErrorBean and not
     * inspected.
     */
    private  void unfollow(final int position , final ProgressBar progressBar, final TextView textView ) {
        if (accessToken == null) {
            accessToken = new UserDataManager(context).getUserKey();
        }
        apiClient.unfollowUser(HttpUtils.getInstance().buildSignature("DELETE"), accessToken, results.get(position).getUserkey(), new Callback<ErrorBean>() {
            @Override
            public void success(ErrorBean bean, Response response) {
                onUnfollowed(bean, response);
            }

            // Turns the row back to the follow style and clears the bean's flag; the refresh then
            // rebinds the follow handler.
            public  void onUnfollowed(ErrorBean result , Response response ){
                textView.setBackgroundResource(R.drawable.bg_attention_true);
                textView.setTextColor(((Activity) context).getResources().getColor(R.color.theme));
                textView.setText("关注");
                results.get(position).setIs_attentioned(false);
                textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                notifyDataSetChanged();

            }
            @Override
            public void failure(RetrofitError retrofitError) {
                // The button's style and text were not changed before the request, so showing it
                // again brings back the unfollow state.
                Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);

            }
        });
    }
    /**
     * Creates and keeps an empty list when none was given, so callers can add results straight
     * into the adapter's own list.
     */
    public List<SearchForFriendsBean> getResults() {
        if (results == null)
            results = new ArrayList<>();
        return results;
    }
}
