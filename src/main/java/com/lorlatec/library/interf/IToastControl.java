package com.lorlatec.library.interf;

/**
 * Contract for showing a short Toast message to the user.
 */
public interface IToastControl {
  /**
   * 显示Toast提示框
   *
   * @param toastMessage 需要显示的内容
   */
  void showToast(String toastMessage);
}
