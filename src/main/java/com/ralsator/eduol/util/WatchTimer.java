/*
 * Counts watched seconds on the main thread. start posts a one-second tick that reposts itself
 * until stop. Each tick adds one unless the timer is paused, and reset clears the count without
 * stopping the loop.
 */
package com.ralsator.eduol.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 观看计时：未暂停时每秒加一
 */
public class WatchTimer {

    /**
     * The handler uses the main looper, so ticks run on the main thread, where the fields are also
     * expected to be read.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int seconds;
    private boolean paused;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                seconds++;
            }
            // The tick reposts even while paused, so pausing halts counting but keeps the loop
            // alive until stop.
            handler.postDelayed(this, 1000);
        }
    };

    public void start() {
        // The running guard stops a second start from posting a second tick chain, which would
        // count two seconds per second.
        if (!running) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void reset() {
        // Only the count is cleared. A running timer keeps ticking from 0.
        seconds = 0;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public int getSeconds() {
        return seconds;
    }
}
