/*
 * Shows the manual and guide lists as two tabbed ManualAndGuideFragment pages, and can open on a
 * page the caller chooses. Tab titles and fragments share the same order: index 0 is the manual,
 * index 1 the guide.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tallevo.cancerprevention_anticancer.activity.base.KawsBaseViewpageActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.fragment.town.ManualAndGuideFragment;

import java.util.ArrayList;
import java.util.List;

public class KawsCancerGuideActivity extends KawsBaseViewpageActivity {
    private int whichPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // which_page picks the starting tab after the base setup; -1 means none was passed, and
        // the pager is touched only when it exists.
        whichPage = getIntent().getIntExtra("which_page", -1);
        if (viewPager != null && whichPage != -1) {
            viewPager.setCurrentItem(whichPage);
        }
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{"手册", "指南"};
    }

    @Override
    public List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Both fragments get the current user key; only the type argument differs.
        fragments.add(ManualAndGuideFragment.newInstance(new UserDataManager(this).getUserKey(), "manual"));// 手册
        fragments.add(ManualAndGuideFragment.newInstance(new UserDataManager(this).getUserKey(), "guide"));// 指南
        return fragments;
    }
}
