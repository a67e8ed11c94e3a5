/*
 * Tests PDA receiving for the login made in setUp, through PdaActivity opened by open. Each
 * PdaActivity gets one receipt number, one bill id and a type: 0 for a fresh receipt, 1 to resume
 * a saved one. Goods arrive as scanner broadcasts or are stepped with a row's plus button. The
 * header's received count, difference and money follow each change, and a row stops at its
 * receivable amount. finish ends a receipt through DialogReceivedEnd, either saving or completing
 * it, and results are then checked on the distribution screen or straight from the REST service.
 */
package com.welrerel.keduo.ui.activity.Order;

import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.shownList;
import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.kizilibrary.bean.universalOrder.OrderList;
import com.example.kizilibrary.net.RestCreator;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.dialog.DialogReceivedEnd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.WeakHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * PDA receiving (store 1004, its own orders): scanned and counted goods, the cap at the receivable
 * count, the header's difference totals, and saving then completing one receipt (listed under 已保存 of the
 * open distribution screen once saved).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PdaReceivingTest {

    private static final String BISCUITS = "6901000000011"; // qpc 24, 48 to receive as whole cases

    @Before
    public void setUp() {
        // Gives every media source an empty MediaInfo; Robolectric's MediaPlayer shadow needs info
        // for any data source it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        StandIn.login("13800000008", "123456");
    }

    static PdaActivity open(int type, String num, String billId) {
        // Each extra is a one-element list, because PdaActivity takes lists of receipt numbers and
        // bill ids.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdaActivity.class)
                .putStringArrayListExtra(PdaActivity.nums, new ArrayList<>(Arrays.asList(num)))
                .putStringArrayListExtra(PdaActivity.billId, new ArrayList<>(Arrays.asList(billId)))
                .putExtra(PdaActivity.type, type);
        PdaActivity pda = Robolectric.buildActivity(PdaActivity.class, intent).setup().get();
        ViewPager pager = pda.findViewById(R.id.viewPager);
        // The adapter can still be null right after setup, so shownList is called only once it is
        // set.
        StandIn.waitFor(() -> pager.getAdapter() != null);
        shownList(pager, 0);
        return pda;
    }

    /** The shown page's row once it is laid out again. */
    static View row(PdaActivity pda, int position) {
        // Looked up on each call rather than kept, so the test reads whatever view currently sits
        // at that position.
        RecyclerView rows = pda.findViewById(R.id.viewPager).findViewById(R.id.mRecyclerView);
        StandIn.waitFor(() -> rows.getChildAt(position) != null);
        return rows.getChildAt(position);
    }

    static void scan(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.SCANRESULT").putExtra("value", code));
    }

    static void finish(PdaActivity pda, int button, String message) {
        // tv_received_end opens DialogReceivedEnd. The tests pass tv_save or tv_done as the
        // button, and message as the toast expected once the screen finishes.
        pda.findViewById(R.id.tv_received_end).performClick();
        ((DialogReceivedEnd) ShadowDialog.getLatestDialog()).findViewById(button).performClick();
        StandIn.waitFor(pda::isFinishing);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scansCountsAndCompletes() {
        // Receivable is 54. One scan sets row 0 to 24, and ll_layout_zjqs then takes it to 48. One
        // plus on row 1 gives 48 + 1 = 49 received, as in the next test.
        PdaActivity pda = open(0, "PH202612160031", "31");
        assertEquals("54", text(pda.getWindow().getDecorView(), R.id.tv_receive_should));
        scan(BISCUITS);
        StandIn.waitFor(() -> "24".equals(text(row(pda, 0), R.id.et_num)));
        row(pda, 0).findViewById(R.id.ll_layout_zjqs).performClick();
        row(pda, 1).findViewById(R.id.ll_jia).performClick();
        assertEquals("49", text(pda.getWindow().getDecorView(), R.id.tv_receive_have));
        // The type popup offers a single type and is closed with ll_close.
        pda.findViewById(R.id.ll_type).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(1, ((RecyclerView) types.getContentView().findViewById(R.id.rv_type)).getAdapter().getItemCount());
        types.getContentView().findViewById(R.id.ll_close).performClick();
        assertFalse(types.isShowing());
        // ll_see narrows the shown list to one row.
        pda.findViewById(R.id.ll_see).performClick();
        RecyclerView shown = pda.findViewById(R.id.viewPager).findViewById(R.id.mRecyclerView);
        assertEquals(1, shown.getAdapter().getItemCount());
        finish(pda, R.id.tv_done, "收货完成");

        // A new distribution screen must list the completed receipt on page 1. Any laid-out row
        // may hold it, so every child is checked.
        DistributionOrderActivity orders = Robolectric.buildActivity(DistributionOrderActivity.class).setup().get();
        RecyclerView done = shownList(orders.findViewById(R.id.viewPager), 1);
        boolean received = false;
        for (int i = 0; i < done.getChildCount(); i++) {
            received |= "单号：PH202612160031".equals(text(done.getChildAt(i), R.id.orderId));
        }
        assertTrue(received);
    }

    @Test
    public void countStopsAtReceivableAndTotalsFollow() {
        PdaActivity pda = open(0, "PH202612160032", "32");
        // Two scans of 24 reach this goods' 48. A third scan is refused with a toast, and so is
        // the plus button, leaving 48.
        scan(BISCUITS);
        scan(BISCUITS);
        StandIn.waitFor(() -> "48".equals(text(row(pda, 0), R.id.et_num)));
        scan(BISCUITS);
        StandIn.waitFor(() -> "扫码数量有误，请检查后重新扫码。".equals(ShadowToast.getTextOfLatestToast()));
        row(pda, 0).findViewById(R.id.ll_jia).performClick();
        assertEquals("不能超过应收数量。", ShadowToast.getTextOfLatestToast());
        assertEquals("48", text(row(pda, 0), R.id.et_num));
        row(pda, 1).findViewById(R.id.ll_jia).performClick();
        View header = pda.getWindow().getDecorView();
        assertEquals("49", text(header, R.id.tv_receive_have));
        // With 48 + 1 = 49 received of 54, the difference is 49 - 54 = -5, shown with a money
        // difference of -4.80.
        assertEquals("-5", text(header, R.id.tv_different_num));
        assertEquals("-4.80", text(header, R.id.tv_different_money));
    }

    @Test
    public void savedReceiptIsResumedAndCompletedAsOne() {
        DistributionOrderActivity orders = Robolectric.buildActivity(DistributionOrderActivity.class).setup().get();
        ViewPager pages = orders.findViewById(R.id.viewPager);
        // The saved page's fragment comes from the screen opened before the receipt is saved, and
        // is read again after the save.
        Fragment saved = ((FragmentPagerAdapter) pages.getAdapter()).getItem(4);
        PdaActivity pda = open(0, "PH202612160033", "33");
        // Two plus clicks set row 0 to 2, which the save keeps.
        row(pda, 0).findViewById(R.id.ll_jia).performClick();
        row(pda, 0).findViewById(R.id.ll_jia).performClick();
        finish(pda, R.id.tv_save, "保存成功");
        pages.setCurrentItem(4, false);
        assertEquals("饮用天然水550ml", text(shownList(saved.getView().findViewById(R.id.viewPager1), 0).getChildAt(0), R.id.tv_name));

        // Type 1 resumes the saved receipt with row 0 still at 2; one more click makes 3 before
        // completing.
        PdaActivity resumed = open(1, "PH202612160033", "33");
        assertEquals("2", text(row(resumed, 0), R.id.et_num));
        row(resumed, 0).findViewById(R.id.ll_jia).performClick();
        finish(resumed, R.id.tv_done, "收货完成");

        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        // Once the receipt is completed, no saved takeover remains for this login, so the info is
        // null.
        assertNull(RestCreator.getRxRestService().takeoverOrderByNum(params).blockingFirst().getData().getInfo());
        params.put("page", "0");
        int found = 0;
        // Counts submitted receipts with quantity 3 and approval quantity "6"; exactly one must
        // match.
        for (OrderList receipt : RestCreator.getRxRestService().getDistributionSubmit(params).blockingFirst().getData().getList()) {
            found += receipt.getQty() == 3 && "6".equals(receipt.getApprovalQty()) ? 1 : 0;
        }
        assertEquals(1, found);
    }

    /** With PDA receiving on, the 批量收货 tab's PDA button opens the PDA screen for the ticked order. */
    @Test
    public void theBatchTabOpensPdaReceivingForTheTickedOrder() {
        // commit stores PDA receiving as on before the screen below is built.
        RuntimeEnvironment.getApplication().getSharedPreferences(DistributionOrderActivity.SharedPreferencesName, Context.MODE_PRIVATE)
                .edit().putString(DistributionOrderActivity.isActive, "1").commit();
        DistributionOrderActivity orders = Robolectric.buildActivity(DistributionOrderActivity.class).setup().get();
        ViewPager pages = orders.findViewById(R.id.viewPager);
        shownList(pages, 2).getChildAt(0).findViewById(R.id.ll_check).performClick();
        // The PDA button is clicked again on each check until an activity has been started, since
        // the first click may start nothing. peek leaves the intent in place for
        // getNextStartedActivity to take.
        StandIn.waitFor(() -> {
            pages.findViewById(R.id.tv_received_pda).performClick();
            return shadowOf(orders).peekNextStartedActivity() != null;
        });
        Intent pda = shadowOf(orders).getNextStartedActivity();
        assertEquals(PdaActivity.class.getName(), pda.getComponent().getClassName());
        // One ticked order gives one receipt number in the intent.
        assertEquals(1, pda.getStringArrayListExtra(PdaActivity.nums).size());
    }
}
