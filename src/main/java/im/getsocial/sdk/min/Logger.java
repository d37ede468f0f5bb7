/*
 * Writes messages to Android's log under the tag it was made with, at debug, warning or error
 * level.
 */
package im.getsocial.sdk.min;

import android.util.Log;

final class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    void debug(String message) {
        Log.d(tag, message);
    }

    void warn(String message) {
        Log.w(tag, message);
    }

    void error(Throwable throwable) {
        // A throwable with no message is logged with the text "null", along with its stack trace.
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
