/*
 * Starts a UDP printer search, then sends a printer announcement to local port 9999 from the test
 * thread until the search reports a device or finishes. It then checks the single PrinterDevice
 * reported. onScan and onFinish run on the search's own thread, so results travel through a
 * thread-safe list and a latch.
 */
package com.melbebex.www.jcprintersdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melbebex.www.jcprintersdk.bean.PrinterDevice;
import com.melbebex.www.jcprintersdk.callback.ScanCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UdpUtilTest {

    /** A printer announcing itself on this machine is reported with its name, port and connections. */
    @Test
    public void announcementBecomesPrinterDevice() throws Exception {
        // CopyOnWriteArrayList because the search thread adds while the sending loop reads.
        List<PrinterDevice> found = new CopyOnWriteArrayList<>();
        CountDownLatch finished = new CountDownLatch(1);
        UdpUtil.search(new ScanCallback() {
            @Override
            public void onScan(PrinterDevice device) {
                found.add(device);
            }

            @Override
            public void onFinish() {
                finished.countDown();
            }
        }, 1);
        // Name "B3S-001" (length 07), port 2328 hex = 9000 (length 04), connNum 2 (length 01).
        byte[] announcement = "JCPRINTER07B3S-001--042328--012".getBytes(StandardCharsets.US_ASCII);
        try (DatagramSocket socket = new DatagramSocket()) {
            // The search binds port 9999 on its own thread: announce until it has heard one.
            while (found.isEmpty() && finished.getCount() > 0) {
                socket.send(new DatagramPacket(announcement, announcement.length,
                        InetAddress.getByName("127.0.0.1"), 9999));
                Thread.sleep(50);
            }
        }
        // onFinish must come within 10 seconds; nothing here stops the search, so it has to end on
        // its own after hearing the device.
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        // One device, though the loop may have sent the announcement more than once.
        assertEquals(1, found.size());
        PrinterDevice device = found.get(0);
        assertEquals("B3S-001", device.getDeviceName());
        // The address is that of the packet's sender; it is not part of the announcement text.
        assertEquals("127.0.0.1", device.getDeviceIp());
        assertEquals(9000, device.port);
        assertEquals(2, device.connNum);
    }
}
