package com.lorlatec.library.utils;

import android.widget.Toast;

import com.lorlatec.library.base.BaseLibApplication;

/**
 * Short Toasts shown with the application context, for code that holds no Context.
 */
public class AbToastUtils {

  /**
   * 显示Toast，需在主线程调用
   */
  public static void show(String text) {
    Toast.makeText(BaseLibApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
  }
}
