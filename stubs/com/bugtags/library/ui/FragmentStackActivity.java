// Stand-in for the Bugtags SDK's base activity (not served): keeps a stack of fragments in the
// container that the subclass names and tells it when Back empties the stack.
package com.bugtags.library.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public abstract class FragmentStackActivity extends FragmentActivity implements FragmentStackHost {

    public void pushFragmentToPushStack(Class<? extends StackFragment> type, Bundle args,
                                        boolean addToBackStack, int animation) {
        StackFragment fragment;
        try {
            fragment = type.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + type, e);
        }
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(getFragmentContainerId(), fragment).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment top = manager.findFragmentById(getFragmentContainerId());
        if (manager.getBackStackEntryCount() <= 1) {
            onStackEmpty(top instanceof StackFragment ? (StackFragment) top : null);
        } else {
            manager.popBackStack();
        }
    }

    @Override
    public void onStackEmpty(StackFragment topFragment) {
    }
}
