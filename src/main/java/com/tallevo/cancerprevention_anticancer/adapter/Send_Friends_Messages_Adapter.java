/*
 * Lists friends as rows of username plus avatar. The friends list given to the constructor becomes
 * the adapter's items. Each row shares the name-row layout, and bind loads the avatar from
 * imageurl through the shared ImageLoader.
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
import com.tallevo.cancerprevention_anticancer.entity.Send_Friends_Messages_Entity;

import java.util.ArrayList;

/** 发私信时可选的好友（头像、用户名） */
public class Send_Friends_Messages_Adapter extends BaseListAdapter<Send_Friends_Messages_Entity> {
    private final Context context;

    public Send_Friends_Messages_Adapter(Context context, ArrayList<Send_Friends_Messages_Entity> friends) {
        this.context = context;
        setItems(friends);
    }

    @Override
    protected ItemHolder<Send_Friends_Messages_Entity> createHolder(ViewGroup parent, int position) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_name_row, parent, false);
        return new ViewItemHolder<Send_Friends_Messages_Entity>(row) {
            @Override
            public void bind(Send_Friends_Messages_Entity item, int position) {
                ((TextView) itemView.findViewById(R.id.txt_row_name)).setText(item.username);
                // ImageLoader.getInstance must already be configured, which
                // CancerApplication.onCreate does at startup. The avatar loads asynchronously, so
                // the picture can appear after the name.
                ImageLoader.getInstance().displayImage(item.imageurl, (ImageView) itemView.findViewById(R.id.img_row_head));
            }
        };
    }
}
