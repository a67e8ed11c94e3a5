/*
 * Keeps a process-wide stack of weak references to activities, filled by addActivity, so callers
 * can look up the newest activity or one of a given class and finish one, several or all of them.
 * Weak references let a destroyed activity be collected; lookups skip cleared entries but do not
 * prune them. Finishing methods call finish() only on live activities that are not already
 * finishing, and drop their stack entries. AppExit finishes everything, unregisters the network
 * receiver from the application, then ends the process.
 */
package com.lorlatec.library.utils;

import android.app.Activity;

import com.lorlatec.library.base.BaseLibApplication;
import com.lorlatec.library.utils.netstatus.NetStateReceiver;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class AbAppManager {
  private final static String TAG = "AbAppManager";

  // 有序的堆栈集合，用WeakReference防止内存泄露
  public static Stack<WeakReference<Activity>> mActivityStack = new Stack<WeakReference<Activity>>();
  private static AbAppManager mAbAppManager;

  /**
   * 单一实例
   */
  private AbAppManager() {
  }// 构造方法

  /**
   * Lazily creates the single instance, checking again under the class lock so two threads cannot
   * both construct it.
   */
  public static AbAppManager getAbAppManager() {
    if (mAbAppManager == null) {
      synchronized (AbAppManager.class) {
        if (mAbAppManager == null) {
          mAbAppManager = new AbAppManager();
        }
      }
    }
    return mAbAppManager;
  }

  /**
   * 获取当前activity堆栈大小
   */
  public int size() {
    return mActivityStack.size();
  }

  /**
   * 线程安全
   */
  public synchronized void addActivity(Activity activity) {
    if (activity != null) {
      WeakReference<Activity> weakRef = new WeakReference<Activity>(activity);
      mActivityStack.add(weakRef);
    }
  }// 添加activity到堆栈

  public Activity currentActivity() {
    // The stack must be non-empty, else lastElement throws NoSuchElementException; a collected
    // referent makes this return null.
    WeakReference<Activity> lastElement = mActivityStack.lastElement();
    Activity activity = lastElement.get();
    return activity;
  }// 获取当前Activity（堆栈中最后一个压入的）

  // 获取相应的activity
  public Activity getActivity(Class<?> cls) {
    if (cls == null) {
      return null;
    }
    // Scans bottom to top, so with two open instances of cls the earlier-added one is returned;
    // only an exact class matches, not a subclass.
    for (WeakReference<Activity> weakRef : mActivityStack) {
      Activity activity = weakRef.get();
      if (activity != null && activity.getClass().equals(cls)) {// 获取相应的activity
        return activity;
      }
    }
    return null;
  }

  public void finishCurrentActivity() {
    if (mActivityStack.isEmpty()) {
      return;
    }
    Activity activity = mActivityStack.lastElement().get();
    // A collected top entry stays in the stack and nothing is finished.
    if (activity == null) {
      return;
    }
    finishActivity(activity);
  }// 结束当前Activity（堆栈中最后一个压入的）

  /**
   * 结束指定的Activity
   */
  public void finishActivity(Activity... activity) {
    if (activity == null || activity.length == 0) {
      return;
    }
    for (Activity activity1 : activity) {
      if (!activity1.isFinishing()) {
        activity1.finish();
      }

      // The entry is removed only right before break, so the loop never advances its iterator
      // after the stack changes.
      for (WeakReference<Activity> weakRef : mActivityStack) {
        Activity activity2 = weakRef.get();
        if (activity2 != null && activity1.equals(activity2)) {
          mActivityStack.remove(weakRef);
          break;
        }
      }
    }
  }// 结束指定的一个或多个Activity

  /**
   * 结束指定类名的Activity
   */
  public void finishActivity(Class<?>... cls) {
    if (cls == null || cls.length == 0) {
      return;
    }
    // Matches are gathered first and removed in one step, because removing while iterating
    // mActivityStack would throw ConcurrentModificationException; every open instance of a named
    // class is finished.
    Stack<WeakReference<Activity>> temp = new Stack<WeakReference<Activity>>();
    for (Class<?> cls1 : cls) {
      for (WeakReference<Activity> weakRef : mActivityStack) {
        Activity activity = weakRef.get();
        if (activity != null && activity.getClass().getName().
            equals(cls1.getName())) {
          temp.add(weakRef);
        }
      }
    }
    mActivityStack.removeAll(temp);

    for (WeakReference<Activity> weakRef : temp) {
      Activity activity = weakRef.get();
      if (activity != null && !activity.isFinishing()) {
        activity.finish();
      }
    }
    temp.clear();
  }

  /**
   * 结束所有Activity
   */
  public void finishAllActivity() {
    for (WeakReference<Activity> weakRef : mActivityStack) {
      Activity activity = weakRef.get();
      if (activity != null && !activity.isFinishing()) {
        activity.finish();
      }
    }
    // Also drops entries whose activities were already collected.
    mActivityStack.clear();
  }

  public void AppExit() {
    try {
      finishAllActivity();
      NetStateReceiver.unRegisterNetworkStateReceiver(BaseLibApplication.getInstance());
      // Comes after all cleanup because killing the current process ends execution here.
      android.os.Process.killProcess(android.os.Process.myPid());
      System.exit(0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
