// Stand-in for the Bugtags SDK's fragment-stack host interface (not served).
package com.bugtags.library.ui;

public interface FragmentStackHost {
    int getFragmentContainerId();

    void onStackEmpty(StackFragment topFragment);
}
