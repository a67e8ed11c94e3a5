package com.lorlatec.library.interf;

import android.view.View;

/**
 * Contract for switching one page between loading, empty, error, network-error and data states.
 * Overloads without a message or listener leave the text and click handling to the implementation.
 */
public interface IEmptyControl {
  /**
   * 加载中
   */
  void showLoading();

  /**
   * 加载中
   *
   * @param loadingMessage 加载提示的消息
   */
  void showLoading(String loadingMessage);

  /**
   * 显示空界面
   */
  void showEmpty();

  /**
   * 显示空界面
   *
   * @param clickListener 点击空界面的事件
   */
  void showEmpty(View.OnClickListener clickListener);

  /**
   * 显示空界面
   *
   * @param emptyMessage 空界面的提示消息
   */
  void showEmpty(String emptyMessage);

  /**
   * 显示空界面
   *
   * @param emptyMessage 空界面的提示消息
   * @param clickListener 空界面点击的提示事件
   */
  void showEmpty(String emptyMessage, View.OnClickListener clickListener);

  /**
   * 显示错误
   */
  void showError();

  /**
   * 显示错误
   *
   * @param clickListener 点击的事件
   */
  void showError(View.OnClickListener clickListener);

  /**
   * 显示错误
   *
   * @param errorMessage 错误的提示消息
   */
  void showError(String errorMessage);

  /**
   * 显示错误
   *
   * @param errorMessage 错误提示消息
   * @param clickListener 空界面点击的事件，点击的界面会消失
   */
  void showError(String errorMessage, View.OnClickListener clickListener);

  /**
   * 显示网络错误界面
   */
  void showNetworkError();

  /**
   * 显示网络错误界面
   *
   * @param clickListener 按钮点击事件
   */
  void showNetworkError(View.OnClickListener clickListener);

  /**
   * 显示加载完成
   */
  void showData();
}
