/*
 * Hosts a stack of bug-report fragments and closes itself once that stack is empty. On first
 * creation it reads the launching intent to choose the starting fragment and to decide whether
 * location permission is wanted. It then hands that permission request, and later its result, to
 * LocationPermission. Resume, pause and every touch event are also forwarded to Bugtags before or
 * after the default handling.
 */
package com.bugtags.library;

import android.os.Bundle;
import android.view.MotionEvent;

import com.bugtags.library.ui.FragmentStackActivity;
import com.bugtags.library.ui.FragmentStackHost;
import com.bugtags.library.ui.LocationPermission;
import com.bugtags.library.ui.ReportAddFragment;
import com.bugtags.library.ui.ReportListFragment;
import com.bugtags.library.ui.StackFragment;

public class BugtagsActivity extends FragmentStackActivity implements FragmentStackHost {
	
	public static final int REQ_REPORT_TAG_ADD = 100;
    public static final int REQ_REPORT_TAG_EDIT = 200;

    public static final int RET_TAG_REPORT_CANCEL = 100;
    public static final int RET_TAG_REPORT_CONFIRM = 200;

    /**
     * Set only on first creation from the intent; when the activity is recreated from saved state
     * it keeps its default false, and that value goes to both permission calls.
     */
    private boolean locationNeeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(io.bugtags.ui.R.layout.btg_activity);
        if (savedInstanceState == null && getIntent() != null) {
            // A missing extra defaults to REQ_REPORT_TAG_ADD and opens the add screen with all
            // intent extras; 300 opens the list with no arguments; any other value pushes nothing.
            int type = getIntent().getIntExtra("type", REQ_REPORT_TAG_ADD);
            if(type == REQ_REPORT_TAG_ADD){
                pushFragmentToPushStack(ReportAddFragment.class, getIntent().getExtras(), false, 0);
            }else if (type == 300) {
                pushFragmentToPushStack(ReportListFragment.class, null, false, 0);
            }
            locationNeeded = getIntent().getBooleanExtra("location_needed", false);
        }
        LocationPermission.request(this, locationNeeded);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same flag as the request is passed so the result is judged against what was actually
        // asked for.
        LocationPermission.onResult(locationNeeded, requestCode, permissions, grantResults);
    }

    @Override
    public int getFragmentContainerId() {
        return io.bugtags.ui.R.id.pushContainer;
    }

    @Override
    public void onStackEmpty(StackFragment topFragment) {
        super.onStackEmpty(topFragment);
        // Closing here keeps the activity from ever showing an empty fragment container.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event goes to Bugtags first; the result always comes from the default dispatch.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
