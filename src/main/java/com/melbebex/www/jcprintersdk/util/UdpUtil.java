/*
 * Listens on UDP port 9999 for printer replies and turns each reply into a PrinterDevice that is
 * passed to a ScanCallback. search closes the socket of any earlier run and replaces the
 * single-thread pool, interrupting its worker. It then queues a task that binds the socket, stores
 * it in sendDs under the class lock, and makes totalCount + 1 receive attempts with a 2 s timeout
 * each. Replies are deduplicated by sender host and parsed by processDeviceData, and onFinish runs
 * when the task ends, whether it succeeded or failed.
 */
package com.melbebex.www.jcprintersdk.util;

import com.melbebex.www.jcprintersdk.SdkLog;
import com.melbebex.www.jcprintersdk.bean.PrinterDevice;
import com.melbebex.www.jcprintersdk.callback.ScanCallback;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 通过UDP搜索打印机的工具类
 */
public class UdpUtil {

    /**
     * One worker and an unbounded queue; search discards and rebuilds this pool each time.
     */
    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            Executors.defaultThreadFactory(),
            new ThreadPoolExecutor.DiscardPolicy());
    /**
     * Socket of the latest search, kept so the next search can close it, which ends a blocked
     * receive with an exception.
     */
    public static DatagramSocket sendDs = null;

    private static void closePreviousResources() {
        if (null != sendDs) {
            sendDs.close();
        }
        // shutdownNow interrupts the running worker. A shut-down pool would reject the next task,
        // which DiscardPolicy drops silently, so a new pool is built.
        threadPool.shutdownNow();
        threadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.DiscardPolicy());
    }

    private static DatagramSocket createAndBindDatagramSocket() throws SocketException {
        final int port = 9999;
        DatagramSocket send;
        send = new DatagramSocket(null);
        // Reuse must be set before bind, which is why the socket is created unbound.
        send.setReuseAddress(true);
        SocketAddress socketAddress = new InetSocketAddress(port);
        send.bind(socketAddress);
        return send;
    }

    // Two characters are skipped before each length field that follows the name
    private static void processDeviceData(String res, String address, ScanCallback listener) {
        String devName;
        int port;
        int connNum;
        try {
            if (res.length() < 11) {
                SdkLog.log("UdpUtil", "search", "invalid response from ip:" + address);
                return;
            }
            // The reply is hex-digit text laid out as: 9 ignored chars, a 2-char name length N,
            // the name, 2 skipped chars, a 2-char port length P, the port in hex, 2 skipped chars,
            // a 2-char count length C, then the count. For example, 9 chars + "03" "P1a" "xx" "04"
            // "2328" "xx" "01" "5" gives name "P1a", port 9000 and connNum 5.
            int nameLengthHex = Integer.parseInt(res.substring(9, 11), 16);
            // parseInt reads a field like "-1" as a negative number, which is rejected here. The
            // length test covers the name, the two skipped chars and the port-length field.
            if (nameLengthHex < 0 || res.length() < 9 + 2 + nameLengthHex + 2 + 2) {
                SdkLog.log("UdpUtil", "search", "invalid response from ip:" + address);
                return;
            }
            devName = res.substring(11, nameLengthHex + 11);
            int portLengthHex = Integer.parseInt(res.substring(9 + 2 + nameLengthHex + 2, 9 + 2 + nameLengthHex + 2 + 2), 16);
            if (portLengthHex < 0 || res.length() < 9 + 2 + nameLengthHex + 2 + 2 + portLengthHex + 2 + 2) {
                SdkLog.log("UdpUtil", "search", "invalid response from ip:" + address);
                return;
            }
            port = Integer.parseInt(res.substring(9 + 2 + nameLengthHex + 2 + 2, 9 + 2 + nameLengthHex + 2 + 2 + portLengthHex), 16);
            int connNumLengthHex = Integer.parseInt(res.substring(9 + 2 + nameLengthHex + 2 + 2 + portLengthHex + 2,
                    9 + 2 + nameLengthHex + 2 + 2 + portLengthHex + 2 + 2), 16);
            if (connNumLengthHex < 0
                    || res.length() < 9 + 2 + nameLengthHex + 2 + 2 + portLengthHex + 2 + 2 + connNumLengthHex) {
                SdkLog.log("UdpUtil", "search", "invalid response from ip:" + address);
                return;
            }
            connNum = Integer.parseInt(res.substring(9 + 2 + nameLengthHex + 2 + 2 + portLengthHex + 2 + 2,
                    9 + 2 + nameLengthHex + 2 + 2 + portLengthHex + 2 + 2 + connNumLengthHex), 16);
        } catch (NumberFormatException e) {
            SdkLog.log("UdpUtil", "search", "invalid response from ip:" + address);
            return;
        }

        PrinterDevice device = new PrinterDevice();
        device.setDeviceIp(address);
        device.setDeviceName(devName);
        device.port = port;
        device.connNum = connNum;
        device.setDeviceAddress(address);
        SdkLog.log("UdpUtil", "search", "回调ip:" + address + "   connNum:" + device.connNum);
        // Runs on the worker thread.
        listener.onScan(device);
    }

    private static void processReceivedPacket(DatagramPacket packet, ScanCallback listener, List<String> hasContainDeviceAddress) {
        SocketAddress socketAddress = packet.getSocketAddress();
        if (socketAddress instanceof InetSocketAddress) {
            InetSocketAddress localSocketAddress = (InetSocketAddress) socketAddress;
            String address = localSocketAddress.getHostString();
            // The host is recorded before parsing, so after a malformed reply, its later replies
            // in this search are ignored as well.
            if (!hasContainDeviceAddress.contains(address)) {
                hasContainDeviceAddress.add(address);
                byte[] data = packet.getData();
                int length = packet.getLength();
                // Decoded with the default charset. Only getLength() bytes belong to this
                // datagram, because the 80-byte buffer is reused and longer datagrams are cut to
                // its size.
                String res = new String(data, 0, length);
                SdkLog.log("UdpUtil", "search", "--------------------------------" + res + "   ip:" + address);
                processDeviceData(res, address, listener);
            }
        }
    }

    public static void search(final ScanCallback listener, final int totalCount) {
        // The worker stores sendDs under this same lock, so it either publishes its socket before
        // this close or sees its interrupt and closes the socket itself.
        synchronized (UdpUtil.class) {
            closePreviousResources();
        }

        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    DatagramSocket ds = createAndBindDatagramSocket();
                    synchronized (UdpUtil.class) {
                        // A newer search interrupted this worker before the socket was stored.
                        if (Thread.currentThread().isInterrupted()) {
                            ds.close();
                            return;
                        }
                        sendDs = ds;
                    }
                    List<String> hasContainDeviceAddress = new ArrayList<>();
                    receiveAndProcessPackets(ds, listener, totalCount, hasContainDeviceAddress);
                } catch (SocketException e) {
                    e.printStackTrace();
                } finally {
                    // Also runs when binding fails or when the worker quit after an interrupt.
                    listener.onFinish();
                }
            }
        };
        threadPool.execute(task);
    }

    private static void receiveAndProcessPackets(DatagramSocket ds, ScanCallback listener, int totalCount, List<String> hasContainDeviceAddress) throws SocketException {
        byte[] responseData = new byte[80];
        DatagramPacket pack = new DatagramPacket(responseData, responseData.length);
        ds.setSoTimeout(2000);
        int i = 0;
        // Timeouts count too, so there are totalCount + 1 attempts taking at most about 2 s ×
        // (totalCount + 1), e.g. 12 s for totalCount = 5. Once a newer search closes the socket,
        // each receive fails at once and the loop soon ends.
        while (i <= totalCount) {
            try {
                i++;
                ds.receive(pack);
                processReceivedPacket(pack, listener, hasContainDeviceAddress);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ds.disconnect();
        ds.close();
    }

}
