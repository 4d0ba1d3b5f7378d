/*
 * Builds a two-tab pager screen for the current user's questions, with the answered list first and
 * the unanswered list second, by filling in the base class hooks getTabTitles and createFragments.
 * createFragments reads the user id from UserPrefs and keeps both fragments in fields.
 * onActivityResult uses those fields to refresh each list when a child screen returns result code
 * 274 with data.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tallevo.cancerprevention_anticancer.activity.base.KawsBaseViewpageActivity;
import com.tallevo.cancerprevention_anticancer.fragment.mine.MyQuestionFragment;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的提问"界面，内部有Fragment
 */
public class MyQuestionActivity extends KawsBaseViewpageActivity {
    /**
     * Set only in createFragments and null before then, which is why onActivityResult checks both
     * fields before calling refresh.
     */
    private MyQuestionFragment answeredFragment;
    private MyQuestionFragment unansweredFragment;
    private String tag = "MyQuestionActivity";

    /**
     * 收到结果码 274 且带有数据时，刷新两个列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 274 && null != data) {
            if (answeredFragment != null) {
                answeredFragment.refresh();
            }
            if (unansweredFragment != null) {
                unansweredFragment.refresh();
            }

        }
        // Runs after the refresh and for every result code, so the base class still receives
        // results this screen does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置标题
     */
    @Override
    public String[] getTabTitles() {
        return new String[]{"已答问题", "未答问题"};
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
        // The two fragments differ only in the second argument (1 here, 0 below). Their order in
        // the list must match the titles in getTabTitles.
        answeredFragment = MyQuestionFragment.newInstance(userId, 1);
        unansweredFragment = MyQuestionFragment.newInstance(userId, 0);

        fragments.add(answeredFragment);
        fragments.add(unansweredFragment);
        return fragments;
    }

}
