/*
 * Login screen with a Facebook sign-in and a guest sign-in. Both paths write the profile fields
 * (email, name, id and picture URL) into the "prefname" preferences, log a login event tagged with
 * the method, play the button sound, open MainMenuScreen and finish. For Facebook, the callback
 * registered in onCreate receives the login result and issues a Graph request for the user's own
 * profile, whose callback stores the fields. Clicks are debounced by one second, and onDestroy
 * detaches the view tree.
 */
package com.galvalix.word.cross;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.util.Utilities;
import com.galvalix.word.cross.view.LoginView;

import org.json.JSONObject;

public class LoginScreen extends BaseActivity implements View.OnClickListener {
    //initialized unique id for the views
    public static final int ID_LOGINWITHFB = 1;
    public static final int ID_LOGINOFFLINE = 5;

    //setting sharedpreferences
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;

    //initiallizing class members
    private LoginView mainLayout;
    private long mLastClickTime;
    private ImageView fb;
    private ImageView guest;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("prefname", Context.MODE_PRIVATE);
        prefEditor = prefs.edit();
        mainLayout = new LoginView(this);
        // Deferred with post so that initViews has built the children before init looks up the two
        // buttons.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();
                init();
            }
        });

        setContentView(mainLayout);


        // Registered on the callbackManager field once per activity creation; onSuccess uses the
        // returned access token to fetch the profile.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        Log.e("current callback", "" + loginResult);
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        try {
                                            // optString returns an empty string for a missing key,
                                            // so a profile without an email stores "".
                                            prefEditor.putString("useremail", object.optString("email"));
                                            prefEditor.putString("username", object.optString("name"));
                                            prefEditor.putString("userid", object.optString("id"));
                                            // The picture URL is built from the user id. The home
                                            // screen loads any stored URL longer than five
                                            // characters as the user's picture.
                                            prefEditor.putString("imgurl", "https://graph.facebook.com/" + object.optString("id") + "/picture?type=large");
                                            prefEditor.commit();
                                            Answers.getInstance().logLogin(new LoginEvent().putMethod("fb"));
                                            SoundHelper.playButtonClick(LoginScreen.this, apppref);
                                            startActivity(new Intent(LoginScreen.this, MainMenuScreen.class));
                                            // The activity finishes only after the fields are
                                            // committed, so the main menu reads the new profile.
                                            finish();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            showToast("Try again");
                                        }

                                    }

                                });
                        request.executeAsync();

                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // Errors are only printed; the user stays on this screen with no message.
                        exception.printStackTrace();
                    }
                });
    }


    //initialize views
    private void init() {
        fb = (ImageView) mainLayout.findViewById(ID_LOGINWITHFB);
        guest = (ImageView) mainLayout.findViewById(ID_LOGINOFFLINE);
    }

    @Override
    public void onClick(View view) {
        // ignore repeated clicks within one second
        if (SystemClock.elapsedRealtime()
                - mLastClickTime < 1000L)
            return;
        // Records the time of the click that was accepted; ignored clicks do not move the window.
        mLastClickTime = SystemClock.elapsedRealtime();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.animate);
        switch (view.getId()) {
            case ID_LOGINWITHFB:
                fb.startAnimation(animation);
                Loginfb();
                break;
            case ID_LOGINOFFLINE:
                guest.startAnimation(animation);
                if (Utilities.isOnline(this)) {
                    // Any existing Facebook session is ended before guest values overwrite the
                    // profile fields.
                    if (isLoggedIn()) {
                        LoginManager.getInstance().logOut();
                    }
                    prefEditor.putString("username", "Guest");
                    prefEditor.putString("userid", "");
                    // An empty picture URL makes the home screen show the bundled guest image.
                    prefEditor.putString("imgurl", "");
                    prefEditor.putString("useremail", "");
                    prefEditor.commit();
                    Answers.getInstance().logLogin(new LoginEvent().putMethod("guest"));
                    SoundHelper.playButtonClick(this, prefs);
                    startActivity(new Intent(this, MainMenuScreen.class));
                    finish();
                } else {
                    // With no connection the guest path stores nothing and stays on this screen.
                    NoInternetPopup();
                }
                break;
        }
    }


    //destroy views
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches every view in the tree and then asks the runtime for a garbage collection.
        unbindDrawables(mainLayout);
        System.gc();
    }

    /**
     * Depth-first. It clears each background drawable's callback so the drawable no longer refers
     * to its view. Children are visited before removeAllViews, because removing them first would
     * leave getChildCount at 0 and skip them.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }
}
