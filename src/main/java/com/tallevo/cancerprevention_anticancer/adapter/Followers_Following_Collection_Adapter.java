/*
 * Shows users as rows of avatar and user name, and finds where each letter group starts.
 * createHolder inflates a row and returns a holder whose bind sets the name and starts an image
 * load from the item's URL.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.FansCollectEntity;

import java.util.ArrayList;

/** 用户列表（头像、用户名），按拼音首字母分组（侧边字母条用 getPositionForSection 定位） */
public class Followers_Following_Collection_Adapter extends BaseListAdapter<FansCollectEntity> {
    private final Context context;

    public Followers_Following_Collection_Adapter(Context context, ArrayList<FansCollectEntity> users) {
        this.context = context;
        // The list goes to the base class through setItems, and getPositionForSection reads it
        // back through items.
        setItems(users);
    }

    @Override
    protected ItemHolder<FansCollectEntity> createHolder(ViewGroup parent, int position) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_name_row, parent, false);
        return new ViewItemHolder<FansCollectEntity>(row) {
            @Override
            public void bind(FansCollectEntity item, int position) {
                ((TextView) itemView.findViewById(R.id.txt_row_name)).setText(item.username);
                // ImageLoader loads asynchronously and puts the picture into the view when it
                // arrives.
                ImageLoader.getInstance().displayImage(item.imageurl, (ImageView) itemView.findViewById(R.id.img_row_head));
            }
        };
    }

    /** 第一个以该字母分组的用户的位置，没有时为 -1 */
    public int getPositionForSection(int section) {
        // This is a linear scan from the top, so every item needs a non-empty sort string for
        // charAt(0). With sort letters A, A, B, C and section 'B', the result is 2.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
