// Stand-in for the Bugtags SDK's stacked fragment type (not served): a fragment that a
// FragmentStackActivity pushes.
package com.bugtags.library.ui;

import android.support.v4.app.Fragment;

public class StackFragment extends Fragment {
}
