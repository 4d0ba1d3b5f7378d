// Stand-in for the Bugtags SDK's report screen (not served): reports can't be sent, so it is
// an empty page.
package com.bugtags.library.ui;

public class ReportAddFragment extends StackFragment {
}
