/*
 * Drives the direct-delivery flow end to end under Robolectric. The list screen starts a new
 * receipt, the receipt picks a supplier through SupplierDialog, goods arrive as scanner
 * broadcasts, and posting finishes the receipt. The sent list is taken from the list screen before
 * the receipt opens, then read again after the receipt finishes to find the new row at its top.
 */
package com.welrerel.keduo.ui.activity.Order;

import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.shownList;
import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.ui.dialog.SupplierDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Direct-delivery receiving: a new receipt takes the supplier found by name, a goods scanned twice
 * counts two packs, and the sent receipt shows under 已发送 with its quantity and money.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectDeliveryTest {

    /**
     * Sends the broadcast a scanner would send, action SCANRESULT with the code under "value". Any
     * receiver the open screen has registered gets it.
     */
    static void scan(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.intent.action.SCANRESULT").putExtra("value", code));
    }

    @Test
    public void receiptIsMadeFromASupplierAndSent() {
        StandIn.login();
        DirectDeliveryActivity list = Robolectric.buildActivity(DirectDeliveryActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.viewPager);
        // Held from the start so that after the receipt is posted the test reads the same list the
        // list screen refreshes.
        RecyclerView sent = shownList(pager, 1);
        list.findViewById(R.id.tv_right).performClick();
        DirectDeliveryDetailActivity receipt = Robolectric.buildActivity(DirectDeliveryDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The supplier dialog is already showing once the receipt screen is set up. The test
        // closes it first, then reopens it through tv_modify and searches for 清泉.
        SupplierDialog suppliers = (SupplierDialog) ShadowDialog.getLatestDialog();
        suppliers.findViewById(R.id.ll_close).performClick();
        assertFalse(suppliers.isShowing());
        receipt.findViewById(R.id.tv_modify).performClick();
        suppliers = (SupplierDialog) ShadowDialog.getLatestDialog();
        ((EditText) suppliers.findViewById(R.id.et_search)).setText("清泉");
        RecyclerView found = suppliers.findViewById(R.id.recycler_view);
        // The search text must narrow the supplier list to exactly one row, which is then clicked
        // to set the receipt's supplier.
        StandIn.waitFor(() -> found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        View screen = receipt.getWindow().getDecorView();
        assertEquals("供应商名称：清泉饮品", text(screen, R.id.tv_supplier));

        scan("6901000000059");
        RecyclerView rows = receipt.findViewById(R.id.recycler);
        // Waiting for the first row means the second scan of the same code lands on that row
        // instead of racing it. Since two scans show 48, each scan adds 24.
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        scan("6901000000059");
        StandIn.waitFor(() -> text(screen, R.id.tv_goods_num).equals("商品数量：48"));
        assertEquals("43.20", text(screen, R.id.tv_actual_price));
        receipt.findViewById(R.id.tv_post).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        StandIn.waitFor(receipt::isFinishing);

        // Row 0 of the sent list is expected to be the receipt just posted, with 48 packs for
        // 43.20.
        StandIn.waitFor(() -> text(sent.getChildAt(0), R.id.tv_purchase_num).equals("进货数量：48"));
        assertEquals("供应商：清泉饮品", text(sent.getChildAt(0), R.id.tv_supplier));
        assertEquals("进货金额：43.20", text(sent.getChildAt(0), R.id.tv_purchase_money));
    }
}
