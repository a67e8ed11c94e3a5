// Stand-in for the Bluetooth label printer (the "B3S…" models the app lists) and the printer SDK's
// link to it, which PrintUtil drives. A printer is a device these machines lack: this one answers
// on any Bluetooth address the phone is paired with (BluetoothAdapter's bonded devices; under
// Robolectric, ShadowBluetoothAdapter's), its model is the device's name, it takes the pages a job
// commits and answers through the job's PrintCallback on the main thread in the order a printer
// does: onBufferFree when it can take pages, then onProgress for every copy it prints. What it
// printed is kept (printed()) so that a run can read it.
package com.welrerel.keduo.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.melbebex.www.jcprintersdk.callback.PrintCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LabelPrinter {
    /** Pages the printer's buffer holds at once. */
    private static final int BUFFER_PAGES = 3;
    /** Error code of a link that has dropped ("打印机连接断开"). */
    private static final int ERROR_DISCONNECTED = 23;

    private static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<>());

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private boolean open = true;
    private PrintCallback callback;
    private int total;
    private int committed;
    private int page;

    private LabelPrinter(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * Opens the link to the printer at a Bluetooth address; null when no printer answers there
     * (Bluetooth off, a bad address, or a device the phone is not paired with).
     */
    public static LabelPrinter connect(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        return adapter.getBondedDevices().contains(device) ? new LabelPrinter(device) : null;
    }

    /** The model the printer reports: its Bluetooth name. */
    public String getModel() {
        return device.getName() == null ? "" : device.getName();
    }

    /** The link holds while it is open, Bluetooth is on and the phone stays paired. */
    public boolean isConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return open && adapter != null && adapter.isEnabled() && adapter.getBondedDevices().contains(device);
    }

    public void disconnect() {
        open = false;
    }

    /** Starts a job of total copies; the printer answers with onBufferFree. */
    public synchronized void startJob(int density, int labelType, int printMode, int total, PrintCallback callback) {
        this.callback = callback;
        this.total = total;
        committed = 0;
        page = 0;
        askForPages(callback);
    }

    /**
     * Takes pages (label JSON each) with their print settings (JSON with
     * printerImageProcessingInfo.printQuantity, the copies) and prints them in order.
     */
    public synchronized void commit(List<String> pages, List<String> infos) {
        PrintCallback job = callback;
        if (job == null) {
            return;
        }
        if (!isConnected()) {
            main.post(() -> job.onError(ERROR_DISCONNECTED, 0));
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            int copies = copies(i < infos.size() ? infos.get(i) : null);
            int pageNo = ++page;
            for (int copy = 1; copy <= copies; copy++) {
                PRINTED.add(pages.get(i));
                int copyNo = copy;
                main.post(() -> job.onProgress(pageNo, copyNo, new HashMap<>()));
            }
            committed += copies;
        }
        if (committed < total) {
            askForPages(job);
        }
    }

    /** Ends the job; false when none was running. */
    public synchronized boolean endJob() {
        boolean running = callback != null;
        callback = null;
        return running;
    }

    /** The pages printed since the last clearPrinted(), oldest first (label JSON each). */
    public static List<String> printed() {
        synchronized (PRINTED) {
            return new ArrayList<>(PRINTED);
        }
    }

    public static void clearPrinted() {
        PRINTED.clear();
    }

    private void askForPages(PrintCallback job) {
        int next = page + 1;
        int free = Math.min(BUFFER_PAGES, total - committed);
        main.post(() -> job.onBufferFree(next, free));
    }

    private static int copies(String info) {
        try {
            return new JSONObject(info).getJSONObject("printerImageProcessingInfo").optInt("printQuantity", 1);
        } catch (JSONException | NullPointerException e) {
            return 1;
        }
    }
}
