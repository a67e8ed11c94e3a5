/*
 * Single-method callback that hands one String result to whoever registered it.
 */
package com.welrerel.keduo.ui.dialog;

public interface DialogCallback {
    void onResult(String result);
}
