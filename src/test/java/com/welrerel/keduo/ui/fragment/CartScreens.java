package com.welrerel.keduo.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Debounce;

import com.example.kizilibrary.bean.cart.CartList;
import com.example.kizilibrary.net.RestCreator;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.MainActivity;

import java.time.Duration;
import java.util.List;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the cart, order-confirmation and often-bought tests share: the store's cart on the
 * stand-in (set up and read through the app's own calls), the cart tab of the main screen,
 * waiting with the clock running (refresh animations and delayed posts), rows of a list and
 * typing an amount.
 */
public final class CartScreens {

    private CartScreens() {
    }

    public static WeakHashMap<String, String> params(String... pairs) {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("token", MyApplication.getToken());
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /** Logs in and leaves the store's cart holding goods_id/num pairs, in that order. */
    public static void cartOf(String... goodsAndNums) {
        StandIn.login();
        RestCreator.getRxRestService().clearCart(params()).blockingFirst();
        for (int i = 0; i < goodsAndNums.length; i += 2) {
            RestCreator.getRxRestService().addCart(params("goods_id", goodsAndNums[i], "num", goodsAndNums[i + 1]))
                    .blockingFirst();
        }
    }

    public static List<CartList> serverCart() {
        return RestCreator.getRxRestService().getCarts(params()).blockingFirst().getData().getList();
    }

    /** Shows the cart tab of the main screen, whatever click an earlier test left debounced. */
    public static CartFragment openCart(MainActivity main) {
        Debounce.reset();
        main.findViewById(R.id.tv_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (CartFragment) main.getSupportFragmentManager().findFragmentByTag("CartFragment");
    }

    public static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper, moving the clock on, until done holds; fails after 10 seconds. */
    public static void settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the amount of a row's quantity controls and types digits on the number pad. */
    public static void type(View row, String digits) {
        View amount = row.findViewById(R.id.numEt);
        long now = SystemClock.uptimeMillis();
        amount.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        View pad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (char digit : digits.toCharArray()) {
            pad.findViewById(pad.getResources().getIdentifier("btn" + digit, "id", pad.getContext().getPackageName()))
                    .performClick();
        }
        pad.findViewById(R.id.btnConfirm).performClick();
    }
}
