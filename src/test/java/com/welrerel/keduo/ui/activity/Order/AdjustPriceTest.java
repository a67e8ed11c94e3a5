/*
 * Exercises price changes across the list, the detail and a new request. The enter helper opens
 * the number pad on a price field by touch, presses the given keys and confirms, and other tests
 * reuse it. A barcode is delivered as a SCANRESULT broadcast to the application. Entering 5 leaves
 * the row at 4.00, and after submitting, the list screen still open from the start shows the
 * change at the top with that price.
 */
package com.welrerel.keduo.ui.activity.Order;

import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.shownList;
import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.ui.dialog.NumberInputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Price changes: a pending change opens with its new prices; a scanned goods priced above its cap
 * is held at the cap and the submitted change shows it under the pending list.
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustPriceTest {

    /** Taps the price field and enters digits on the number pad. */
    static void enter(View field, int... keys) {
        // One timestamp serves for both events; together a down followed by an up at the field's
        // origin makes up the tap.
        long now = SystemClock.uptimeMillis();
        // The field reacts to a touch rather than to performClick, so real touch events are sent
        // to open the pad.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // The pad must be the latest dialog, since the cast fails if any other dialog was shown
        // after the touch.
        NumberInputDialog pad = (NumberInputDialog) ShadowDialog.getLatestDialog();
        for (int key : keys) {
            pad.findViewById(key).performClick();
        }
        // Nothing reaches the field until confirm is pressed.
        pad.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void priceChangeIsCappedAndListed() {
        StandIn.login();
        AdjustPriceActivity list = Robolectric.buildActivity(AdjustPriceActivity.class).setup().get();
        RecyclerView pending = shownList(list.findViewById(R.id.viewPager), 0);
        // The seed price change is the bottom row of the pending page.
        View row = pending.getChildAt(pending.getChildCount() - 1);
        assertEquals("单号：TJ202612090001", text(row, R.id.orderId));
        row.performClick();
        AdjustPriceDetailActivity detail = Robolectric.buildActivity(AdjustPriceDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView lines = detail.findViewById(R.id.recycler);
        // Waiting on both the adapter count and a laid-out child avoids reading an empty list.
        StandIn.waitFor(() -> lines.getAdapter().getItemCount() == 2 && lines.getChildCount() > 0);
        assertEquals("调整价￥ 3.20", text(lines.getChildAt(0), R.id.tv_price));

        IWantAdjustPriceActivity apply = Robolectric.buildActivity(IWantAdjustPriceActivity.class).setup().get();
        // Scanners report through this broadcast action with the code in the "value" extra, and
        // the open apply screen receives it.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.intent.action.SCANRESULT").putExtra("value", "6901000000011"));
        RecyclerView rows = apply.findViewById(R.id.recycler);
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        // Pressing 5 asks for a price of 5, but the row settles on 4.00, the goods' price cap.
        enter(rows.getChildAt(0).findViewById(R.id.numEt), R.id.btn5);
        // The row is read again through rows.getChildAt because the adapter may rebind the row
        // view after the pad closes.
        StandIn.waitFor(() -> text(rows.getChildAt(0), R.id.numEt).equals("4.00"));
        apply.findViewById(R.id.tvPost).performClick();
        StandIn.waitFor(apply::isFinishing);

        // The right-hand button on the list opens a new apply screen; the intent is consumed here
        // so the next getNextStartedActivity returns the detail.
        list.findViewById(R.id.tv_right).performClick();
        assertEquals(IWantAdjustPriceActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The new change has one goods line, so the top row's total is 1.
        StandIn.waitFor(() -> text(pending.getChildAt(0), R.id.tv2).equals("总数量：1"));
        pending.getChildAt(0).performClick();
        AdjustPriceDetailActivity made = Robolectric.buildActivity(AdjustPriceDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView madeLines = made.findViewById(R.id.recycler);
        StandIn.waitFor(() -> madeLines.getChildCount() == 1);
        assertEquals("苏打饼干", text(madeLines.getChildAt(0), R.id.tv_name));
        assertEquals("调整价￥ 4.00", text(madeLines.getChildAt(0), R.id.tv_price));
    }
}
