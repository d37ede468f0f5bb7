// Stand-in for Crashlytics Answers (analytics), not the real library: events go to the log.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", "custom " + event);
    }

    public void logLogin(LoginEvent event) {
        Log.i("Answers", "login " + event);
    }
}
