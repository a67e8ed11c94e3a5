/*
 * A null-safe emptiness test that ignores surrounding whitespace.
 */
package com.lorlatec.library.utils;

/**
 * String checks.
 */
public class AbStringUtils {

  /**
   * null、空串或只有空白字符都算空
   */
  public static boolean isEmpty(String str) {
    return str == null || str.trim().length() == 0;
  }
}
