/*
 * A list adapter that shows the users from a list passed in at construction, one row per user.
 * Each row shows the username, the registration time formatted by DateUtils2, and the whole-number
 * part of the amount. Tapping the username opens OtherUserInfoActivity for that user, passing the
 * user's key.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 描述：发出的邀请Adapter
 */

public class InvitationRecordAdapter extends BaseAdapter {
    /**
     * Held by reference, so the caller's changes to this list show only after
     * notifyDataSetChanged.
     */
    private List<UserBean> users;
    private Context context;
    /**
     * Shared by all rows; each tap overwrites it with the tapped user's key just before that key
     * goes into the intent.
     */
    private String userKey;

    public InvitationRecordAdapter(List<UserBean> users, Context context) {
        this.users = users;
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        InvitationViewHolder holder;
        // A fresh row is inflated and its holder stored in the tag; a recycled row reuses that
        // holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_invitationrecords,
                    null);
            holder = new InvitationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InvitationViewHolder) convertView.getTag();
        }
        holder.name.setText(users.get(position).getUsername());
        // The listener is rebuilt on each bind and captures the final position, so a recycled row
        // opens its current user.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context,OtherUserInfoActivity.class);
                 userKey = users.get(position).getUserkey();
                intent.putExtra("userKey",userKey);
                context.startActivity(intent);
            }
        });
        holder.time.setText(DateUtils2.formatDate(users.get(position).getRegtime()));

        // The regex "\\." splits on a literal dot, so "12.50" shows "12" and "30" shows "30". Any
        // exception, such as a null amount, is printed and leaves the amount view unchanged.
        try {
            holder.amount.setText(users.get(position).getAmount().split("\\.")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class InvitationViewHolder {
        private TextView amount;
        private TextView name;
        private TextView time;

        public InvitationViewHolder(View convertView) {
            amount = (TextView) convertView.findViewById(R.id.tv_amount);
            name = (TextView) convertView.findViewById(R.id.tv_name);
            time = (TextView) convertView.findViewById(R.id.tv_time);
        }

    }
}
