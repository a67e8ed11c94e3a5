/*
 * Covers distribution orders across the list screen's pages and the detail screen. Page 0 lists
 * orders in delivery and opens the detail with status "1". Page 2 receives ticked orders through
 * DialogSureReceivedEnd. Page 1 holds received orders, whose detail shows per-line differences,
 * opens the order trace and buys again. The detail screen is built either from the intent the list
 * screen started or from one made by hand with a status and an id.
 */
package com.welrerel.keduo.ui.activity.Order;

import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.shownList;
import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.ui.activity.Home.OrderConfirmActivity;
import com.welrerel.keduo.ui.activity.OrderTraceActivity;
import com.welrerel.keduo.ui.dialog.DialogSureReceivedEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Distribution orders: the in-delivery page lists the store's orders and opens one; the batch page
 * receives a ticked order; a delivery's detail confirms its receipt; a received one opens its trace and
 * is bought again.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionOrderTest {

    @Test
    public void listsOpensAndReceivesInABatch() {
        StandIn.login();
        DistributionOrderActivity screen = Robolectric.buildActivity(DistributionOrderActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        RecyclerView delivering = shownList(pager, 0);
        View first = delivering.getChildAt(0);
        assertEquals("配送中", text(first, R.id.tv_order_status));
        first.performClick();
        // Robolectric records a started activity instead of launching it, so the intent is read
        // back and its target and status are checked.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(DistributionOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("status"));

        RecyclerView batch = shownList(pager, 2);
        // Ticking the row's ll_check puts that order in the batch that tv_received acts on. The
        // toast "已收货1单" then counts that single order.
        batch.getChildAt(0).findViewById(R.id.ll_check).performClick();
        pager.findViewById(R.id.tv_received).performClick();
        View sure = ((DialogSureReceivedEnd) ShadowDialog.getLatestDialog()).getWindow().getDecorView();
        assertEquals("仅保存", text(sure, R.id.tv_save));
        assertEquals("验收完成", text(sure, R.id.tv_done));
        sure.findViewById(R.id.tv_done).performClick();
        StandIn.waitFor(() -> "已收货1单".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void confirmingADeliveryReceivesIt() {
        StandIn.login();
        // Status "1" is the value the in-delivery list passes, so the detail shows 确认收货 and hides
        // 再次购买.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DistributionOrderDetailActivity.class)
                .putExtra("status", "1").putExtra("id", "11");
        DistributionOrderDetailActivity detail = Robolectric.buildActivity(DistributionOrderDetailActivity.class, open).setup().get();
        RecyclerView lines = detail.findViewById(R.id.recycler);
        // Waits on the adapter's item count rather than on child views, since both lines need not
        // be laid out.
        StandIn.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);
        assertEquals("确认收货", text(detail.getWindow().getDecorView(), R.id.tv_confirm));
        assertTrue(detail.findViewById(R.id.tv_confirm).isShown());
        assertFalse(detail.findViewById(R.id.tvBuyAgain).isShown());
        // tv_confirm opens a MaterialDialog; its positive button confirms the receipt, after which
        // the detail finishes.
        detail.findViewById(R.id.tv_confirm).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.waitFor(detail::isFinishing);
    }

    @Test
    public void aReceivedOrderShowsItsTraceAndIsBoughtAgain() {
        StandIn.login();
        DistributionOrderActivity screen = Robolectric.buildActivity(DistributionOrderActivity.class).setup().get();
        // The first row of page 1 is a received order; the intent its click starts is used to
        // build the detail.
        shownList(screen.findViewById(R.id.viewPager), 1).getChildAt(0).performClick();
        DistributionOrderDetailActivity detail = Robolectric.buildActivity(DistributionOrderDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView lines = detail.findViewById(R.id.recycler);
        StandIn.waitFor(() -> lines.getChildCount() > 0 && lines.getAdapter().getItemCount() == 2);
        // 10 of 12 received on the first line, 6 of 6 on the second (shown once scrolled to).
        assertEquals("差异数： 2", text(lines.getChildAt(0), R.id.tv_diff));
        // At first only the first line is laid out. The list is scrolled and the second view
        // holder waited for before its difference is read.
        lines.scrollToPosition(1);
        StandIn.waitFor(() -> lines.findViewHolderForAdapterPosition(1) != null);
        assertEquals("差异数： 0", text(lines.findViewHolderForAdapterPosition(1).itemView, R.id.tv_diff));
        View page = detail.getWindow().getDecorView();
        assertFalse(page.findViewById(R.id.tv_confirm).isShown());
        // The rows have a checkContainer too; 全选 is the one in the bottom bar.
        ViewGroup checkAll = page.findViewById(R.id.doneBottom).findViewById(R.id.checkContainer);
        assertTrue(checkAll.isShown());
        // Child 1 of the bottom-bar container is its label, 全选.
        assertEquals("全选", ((TextView) checkAll.getChildAt(1)).getText().toString());
        assertTrue(page.findViewById(R.id.tvBuyAgain).isShown());
        assertEquals("再次购买", text(page, R.id.tvBuyAgain));

        page.findViewById(R.id.traceInfoContainer).performClick();
        Intent trace = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderTraceActivity.class.getName(), trace.getComponent().getClassName());
        // The trace screen gets the order number as "id", not the numeric id used to open the
        // detail.
        assertEquals("PH202612100012", trace.getStringExtra("id"));

        // Ticking 全选 selects the lines, so 再次购买 has goods to send.
        checkAll.performClick();
        page.findViewById(R.id.tvBuyAgain).performClick();
        // A one-slot array lets the lambda store the intent it polls for, because a lambda can
        // only capture effectively final locals.
        Intent[] confirm = new Intent[1];
        // The buy-again request finishes asynchronously, so the started activity is polled until
        // present rather than read once.
        StandIn.waitFor(() -> (confirm[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(OrderConfirmActivity.class.getName(), confirm[0].getComponent().getClassName());
    }
}
