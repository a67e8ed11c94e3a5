/*
 * Checks MainActivity's bottom tabs and its scanner broadcast. After each tab click the main
 * looper is idled so the fragment transaction runs. The fragment under the matching FRAGMENT_TAG
 * must then be visible, sit directly in R.id.fl, and leave every other fragment hidden. A
 * broadcast carrying a scanned code must then start SearchActivity with that code.
 */
package com.welrerel.keduo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsShowTheirFragmentsAndAHardwareScanOpensSearch() {
        StandIn.start();
        StandIn.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // This order must match MainActivity.FRAGMENT_TAG, since tabs[i] is checked against
        // FRAGMENT_TAG[i].
        int[] tabs = {R.id.tv_home, R.id.tv_sort, R.id.tv_order, R.id.tv_cart, R.id.tv_mine};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_TAG[i]);
            // Each tag equals its fragment's simple class name, so a wrong fragment under the
            // right tag also fails.
            assertEquals(MainActivity.FRAGMENT_TAG[i], shown.getClass().getSimpleName());
            assertTrue(shown.isVisible());
            assertSame(main.findViewById(R.id.fl), shown.getView().getParent());
            // Fragments stay added and are hidden rather than removed, so every one but the
            // current must report isHidden.
            for (Fragment other : main.getSupportFragmentManager().getFragments()) {
                assertTrue(other == shown || other.isHidden());
            }
        }

        // The code travels in the "data" extra and must arrive unchanged as SEARCH_KEY. The
        // receiver has to be registered by the time setup() has returned.
        main.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "6901000000011"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("6901000000011", search.getStringExtra("SEARCH_KEY"));
    }
}
