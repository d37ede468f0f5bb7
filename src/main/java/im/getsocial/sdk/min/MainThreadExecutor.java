/*
 * Posts runnables to the main looper, so they run later on the UI thread.
 */
package im.getsocial.sdk.min;

import android.os.Handler;
import android.os.Looper;

class MainThreadExecutor {

    void execute(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
