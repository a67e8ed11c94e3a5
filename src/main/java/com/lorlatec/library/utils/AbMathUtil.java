package com.lorlatec.library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting for amounts.
 */
public class AbMathUtil {

  /**
   * 金额保留两位小数（四舍五入），如 3.456 得 "3.46"，-0.5 得 "-0.50"
   */
  public static String doubleToString(double value) {
    // Through the decimal string of the double, so 1.005 rounds as written rather than as its
    // binary value.
    return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
  }
}
