/*
 * Drives ProductRegistrationDetailActivity through the open helper with a status and an id extra,
 * feeds barcodes through DirectDeliveryTest.scan and reads row fields with OrderGoodsTest.text.
 * Each test logs in through StandIn first. The asserts wait on the RecyclerView's child or item
 * count before reading rows, because the rows are bound only after the scan or load is handled.
 */
package com.welrerel.keduo.ui.activity.Order;

import static com.welrerel.keduo.ui.activity.Order.DirectDeliveryTest.scan;
import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Registration rows: a goods scanned again moves to the top with one more counted; a done
 * registration opens read-only with the difference to the store quantity.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductRegistrationRulesTest {

    /**
     * Builds the detail screen with both extras and runs it through setup, so it is created,
     * started and resumed before the test reads its views.
     */
    private static ProductRegistrationDetailActivity open(String status, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductRegistrationDetailActivity.class)
                .putExtra("status", status).putExtra("id", id);
        return Robolectric.buildActivity(ProductRegistrationDetailActivity.class, intent).setup().get();
    }

    @Test
    public void repeatedScanCountsOneMoreAtTheTop() {
        StandIn.login();
        // Status "2" with id "0" gives a registration that starts with no rows here, since the
        // first scan leads to exactly one child.
        RecyclerView rows = open("2", "0").findViewById(R.id.recycler);
        scan("6901000000059");
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        scan("6901000000011");
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        scan("6901000000059");
        // The top row reaching 2 shows that the repeated barcode was merged and moved up, and the
        // item count staying at 2 rules out a third row.
        StandIn.waitFor(() -> rows.getChildCount() > 0 && text(rows.getChildAt(0), R.id.et_num).equals("2"));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("饮用天然水550ml", text(rows.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void doneRegistrationIsReadOnly() {
        StandIn.login();
        ProductRegistrationDetailActivity done = open("1", "2");
        RecyclerView rows = done.findViewById(R.id.recycler);
        // Waits for the single line of registration id 2 before checking that the search bar and
        // the bottom bar are hidden.
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        assertEquals(View.GONE, done.findViewById(R.id.ll_search).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("-86", text(rows.getChildAt(0), R.id.tv_different_num));
        assertEquals("DJ202612050002", text(done.getWindow().getDecorView(), R.id.tv_title));
    }
}
