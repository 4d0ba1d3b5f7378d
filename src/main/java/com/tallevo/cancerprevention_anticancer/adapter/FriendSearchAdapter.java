/*
 * Shows friend-search results as rows with an avatar, username, level icon and disease-state name,
 * reusing the follower-list row layout with its letter header hidden. The list is either passed in
 * through the constructor or created lazily by getFriends. getItem and getUsernameAt both return
 * usernames rather than beans, and row views are recycled through a holder stored in the view's
 * tag.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.entity.SearchForFriendsBean;

import java.util.ArrayList;
import java.util.List;

public class FriendSearchAdapter extends BaseAdapter {
    Context context;
    List<SearchForFriendsBean> friends;

    /**
     * Keeps a reference to the given list rather than a copy; a null list is allowed and counts as
     * empty.
     */
    public FriendSearchAdapter(List<SearchForFriendsBean> friends, Context context) {
        this.friends = friends;
        this.context = context;
    }


    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the username string at the position, not the bean.
        return friends.get(position).getUsername();
    }

    /**
     * Reads one position back, clamped at zero: positions 0 and 1 both return the first friend's
     * username, and position 5 returns the fifth friend's username.
     */
    public String getUsernameAt(int position) {
        return friends.get(position - 1 < 0 ? 0 : position - 1).getUsername();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        FriendSearchViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.followers_following_collection_adapter_item, null);
            holder = new FriendSearchViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (FriendSearchViewHolder) v.getTag();
        }

        //隐藏字母头
        holder.catalogText.setVisibility(View.GONE);

        //设置用户名
        holder.nameText.setText(friends.get(position).getUsername());

        //显示等级图标
        holder.levelIcon.setBackgroundResource(Constants.getGradeIcon(friends.get(position).getLevel()));

        //显示病症状态
        holder.stateText.setText("");
        // The state text was cleared just above, so a recycled row never keeps the previous
        // friend's state when this friend has no state object.
        if (friends.get(position).getDiseased_state() != null) {
            // State text is set only for a non-empty name. Otherwise the view stays empty.
            String myState = friends.get(position).getDiseased_state().getName();
            if (!TextUtils.isEmpty(myState)) {
                holder.stateText.setText(friends.get(position).getDiseased_state().getName());
            }
        }
        //显示用户头像
        HttpUtils.getInstance().displayAvatar(holder.avatar, friends.get(position).getAvatar_url());
        return v;
    }

    /**
     * Creates the list on first use and returns the adapter's own instance, so changes to it
     * change what the rows show.
     */
    public List<SearchForFriendsBean> getFriends() {
        if (friends == null) {
            friends = new ArrayList<>();
        }
        return friends;
    }

    /**
     * Caches the row's child views, which are looked up once per inflated view.
     */
    class FriendSearchViewHolder {
        ImageView avatar;//用户头像
        TextView nameText;//用户姓名
        TextView catalogText;//字母
        ImageView levelIcon;//等级
        TextView stateText;//病症状态

        public FriendSearchViewHolder(View v) {
            stateText = (TextView) v.findViewById(R.id.user_state);
            avatar = (ImageView) v.findViewById(R.id.followers_following_collection_adapter_user_image);
            nameText = (TextView) v.findViewById(R.id.followers_following_collection_adapter_user_name);
            catalogText = (TextView) v.findViewById(R.id.catalog_followers_following_collection);
            levelIcon = (ImageView) v.findViewById(R.id.image_level_followers_following_collection);
        }
    }
}
