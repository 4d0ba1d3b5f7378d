/*
 * Lists mall notifications as rows of title, content and time, and hands any tapped row to
 * JumpRouter. Each bind replaces null strings with empty text and reformats the creation time. It
 * also hides the row's notification view. A tap passes the item, the source tag
 * "MallNotifications" and the item's type to JumpRouter.jumpToItem, which decides where to go.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;

public class KawsMallNotificationsAdapter extends BaseListAdapter<JumpItemBean> {
    /**
     * Used to inflate rows and passed to JumpRouter when a row is tapped.
     */
    private Context context;

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createMallNotificationViewHolder(parent, viewType);
    }

    public KawsMallNotificationsAdapter(Context context) {
        this.context = context;
    }

    protected ViewItemHolder<JumpItemBean> createMallNotificationViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_message_type_0, null);
        return new ViewHolder(view);
    }

    class ViewHolder extends ViewItemHolder<JumpItemBean> {
        @BindView(R.id.offical_title)
        TextView officalTitle;
        @BindView(R.id.offical_content)
        TextView officalContent;
        @BindView(R.id.offical_time)
        TextView officalTime;
        @BindView(R.id.iv_notification)
        TextView ivNotification;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final JumpItemBean item, int position) {
            // A null item leaves the row exactly as the holder last showed it.
            if (item != null) {
                // The notification view is hidden on every bind, so it never shows in this list.
                ivNotification.setVisibility(View.GONE);
                String title = item.getTitle();
                String content = item.getContent();
                String created_at = item.getCreated_at();

                // Null title or content shows as empty text, so old text from a reused holder does
                // not remain.
                officalTitle.setText(title == null ? "" : title);
                officalContent.setText(content == null ? "" : content);
                // Drops everything from the first "+" on, then turns each "T" into a space. For
                // example, "dayTtime+offset" becomes "day time".
                officalTime.setText(created_at == null ? "" : created_at.split("\\+")[0].replaceAll("T", " "));

                itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View view) {
                        // The source tag and the item's type go to JumpRouter together with the
                        // item.
                        JumpRouter.jumpToItem(context, item, "MallNotifications", item.getType());
                    }
                });
            }
        }
    }
}
