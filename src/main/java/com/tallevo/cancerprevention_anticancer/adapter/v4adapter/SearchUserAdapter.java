/*
 * Lists users found by a search. Each SearchUsersBean row shows an avatar, the highlighted title
 * as the name, a grade icon for the user's level, and the name of the user's disease state. A tap
 * opens that user's profile. Taps go through DebouncedClickListener, and the profile opens only
 * when the row has a user key that differs, ignoring case, from the signed-in user's key held by
 * UserDataManager.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchUsersBean;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.HighlightUtils;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.rockerhieu.emojicon.EmojiconTextView;

public class SearchUserAdapter extends BaseListAdapter<SearchUsersBean> {

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    /**
     * The row is inflated with no parent, one new view per holder, and ButterKnife binds it in the
     * holder's constructor.
     */
    protected ViewItemHolder<SearchUsersBean> createViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.v4_item_search_user, null);
        return new ViewHolder(view);
    }

    class ViewHolder extends ViewItemHolder<SearchUsersBean> {

        @BindView(R.id.roundimage_user)
        RoundImageView roundimageUser;
        @BindView(R.id.etv_user_name)
        EmojiconTextView etvUserName;
        @BindView(R.id.image_user_level)
        ImageView imageUserLevel;
        @BindView(R.id.tv_user_cancer)
        TextView tvUserCancer;
        @BindView(R.id.v_line)
        View vLine;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(SearchUsersBean bean, int pos) {
            // A null bean skips all binding, so the row keeps whatever the previous item set.
            if (bean != null) {
                HttpUtils.getInstance().displayAvatar(roundimageUser,bean.getAvatar_url());
                // The name comes from the result's highlighted title, passed through
                // HighlightUtils.highlightTitle, not from a plain name field.
                etvUserName.setText(HighlightUtils.highlightTitle(bean.getHighlighted_title()));
                int user_level = bean.getLevel();
                // Constants.getGradeIcon maps the level to a drawable, which is set as the icon's
                // background.
                imageUserLevel.setBackgroundResource(Constants.getGradeIcon(user_level));
                // The disease text is set only when both the state and its name are present.
                // Otherwise the view is cleared.
                if (bean.getDiseased_state()!=null&&bean.getDiseased_state().getName()!=null){
                    tvUserCancer.setText(bean.getDiseased_state().getName());
                } else {
                    tvUserCancer.setText("");
                }
                // Copied into a final local so the click listener reads the key from this bind,
                // not from a later one.
                final String userKey = bean.getUserkey();
                itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        // Open another user's profile, never the current user's own
                        if (!TextUtils.isEmpty(userKey)
                                && !userKey.equalsIgnoreCase(new UserDataManager(v.getContext()).getUserKey())) {
                            Intent intent = new Intent(v.getContext(), OtherUserInfoActivity.class);
                            intent.putExtra("userKey", userKey);
                            v.getContext().startActivity(intent);
                        }
                    }
                });
            }
        }
    }
}
