/*
 * Lists user search results with avatar, name, level, state, VIP badge, tags and a follow button,
 * and calls the server to follow or unfollow. Each row's button is styled from the bean's followed
 * flag. Unfollowed rows start a follow request at once; followed rows first ask for confirmation
 * in a dialog. During a request the button is hidden and a progress bar shown. On success the
 * bean's flag is flipped and notifyDataSetChanged rebinds the rows; on failure the button is
 * restored. The context is cast to Activity, BaseActivity and Search_For_Friends_Activity on
 * different paths, so it must be all three.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.Search_For_Friends_Activity;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.SearchForFriendsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.GuanjiaVipImage;
import com.tallevo.cancerprevention_anticancer.view.MyTagImageView;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchForFriendsAdapter extends BaseAdapter {
    private List<SearchForFriendsBean> beans;
    private Context context;
    private DisplayImageOptions displayOptions;
    /**
     * Shared loader singleton, used for avatars with the options built in the constructor.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ApiService apiService;
    /**
     * User key sent with follow and unfollow requests; it is read from UserDataManager on the
     * first request and reused after that.
     */
    private String accessToken;

    public SearchForFriendsAdapter(Context context, List<SearchForFriendsBean> beans) {
        this.context = context;
        this.beans = beans;
        // The same placeholder drawable shows while loading, for an empty URL and on failure;
        // images are cached in memory and on disk and decoded as RGB_565.
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_load_head_false)
                .showImageForEmptyUri(R.drawable.ic_load_head_false)
                .showImageOnFail(R.drawable.ic_load_head_false)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        apiService = HttpUtils.getInstance().getCachedV3Api();
    }

    @Override
    public int getCount() {
        // getCount guards against null, but getItem and getView read beans directly, so they are
        // only reached when the count is nonzero.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final SearchViewHolder holder;
        // Rows are recycled, and the holder travels on the view tag so a reused row keeps its
        // looked-up views.
        if (convertView != null) {
            holder = (SearchViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_for_friends_adapter_item, parent, false);
            holder = new SearchViewHolder(convertView);
            convertView.setTag(holder);
        }
        SearchForFriendsBean bean = beans.get(position);
        // A null bean leaves the recycled row's previous content and button handler in place; only
        // the row tap below is rebound.
        if (bean != null) {
            holder.username.setText(bean.getUsername());
            // Constants.getGradeIcon maps the level to a drawable.
            holder.levelImage.setBackgroundResource(Constants.getGradeIcon(bean.getLevel()));

            if (bean.getDiseased_state() != null){
                holder.stateText.setText(bean.getDiseased_state().getName());
            } else {
                holder.stateText.setText("");
            }
            if (bean.is_vip()){
                holder.vipImage.setVisibility(View.VISIBLE);
            }else{
                holder.vipImage.setVisibility(View.GONE);
            }
            holder.tagImage.setTagBeanList(bean.getSocial_tags());
            imageLoader.displayImage(bean.getAvatar_url(), holder.avatar, displayOptions);
            // The button's look and handler are rebound on every call, because a recycled row may
            // have held the opposite state.
            if (bean.getIs_attentioned()) {         //已经关注过了
                //背景灰色      文字"取消关注"          文字颜色灰色            点击取消关注
                holder.attentionButton.setBackgroundResource(R.drawable.bg_attention_false);
                holder.attentionButton.setTextColor(((Activity) context).getResources().getColor(R.color.textMainGrey));
                holder.attentionButton.setText("取消关注");
                holder.attentionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unfollowing needs confirmation; only the dialog's sub button goes on,
                        // and it dismisses the dialog before starting the request.
                        final AskDialog dialog = new AskDialog(context);
                        dialog.show();
                        dialog.getContent().setGravity(Gravity.CENTER);
                        dialog.getContent().setText("您确定不再关注此人？");
                        dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The hidden button cannot be tapped again while the progress bar
                                // shows.
                                holder.attentionButton.setVisibility(View.GONE);
                                holder.progressBar.setVisibility(View.VISIBLE);
                                unfollow(position, holder.progressBar, holder.attentionButton);
                            }
                        });
                    }
                });
            } else {                                //没有关注过
                // 背景蓝色       文字"关注"                文字颜色蓝色          点击关注
                holder.attentionButton.setBackgroundResource(R.drawable.bg_attention_true);
                holder.attentionButton.setTextColor(((Activity) context).getResources().getColor(R.color.theme));
                holder.attentionButton.setText("关注");

                holder.attentionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Following starts at once, with no confirmation step.
                        holder.attentionButton.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        follow(position, holder.progressBar, holder.attentionButton);

                    }
                });
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The user key is read from the list by position at tap time, not from the bean
                // bound earlier.
                bundle.putString("userKey", beans.get(position).getUserkey());
                ((BaseActivity) context).openActivity(OtherUserInfoActivity.class, bundle);
            }
        });
        return convertView;
    }


    class SearchViewHolder {
        ImageView avatar;                           //头像
        private ProgressBar progressBar;             //关注用户按钮的进度条
        TextView username;                          //昵称
        TextView address;                           //癌症状态/地区
        ImageView levelImage;                       //等级
        private TextView attentionButton;
        private TextView stateText;
        private MyTagImageView tagImage;
        private GuanjiaVipImage vipImage;

        public SearchViewHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.search_for_friends_user_image);
            username = (TextView) view.findViewById(R.id.search_for_friends_user_name);
            address = (TextView) view.findViewById(R.id.search_for_friends_user_address_type);      //地址/癌症类型
            attentionButton = (TextView) view.findViewById(R.id.btn_item_searchResult_attention);
            levelImage = (ImageView) view.findViewById(R.id.image_level_search_for_friends);
            progressBar = (ProgressBar) view.findViewById(R.id.bar_item_searchResult);
            stateText = (TextView) view.findViewById(R.id.user_state);
            tagImage= (MyTagImageView) view.findViewById(R.id.ll_mark);
            vipImage= (GuanjiaVipImage) view.findViewById(R.id.image_vip);

        }
    }

    /**
     * 关注用户
     */
    public void follow(final int position, final ProgressBar progressBar, final TextView attentionButton) {
        // The user key is fetched once and cached in the field for later follow and unfollow
        // calls.
        if (accessToken == null) {
            accessToken = new UserDataManager(context).getUserKey();
        }

        // Signed as a POST; the target's user key comes from the list at the position captured
        // when the row was bound.
        apiService.followUser(HttpUtils.getInstance().buildSignature("POST"), accessToken, beans.get(position).getUserkey(), new Callback() {
            @Override
            public void success(Object o, Response response) {
                // The response body is cast to ErrorBean, but the handler only updates the button,
                // the bean and the list.
                handleFollowSuccess((ErrorBean) o, response);

            }

            public void handleFollowSuccess(ErrorBean bean, Response response) {
                //背景灰色      文字"取消关注"          文字颜色灰色            点击取消关注
                attentionButton.setBackgroundResource(R.drawable.bg_attention_false);
                attentionButton.setTextColor(((Activity) context).getResources().getColor(R.color.textMainGrey));
                attentionButton.setText("取消关注");
                // The flag on the bean is what survives rebinds; notifyDataSetChanged then
                // rebuilds the rows, so this button's handler switches to the confirm-and-unfollow
                // path.
                beans.get(position).setIs_attentioned(true);
                attentionButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                ((Search_For_Friends_Activity) context).hideLoading();
                progressBar.setVisibility(View.GONE);
                //背景蓝色         文字"关注"              文字颜色蓝色          点击关注
                attentionButton.setBackgroundResource(R.drawable.bg_attention_true);
                attentionButton.setTextColor(context.getResources().getColor(R.color.theme));
                attentionButton.setText("关注");
                attentionButton.setVisibility(View.VISIBLE);
                // showThrowable reports the error; if it throws, a generic retry message is shown
                // through the activity instead.
                try {
                    if (error != null)
                        RxThrowable.showThrowable(error);
                } catch (Exception e) {
                    ((Search_For_Friends_Activity) context).showMessage("数据加载失败，请重试", 2);
                }

            }
        });

    }

    /**
     * 取消关注
     */
    public void unfollow(final int position, final ProgressBar progressBar, final TextView attentionButton) {
        // Same lazy user key load as in follow, so whichever request runs first fills the field.
        if (accessToken == null) {
            accessToken = new UserDataManager(context).getUserKey();
        }

        // Signed as a DELETE, with the same key pair as follow.
        apiService.unfollowUser(HttpUtils.getInstance().buildSignature("DELETE"), accessToken, beans.get(position).getUserkey(), new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleUnfollowSuccess((ErrorBean) o, response);
            }

            public void handleUnfollowSuccess(ErrorBean bean, Response response) {
                //背景蓝色      文字"关注"             文字颜色蓝色            点击关注
                attentionButton.setBackgroundResource(R.drawable.bg_attention_true);
                attentionButton.setTextColor(((Activity) context).getResources().getColor(R.color.theme));
                attentionButton.setText("关注");
                // Clearing the flag makes the next rebind show the plain follow button again.
                beans.get(position).setIs_attentioned(false);
                attentionButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {

                // Failure only toasts and brings the button back, because its followed styling was
                // never changed before the request.
                Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_LONG).show();
                attentionButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Creates an empty list on first call, so callers can fill results in place and then notify
     * the adapter.
     */
    public List<SearchForFriendsBean> getBeans() {
        if (beans == null) {
            beans = new ArrayList<SearchForFriendsBean>();
        }
        return beans;
    }
}
