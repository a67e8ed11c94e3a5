package com.lorlatec.library.base;

import android.app.Application;

import com.lorlatec.library.utils.netstatus.NetStateReceiver;

/**
 * Application base of the library. It keeps the running instance for code without a Context and
 * listens for network changes until AbAppManager.AppExit unregisters the receiver.
 */
public class BaseLibApplication extends Application {
  private static BaseLibApplication instance;

  public static BaseLibApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    NetStateReceiver.registerNetworkStateReceiver(this);
  }
}
