package com.melbebex.www.jcprintersdk.callback;

import com.melbebex.www.jcprintersdk.bean.PrinterDevice;

/**
 * What a printer search reports: each printer found, then the end of the search.
 */
public interface ScanCallback {

    void onScan(PrinterDevice device);

    void onFinish();
}
