/*
 * Follows a scan from MainActivity.clickScan through a confirm dialog to ScanActivity and back to
 * the main screen, which then starts SearchActivity with the code under SEARCH_KEY. The camera
 * permission is granted up front. The capture result is injected by reading ScanActivity's private
 * mCaptureHelper through reflection and calling onResult. A second test only starts
 * ScanInputActivity and reads its title.
 */
package com.welrerel.keduo.ui.activity.Scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;


import com.king.zxing.CaptureHelper;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.ui.activity.MainActivity;
import com.welrerel.keduo.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /** The main screen's scan opens the camera; the decoded code comes back to it and opens the search. */
    @Test
    public void scannedCodeOpensTheSearch() throws Exception {
        StandIn.login();
        // Granted before clickScan, so the permission is already held when the scan flow starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.clickScan();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> true);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, next).setup().get();
        // The field is looked up by its name as a string, so renaming mCaptureHelper in
        // ScanActivity makes getDeclaredField throw NoSuchFieldException here.
        Field helper = ScanActivity.class.getDeclaredField("mCaptureHelper");
        helper.setAccessible(true);
        // onResult returning true and the scan screen finishing show that the code was accepted;
        // the search is then started from main, not from the scan screen.
        assertTrue(((CaptureHelper) helper.get(scan)).onResult("6901000000011"));
        assertTrue(scan.isFinishing());
        StandIn.waitFor(() -> true);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("6901000000011", search.getStringExtra("SEARCH_KEY"));
    }

    /** The barcode entry screen, which nothing starts, opens. */
    @Test
    public void scanInputOpens() {
        ScanInputActivity input = Robolectric.buildActivity(ScanInputActivity.class).setup().get();
        assertEquals("输入条码", ((TextView) input.findViewById(R.id.tv_title)).getText().toString());
    }
}
