/*
 * Hosts one friend list fragment under a title and back button, and shows a progress view while
 * that fragment loads. The fragment is added only on a fresh start. After recreation the fragment
 * manager restores it, so adding it again would stack a second copy.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.fragment.mine.FriendFragment;

/**
 * 粉丝 / 关注: one page for both lists. "style" 1 shows the fans, 2 the followings; "userKey"
 * names another user, else the list is the logged-in user's. FriendFragment loads the list and
 * reports back through onFriendListLoading/onFriendListLoaded.
 */
public class Followers_Following_Collection_Activity extends BaseActivity {

    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers_following);
        // Any style other than 2 gets the fans title, including a missing extra, which defaults to
        // 1.
        int style = getIntent().getIntExtra("style", 1);
        String userKey = getIntent().getStringExtra("userKey");
        // Both a null and an empty key fall back to the stored user key.
        if (TextUtils.isEmpty(userKey)) {
            userKey = new UserDataManager(this).getUserKey();
        }
        ((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText(style == 2 ? "关注" : "粉丝");
        findViewById(R.id.ibt_back_v3_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progress = findViewById(R.id.progress_friend_list);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_friend_list, FriendFragment.newInstance(userKey, style))
                    .commit();
        }
    }

    /**
     * progress is found in onCreate, so these calls work only after it; each one only shows or
     * hides that view.
     */
    public void onFriendListLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    public void onFriendListLoaded() {
        progress.setVisibility(View.GONE);
    }
}
