/*
 * Exercises the static PrintUtil against Robolectric's Bluetooth shadows. Before each test the
 * adapter is enabled with two bonded devices, one named B3S-P1 and one named Headset, and
 * LabelPrinter's printed pages are cleared. After each test, close drops any connection so none
 * carries into the next. connectionStates checks the return codes of connecting, isConnection and
 * getConnectedType. The queued-jobs test runs two print jobs on one executor thread, and each job
 * draws and commits its page from inside the callbacks.
 */
package com.welrerel.keduo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.welrerel.keduo.StandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrintUtilTest {
    private static final String PRINTER = "00:11:22:33:44:55";
    private static final String OTHER = "00:11:22:33:44:66";
    /**
     * getDefaultAdapter gives Robolectric's shadowed adapter, which is shared by device creation
     * and the shadow setters below.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    @Before
    public void pair() {
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
        // This name is accepted as a printer model, unlike Headset, which gives -2.
        shadowOf(printer).setName("B3S-P1");
        BluetoothDevice other = adapter.getRemoteDevice(OTHER);
        shadowOf(other).setName("Headset");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(printer, other)));
        LabelPrinter.clearPrinted();
    }

    @After
    public void close() {
        PrintUtil.close();
    }

    @Test
    public void connectionStates() {
        assertEquals(-1, PrintUtil.isConnection());
        assertEquals(-1, PrintUtil.connectBluetoothPrinter("00:11:22:33:44:77")); // not paired
        assertEquals(-2, PrintUtil.connectBluetoothPrinter(OTHER));               // not a printer model
        assertEquals(-1, PrintUtil.isConnection());

        assertEquals(0, PrintUtil.connectBluetoothPrinter(PRINTER));
        assertEquals(0, PrintUtil.isConnection());
        // 0 while the printer is connected; after close it is -1.
        assertEquals(0, PrintUtil.getConnectedType());

        shadowOf(adapter).setEnabled(false); // Bluetooth off drops the link
        assertEquals(-1, PrintUtil.isConnection());
        shadowOf(adapter).setEnabled(true);
        PrintUtil.close();
        assertEquals(-1, PrintUtil.isConnection());
        assertEquals(-1, PrintUtil.getConnectedType());
    }

    /**
     * Jobs queued on one print thread, as the screens queue them: each answers onBufferFree, takes
     * its page, reports onProgress for it and ends before the next starts, so each prints once.
     */
    @Test
    public void queuedJobsPrintInOrderThroughTheCallbacks() throws Exception {
        assertEquals(0, PrintUtil.connectBluetoothPrinter(PRINTER));
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        // One thread, so job B2 cannot start until job A1's method has returned after its ended
        // event.
        ExecutorService printThread = Executors.newSingleThreadExecutor();
        for (String code : new String[]{"A1", "B2"}) {
            printThread.submit(() -> job(code, events));
        }
        // Three events per job and one page each.
        StandIn.waitFor(() -> LabelPrinter.printed().size() == 2 && events.size() == 6);
        printThread.shutdown();

        assertEquals(Arrays.asList("free A1 1/1", "progress A1 1/1", "ended A1",
                "free B2 1/1", "progress B2 1/1", "ended B2"), events);
        // The second page must be B2's: width 50 comes from drawEmptyLabel, and the first
        // element's value is the drawn code.
        JSONObject page = new JSONObject(LabelPrinter.printed().get(1));
        assertEquals(50, page.getInt("width"));
        assertEquals("B2", page.getJSONArray("elements").getJSONObject(0).getString("value"));
    }

    private void job(String code, List<String> events) {
        // Total quantity 1, which the callbacks report as page 1 of 1.
        PrintUtil.getInstance().setTotalPrintQuantity(1);
        PrintUtil.getInstance().startPrintJob(5, 1, 1, new PrintCallback() {
            @Override
            public void onProgress(int page, int qty, HashMap<String, Object> extraData) {
                events.add("progress " + code + " " + page + "/" + qty);
                // The job is ended from onProgress, once its only page has been reported.
                PrintUtil.getInstance().endPrintJob();
            }

            @Override
            public void onError(int code) {
            }

            @Override
            public void onError(int errorCode, int recoveryStatus) {
                events.add("error " + errorCode);
            }

            @Override
            public void onCancelJob(boolean isSuccess) {
            }

            @Override
            public void onBufferFree(int free, int freeLength) {
                events.add("free " + code + " " + free + "/" + freeLength);
                // The page is drawn and committed only when the buffer reports free space, with
                // one copy asked for in the print info.
                PrintUtil.getInstance().drawEmptyLabel(50, 30, 0, Collections.singletonList("ZT008.ttf"));
                PrintUtil.getInstance().drawLabelText(1, 4, 18, 4, code, "ZT008", 3.5f, 0, 0, 0, 2, 0, 1f,
                        new boolean[]{false, false, false, false});
                // generateLabelJson gives bytes, which are turned into the page's JSON text.
                String page = new String(PrintUtil.getInstance().generateLabelJson());
                PrintUtil.getInstance().commitData(Collections.singletonList(page),
                        Collections.singletonList("{\"printerImageProcessingInfo\":{\"printQuantity\":1}}"));
            }
        });
        events.add("ended " + code);
    }
}
