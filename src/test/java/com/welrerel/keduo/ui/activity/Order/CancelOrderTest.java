/*
 * Covers return requests: the pending list, a request's lines, and making and editing new
 * requests. Each test logs in first, and rows in the list are found by their order number text. A
 * new request collects goods from typed or scanned barcodes into rows. It will not submit until
 * each row has a reason, and afterwards it appears at the top of the pending page. Pressing minus
 * on a row at quantity 1 asks for confirmation before deleting it, and the total and price follow
 * the remaining rows.
 */
package com.welrerel.keduo.ui.activity.Order;

import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.shownList;
import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.ui.components.NumberInputEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Return requests: the pending list and a request's lines with their reasons; a new request made
 * from a typed and a scanned barcode shows under 待审核 with what was entered; minus at 1 asks
 * before deleting the row.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderTest {

    @Before
    public void setUp() {
        StandIn.login();
    }

    /**
     * Only laid-out children are searched, so a row scrolled out of view counts as missing and
     * fails with an AssertionError naming the number.
     */
    private static View rowOf(RecyclerView rows, String num) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.orderId).equals("单号：" + num)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + num);
    }

    /**
     * Sends the scanner broadcast to the application, so any screen registered for this action
     * receives the code.
     */
    private static void scan(String code) {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", code));
    }

    @Test
    public void pendingRequestShowsItsLinesAndNewOnesCanBeMade() {
        CancelOrderActivity list = Robolectric.buildActivity(CancelOrderActivity.class).setup().get();
        // The seed request TH202612050006 is looked up by number instead of position, so newer
        // requests above it do not matter.
        View row = rowOf(shownList(list.findViewById(R.id.viewPager), 0), "TH202612050006");
        assertEquals("等待审核", text(row, R.id.tv_order_status));
        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(CancelOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        CancelOrderDetailActivity detail = Robolectric.buildActivity(CancelOrderDetailActivity.class, open).setup().get();
        RecyclerView lines = detail.findViewById(R.id.recycler);
        // The detail has one line, and its reason text is checked once that line is laid out.
        StandIn.waitFor(() -> lines.getChildCount() == 1);
        assertEquals("退货原因：质量问题", text(lines.getChildAt(0), R.id.reason));

        // The right-hand button starts the screen for making a new request.
        list.findViewById(R.id.tv_right).performClick();
        assertEquals(IWantCancelOrderTooActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void submittedRequestShowsUnderPendingWithItsPayload() {
        CancelOrderActivity list = Robolectric.buildActivity(CancelOrderActivity.class).setup().get();
        // The list is built and its pending page shown before the request is made, so the same
        // screen can be checked for the new row after submitting.
        shownList(list.findViewById(R.id.viewPager), 0);
        IWantCancelOrderTooActivity apply = Robolectric.buildActivity(IWantCancelOrderTooActivity.class).setup().get();
        NumberInputEditText et = apply.findViewById(R.id.et);
        et.setText("6901000000042");
        // The typed barcode is looked up through the search action and adds the first row at
        // quantity 1.
        et.onEditorAction(et, EditorInfo.IME_ACTION_SEARCH, null);
        RecyclerView rows = apply.findViewById(R.id.recycler);
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        // Scanning the same code raises that row to 2 rather than adding a row.
        scan("6901000000042");
        StandIn.waitFor(() -> text(apply.getWindow().getDecorView(), R.id.tvGoodNum).equals("商品总数：2"));

        // A row without a reason blocks the submit, so the screen must not be finishing.
        apply.findViewById(R.id.tvPost).performClick();
        assertTrue(!apply.isFinishing());
        rows.getChildAt(0).findViewById(R.id.reason).performClick();
        RecyclerView reasons = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        StandIn.waitFor(() -> reasons.getChildCount() == 3);
        // In this dialog the second of the three reasons is 临近效期, which the detail shows later.
        reasons.getChildAt(1).performClick();
        apply.findViewById(R.id.tvPost).performClick();
        StandIn.waitFor(apply::isFinishing);

        RecyclerView pending = shownList(list.findViewById(R.id.viewPager), 0);
        // The pending page now has two rows, and the new one is at index 0.
        StandIn.waitFor(() -> pending.getChildCount() == 2); // the new request above the seed one
        assertEquals("总数量：2", text(pending.getChildAt(0), R.id.tv2));
        pending.getChildAt(0).performClick();
        CancelOrderDetailActivity detail = Robolectric.buildActivity(CancelOrderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView lines = detail.findViewById(R.id.recycler);
        StandIn.waitFor(() -> lines.getChildCount() == 1);
        assertEquals("牛奶软糖", text(lines.getChildAt(0), R.id.tv_name));
        // The quantity is shown as "X" followed by the count, 2 here from one typed lookup and one
        // scan.
        assertEquals("X2", text(lines.getChildAt(0), R.id.tv_num));
        assertEquals("退货原因：临近效期", text(lines.getChildAt(0), R.id.reason));
    }

    @Test
    public void minusAtOneAsksBeforeDeleting() {
        IWantCancelOrderTooActivity apply = Robolectric.buildActivity(IWantCancelOrderTooActivity.class).setup().get();
        RecyclerView rows = apply.findViewById(R.id.recycler);
        scan("6901000000011");
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        scan("6901000000011");
        StandIn.waitFor(() -> text(apply.getWindow().getDecorView(), R.id.tvGoodNum).equals("商品总数：2"));
        // Clears the dialogs recorded so far, so the null check below proves the first minus press
        // showed none.
        ShadowDialog.reset();

        // From 2 the minus press drops the row to 1 without asking.
        rows.getChildAt(0).findViewById(R.id.reduceTv).performClick();
        StandIn.waitFor(() -> text(apply.getWindow().getDecorView(), R.id.tvGoodNum).equals("商品总数：1"));
        assertNull(ShadowDialog.getLatestDialog());
        rows.getChildAt(0).findViewById(R.id.reduceTv).performClick();
        // At quantity 1 a MaterialDialog asks first, and the row stays in place until the positive
        // action is pressed.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, rows.getChildCount());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming removes the only row, and the total falls to 0.
        StandIn.waitFor(() -> rows.getChildCount() == 0);
        assertEquals("商品总数：0", text(apply.getWindow().getDecorView(), R.id.tvGoodNum));
    }

    /** After a row is deleted the row below it counts as itself, and the total shows two decimals. */
    @Test
    public void theRowBelowADeletedOneStillCounts() {
        IWantCancelOrderTooActivity apply = Robolectric.buildActivity(IWantCancelOrderTooActivity.class).setup().get();
        RecyclerView rows = apply.findViewById(R.id.recycler);
        scan("6901000000011");
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        scan("6901000000028");
        StandIn.waitFor(() -> rows.getChildCount() == 2);

        // Deleting the first row of two leaves the second goods at position 0.
        rows.getChildAt(0).findViewById(R.id.reduceTv).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        // Plus on the remaining row works on its own goods, taking the total from 1 to 2.
        rows.getChildAt(0).findViewById(R.id.addTv).performClick();
        StandIn.waitFor(() -> text(apply.getWindow().getDecorView(), R.id.tvGoodNum).equals("商品总数：2"));
        assertEquals("夹心饼干", text(rows.getChildAt(0), R.id.tv_name));
        // tvPrice is read directly off the activity; two units of 夹心饼干 give ￥ 13.60, shown to two
        // decimals after a full-width yen sign and a space.
        assertEquals("￥ 13.60", apply.tvPrice.getText().toString());
    }
}
