/*
 * Checks DataCache expiry and naming. Values are saved with a lifetime in seconds: here 300 and 1.
 * After sleeping past one second, only the short-lived value is gone. Caches opened under
 * different names keep separate values, and remove deletes an entry regardless of its lifetime.
 */
package com.tallevo.cancerprevention_anticancer.api.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Pages keep what they loaded for its save time: read back in that time, gone after it. */
@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {

    @Test
    public void valuesLastTheirSaveTimeInTheirNamedCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> pics = new ArrayList<>();
        pics.add("http://127.0.0.1/a.png");
        // 4pic lives 300 seconds and 4data only 1, so the sleep below expires only the second.
        DataCache.getInstance(context, "square").put("4pic", pics, 300);
        DataCache.getInstance(context, "square").put("4data", "page one", 1);

        assertEquals(pics, DataCache.getInstance(context, "square").getAsObject("4pic"));
        assertEquals("page one", DataCache.getInstance(context, "square").getString("4data"));
        // another cache name holds its own values
        assertNull(DataCache.get(context).getAsObject("4pic"));

        // 1100 ms is just over the one-second lifetime of 4data.
        Thread.sleep(1100);
        assertNull(DataCache.getInstance(context, "square").getAsObject("4data"));
        // read returns 4pic, which is still within its 300 seconds.
        assertEquals(pics, DataCache.getInstance(context, "square").read("4pic"));

        DataCache.getInstance(context, "square").remove("4pic");
        assertNull(DataCache.getInstance(context, "square").get("4pic"));
    }
}
