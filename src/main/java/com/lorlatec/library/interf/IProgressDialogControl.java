package com.lorlatec.library.interf;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Contract for a progress HUD. The show methods return the KProgressHUD they display. The int
 * overloads take a string resource id, not a number to print.
 */
public interface IProgressDialogControl {
  /**
   * 显示正在加载中的IO密集型的对话框（可以叉掉）
   */
  KProgressHUD showProgressDialog();

  /**
   * 显示正在加载中的IO密集型的对话框（可以叉掉）
   *
   * @param progressDialogMessage 显示的文字消息
   */
  KProgressHUD showProgressDialog(String progressDialogMessage);

  /**
   * 显示正在加载中的IO密集型的对话框（可以叉掉）
   *
   * @param progressDialogTextId 显示的文字消息
   */
  KProgressHUD showProgressDialog(int progressDialogTextId);

  /**
   * 显示正在加载中的IO密集型的对话框（可以叉掉）
   *
   * @param progressDialogMessage 显示的文字消息
   * @param isCanCancel 是否能够取消指定显示的对话框
   */
  KProgressHUD showProgressDialog(String progressDialogMessage, boolean isCanCancel);

  /**
   * 显示正在加载中的IO密集型的对话框（不可以叉掉）
   */
  KProgressHUD showNonCancelableProgressDialog();

  /**
   * 显示正在加载中的IO密集型的对话框（不可以叉掉）
   *
   * @param progressDialogMessage 显示内容的（不能是id）
   */
  KProgressHUD showNonCancelableProgressDialog(String progressDialogMessage);

  /**
   * 显示正在加载中的IO密集型的对话框（不可以叉掉）
   *
   * @param progressDialogTextId 显示内容的（是id，不是文字）
   */
  KProgressHUD showNonCancelableProgressDialog(int progressDialogTextId);

  /**
   * 隐藏正在加载的对话框
   */
  void hideProgressDialog();
}
