// Stand-in for the Facebook Android SDK's login activity, not the real library: the sign-in
// page of the stand-in's one local account. It shows nothing, signs that account in at once
// and returns RESULT_OK to the activity that LoginManager started it from.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
