/*
 * Shows users in a grid where each cell has an avatar, a name and a check mark, and every user
 * starts checked. Tapping a cell toggles its flag and icon. submitSelectedUsers collects the
 * userkeys of the checked users and posts them through the attentionUsers call. The user key and
 * API service are read once in the constructor and reused for every post. The checked flags are a
 * list parallel to users and are kept in step only by addUsers.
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
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TownUserGridAdapter extends BaseAdapter {
    private Context context;
    private List<UserBean> users;
    /**
     * One selection flag per user, kept at the same index as the user. The list stays null until
     * addUsers adds a non-empty batch.
     */
    private List<Boolean> checked;
    private String token;
    private ApiService apiService;

    public TownUserGridAdapter(Context context) {
        this.context = context;
        // Read once here, so a user key that changes after construction is not used by later
        // posts.
        token = new UserDataManager(context).getUserKey();
        apiService = HttpUtils.getInstance().getCachedV3Api();
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        TownUserViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_grid_town_page2, null);
            holder = new TownUserViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (TownUserViewHolder) v.getTag();
        }
        UserBean user = users.get(position);
        //显示头像
        HttpUtils.getInstance().displayAvatar(holder.head, user.getAvatar_url());
        //显示用户名
        holder.nameText.setText(user.getUsername());
        // A position with no flag counts as checked. For example, with checked null or holding
        // only 3 flags, position 4 shows the check mark.
        boolean isChecked = checked == null || position >= checked.size() || checked.get(position);
        holder.checkIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // A final copy of the holder so the anonymous listener can change this cell's icon.
        final TownUserViewHolder finalHolder = holder;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Flips the stored flag and the icon together. Because it reads checked directly,
                // the position must already have a flag, which addUsers provides for the users it
                // adds.
                if (checked.get(position)) {
                    checked.set(position, false);
                    finalHolder.checkIcon.setVisibility(View.GONE);
                } else {
                    checked.set(position, true);
                    finalHolder.checkIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        return v;
    }

    /**
     * Users added through the returned list get no flags, unlike those added with addUsers.
     */
    public List<UserBean> getUsers() {
        if (users == null) {
            users = new ArrayList<>();
        }
        return users;
    }

    public void addUsers(List<UserBean> users) {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        // A null or empty batch returns only after the list exists, leaving the flags untouched.
        if (users == null || users.isEmpty()) {
            return;
        }
        this.users.addAll(users);
        // The flags are topped up with true for each user held that has no flag yet, so checked
        // keeps pace with users on every non-empty call.
        if (checked == null) {
            checked = new ArrayList<>();
        }
        while (checked.size() < this.users.size()) {
            checked.add(true);
        }
    }

    /**
     * Returns true at the first true flag. A null flag list gives false.
     */
    public boolean isAnyChecked() {
        if (checked != null) {
            for (boolean current : checked) {
                if (current)//存在已勾选用户
                    return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Walks users and checked by the same index, so checked must be at least as long as users. The
     * keys keep the grid's order.
     */
    public void submitSelectedUsers() {
        List<String> userKeys = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            if (checked.get(i)) {
                userKeys.add(users.get(i).getUserkey());
            }
        }
        postUserKeys(userKeys);
    }

    /**
     * Sends every key in one call, with a signature from buildSignature("POST") and the stored
     * token. Both callbacks are empty, so the outcome is not reported back to the caller.
     */
    public void postUserKeys(List<String> userKeys) {
        apiService.attentionUsers(HttpUtils.getInstance().buildSignature("POST"), token, userKeys, new Callback<String>() {
            @Override
            public void success(String s, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Caches the avatar, check icon and name views of one grid cell.
     */
    private class TownUserViewHolder {
        private RoundImageView head;
        private ImageView checkIcon;
        private TextView nameText;

        public TownUserViewHolder(View v) {
            head = (RoundImageView) v.findViewById(R.id.head_item_town_page2);
            checkIcon = (ImageView) v.findViewById(R.id.ic_choose_town_page2);
            nameText = (TextView) v.findViewById(R.id.name_item_town_page2);
        }
    }
}
