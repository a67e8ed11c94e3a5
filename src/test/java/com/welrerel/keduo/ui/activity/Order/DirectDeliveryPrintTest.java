/*
 * Prints direct-delivery receipt 2 as a label, once without a printer and once with one. Without a
 * connected printer, the print button opens the Bluetooth settings screen with TYPE 1. After
 * connectPrinter has set up a bonded, enabled device and connected to it, the same button produces
 * one label whose text is checked piece by piece. LabelPrinter keeps the printed labels, so it is
 * cleared first, and PrintUtil is closed after each test.
 */
package com.welrerel.keduo.ui.activity.Order;

import static com.welrerel.keduo.ui.activity.Order.OrderGoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;

import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.ui.activity.BluetoothPrinting.BluetoothSettingActivity;
import com.welrerel.keduo.util.LabelPrinter;
import com.welrerel.keduo.util.PrintUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** A sent direct-delivery receipt (id 2 of the seed data) printed as a receipt label. */
@RunWith(RobolectricTestRunner.class)
public class DirectDeliveryPrintTest {
    /**
     * The printer is reached by this fixed Bluetooth address, which connectPrinter uses to set up
     * and connect the device.
     */
    private static final String PRINTER = "00:11:22:33:44:66";

    @After
    public void tearDown() {
        // StandIn.waitFor is given a condition that already holds, just before the printer
        // connection is closed.
        StandIn.waitFor(() -> true);
        // Closing PrintUtil keeps a connection from one test from carrying into the next.
        PrintUtil.close();
    }

    /** Without a printer 打印 opens the connection screen; with one it prints the receipt. */
    @Test
    public void printSentReceipt() {
        StandIn.login();
        // Clearing the printed labels makes the size check below count only this test's label.
        LabelPrinter.clearPrinted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectDeliveryDetailActivity.class)
                .putExtra("status", "1").putExtra("id", "2");
        DirectDeliveryDetailActivity receipt = Robolectric.buildActivity(DirectDeliveryDetailActivity.class, intent).setup().get();
        View screen = receipt.getWindow().getDecorView();
        // The supplier name marks that the receipt has loaded, and printing needs the loaded data.
        StandIn.waitFor(() -> text(screen, R.id.tv_supplier).equals("供应商名称：鲜达食品"));
        receipt.findViewById(R.id.tv_print).performClick();
        Intent next = shadowOf(receipt).getNextStartedActivity();
        assertEquals(BluetoothSettingActivity.class.getName(), next.getComponent().getClassName());
        // TYPE 1 is the value passed to the settings screen when printing starts it; 0 here is
        // only the default if the extra is missing.
        assertEquals(1, next.getIntExtra(BluetoothSettingActivity.TYPE, 0));
        StandIn.waitFor(() -> true);

        connectPrinter(PRINTER);
        receipt.findViewById(R.id.tv_print).performClick();
        // Printing happens asynchronously, so the test waits for exactly one recorded label.
        StandIn.waitFor(() -> LabelPrinter.printed().size() == 1);
        String label = LabelPrinter.printed().get(0);
        // Each expected piece is used as the assertion message, so a failure names the missing
        // text.
        for (String part : new String[]{"直送收货单", "单号：ZS202612060002", "供应商：鲜达食品", "数量:60", "金额:144.00"}) {
            assertTrue(part, label.contains(part));
        }
    }

    /** Pairs a label printer at this address with the phone and connects it, as the connection screen does. */
    static void connectPrinter(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter must be enabled and the device bonded before PrintUtil can connect by
        // address.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice(address);
        // The device is given a name as well as a bond, because the connection screen works with a
        // named, bonded printer.
        shadowOf(printer).setName("B3S-P1");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // connectBluetoothPrinter returns 0 on success here, and the test fails at once on any
        // other code.
        assertEquals(0, PrintUtil.connectBluetoothPrinter(address));
    }
}
