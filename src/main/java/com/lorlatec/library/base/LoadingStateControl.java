/*
 * Every default method ends in one of three helper calls: showLoading, showMessage or showTarget.
 * The overloads without a text or without a listener fill in the helper's fixed texts and null,
 * then delegate to the two-argument form, so behaviour changes belong in those forms. Implementers
 * supply only getLoadingStateHelper, and each call reads it again.
 */
package com.lorlatec.library.base;

import android.view.View;

import com.lorlatec.library.interf.IEmptyControl;
import com.lorlatec.library.interf.IToastControl;

/**
 * IEmptyControl of BaseFragmentActivity and BaseLibFragment: the states are shown by the page's
 * LoadingStateHelper in place of its loading target. Without a target nothing is shown, except an
 * error message, which becomes a Toast.
 */
public interface LoadingStateControl extends IEmptyControl, IToastControl {

  /**
   * Null when the page has no loading target.
   */
  LoadingStateHelper getLoadingStateHelper();

  @Override
  default void showLoading() {
    // The helper builds this state with a progress bar above the text.
    showLoading(LoadingStateHelper.LOADING);
  }

  @Override
  default void showLoading(String loadingMessage) {
    LoadingStateHelper helper = getLoadingStateHelper();
    if (helper != null) {
      helper.showLoading(loadingMessage);
    }
  }

  @Override
  default void showEmpty() {
    showEmpty(LoadingStateHelper.EMPTY, null);
  }

  @Override
  default void showEmpty(View.OnClickListener clickListener) {
    showEmpty(LoadingStateHelper.EMPTY, clickListener);
  }

  @Override
  default void showEmpty(String emptyMessage) {
    showEmpty(emptyMessage, null);
  }

  @Override
  default void showEmpty(String emptyMessage, View.OnClickListener clickListener) {
    LoadingStateHelper helper = getLoadingStateHelper();
    if (helper != null) {
      // Empty and error states share helper.showMessage, so they differ only in text and listener.
      helper.showMessage(emptyMessage, clickListener);
    }
  }

  @Override
  default void showError() {
    showError(LoadingStateHelper.ERROR, null);
  }

  @Override
  default void showError(View.OnClickListener clickListener) {
    showError(LoadingStateHelper.ERROR, clickListener);
  }

  @Override
  default void showError(String errorMessage) {
    showError(errorMessage, null);
  }

  @Override
  default void showError(String errorMessage, View.OnClickListener clickListener) {
    LoadingStateHelper helper = getLoadingStateHelper();
    if (helper != null) {
      helper.showMessage(errorMessage, clickListener);
    } else {
      // The click listener is dropped here, since a Toast cannot be tapped.
      showToast(errorMessage);
    }
  }

  @Override
  default void showNetworkError() {
    showNetworkError(null);
  }

  @Override
  default void showNetworkError(View.OnClickListener clickListener) {
    // Unlike showError, there is no Toast fallback: without a helper, nothing is shown for a
    // network error.
    LoadingStateHelper helper = getLoadingStateHelper();
    if (helper != null) {
      helper.showMessage(LoadingStateHelper.NETWORK_ERROR, clickListener);
    }
  }

  @Override
  default void showData() {
    LoadingStateHelper helper = getLoadingStateHelper();
    if (helper != null) {
      // Puts the original target back in its slot; does nothing when the target is already shown.
      helper.showTarget();
    }
  }
}
