/*
 * Checks the distribution screen's submitted receipts on page 3 and saved receipts on page 4, for
 * the login made in setUp. PDA receiving is switched on in shared preferences before the screen is
 * built. The submitted receipt opens the detail with its lines. The saved one shows totals,
 * filters to lines with a difference, and resumes in PdaActivity with type 1.
 */
package com.welrerel.keduo.ui.activity.Order;

import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.shownList;
import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The distribution screen's submitted and saved receipts (store 1003: one of each, left as seeded).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PdaReceiptsTest {

    /**
     * Built fresh in setUp for each test, together with its pager.
     */
    private DistributionOrderActivity screen;
    private ViewPager pager;

    @Before
    public void setUp() {
        StandIn.login("13800000007", "123456");
        // commit writes the setting synchronously, so it is stored before the activity below is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences(DistributionOrderActivity.SharedPreferencesName, Context.MODE_PRIVATE)
                .edit().putString(DistributionOrderActivity.isActive, "1").commit();
        screen = Robolectric.buildActivity(DistributionOrderActivity.class).setup().get();
        pager = screen.findViewById(R.id.viewPager);
    }

    @Test
    public void submittedReceiptOpensItsLines() {
        // Page 3 holds submitted receipts; its first row reads 已提单.
        View receipt = shownList(pager, 3).getChildAt(0);
        assertEquals("已提单", text(receipt, R.id.tv_order_status));
        receipt.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // Status "0" with the receipt number as id opens the submitted receipt in the detail.
        assertEquals("0", open.getStringExtra("status"));
        assertEquals("SH202612130002", open.getStringExtra("id"));
        DistributionOrderDetailActivity detail = Robolectric.buildActivity(DistributionOrderDetailActivity.class, open).setup().get();
        RecyclerView lines = detail.findViewById(R.id.recycler);
        StandIn.waitFor(() -> lines.getChildCount() == 1);
        // The detail's single line shows X10, and the total reads 10.
        assertEquals("X10", text(lines.getChildAt(0), R.id.tv_num));
        assertEquals("10", text(detail.getWindow().getDecorView(), R.id.tv_total));
    }

    @Test
    public void savedReceiptShowsTotalsDifferencesAndResumes() {
        // Page 4 shows header totals as well as lists, so it is waited on until tv_receive_should
        // reads 36 rather than by rows.
        pager.setCurrentItem(4, false);
        Fragment saved = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4);
        StandIn.waitFor(() -> saved.getView() != null && "36".equals(text(saved.getView(), R.id.tv_receive_should)));
        assertEquals("-2", text(saved.getView(), R.id.tv_different_num));
        assertEquals("-3.36", text(saved.getView(), R.id.tv_different_money));
        // The saved page has its own pager. Tab 0 lists both lines until ll_see narrows it to the
        // one whose difference is -2, and tab 2 lists 可乐330ml.
        ViewPager tabs = saved.getView().findViewById(R.id.viewPager1);
        assertEquals(2, shownList(tabs, 0).getChildCount());
        saved.getView().findViewById(R.id.ll_see).performClick();
        StandIn.waitFor(() -> shownList(tabs, 0).getChildCount() == 1);
        assertEquals("-2", text(shownList(tabs, 0).getChildAt(0), R.id.tv_different_num));
        assertEquals("可乐330ml", text(shownList(tabs, 2).getChildAt(0), R.id.tv_name));

        // Resuming opens PdaActivity with type 1 and one-element lists holding the bill id and the
        // receipt number.
        saved.getView().findViewById(R.id.tv_received).performClick();
        Intent pda = shadowOf(screen).getNextStartedActivity();
        assertEquals(PdaActivity.class.getName(), pda.getComponent().getClassName());
        assertEquals(1, pda.getIntExtra(PdaActivity.type, 0));
        assertEquals(Arrays.asList("21"), pda.getStringArrayListExtra(PdaActivity.billId));
        assertEquals(Arrays.asList("PH202612150021"), pda.getStringArrayListExtra(PdaActivity.nums));
    }
}
