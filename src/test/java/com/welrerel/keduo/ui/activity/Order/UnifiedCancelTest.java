/*
 * Opens UnifiedCancelActivity, reads the first row of page 0 of its pager, then builds
 * UnifiedCancelDetailActivity from the intent that row's click fires. The detail's tv_right click
 * is checked only through the intent it starts, ShowGoodsCodeActivity with status 3 and the same
 * id 8, so the code screen itself is not built.
 */
package com.welrerel.keduo.ui.activity.Order;

import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.shownList;
import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Head-office returns: the approved one lists its return and approved amounts, opens its detail,
 * and 快捷扫描 there opens the code screen for it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnifiedCancelTest {

    @Test
    public void approvedReturnOpensQuickScan() {
        StandIn.login();
        UnifiedCancelActivity list = Robolectric.buildActivity(UnifiedCancelActivity.class).setup().get();
        RecyclerView rows = shownList(list.findViewById(R.id.viewPager), 0);
        View row = rows.getChildAt(0);
        assertEquals("单号：TP202612060008", text(row, R.id.orderId));
        // The list shows the return total (90.4) and the approved distribution total (79.6) in
        // separate fields; the detail's tv_goods must then carry 79.6, not 90.4.
        assertEquals("总退货金额：90.4", text(row, R.id.tv3));
        assertEquals("总配货金额：79.6", text(row, R.id.tv4));
        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The row passes status "0", the same status ReturnSlipPrintingTest uses for id 8.
        assertEquals("0", open.getStringExtra("status"));

        UnifiedCancelDetailActivity detail = Robolectric.buildActivity(UnifiedCancelDetailActivity.class, open).setup().get();
        RecyclerView lines = detail.findViewById(R.id.recycler);
        // Waits for two adapter items and at least one laid-out child before reading the detail's
        // totals.
        StandIn.waitFor(() -> lines.getAdapter().getItemCount() == 2 && lines.getChildCount() > 0);
        assertEquals("79.6", text(detail.getWindow().getDecorView(), R.id.tv_goods));
        detail.findViewById(R.id.tv_right).performClick();
        Intent scan = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowGoodsCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The detail forwards its own id to the code screen but a different status, "3".
        assertEquals("3", scan.getStringExtra("status"));
        assertEquals("8", scan.getStringExtra("id"));
    }
}
