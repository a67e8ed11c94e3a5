package com.welrerel.keduo.ui.fragment;

import static com.welrerel.keduo.ui.fragment.CartScreens.cartOf;
import static com.welrerel.keduo.ui.fragment.CartScreens.count;
import static com.welrerel.keduo.ui.fragment.CartScreens.main;
import static com.welrerel.keduo.ui.fragment.CartScreens.openCart;
import static com.welrerel.keduo.ui.fragment.CartScreens.row;
import static com.welrerel.keduo.ui.fragment.CartScreens.serverCart;
import static com.welrerel.keduo.ui.fragment.CartScreens.settle;
import static com.welrerel.keduo.ui.fragment.CartScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.kizilibrary.net.RestCreator;
import com.mumu.dialog.MMLoading;
import com.welrerel.keduo.R;
import com.welrerel.keduo.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    private MainActivity main;
    private View screen;
    private RecyclerView rows;

    private void open(int expectedRows) {
        main = main();
        screen = openCart(main).getView();
        rows = screen.findViewById(R.id.recyclerCart);
        settle(() -> loaded(expectedRows));
    }

    /** The list holds expectedRows and its load has ended, so the row buttons take taps. */
    private boolean loaded(int expectedRows) {
        return count(rows) == expectedRows && ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof MMLoading && dialog.isShowing());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The cart tab lists the cart and reloads it when shown again; one pack more on a row,
     * slide-delete of a row, then "clear" after asking.
     */
    @Test
    public void cartChangesDeletesAndClears() {
        cartOf("1", "24");
        open(1);
        RestCreator.getRxRestService().addCart(CartScreens.params("goods_id", "2", "num", "12")).blockingFirst();
        main.findViewById(R.id.tv_home).performClick();
        openCart(main);
        settle(() -> loaded(2));
        assertEquals(View.GONE, screen.findViewById(R.id.clearCart).getVisibility());
        assertEquals("夹心饼干", ((TextView) row(rows, 1).findViewById(R.id.tv_name)).getText().toString());

        row(rows, 1).findViewById(R.id.addTv).performClick();
        settle(() -> loaded(2) && "24".equals(serverCart().get(1).getNum()));

        row(rows, 0).findViewById(R.id.deleteContainer).performClick();
        settle(() -> count(rows) == 1);
        assertEquals("2", serverCart().get(0).getGoods_id());

        screen.findViewById(R.id.tv_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> count(rows) == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.clearCart).getVisibility());
        assertTrue(serverCart().isEmpty());
    }

    /** The total counts the selected rows only; select-all selects every row and, again, none. */
    @Test
    public void totalIsOverSelectedRowsAndSelectAllTogglesEveryRow() {
        cartOf("1", "24", "2", "12");
        open(2);
        assertEquals("￥ 0.0", text(R.id.tvTotal));

        row(rows, 0).findViewById(R.id.checkContainer).performClick();
        settle(() -> text(R.id.tvTotal).equals("￥ 53.76"));
        assertEquals("品项数：1 个", text(R.id.tv_left));

        screen.findViewById(R.id.RelCheckContainer).performClick();
        assertEquals("￥ 106.56", text(R.id.tvTotal));
        assertEquals("品项数：2 个", text(R.id.tv_left));

        screen.findViewById(R.id.RelCheckContainer).performClick();
        assertEquals("￥ 0.0", text(R.id.tvTotal));
    }

    /**
     * The number pad rounds a typed amount to whole packs (half a pack or more rounds up); an amount
     * that still is not a whole number of packs (5 of 12 rounds to 0, which the field turns into 1)
     * is refused and the cart keeps its amount.
     */
    @Test
    public void typedAmountMustBeMultipleOfQpc() {
        cartOf("2", "12");
        open(1);

        type(row(rows, 0), "5");
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("输入数量非规格整数倍，已增进为规格数对应数量", ShadowToast.getTextOfLatestToast());
        assertEquals("12", serverCart().get(0).getNum());

        type(row(rows, 0), "30");
        settle(() -> "36".equals(serverCart().get(0).getNum()));
    }

    /** Plus tapped again before the first tap has its answer adds nothing more: one pack in all. */
    @Test
    public void plusTappedTwiceAtOnceAddsOnePack() {
        cartOf("1", "24");
        open(1);
        View add = row(rows, 0).findViewById(R.id.addTv);
        add.performClick();
        add.performClick();
        settle(() -> "48".equals(((TextView) row(rows, 0).findViewById(R.id.numEt)).getText().toString()));
        long end = System.currentTimeMillis() + 300;
        settle(() -> System.currentTimeMillis() > end);
        assertEquals("48", serverCart().get(0).getNum());
    }
}
