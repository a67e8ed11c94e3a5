/*
 * Both methods ask ConnectivityManager for the active network on each call; isNetworkAvailable is
 * getAPNType not being NONE.
 */
package com.lorlatec.library.utils.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the state of the active network.
 */
public class AbNetUtils {

  public enum NetType {
    WIFI, MOBILE, OTHER, NONE
  }

  /**
   * 当前是否有已连接的网络
   */
  public static boolean isNetworkAvailable(Context context) {
    return getAPNType(context) != NetType.NONE;
  }

  /**
   * 当前已连接网络的类型，没有连接时为NONE
   */
  public static NetType getAPNType(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A missing service and no active network both count as no connection.
    NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
    if (info == null || !info.isConnected()) {
      return NetType.NONE;
    }
    // Connected types other than Wi-Fi and mobile map to OTHER, which isNetworkAvailable still
    // counts as available.
    switch (info.getType()) {
      case ConnectivityManager.TYPE_WIFI:
        return NetType.WIFI;
      case ConnectivityManager.TYPE_MOBILE:
        return NetType.MOBILE;
      default:
        return NetType.OTHER;
    }
  }
}
