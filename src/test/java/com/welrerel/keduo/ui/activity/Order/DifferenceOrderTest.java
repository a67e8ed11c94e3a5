/*
 * Opens the single difference order from its list and checks the detail. The header shows quantity
 * 2, difference -1 and amount -7.12, and the first line shows its refund price and a difference of
 * -2.
 */
package com.welrerel.keduo.ui.activity.Order;

import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Difference orders: the list row opens its detail with the differences per line. */
@RunWith(RobolectricTestRunner.class)
public class DifferenceOrderTest {

    @Test
    public void rowOpensItsDifferences() {
        StandIn.login();
        DifferenceOrderActivity list = Robolectric.buildActivity(DifferenceOrderActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // The list is filled asynchronously, and the test expects exactly one order.
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("差异数：-1", text(rows.getChildAt(0), R.id.tv2));
        rows.getChildAt(0).performClick();

        DifferenceOrderDetailActivity detail = Robolectric.buildActivity(DifferenceOrderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView lines = detail.findViewById(R.id.recycler);
        StandIn.waitFor(() -> lines.getChildCount() == 2);
        View root = detail.getWindow().getDecorView();
        // These values are looked up from the whole window, because the header views are outside
        // the line list.
        assertEquals("2", text(root, R.id.tv_num));
        assertEquals("-1", text(root, R.id.tv_price));
        assertEquals("-7.12", text(root, R.id.tv_goods));
        // Each line combines the refund price and the difference in one text, separated by two
        // spaces.
        assertEquals("实退价¥-8.8  差异数-2", text(lines.getChildAt(0), R.id.tv_refund));
    }
}
