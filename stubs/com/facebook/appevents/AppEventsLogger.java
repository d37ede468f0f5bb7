// Stand-in for the Facebook Android SDK's app-event logging, not the real library: the
// activation is written to the log only.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "activateApp " + context.getClass().getSimpleName());
    }
}
