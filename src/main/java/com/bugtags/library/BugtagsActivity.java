package com.bugtags.library;

import android.os.Bundle;
import android.view.MotionEvent;

import com.bugtags.library.obfuscated.bd;
import com.bugtags.library.obfuscated.br;
import com.bugtags.library.obfuscated.dd;
import com.bugtags.library.obfuscated.dl;
import com.bugtags.library.obfuscated.dn;
import com.bugtags.library.obfuscated.ds;
import com.bugtags.library.obfuscated.dt;

/**
 * Screen that hosts a stack of pushed fragments and closes itself once that stack empties.
 */
public class BugtagsActivity extends ds implements br.a_2 {
	
	public static final int REQ_REPORT_TAG_ADD = 100;
    public static final int REQ_REPORT_TAG_EDIT = 200;

    public static final int RET_TAG_REPORT_CANCEL = 100;
    public static final int RET_TAG_REPORT_CONFIRM = 200;

    private boolean locationNeeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(io.bugtags.ui.a_2.e.btg_activity);
        // Fragments are pushed only on a fresh start, never when the activity is recreated from
        // saved state.
        if (savedInstanceState == null && getIntent() != null) {
            // A missing "type" extra means add mode; 300 selects the other fragment, and any other
            // value pushes nothing.
            int type = getIntent().getIntExtra("type", REQ_REPORT_TAG_ADD);
            if(type == REQ_REPORT_TAG_ADD){
                pushFragmentToPushStack(dn.class, getIntent().getExtras(), false, 0);
            }else if (type == 300) {
                pushFragmentToPushStack(dl.class, null, false, 0);
            }
            locationNeeded = getIntent().getBooleanExtra("location_needed", false);
        }
        dd.a(this, locationNeeded);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        dd.a(locationNeeded, requestCode, permissions, grantResults);
    }

    @Override
    public int getFragmentContainerId() {
        return io.bugtags.ui.a_2.d.pushContainer;
    }

    @Override
    public void onStackEmpty(dt topFragment) {
        super.onStackEmpty(topFragment);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bd.aK().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bd.aK().onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each event goes to bd first; the result always comes from the default dispatch.
        bd.aK().onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
