package com.welrerel.keduo.util;

import android.bluetooth.BluetoothDevice;

/**
 * Bluetooth pairing.
 */
public class BluetoothUtils {

    /**
     * Starts pairing with device; true when it has begun. The outcome arrives later as
     * BluetoothDevice.ACTION_BOND_STATE_CHANGED.
     */
    public static boolean createBond(BluetoothDevice device) throws Exception {
        return device.createBond();
    }
}
