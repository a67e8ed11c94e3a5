package com.melbebex.www.jcprintersdk.callback;

import java.util.HashMap;

/**
 * What a print job reports: free buffer space for the next pages, progress per printed page and
 * copy, errors and the outcome of a cancel.
 */
public interface PrintCallback {

    /** Page page, copy qty has been printed. */
    void onProgress(int page, int qty, HashMap<String, Object> extraData);

    void onError(int code);

    /** An error code with the printer's recovery status. */
    void onError(int code, int recoveryStatus);

    void onCancelJob(boolean isSuccess);

    /** free buffers are open; up to freeLength pages may be committed now. */
    void onBufferFree(int free, int freeLength);
}
