/*
 * Robolectric tests of SplashScreen's launch decisions. Each test sets the preferences, the
 * Facebook access token or the network state, starts SplashScreen, and lets 3.5 s of looper time
 * pass for its delay. It then reads which activity was started and what was stored. Run.server()
 * is called before every test and also answers the checks on registered users; Run.stopServer()
 * runs once after the last test.
 */
package com.galvalix.word.cross;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.facebook.AccessToken;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: first launch, later launches and a launch without network. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Run.server();
        // Clearing the token before each test means only the test that sets one takes the
        // main-menu path.
        AccessToken.setCurrentAccessToken(null);
    }

    @AfterClass
    public static void tearDown() {
        Run.stopServer();
    }

    /**
     * Builds, creates, starts and resumes SplashScreen, then waits past its delay before taking
     * the next started activity.
     */
    private static Intent launch() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        Run.idle(3500);
        return Run.nextStarted();
    }

    @Test
    public void firstLaunchCreatesTheUserStoresDefaultsAndOpensTheTutorial() {
        // No preferences are set, so "firstlogin" reads as true and the first-launch path runs. A
        // new user is registered on the server, and the default balance, hint counts and level are
        // written.
        Intent next = launch();
        assertEquals(TutorialScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("tutorialsplash", false));
        String gameid = Run.prefs().getString("gameid", "");
        assertTrue(Run.server().users().containsKey(gameid));
        assertFalse(Run.prefs().getBoolean("firstlogin", true));
        assertEquals(2500, Run.prefs().getLong("balance", 0));
        assertEquals(10, Run.prefs().getInt("hintdirection", 0));
        assertEquals(8, Run.prefs().getInt("hintletter", 0));
        assertEquals(5, Run.prefs().getInt("hintlocation", 0));
        assertEquals(1, Run.prefs().getInt("currentlevel", 0));
    }

    @Test
    public void laterLaunchChecksTheSessionAndOpensLoginWithoutToken() throws Exception {
        String gameid = Run.createUser();
        // The user exists on the server and "firstlogin" is false, so the launch takes the
        // session-check path instead of creating a user.
        Run.prefs().edit().putBoolean("firstlogin", false).putString("gameid", gameid).commit();
        assertEquals(LoginScreen.class.getName(), launch().getComponent().getClassName());
        // The extra second lets the session check finish before "gameid" and "launch_count" are
        // read.
        Run.idle(1000);
        assertEquals(gameid, Run.prefs().getString("gameid", ""));
        assertEquals(1, Run.prefs().getLong("launch_count", 0));
    }

    @Test
    public void laterLaunchWithAFacebookTokenOpensTheMainMenu() throws Exception {
        Run.prefs().edit().putBoolean("firstlogin", false).putString("gameid", Run.createUser()).commit();
        AccessToken.setCurrentAccessToken(new AccessToken("1000000001"));
        assertEquals(MainMenuScreen.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void invalidSessionRequestsANewUserId() {
        // No user "424242" was created on the server, so the session check fails. Login opens
        // first, then the tutorial, and a different, registered id replaces the stored one.
        Run.prefs().edit().putBoolean("firstlogin", false).putString("gameid", "424242").commit();
        assertEquals(LoginScreen.class.getName(), launch().getComponent().getClassName());
        assertEquals(TutorialScreen.class.getName(), Run.nextStarted().getComponent().getClassName());
        String gameid = Run.prefs().getString("gameid", "");
        assertNotEquals("424242", gameid);
        assertTrue(Run.server().users().containsKey(gameid));
    }

    @Test
    public void leavingTheSplashBeforeItsDelayStartsNothing() {
        // The splash is destroyed straight after creation. The idle afterwards shows its delayed
        // launch never runs and "firstlogin" keeps its default.
        Robolectric.buildActivity(SplashScreen.class).setup().pause().stop().destroy();
        Run.idle(3500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(Run.prefs().getBoolean("firstlogin", true));
    }

    @Test
    public void launchWithoutNetworkShowsInternetNotFoundAndOkOpensLogin() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection, and the dialog is already
        // showing without any looper time passing.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashScreen.class).setup();
        AlertDialog dialog = (AlertDialog) Run.latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Internet Not Found", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginScreen.class.getName(), Run.nextStarted().getComponent().getClassName());
    }
}
