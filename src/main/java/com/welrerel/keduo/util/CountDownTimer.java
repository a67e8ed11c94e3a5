package com.welrerel.keduo.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down from maxCountDownTime in steps of interval (both in ms). The listener is called on
 * the main thread: onStart at once, onTick with the time left after each step, onFinish when
 * none is left. cancel stops it with no further calls.
 */
public class CountDownTimer {

    public interface CountDownListener {
        void onStart(long maxCountDownTime);

        void onTick(long countTime);

        void onFinish();
    }

    private final long maxCountDownTime;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownListener listener;
    private long endTime;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                listener.onFinish();
            } else {
                listener.onTick(left);
                handler.postDelayed(this, Math.min(interval, left));
            }
        }
    };

    public CountDownTimer(long maxCountDownTime, long interval) {
        this.maxCountDownTime = maxCountDownTime;
        this.interval = interval;
    }

    /**
     * Starting again restarts the count with the new listener.
     */
    public void start(CountDownListener listener) {
        cancel();
        this.listener = listener;
        endTime = SystemClock.elapsedRealtime() + maxCountDownTime;
        listener.onStart(maxCountDownTime);
        handler.postDelayed(step, Math.min(interval, maxCountDownTime));
    }

    public void cancel() {
        handler.removeCallbacks(step);
    }
}
