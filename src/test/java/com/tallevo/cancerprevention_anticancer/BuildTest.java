/*
 * Checks that the app's compiled resources load under Robolectric by reading the app_name string
 * through the running application, so a missing or wrong resource table fails the single
 * assertion.
 */
package com.tallevo.cancerprevention_anticancer;

import static org.junit.Assert.assertEquals;

import com.tallevo.cancerprevention_anticancer.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's resources, made by aapt, load in Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void appResourcesLoad() {
        assertEquals("Cancer Prevention", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
