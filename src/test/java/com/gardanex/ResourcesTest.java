/*
 * Checks that the literal id 2132017747 still equals R.string.main_hint, still resolves to the
 * entry name main_hint, and that the string still contains the {right_arrow} placeholder.
 */
package com.gardanex;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void pinnedIdReadsItsResource() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(2132017747, R.string.main_hint);
        assertEquals("main_hint", context.getResources().getResourceEntryName(2132017747));
        assertEquals(true, context.getString(R.string.main_hint).contains("{right_arrow}"));
    }
}
