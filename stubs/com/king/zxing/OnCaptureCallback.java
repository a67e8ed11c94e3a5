// Stand-in for the zxing-lite library (com.king.zxing), written from this app's callers.
package com.king.zxing;

public interface OnCaptureCallback {

    /** A code was decoded; returns true when the callback has handled it. */
    boolean onResultCallback(String result);
}
