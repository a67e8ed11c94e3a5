package com.lorlatec.library.utils;

import android.content.Context;

/**
 * Unit conversion for the screen's density.
 */
public class AbDensityUtils {

  /**
   * dip转px，四舍五入
   */
  public static int dip2px(Context context, float dpValue) {
    float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }
}
