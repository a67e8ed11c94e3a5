/*
 * One static receiver and one static observer list serve the whole app.
 * registerNetworkStateReceiver creates and registers the receiver on the application context only
 * when none exists, so repeated calls do nothing. unRegisterNetworkStateReceiver releases it so
 * that a later register can start again. On each connectivity broadcast, onReceive reads the
 * network type once and calls either onNetDisConnect or onNetConnected on each observer. Observers
 * stay in the list while the receiver is unregistered and get no calls then.
 */
package com.lorlatec.library.utils.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity broadcasts and tells each registered observer when the network comes or
 * goes. The application registers it once; observers are added and removed by screens.
 */
public class NetStateReceiver extends BroadcastReceiver {

  /**
   * 网络状态变化的观察者
   */
  public interface NetChangeObserver {
    void onNetConnected(AbNetUtils.NetType type);

    void onNetDisConnect();
  }

  private static NetStateReceiver mReceiver;
  private static final List<NetChangeObserver> mObservers = new ArrayList<NetChangeObserver>();

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
      return;
    }
    AbNetUtils.NetType type = AbNetUtils.getAPNType(context);
    // A copy, so an observer may remove itself while being notified.
    for (NetChangeObserver observer : new ArrayList<NetChangeObserver>(mObservers)) {
      if (type == AbNetUtils.NetType.NONE) {
        observer.onNetDisConnect();
      } else {
        observer.onNetConnected(type);
      }
    }
  }

  public static void registerNetworkStateReceiver(Context context) {
    if (mReceiver == null) {
      mReceiver = new NetStateReceiver();
      context.getApplicationContext().registerReceiver(mReceiver,
          new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
  }

  public static void unRegisterNetworkStateReceiver(Context context) {
    if (mReceiver != null) {
      // It is unregistered through the application context, the same context it was registered
      // with.
      context.getApplicationContext().unregisterReceiver(mReceiver);
      mReceiver = null;
    }
  }

  public static void registerObserver(NetChangeObserver observer) {
    // Null and duplicate observers are skipped, so each observer is called at most once per
    // broadcast.
    if (observer != null && !mObservers.contains(observer)) {
      mObservers.add(observer);
    }
  }

  public static void removeRegisterObserver(NetChangeObserver observer) {
    mObservers.remove(observer);
  }
}
