package com.welrerel.keduo.ui.activity.Order;

import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.shownList;
import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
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
 * receives a ticked order; a delivery's detail confirms its receipt.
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
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(DistributionOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("status"));

        RecyclerView batch = shownList(pager, 2);
        batch.getChildAt(0).findViewById(R.id.ll_check).performClick();
        pager.findViewById(R.id.tv_received).performClick();
        DialogSureReceivedEnd sure = (DialogSureReceivedEnd) ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.tv_done).performClick();
        StandIn.waitFor(() -> "已收货1单".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void confirmingADeliveryReceivesIt() {
        StandIn.login();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DistributionOrderDetailActivity.class)
                .putExtra("status", "1").putExtra("id", "11");
        DistributionOrderDetailActivity detail = Robolectric.buildActivity(DistributionOrderDetailActivity.class, open).setup().get();
        RecyclerView lines = detail.findViewById(R.id.recycler);
        StandIn.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);
        detail.findViewById(R.id.tv_confirm).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.waitFor(detail::isFinishing);
    }
}
