// Stand-in for the Facebook Android SDK (sign-in and share service), not the real library:
// nothing is sent anywhere. It holds the one local account that the stand-in signs in.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /** The stand-in's own local account (not a real one). */
    public static final String LOCAL_USER_ID = "1000000001";
    public static final String LOCAL_USER_NAME = "Local Player";

    public static void sdkInitialize(Context applicationContext) {
    }
}
