/*
 * Tests purchase requests and holds the helpers text and shownList, which the other order tests
 * import statically. The single test empties the cart and opens the approved tab of the request
 * list. It follows the row into the detail, buys again, and checks the order confirmation built
 * from the ids the detail passes on.
 */
package com.welrerel.keduo.ui.activity.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.kizilibrary.net.RestCreator;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.Home.OrderConfirmActivity;

import java.util.WeakHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Purchase requests: the approved tab lists the store's approved request, its row opens the
 * detail, and buying it again opens the order confirmation with the cart rows the server made.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderGoodsTest {

    /**
     * Reads the text of the TextView with this id under root; a missing id or a view of another
     * type throws.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Shows the pager's page and returns its list once it has rows. */
    static RecyclerView shownList(ViewPager pager, int page) {
        // Switches page without smooth scrolling, so no scroll animation has to run before the
        // page is current.
        pager.setCurrentItem(page, false);
        // Relies on the adapter's getItem returning the fragment instance the pager shows; a fresh
        // instance would have no view to wait for.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        // Only laid-out rows count as children, so a page whose list stays empty keeps this
        // condition false.
        StandIn.waitFor(() -> fragment.getView() != null
                && ((RecyclerView) fragment.getView().findViewById(R.id.mRecyclerView)).getChildCount() > 0);
        return fragment.getView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void approvedRequestIsBoughtAgain() {
        StandIn.login();
        WeakHashMap<String, String> token = new WeakHashMap<>();
        token.put("token", MyApplication.getToken());
        // Emptying the cart first means the confirmation's two rows come only from buying this
        // request again.
        RestCreator.getRxRestService().clearCart(token).blockingFirst();
        OrderGoodsActivity list = Robolectric.buildActivity(OrderGoodsActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.viewPager);
        // Page 2 is the approved tab, and it must hold exactly one row.
        RecyclerView rows = shownList(pager, 2);
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals("单号：JH202612030003", text(row, R.id.orderId));
        assertEquals("已批准", text(row, R.id.tv_order_status));
        assertEquals("销售总额：125.76", text(row, R.id.tv4));
        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderGoodsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("status"));
        // Status "2" and id "3" are what the row passes to open the approved request's detail.
        assertEquals("3", open.getStringExtra("id"));

        OrderGoodsDetailActivity detail = Robolectric.buildActivity(OrderGoodsDetailActivity.class, open).setup().get();
        RecyclerView lines = detail.findViewById(R.id.recycler);
        StandIn.waitFor(() -> lines.getAdapter().getItemCount() == 2 && lines.getChildCount() > 0);
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.tv_num));
        // The detail shows 2 lines and a total of 48, and its approval bottom bar holds the
        // buy-again button.
        assertEquals("48", text(detail.getWindow().getDecorView(), R.id.tv_total));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.approvalBottom).getVisibility());
        detail.findViewById(R.id.tvApprovalBuy).performClick();
        Intent[] confirm = new Intent[1];
        StandIn.waitFor(() -> (confirm[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(OrderConfirmActivity.class.getName(), confirm[0].getComponent().getClassName());
        // The ids extra must be two numbers, each followed by a comma, such as "15,16,". The extra
        // itself is the failure message, so a mismatch prints it.
        assertTrue(confirm[0].getStringExtra("ids"), confirm[0].getStringExtra("ids").matches("\\d+,\\d+,"));

        // The confirmation shows the lines sent as {code, num}: the request's goods with its quantities.
        OrderConfirmActivity confirmation = Robolectric.buildActivity(OrderConfirmActivity.class, confirm[0]).setup().get();
        RecyclerView cart = confirmation.findViewById(R.id.recycler);
        // Waits until both cart rows are in the adapter and one is laid out before reading the
        // first row's name and quantity.
        StandIn.waitFor(() -> cart.getAdapter().getItemCount() == 2 && cart.getChildCount() > 0);
        assertEquals("夹心饼干", text(cart.getChildAt(0), R.id.tv_name));
        assertEquals("24", text(cart.getChildAt(0), R.id.num));
    }
}
