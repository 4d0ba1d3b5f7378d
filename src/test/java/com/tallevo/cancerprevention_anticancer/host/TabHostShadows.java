/*
 * Robolectric shadows that let a TabActivity work. The three empty shadows implement nothing, so
 * calls on TabHost, TabSpec and TabActivity run their real framework code. TabActivityStarter
 * replaces the LocalActivityManager methods that TabHost uses: startActivity builds each tab's
 * activity through Robolectric once per tab id and keeps it, marks it current and returns its
 * window. getCurrentActivity and getActivity then answer from that same map.
 */
package com.tallevo.cancerprevention_anticancer.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Host glue, not app code: Robolectric's own TabHost/TabActivity shadows only record the tabs, so
 * a TabActivity (MenuActivity) would show no tab bar and start no tab screen. These shadows let
 * the real TabHost and TabActivity code run, and start each tab's activity through Robolectric
 * (the real LocalActivityManager needs a running ActivityThread). Registered for every test in
 * robolectric.properties.
 */
public class TabHostShadows {

    /**
     * Extending ShadowViewGroup keeps Robolectric's usual view-group shadow for TabHost, while
     * leaving its own methods real.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(LocalActivityManager.class)
    public static class TabActivityStarter {
        @RealObject
        LocalActivityManager real;
        /**
         * Keyed by tab id, so switching back to a tab reuses its activity instead of creating it
         * again.
         */
        private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
        private Activity current;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            // A repeated id skips creation and only makes that tab current again.
            ActivityController<? extends Activity> controller = started.get(id);
            if (controller == null) {
                controller = Robolectric.buildActivity(activityClass(intent), intent);
                // The parent is the manager's private mParent, so the tab activity's getParent
                // returns the hosting TabActivity.
                Shadows.shadowOf(controller.get()).setParent(
                        ReflectionHelpers.<Activity>getField(real, "mParent"));
                // The lifecycle stops at resume, without visible, because the returned window is
                // handed back to the caller instead of being attached on its own.
                controller.create().start().postCreate(null).resume();
                started.put(id, controller);
            }
            // current is updated on every call, including reuse, so getCurrentActivity follows the
            // last started tab.
            current = controller.get();
            return current.getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current;
        }

        @Implementation
        protected Activity getActivity(String id) {
            // An id that was never started gives null.
            ActivityController<? extends Activity> controller = started.get(id);
            return controller == null ? null : controller.get();
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> activityClass(Intent intent) {
            try {
                // The tab intent must name an explicit component.
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
