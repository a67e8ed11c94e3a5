/*
 * Checks two rules of a new stock adjustment. Scanning the same barcode twice raises one row's
 * quantity instead of adding a row. Submitting while a row has no adjustment reason shows the
 * reason prompt and leaves the screen open.
 */
package com.welrerel.keduo.ui.activity.Order;

import static com.welrerel.keduo.ui.activity.Order.DirectDeliveryTest.scan;
import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * New adjustment: a goods scanned again adds one to its row, and a row without a reason stops the
 * submit.
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustOrderRulesTest {

    @Test
    public void repeatedScanAddsOneAndAReasonIsNeeded() {
        StandIn.login();
        IWantAdjustActivity apply = Robolectric.buildActivity(IWantAdjustActivity.class).setup().get();
        RecyclerView rows = apply.findViewById(R.id.recycler);
        // scan is shared from DirectDeliveryTest and delivers a barcode to the screen, so no
        // typing is involved.
        scan("6901000000011");
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        scan("6901000000011");
        // After the second scan the total becomes 2, while the adapter still holds a single item,
        // which is what proves the merge.
        StandIn.waitFor(() -> text(apply.getWindow().getDecorView(), R.id.tvGoodNum).equals("商品总数：2"));
        assertEquals(1, rows.getAdapter().getItemCount());

        apply.findViewById(R.id.tvPost).performClick();
        // The toast is read straight after the click, so the reason check happens synchronously
        // inside the post handler.
        assertEquals("请选择调整原因", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
    }
}
