/*
 * Binds a list of DoingEntity posts to rows showing the poster's avatar, name, contribution value,
 * title, content, time and place, plus an official badge when orgtype is "1". Avatars load through
 * the shared Universal Image Loader instance with one placeholder drawable for loading, empty and
 * failed images. Tapping an avatar opens DoctorDetailsActivity when type is "5"; otherwise it
 * opens MineActivity if the poster's userkey equals the key from SQuser.selectKey(), or
 * PersonalInfoActivity for anyone else. The list passed to the constructor is kept by reference.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.PersonalInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.DoctorDetailsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.MineActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.DoingEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DoingAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DoingEntity> list;
     /**
      * Singleton loader shared with the rest of the app.
      */
     protected ImageLoader imageLoader = ImageLoader.getInstance();
     /**
      * Built once in the constructor and reused for every row.
      */
     DisplayImageOptions options;
    /**
     * Read on every avatar tap to compare the poster with the current user.
     */
    SQuser sQuser;


    public DoingAdapter(Context context, ArrayList<DoingEntity> list) {
        super();
        this.context = context;
        this.list = list;
        // One drawable covers loading, empty URL and failure; RGB_565 uses 2 bytes per pixel
        // instead of ARGB_8888's 4, with both memory and disk caching on.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.head_station_bitmap)
                .showImageForEmptyUri(R.drawable.head_station_bitmap)
                .showImageOnFail(R.drawable.head_station_bitmap)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        sQuser = new SQuser(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // The parent supplies layout params, but the view is not attached here because the
            // ListView attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.doing_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // Declared final so the click listener below can reach the entity for this position.
        final DoingEntity doingEntity = list.get(position);

        // Each call starts a load for this row's URL into the recycled image view.
        imageLoader.displayImage(doingEntity.imageurl,viewHolder.doing_man_send_image,options);
        viewHolder.doing_man_send_name.setText(doingEntity.username);
        viewHolder.doing_man_send_contribution_value.setText(doingEntity.convalue);
        viewHolder.doing_man_send_title.setText(doingEntity.title);
        viewHolder.doing_man_send_messege.setText(doingEntity.content);
        viewHolder.doing_man_send_time.setText(doingEntity.createtime);
        viewHolder.doing_man_address.setText(doingEntity.place);
        // The constant comes first so a null orgtype falls to the else branch, and that branch
        // resets a recycled row that showed the badge.
        if("1".equals(doingEntity.orgtype)){
            viewHolder.logo_official_doing_item.setVisibility(View.VISIBLE);
        } else {
            viewHolder.logo_official_doing_item.setVisibility(View.GONE);
        }
        // The listener is rebound on every call so a recycled row opens the profile of the entity
        // it now shows.
        viewHolder.doing_man_send_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check runs first, so such posts open doctor details even when the key
                // matches the current user.
                if ("5".equals(doingEntity.type)) {
                    Intent intent = new Intent(context,
                            DoctorDetailsActivity.class);
                    intent.putExtra("userkey",
                            doingEntity.userkey);
                    context.startActivity(intent);
                }else {
                    // Posts by the current user lead to their own page instead of the public
                    // profile.
                    if (sQuser.selectKey().equals(doingEntity.userkey)) {
                        Intent intent = new Intent(context, MineActivity.class);
                        // MineActivity receives the fixed "setup" value "258"; other users' keys
                        // go to PersonalInfoActivity as "otherUserKey".
                        intent.putExtra("setup", "258");
                        context.startActivity(intent);

                    } else {
                        Intent intent = new Intent(context, PersonalInfoActivity.class);
                        intent.putExtra("otherUserKey", doingEntity.userkey);
                        context.startActivity(intent);
                    }
                }

            }
        });
        return convertView;
    }


    /**
     * Caches the row's views and is kept as the view tag so recycling skips repeated lookups.
     */
    class ViewHolder {
        TextView doing_man_send_name;
        TextView doing_man_send_title;
        ImageView doing_man_send_image;
        TextView doing_man_send_contribution_value;
        TextView doing_man_send_recommend;//推荐
        TextView doing_man_send_messege;
        TextView doing_man_send_time;
        TextView doing_man_address;
        ImageView logo_official_doing_item;

        public ViewHolder(View mView) {
            doing_man_send_image = (ImageView) mView.findViewById(R.id.doing_man_send_image);
            doing_man_send_name = (TextView) mView.findViewById(R.id.doing_man_send_name);
            doing_man_send_contribution_value = (TextView) mView.findViewById(R.id.doing_man_send_contribution_value);
            doing_man_address = (TextView) mView.findViewById(R.id.doing_man_address);
            doing_man_send_title = (TextView) mView.findViewById(R.id.doing_man_send_title);
            doing_man_send_messege = (TextView) mView.findViewById(R.id.doing_man_send_messege);
            doing_man_send_time = (TextView) mView.findViewById(R.id.doing_man_send_time);
            logo_official_doing_item =(ImageView) mView.findViewById(R.id.logo_official_doing_item);

        }
    }
}
