// Stand-in for the Bugtags SDK's second report screen (not served): reports can't be had, so it
// is an empty page.
package com.bugtags.library.ui;

public class ReportListFragment extends StackFragment {
}
