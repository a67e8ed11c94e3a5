/*
 * Checks the editing rules on direct-delivery receipt rows. Plus and minus change the quantity by
 * the pack size of 24 while the unit price stays 0.90. Entering 30 as the money sets the unit
 * price to 1.2500, and after saving, a reopened receipt still shows it. The row is then deleted
 * from its slide menu once the delete is confirmed. The open helper builds the receipt screen with
 * status "0" and returns its line list once its single row is laid out.
 */
package com.welrerel.keduo.ui.activity.Order;

import static com.welrerel.keduo.ui.activity.Order.AdjustPriceTest.enter;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Receipt rows: plus and minus step by the pack size and keep the unit price; an edited money sets
 * the unit price of goods whose price may change, and a saved receipt keeps it; a row is deleted
 * from its slide menu after the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectDeliveryRulesTest {

    private static RecyclerView open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectDeliveryDetailActivity.class)
                .putExtra("id", id).putExtra("status", "0");
        DirectDeliveryDetailActivity receipt = Robolectric.buildActivity(DirectDeliveryDetailActivity.class, intent).setup().get();
        RecyclerView rows = receipt.findViewById(R.id.recycler);
        // The helper assumes the receipt has exactly one row.
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        return rows;
    }

    @Test
    public void packStepsAndMoneySetThePrice() {
        StandIn.login();
        RecyclerView rows = open("1");
        View row = rows.getChildAt(0);
        // Plus goes 24 to 48 and the money 21.60 to 43.20, so the unit price holds at 0.90, since
        // 43.20 / 48 = 0.90.
        row.findViewById(R.id.ll_jia).performClick();
        assertEquals("48", text(row, R.id.et_num));
        assertEquals("43.20", text(row, R.id.et_price));
        // Minus returns the row to 24 and 21.60, one pack of 24 at 0.90.
        row.findViewById(R.id.ll_jian).performClick();
        assertEquals("24", text(row, R.id.et_num));
        assertEquals("21.60", text(row, R.id.et_price));

        // Entering 30 as the money for 24 units gives a unit price of 30 / 24 = 1.25, shown to
        // four decimals as 1.2500.
        enter(row.findViewById(R.id.et_price), R.id.btn3, R.id.btn0);
        // The row is read again after the pad closes, because the adapter may rebind it.
        StandIn.waitFor(() -> text(rows.getChildAt(0), R.id.tv_price).equals("1.2500"));
        View screen = ((android.app.Activity) rows.getContext()).getWindow().getDecorView();
        // The screen total follows the edited money, 30.00.
        assertEquals("30.00", text(screen, R.id.tv_actual_price));
        screen.findViewById(R.id.tv_post).performClick();
        // Posting opens a dialog whose save button stores the receipt and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        StandIn.waitFor(((android.app.Activity) rows.getContext())::isFinishing);

        // Opening receipt 1 again shows that the saved unit price was kept.
        RecyclerView again = open("1");
        assertEquals("1.2500", text(again.getChildAt(0), R.id.tv_price));
        // The delete view in the row's slide menu asks first, and the row is removed only after
        // tv_done in that dialog.
        again.getChildAt(0).findViewById(R.id.delete_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        StandIn.waitFor(() -> again.getAdapter().getItemCount() == 0);
    }
}
