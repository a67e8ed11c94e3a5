/*
 * Walks a cart line from CartFragment into OrderConfirmActivity and through submission, checking
 * both screens and then the server. The intent the cart starts is captured from the activity's
 * shadow and used to build the confirmation screen. Both screens therefore live at once, and the
 * cart's RecyclerView can be watched reloading after confirmation finishes. The resulting order is
 * read back with getOrders to check its state, quantity and number.
 */
package com.welrerel.keduo.ui.activity.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.bean.universalOrder.OrderList;
import com.example.kizilibrary.net.RestCreator;
import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.fragment.CartFragment;
import com.welrerel.keduo.ui.fragment.CartScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    /**
     * The cart's selected row goes to the confirmation screen, whose line can still change; the
     * submitted goods become a sent purchase request and leave the cart, which reloads.
     */
    @Test
    public void confirmedGoodsBecomeAPurchaseRequestAndLeaveTheCart() {
        // The arguments alternate a goods id and a number: goods 1 with 24 and goods 2 with 12.
        // The cart shows them as two rows.
        CartScreens.cartOf("1", "24", "2", "12");
        CartFragment fragment = CartScreens.openCart(CartScreens.main());
        View cart = fragment.getView();
        RecyclerView cartRows = cart.findViewById(R.id.recyclerCart);
        CartScreens.settle(() -> CartScreens.count(cartRows) == 2);
        // Only row 0 is ticked, so only goods 1 goes on to confirmation and goods 2 stays in the
        // cart, as the serverCart check below shows.
        CartScreens.row(cartRows, 0).findViewById(R.id.checkContainer).performClick();
        cart.findViewById(R.id.tv_post_order).performClick();
        // tv_post_order must start OrderConfirmActivity. The recorded intent carries whatever the
        // cart passed to it.
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), intent.getComponent().getClassName());

        OrderConfirmActivity screen = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        RecyclerView lines = screen.findViewById(R.id.recycler);
        TextView total = screen.findViewById(R.id.tv_total);
        // Waiting for both the line and its total keeps the addTv tap from landing before the line
        // has loaded.
        CartScreens.settle(() -> CartScreens.count(lines) == 1 && total.getText().toString().equals("订货预估总价: 53.76"));
        // One tap on addTv doubles the total from 53.76 to 107.52. The order's qty ends at 48,
        // twice the 24 given with goods 1.
        CartScreens.row(lines, 0).findViewById(R.id.addTv).performClick();
        CartScreens.settle(() -> total.getText().toString().equals("订货预估总价: 107.52"));

        screen.findViewById(R.id.confirm).performClick();
        // Submitting must finish the confirmation screen and make the cart, still alive behind it,
        // reload to one row.
        CartScreens.settle(() -> screen.isFinishing() && CartScreens.count(cartRows) == 1);
        assertEquals("2", CartScreens.serverCart().get(0).getGoods_id());
        OrderList order = RestCreator.getRxRestService().getOrders(CartScreens.params("orderType", "0"))
                .blockingFirst().getData().getList().get(0);
        assertEquals("0", order.getState());
        assertEquals(48, order.getQty());
        assertTrue(order.getNum().startsWith("JH"));
    }
}
