/*
 * Walks a stock adjustment through its list, its detail, and the making of a new one. The pending
 * page of the list screen is read through OrderGoodsTest.shownList, and the seed row sits at its
 * bottom. A barcode typed and confirmed with the search action adds a row with stock 0. Two minus
 * taps take that row to -1, a reason is picked, and the screen finishes on submit. The list screen
 * opened at the start then shows the new adjustment at the top, and its detail carries the goods
 * and the chosen reason.
 */
package com.welrerel.keduo.ui.activity.Order;

import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.shownList;
import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.ui.components.NumberInputEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stock adjustments: a pending adjustment opens with its lines and reasons; a new one made from a
 * typed code, taken below zero and given a reason, shows at the top of 待审核.
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustOrderTest {

    @Test
    public void adjustmentIsListedOpenedAndMade() {
        StandIn.login();
        AdjustOrderActivity list = Robolectric.buildActivity(AdjustOrderActivity.class).setup().get();
        // Page 0 of the view pager is the pending list; this RecyclerView reference is kept and
        // read again after the new adjustment is submitted.
        RecyclerView pending = shownList(list.findViewById(R.id.viewPager), 0);
        // The seed adjustment is the last row because newer adjustments are listed above it.
        View row = pending.getChildAt(pending.getChildCount() - 1);
        assertEquals("单号：TZ202612080001", text(row, R.id.orderId));
        assertEquals("等待审核", text(row, R.id.tv_order_status));
        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("id"));
        AdjustOrderDetailActivity detail = Robolectric.buildActivity(AdjustOrderDetailActivity.class, open).setup().get();
        RecyclerView lines = detail.findViewById(R.id.recycler);
        // The adapter can report both lines before any view is laid out, so the wait also requires
        // at least one child.
        StandIn.waitFor(() -> lines.getAdapter().getItemCount() == 2 && lines.getChildCount() > 0);
        assertEquals("调整原因：商品报损", text(lines.getChildAt(0), R.id.reason));

        IWantAdjustActivity apply = Robolectric.buildActivity(IWantAdjustActivity.class).setup().get();
        NumberInputEditText et = apply.findViewById(R.id.et);
        et.setText("6901000000035");
        // Calling onEditorAction with IME_ACTION_SEARCH stands in for pressing search on the
        // keyboard, which looks up the typed code.
        et.onEditorAction(et, EditorInfo.IME_ACTION_SEARCH, null);
        RecyclerView rows = apply.findViewById(R.id.recycler);
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("商品库存： 0", text(rows.getChildAt(0), R.id.tv_storeqty));
        // A new row starts at quantity 1, so two minus taps go 1 to 0 to -1; unlike a return
        // request, going below zero is allowed here.
        rows.getChildAt(0).findViewById(R.id.reduceTv).performClick();
        rows.getChildAt(0).findViewById(R.id.reduceTv).performClick();
        StandIn.waitFor(() -> text(apply.getWindow().getDecorView(), R.id.tvGoodNum).equals("商品总数：-1"));
        rows.getChildAt(0).findViewById(R.id.reason).performClick();
        RecyclerView reasons = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // The reason dialog fills its list asynchronously; the second of its three entries turns
        // out to be 商品报损, as the detail check confirms.
        StandIn.waitFor(() -> reasons.getChildCount() == 3);
        reasons.getChildAt(1).performClick();
        apply.findViewById(R.id.tvPost).performClick();
        // Finishing the screen is the sign that the submit succeeded.
        StandIn.waitFor(apply::isFinishing);

        // The list screen refreshes without being rebuilt, and its top row shows the new
        // adjustment's total of -1.
        StandIn.waitFor(() -> text(pending.getChildAt(0), R.id.tv2).equals("总数量：-1"));
        pending.getChildAt(0).performClick();
        AdjustOrderDetailActivity made = Robolectric.buildActivity(AdjustOrderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView madeLines = made.findViewById(R.id.recycler);
        StandIn.waitFor(() -> madeLines.getChildCount() == 1);
        assertEquals("水果硬糖", text(madeLines.getChildAt(0), R.id.tv_name));
        assertEquals("调整原因：商品报损", text(madeLines.getChildAt(0), R.id.reason));
    }
}
