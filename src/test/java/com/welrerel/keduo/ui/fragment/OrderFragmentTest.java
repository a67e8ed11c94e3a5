/*
 * Builds OrderFragment in a bare FragmentActivity, reads its menu rows from the RecyclerView, and
 * checks each row's label and the activity a click on it starts. Each employee-code check saves a
 * code with saveEmpCode and then builds a fresh menu with showMenu. Rows are read from attached
 * children only, and started activities are taken from the application's shadow in the order they
 * were started.
 */
package com.welrerel.keduo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.example.kizilibrary.bean.Data;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.base.MyApplication;
import com.welrerel.keduo.ui.activity.BluetoothPrinting.BluetoothPrintActivity;
import com.welrerel.keduo.ui.activity.Order.AdjustOrderActivity;
import com.welrerel.keduo.ui.activity.Order.AdjustPriceActivity;
import com.welrerel.keduo.ui.activity.Order.CancelOrderActivity;
import com.welrerel.keduo.ui.activity.Order.DifferenceOrderActivity;
import com.welrerel.keduo.ui.activity.Order.DirectDeliveryActivity;
import com.welrerel.keduo.ui.activity.Order.DistributionOrderActivity;
import com.welrerel.keduo.ui.activity.Order.InventoryActivity;
import com.welrerel.keduo.ui.activity.Order.OrderGoodsActivity;
import com.welrerel.keduo.ui.activity.Order.ProductRegistrationActivity;
import com.welrerel.keduo.ui.activity.Order.UnifiedCancelActivity;
import com.welrerel.keduo.ui.activity.ValidityPeriodActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The store-work menu: every entry of the full grid opens its screen; an employee code ending in
 * 04/05/06 (and longer than two characters) gets only label printing.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    private RecyclerView showMenu() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OrderFragment.newInstance()).commitNow();
        // Runs the main-thread work queued by the commit, so the RecyclerView has its rows before
        // it is searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recycler);
    }

    private List<String> labels(RecyclerView recycler) {
        List<String> labels = new ArrayList<>();
        // Counts attached child views only, so a row not laid out on screen would be missing from
        // the list.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            labels.add(((TextView) recycler.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return labels;
    }

    private void saveEmpCode(String empCode) {
        // Gson fills a Data with token "t", code "1001" and the given emp_code, and MyApplication
        // stores it as the user info.
        MyApplication.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"token\":\"t\",\"code\":\"1001\",\"emp_code\":\"" + empCode + "\"}", Data.class));
    }

    @Test
    public void eachEntryOfTheFullMenuOpensItsScreen() {
        StandIn.login();
        RecyclerView recycler = showMenu();
        List<Class<?>> screens = Arrays.asList(DistributionOrderActivity.class, OrderGoodsActivity.class,
                CancelOrderActivity.class, UnifiedCancelActivity.class, DifferenceOrderActivity.class,
                AdjustOrderActivity.class, AdjustPriceActivity.class, BluetoothPrintActivity.class,
                InventoryActivity.class, ProductRegistrationActivity.class, ValidityPeriodActivity.class,
                DirectDeliveryActivity.class);
        assertEquals(Arrays.asList("配货单", "叫货单", "退货申请单", "统配退货单", "差异单", "库存调整单", "调价申请单",
                "蓝牙价签打印", "自主盘点", "商品登记", "效期管理", "直送收货"), labels(recycler));
        // Child i is clicked and must start screens.get(i), so the label list above and this list
        // must keep the same order.
        for (int i = 0; i < screens.size(); i++) {
            recycler.getChildAt(i).findViewById(R.id.container).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent. If the click started nothing, it returns null and the next
            // line throws.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void empCodeFilter() {
        // A1205 is longer than two characters and ends in 05, so only the label-printing entry
        // remains.
        saveEmpCode("A1205");
        RecyclerView recycler = showMenu();
        assertEquals(Arrays.asList("蓝牙价签打印"), labels(recycler));
        recycler.getChildAt(0).findViewById(R.id.container).performClick();
        assertEquals(BluetoothPrintActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Exactly two characters, so the ending rule does not apply and all twelve entries show.
        saveEmpCode("05");
        assertEquals(12, labels(showMenu()).size());
        // Ends in 07, outside 04 to 06.
        saveEmpCode("100107");
        assertEquals(12, labels(showMenu()).size());
    }
}
