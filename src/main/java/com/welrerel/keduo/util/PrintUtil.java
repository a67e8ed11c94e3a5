package com.welrerel.keduo.util;

import android.os.Handler;
import android.os.Looper;

import com.melbebex.www.jcprintersdk.callback.PrintCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

/**
 * The app's link to the label printer. The static calls keep the connection (one printer at a
 * time); getInstance() runs print jobs on it and composes the label pages the screens draw.
 */
public class PrintUtil {
    /** Error code of a job started without a printer ("打印机连接断开"). */
    private static final int ERROR_DISCONNECTED = 23;
    /** Models the app prints to (the name prefixes the connection screen knows). */
    private static final String[] SUPPORTED_MODELS = {"B3S", "B32", "Z401", "T8", "M2"};

    private static PrintUtil instance;
    private static LabelPrinter printer;
    /** 0 for a Bluetooth connection, -1 for none. */
    private static int connectedType = -1;

    private int totalPrintQuantity;
    private boolean jobRunning;
    private JSONObject label;
    private JSONArray elements;

    public static synchronized PrintUtil getInstance() {
        if (instance == null) {
            instance = new PrintUtil();
        }
        return instance;
    }

    /** 0 while a printer is connected, -1 otherwise. */
    public static int isConnection() {
        LabelPrinter current = printer;
        return current != null && current.isConnected() ? 0 : -1;
    }

    public static int getConnectedType() {
        return connectedType;
    }

    public static void setConnectedType(int type) {
        connectedType = type;
    }

    /**
     * Connects the printer at a Bluetooth address, closing any earlier one: 0 connected, -1 no
     * printer answered, -2 a model the app does not print to.
     */
    public static synchronized int connectBluetoothPrinter(String address) {
        close();
        LabelPrinter connected = LabelPrinter.connect(address);
        if (connected == null) {
            return -1;
        }
        if (!isSupported(connected.getModel())) {
            connected.disconnect();
            return -2;
        }
        printer = connected;
        connectedType = 0;
        return 0;
    }

    public static synchronized void close() {
        if (printer != null) {
            printer.disconnect();
            printer = null;
        }
        connectedType = -1;
        getInstance().jobEnded();
    }

    private static boolean isSupported(String model) {
        for (String prefix : SUPPORTED_MODELS) {
            if (model.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Copies (pages × quantity) the next job prints. */
    public void setTotalPrintQuantity(int totalPrintQuantity) {
        this.totalPrintQuantity = totalPrintQuantity;
    }

    /**
     * Starts a job; the printer answers through callback on the main thread (onBufferFree, then
     * onProgress per copy). The printer runs one job at a time: called off the main thread, this
     * returns once the job has ended (endPrintJob, or close), so queued jobs print one by one.
     */
    public void startPrintJob(int density, int labelType, int printMode, final PrintCallback callback) {
        LabelPrinter current = printer;
        if (current == null || !current.isConnected()) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(ERROR_DISCONNECTED, 0));
            return;
        }
        synchronized (this) {
            jobRunning = true;
        }
        current.startJob(density, labelType, printMode, totalPrintQuantity, new PrintCallback() {
            @Override
            public void onProgress(int page, int qty, HashMap<String, Object> extraData) {
                callback.onProgress(page, qty, extraData);
            }

            @Override
            public void onError(int code) {
                jobEnded();
                callback.onError(code);
            }

            @Override
            public void onError(int code, int recoveryStatus) {
                jobEnded();
                callback.onError(code, recoveryStatus);
            }

            @Override
            public void onCancelJob(boolean isSuccess) {
                jobEnded();
                callback.onCancelJob(isSuccess);
            }

            @Override
            public void onBufferFree(int free, int freeLength) {
                callback.onBufferFree(free, freeLength);
            }
        });
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        synchronized (this) {
            while (jobRunning) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Hands pages (label JSON) and their print settings to the printer. */
    public void commitData(List<String> printData, List<String> printInfo) {
        LabelPrinter current = printer;
        if (current != null) {
            current.commit(printData, printInfo);
        }
    }

    /** Ends the running job; false when there was none. */
    public boolean endPrintJob() {
        LabelPrinter current = printer;
        boolean ended = current != null && current.endJob();
        jobEnded();
        return ended;
    }

    /** Lets a startPrintJob waiting for the job return. */
    private synchronized void jobEnded() {
        jobRunning = false;
        notifyAll();
    }

    /** Starts a new page of width × height mm, rotated by rotate degrees, with the fonts it uses. */
    public void drawEmptyLabel(float width, float height, int rotate, List<String> fonts) {
        try {
            elements = new JSONArray();
            label = new JSONObject()
                    .put("width", width)
                    .put("height", height)
                    .put("rotate", rotate)
                    .put("fonts", new JSONArray(fonts))
                    .put("elements", elements);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Draws text into the box at x, y (mm) of width × height. alignH/alignV: 0 start, 1 centre,
     * 2 end; fontStyle: bold, italic, underline, strikethrough.
     */
    public void drawLabelText(float x, float y, float width, float height, String value, String fontFamily,
                              float fontSize, int rotate, int alignH, int alignV, int lineMode,
                              float letterSpacing, float lineSpacing, boolean[] fontStyle) {
        try {
            JSONArray style = new JSONArray();
            for (boolean b : fontStyle) {
                style.put(b);
            }
            addElement(box("text", x, y, width, height, rotate)
                    .put("value", value)
                    .put("fontFamily", fontFamily)
                    .put("fontSize", fontSize)
                    .put("textAlignHorizontal", alignH)
                    .put("textAlignVertical", alignV)
                    .put("lineMode", lineMode)
                    .put("letterSpacing", letterSpacing)
                    .put("lineSpacing", lineSpacing)
                    .put("fontStyle", style));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Draws a barcode of codeType (20: CODE128) into the box, with its text of fontSize and
     * textHeight at textPosition (0 below, 1 above, 2 none).
     */
    public void drawLabelBarCode(float x, float y, float width, float height, int codeType, String value,
                                 float fontSize, int rotate, float textHeight, int textPosition) {
        try {
            addElement(box("barCode", x, y, width, height, rotate)
                    .put("codeType", codeType)
                    .put("value", value)
                    .put("fontSize", fontSize)
                    .put("textHeight", textHeight)
                    .put("textPosition", textPosition));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The page drawn since drawEmptyLabel, as UTF-8 JSON. */
    public byte[] generateLabelJson() {
        return label.toString().getBytes(StandardCharsets.UTF_8);
    }

    private JSONObject box(String type, float x, float y, float width, float height, int rotate) throws JSONException {
        return new JSONObject()
                .put("type", type)
                .put("x", x)
                .put("y", y)
                .put("width", width)
                .put("height", height)
                .put("rotate", rotate);
    }

    private void addElement(JSONObject element) {
        elements.put(element);
    }
}
