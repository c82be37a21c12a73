/*
 * Posts through a new main-Looper Handler on each call, so the block runs on the main thread even
 * when called from a worker thread.
 */
package app.res.common.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {
    private Tasks() {
    }

    /** Runs the block on the main thread after the current work there (e.g. after onCreate). */
    public static void run(Runnable block) {
        new Handler(Looper.getMainLooper()).post(block);
    }
}
