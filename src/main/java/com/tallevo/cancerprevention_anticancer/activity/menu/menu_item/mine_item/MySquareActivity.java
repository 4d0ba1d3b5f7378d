/*
 * Sets up the same two-tab pager pattern for the user's square posts, split by passing "commented"
 * or "no_comments" to MySquareFragment. Unlike MyQuestionActivity, it keeps no references to its
 * fragments, so nothing refreshes them when a child screen returns.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.support.v4.app.Fragment;

import com.tallevo.cancerprevention_anticancer.activity.base.KawsBaseViewpageActivity;
import com.tallevo.cancerprevention_anticancer.fragment.mine.MySquareFragment;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * "抗癌广场"界面，内部有Fragment
 */
public class MySquareActivity extends KawsBaseViewpageActivity {


    /**
     * 设置标题
     */
    @Override
    public String[] getTabTitles() {
        return new String[]{"已回复", "未回复"};
    }

    /**
     * 生成两个 Fragment
     *
     * @return 返回 fragments集合
     */
    @Override
    public List<Fragment> createFragments() {
        String userId = new UserPrefs(this).getUserId();
        List<Fragment> fragments = new ArrayList<>();
        // The list order must match the titles above. The fragments are locals, so they cannot be
        // reached again after this call.
        MySquareFragment answeredFragment = MySquareFragment.newInstance(userId, "commented");
        MySquareFragment unansweredFragment = MySquareFragment.newInstance(userId, "no_comments");
        fragments.add(answeredFragment);
        fragments.add(unansweredFragment);
        return fragments;
    }
}
