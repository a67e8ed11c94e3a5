package com.melbebex.www.jcprintersdk.bean;

/**
 * A printer found by a search: its name, its address and, for a Wi-Fi printer, its IP, port and
 * number of connections.
 */
public class PrinterDevice {
    public int port;
    public int connNum;
    private String deviceIp;
    private String deviceName;
    private String deviceAddress;

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }
}
