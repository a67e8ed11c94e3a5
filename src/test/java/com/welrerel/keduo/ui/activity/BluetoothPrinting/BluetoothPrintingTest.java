/*
 * Exercises the label printing screens against Robolectric's Bluetooth shadows and the server
 * StandIn runs: finding and pairing printers, choosing a label template, and printing a label from
 * a broadcast, a list row or the camera screen. Each test starts logged in, with Bluetooth on, one
 * bonded printer at PRINTER and the needed permissions granted. LabelPrinter records each page
 * printed as JSON text, which the tests read back for size and content. Results arrive through
 * posted main looper work, so the tests wait with StandIn.waitFor instead of asserting at once.
 */
package com.welrerel.keduo.ui.activity.BluetoothPrinting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.king.zxing.CaptureHelper;
import com.welrerel.keduo.R;
import com.welrerel.keduo.StandIn;
import com.welrerel.keduo.util.LabelPrinter;
import com.welrerel.keduo.util.PrintUtil;
import com.welrerel.keduo.util.Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintingTest {
    private static final String PRINTER = "00:11:22:33:44:55";
    /**
     * The code the server resolves to goods; printPriceLabels expects 苏打饼干 on its label.
     */
    private static final String BARCODE = "6901000000011";
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    @Before
    public void setUp() {
        // Logs in through the app's login call, which also starts the server if none is running.
        StandIn.login();
        shadowOf(adapter).setEnabled(true);
        // Bonded from the start, so a tap on its row connects rather than pairs.
        BluetoothDevice printer = device(PRINTER, "B3S-P1", BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.CAMERA);
        // Empties the record of printed pages so that counts start at zero in each test.
        LabelPrinter.clearPrinted();
    }

    @After
    public void tearDown() {
        StandIn.waitFor(() -> true); // lets ButterKnife take clicks again before the next test
        // Drops the connection so that a test which does not connect finds none.
        PrintUtil.close();
    }

    /** Search lists the B3S printers; a tap bonds an unpaired one, connects a paired one; 断开 closes. */
    @Test
    public void connectPrinter() {
        BluetoothSettingActivity screen = Robolectric.buildActivity(BluetoothSettingActivity.class,
                new Intent(app, BluetoothSettingActivity.class).putExtra(BluetoothSettingActivity.TYPE, 1)).setup().get();
        // With TYPE set to 1, the right-hand title button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_right).getVisibility());
        // Location is turned on before the scan click; the test then expects discovery to be
        // running.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        screen.findViewById(R.id.scan_layout).performClick();
        assertTrue(adapter.isDiscovering());
        found(device("00:11:22:33:44:01", "B3S-NEW", BluetoothDevice.BOND_NONE));
        found(adapter.getRemoteDevice(PRINTER));
        found(device("00:11:22:33:44:02", "Phone", BluetoothDevice.BOND_NONE));
        // Three devices are found but only the two whose names start with B3S are counted; Phone
        // is left out.
        StandIn.waitFor(() -> text(screen, R.id.tv_device_num).equals("共搜索到2个蓝牙设备"));
        // Row 0 is B3S-NEW, the first one found and still unbonded.
        assertEquals("未配对", rowState(screen, 0));

        row(screen, 0).performClick();                       // pairs; the system answers with the bond state
        // Discovery has stopped after the pairing tap; the bond result is broadcast only after
        // that.
        StandIn.waitFor(() -> !adapter.isDiscovering());
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        StandIn.waitFor(() -> rowState(screen, 0).equals("已配对-请连接"));

        row(screen, 1).performClick();                       // the paired printer connects
        StandIn.waitFor(() -> text(screen, R.id.tv_connectStatu).equals("已连接设备：B3S-P1"));
        assertEquals("已连接", rowState(screen, 1));
        // isConnection gives 0 while a printer is connected and -1 after 断开.
        assertEquals(0, PrintUtil.isConnection());

        screen.findViewById(R.id.tv_duankai).performClick();
        assertEquals("当前无设备连接", text(screen, R.id.tv_connectStatu));
        assertEquals(-1, PrintUtil.isConnection());
    }

    /** The template chosen on SelectTemplateActivity sets the size of the label printed. */
    @Test
    public void chosenTemplateSetsTheLabelSize() throws Exception {
        // Opened without the TYPE extra; its right-hand button starts SelectTemplateActivity.
        BluetoothSettingActivity setting = Robolectric.buildActivity(BluetoothSettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        SelectTemplateActivity templates = Robolectric.buildActivity(SelectTemplateActivity.class, next).setup().get();
        RecyclerView list = templates.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();    // 可多商品小价签（46mm）
        // The choice is kept as the row position under SelectPrintingTemplateKey, and the print
        // screen later reads it to size the label.
        assertEquals("1", templates.getSharedPreferences("PrintingTemplate", Context.MODE_PRIVATE)
                .getString("SelectPrintingTemplateKey", null));

        // Connects directly, without the setting screen; 0 means connected.
        assertEquals(0, PrintUtil.connectBluetoothPrinter(PRINTER));
        BluetoothPrintActivity print = Robolectric.buildActivity(BluetoothPrintActivity.class).setup().get();
        print.onScanResult(BARCODE);
        StandIn.waitFor(() -> LabelPrinter.printed().size() == 1);
        JSONObject page = new JSONObject(LabelPrinter.printed().get(0));
        // 46 by 26 follows from template 1; printPriceLabels, with no template chosen, gets width
        // 50.
        assertEquals(46, page.getInt("width"));
        assertEquals(26, page.getInt("height"));
    }

    /** A scanned code is looked up and its label printed once; a row tap prints it again. */
    @Test
    public void printPriceLabels() throws Exception {
        assertEquals(0, PrintUtil.connectBluetoothPrinter(PRINTER));
        BluetoothPrintActivity screen = Robolectric.buildActivity(BluetoothPrintActivity.class).setup().get();
        assertEquals("连接成功", text(screen, R.id.tv_right));
        // The print screen takes codes from this broadcast, with the code in the data extra.
        app.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", BARCODE));
        StandIn.waitFor(() -> LabelPrinter.printed().size() == 1);
        // One more pass of the main looper, so that a second print posted late would be counted
        // before the check below.
        StandIn.waitFor(() -> true);
        assertEquals(1, LabelPrinter.printed().size());                    // printed once
        RecyclerView list = screen.findViewById(R.id.recycler);
        StandIn.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("条码:" + BARCODE, ((TextView) row.findViewById(R.id.tv_barcode)).getText().toString());
        JSONObject page = new JSONObject(LabelPrinter.printed().get(0));
        assertEquals(50, page.getInt("width"));
        assertTrue(page.toString().contains("苏打饼干"));

        // A tap on the row's print area prints the same goods again.
        row.findViewById(R.id.layout_print).performClick();
        StandIn.waitFor(() -> LabelPrinter.printed().size() == 2);
    }

    /** The camera print screen opens from the print screen's scan button and prints the decoded goods. */
    @Test
    public void cameraPrint() throws Exception {
        assertEquals(0, PrintUtil.connectBluetoothPrinter(PRINTER));
        BluetoothPrintActivity print = Robolectric.buildActivity(BluetoothPrintActivity.class).setup().get();
        print.findViewById(R.id.iv_scan).performClick();
        Intent next = shadowOf(print).getNextStartedActivity();
        assertEquals(ScanPrintActivity.class.getName(), next.getComponent().getClassName());
        ScanPrintActivity camera = Robolectric.buildActivity(ScanPrintActivity.class, next).setup().get();
        // mCaptureHelper is private, so reflection is used to hand it the decoded result the way
        // the camera would.
        Field helper = ScanPrintActivity.class.getDeclaredField("mCaptureHelper");
        helper.setAccessible(true);
        assertTrue(((CaptureHelper) helper.get(camera)).onResult(BARCODE));
        StandIn.waitFor(() -> LabelPrinter.printed().size() == 1);
        assertTrue(LabelPrinter.printed().get(0).contains(BARCODE));
    }

    /**
     * Sets name, bond state and type on the shadow of the adapter's device for that address.
     */
    private BluetoothDevice device(String address, String name, int bondState) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(bondState);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        return device;
    }

    /**
     * Sends the discovery broadcast the setting screen listens for while scanning.
     */
    private void found(BluetoothDevice device) {
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    /**
     * Waits because the list lays out its rows through posted main looper work.
     */
    private static View row(BluetoothSettingActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler);
        StandIn.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowState(BluetoothSettingActivity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.tv_connect)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
