/*
 * Shows a list of users with avatar, name, level badge, VIP marker, tags and a state label, and
 * reports row taps to a listener. The adapter keeps its own copy of the user list, which
 * replaceUsers and appendUsers change. getView binds each row through a holder kept in the row's
 * tag and loads avatars asynchronously with Universal Image Loader using one shared set of display
 * options. The section methods map list positions to and from the character code of each user's
 * first sort letter.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.Find_Friends_Activity;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.view.MyTagImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FollowersAdapter extends BaseAdapter implements SectionIndexer {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private Context context;
    private List<UserBean> users;
    private Find_Friends_Activity.UserSelectListener listener;
    private String accessToken;

    /**
     * Caches the row's child views once per inflated row, so recycled rows skip repeated
     * findViewById lookups.
     */
    class FollowerHolder {
        TextView stateView;
        ImageView avatarView;
        TextView nameView, catalogView;
        ImageView levelView;
        ImageView vipView;
        private MyTagImageView tagView;                //用户标签
        ImageView  extraIcon;

        public FollowerHolder(View itemView) {
            stateView = (TextView) itemView.findViewById(R.id.user_state);
            avatarView = (ImageView) itemView.findViewById(R.id.followers_following_collection_adapter_user_image);
            nameView = (TextView) itemView.findViewById(R.id.followers_following_collection_adapter_user_name);
            catalogView = (TextView) itemView.findViewById(R.id.catalog_followers_following_collection);
            levelView = (ImageView) itemView.findViewById(R.id.image_level_followers_following_collection);
            vipView = (ImageView) itemView.findViewById(R.id.image_vip);
            tagView = (MyTagImageView) itemView.findViewById(R.id.ll_mark);
        }
    }

    /**
     * Copies the given list so later changes to the caller's list do not affect the rows. The same
     * placeholder image is shown while loading, for an empty URL and on failure. Results are
     * cached in memory and on disk, and RGB_565 decoding uses two bytes per pixel without
     * transparency.
     */
    public FollowersAdapter(Context context, List<UserBean> users) {
        this.context = context;
        this.users = new ArrayList<>(users);
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.head_station_bitmap)
                .showImageForEmptyUri(R.drawable.head_station_bitmap)
                .showImageOnFail(R.drawable.head_station_bitmap)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Reads the current user's key once, at construction.
        this.accessToken = new UserDataManager(this.context).getUserKey();
    }

    public void replaceUsers(List<UserBean> users) {
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * Unlike replaceUsers, this does not call notifyDataSetChanged itself.
     */
    public void appendUsers(List<UserBean> users) {
        this.users.addAll(users);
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
        UserBean userBean = users.get(position);
        FollowerHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.followers_following_collection_adapter_item, null);
            holder = new FollowerHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FollowerHolder) convertView.getTag();
        }
        // The catalog header is hidden on every bind in this list, including reused views.
        holder.catalogView.setVisibility(View.GONE);

        holder.nameView.setText(users.get(position).getUsername());
        // VIP users get the VIP icon and a distinct name color. Both branches set visibility and
        // color explicitly because a recycled view may still carry the previous row's state.
        if (users.get(position).is_vip()) {
            holder.vipView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(Color.parseColor("#f23030"));
        } else {
            holder.vipView.setVisibility(View.GONE);
            holder.nameView.setTextColor(Color.parseColor("#585858"));
        }
        holder.tagView.setTagBeanList(users.get(position).getSocial_Tags());
        holder.levelView.setBackgroundResource(Constants.getGradeIcon(users.get(position).getLevel()));
        // State text shows the state name when a non-empty one exists, and is cleared otherwise.
        if (users.get(position).getDiseased_state() != null && !TextUtils.isEmpty(users.get(position).getDiseased_state().getName())) {
            holder.stateView.setText(users.get(position).getDiseased_state().getName());
        } else {
            holder.stateView.setText("");
        }
        // 异步加载图片
        imageLoader.displayImage(users.get(position).getAvatar_url(), holder.avatarView, displayOptions);

        // A new listener is set on every bind, so a recycled view reports the user at its current
        // position. Taps are ignored while no listener is set.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onUserSelected(users.get(position));
            }
        });
        return convertView;
    }

    /**
     * Takes the first character of the trimmed name in upper case and returns it if it is A to Z,
     * otherwise "#". For example, " bob" gives "B" and "9lives" gives "#". A name that is empty
     * after trimming makes substring throw.
     */
    private String toSectionLetter(String name) {
        String sortName = name.trim().substring(0, 1)
                .toUpperCase();
        if (sortName.matches("[A-Z]")) {
            return sortName;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Scans from the top for the first user whose upper-cased sort letters start with the
     * character whose code equals sectionIndex. For sectionIndex 66 ('B'), users sorted A, B, B
     * give 1. It returns -1 when nothing matches, and each user needs non-empty sort letters.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = users.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw character code of the first sort letter without upper-casing. A user
        // sorted under "C" gives 67, which getPositionForSection accepts back.
        return users.get(position).getSortLetters().charAt(0);
    }

    /**
     * The listener receives the tapped UserBean from getView's click handler; null turns tap
     * reporting off.
     */
    public void setListener(Find_Friends_Activity.UserSelectListener listener) {
        this.listener = listener;
    }

}
