package com.welrerel.keduo.bean;

/**
 * A Bluetooth device as the printer connection screen lists it: name, hardware (MAC) address and
 * its state (a BluetoothDevice bond state, or BluetoothSettingActivity.CONNECTED).
 */
public class BlueDeviceInfo {
    private String deviceName;
    private String deviceHardwareAddress;
    private int connectState;

    public BlueDeviceInfo(String deviceName, String deviceHardwareAddress, int connectState) {
        this.deviceName = deviceName;
        this.deviceHardwareAddress = deviceHardwareAddress;
        this.connectState = connectState;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceHardwareAddress() {
        return deviceHardwareAddress;
    }

    public int getConnectState() {
        return connectState;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }
}
