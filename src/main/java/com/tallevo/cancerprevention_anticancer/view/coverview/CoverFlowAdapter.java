/*
 * Adapts a list of team members to Gallery cards built in code. Each card is a vertical
 * LinearLayout with an avatar ImageView at index 0 and a name TextView at index 1. getView builds
 * that layout only when no view is handed back for reuse, then fills both children for the
 * position. ApiManager.displayAvatar does the image loading.
 */
package com.tallevo.cancerprevention_anticancer.view.coverview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LeaderOrMemberBean;

import java.util.List;

/**
 * The cards of an expert team: each member's avatar over the name and title.
 */
@SuppressWarnings("deprecation")
public class CoverFlowAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<LeaderOrMemberBean> members;

    public CoverFlowAdapter(Activity activity, List<LeaderOrMemberBean> members) {
        this.activity = activity;
        this.members = members;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty gallery.
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        float density = activity.getResources().getDisplayMetrics().density;
        // A reused view is cast straight to LinearLayout, which holds because this adapter only
        // returns such cards. The lookups by child index below rely on the order built here.
        LinearLayout card = (LinearLayout) convertView;
        if (card == null) {
            card = new LinearLayout(activity);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER_HORIZONTAL);
            // Cards are 110dp wide and as tall as their content. The avatar is a fixed 80dp
            // square, cropped to fill.
            card.setLayoutParams(new Gallery.LayoutParams((int) (110 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView avatar = new ImageView(activity);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            card.addView(avatar, new LinearLayout.LayoutParams((int) (80 * density), (int) (80 * density)));
            TextView name = new TextView(activity);
            name.setGravity(Gravity.CENTER);
            card.addView(name);
        }
        LeaderOrMemberBean member = members.get(position);
        ApiManager.getInstance().displayAvatar((ImageView) card.getChildAt(0), member.getAvatar_url());
        // A null degree adds nothing. Otherwise a space and the degree follow the name, so a name
        // X with degree D reads "X D".
        String degree = member.getDegree_name() == null ? "" : " " + member.getDegree_name();
        ((TextView) card.getChildAt(1)).setText(member.getName() + degree);
        return card;
    }
}
