/*
 * Walks one registration end to end across two screens. ProductRegistrationActivity's pager holds
 * the saved and done lists, and ProductRegistrationDetailActivity is built from the intents the
 * list screen fires. The barcode arrives as a SCANRESULT broadcast, the count is typed with
 * AdjustPriceTest.enter, and posting is confirmed in the latest dialog with either tv_save or
 * tv_done. Order matters: the saved list is captured before the detail closes, and the number read
 * from it is what the done list must later show.
 */
package com.welrerel.keduo.ui.activity.Order;

import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.shownList;
import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Product registration: a new registration of a scanned goods with its figures is saved, reopens
 * with the count typed on the number pad and, once done, shows under 已完成.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductRegistrationTest {

    @Test
    public void registrationIsSavedReopenedAndDone() {
        StandIn.login();
        ProductRegistrationActivity list = Robolectric.buildActivity(ProductRegistrationActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.viewPager);
        // Page 0 is captured once as the saved list, so the wait after saving checks the same list
        // that the list screen refreshes.
        RecyclerView saved = shownList(pager, 0);
        list.findViewById(R.id.tv_right).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        ProductRegistrationDetailActivity add = Robolectric.buildActivity(ProductRegistrationDetailActivity.class, open).setup().get();
        // Sends the scan as an app-wide broadcast with the barcode under the "value" extra; the
        // detail screen must already be set up to receive it.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.intent.action.SCANRESULT").putExtra("value", "6901000000059"));
        RecyclerView rows = add.findViewById(R.id.recycler);
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("毛利率：52.00%", text(row, R.id.tv_profit_rate));
        assertEquals("门店品类销售排行：1 名", text(row, R.id.tv_store_cate_rank));
        // ll_jia adds one to the row's count before the total is read, so the asserted total is
        // for the raised count.
        row.findViewById(R.id.ll_jia).performClick();
        assertEquals("￥ 4.00", text(add.getWindow().getDecorView(), R.id.tv_price_all));
        // Types 7 on the number pad over et_num; the reopened registration must show that same 7,
        // which proves the typed count was saved.
        AdjustPriceTest.enter(rows.getChildAt(0).findViewById(R.id.et_num), R.id.btn7);
        add.findViewById(R.id.tvPost).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        StandIn.waitFor(add::isFinishing);

        // The new row is recognised by its one item and by an order number other than that fixed
        // one, so a row that was already in the list cannot satisfy the wait.
        StandIn.waitFor(() -> text(saved.getChildAt(0), R.id.tv_num).equals("录入品项数：1个")
                && !text(saved.getChildAt(0), R.id.tv_orderId).equals("单号：DJ202612100001"));
        String number = text(saved.getChildAt(0), R.id.tv_orderId);
        saved.getChildAt(0).performClick();
        ProductRegistrationDetailActivity again = Robolectric.buildActivity(ProductRegistrationDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView lines = again.findViewById(R.id.recycler);
        StandIn.waitFor(() -> lines.getChildCount() == 1);
        assertEquals("7", text(lines.getChildAt(0), R.id.et_num));
        again.findViewById(R.id.tvPost).performClick();
        // Choosing tv_done rather than tv_save finishes the registration, which is why it is then
        // looked for on page 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        StandIn.waitFor(again::isFinishing);

        RecyclerView done = shownList(pager, 1);
        // The number read from the saved list before reopening must reach the top of the done
        // list.
        StandIn.waitFor(() -> text(done.getChildAt(0), R.id.tv_orderId).equals(number));
    }
}
