/*
 * Robolectric tests drive the word game's login, settings, rating, feedback, profile and
 * leaderboard screens by real taps, then check shared preferences, started intents, dialog titles,
 * alarms, media players and the REST server's records. setUp runs before each test: it starts the
 * server through Run, clears the Facebook access token, keeps the active network so online() can
 * switch it off and back, and collects the shadow of each MediaPlayer created. Screens are opened
 * from the intent the previous screen started, so each helper that calls Run.nextStarted consumes
 * that intent, and the calls must follow the order the screens start them.
 */
package com.galvalix.word.cross;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.galvalix.word.cross.popup.EnjoyingPopup;
import com.galvalix.word.cross.popup.FeedbackThankxPopup;
import com.galvalix.word.cross.popup.RatingPromptPopup;
import com.galvalix.word.cross.server.RestServer;
import com.galvalix.word.cross.util.WebService;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, settings, rating and feedback, the profile and the leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shadows of the MediaPlayers created in this test, in creation order. JUnit makes a new test
     * instance per test, so the list starts empty. played() finds the player for a tap by the size
     * taken before it.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * The network that was active at setUp. online(true) puts it back, and online(false) sets
     * none.
     */
    private NetworkInfo network;

    @Before
    public void setUp() {
        Run.server();
        // Each test starts signed out; the guest test sets its own token after this.
        AccessToken.setCurrentAccessToken(null);
        network = connectivity().getActiveNetworkInfo();
        // Gives the shadow media player info for the button-click sound's resource URI, built from
        // the package name and R.raw.button_click, so a player set to that URI can be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app().getPackageName() + "/" + R.raw.button_click), new ShadowMediaPlayer.MediaInfo());
        // The listener adds the shadow of every player the app creates, which lets played() check
        // whether the player a tap made was started.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
    }

    /**
     * Runs once after the class's last test, so the server stays up across all the tests and its
     * records build up.
     */
    @AfterClass
    public static void tearDown() {
        Run.stopServer();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void online(boolean on) {
        // With no active network info, the app sees no connection.
        shadowOf(connectivity()).setActiveNetworkInfo(on ? network : null);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Run.open(new Intent(app(), screen));
    }

    /**
     * The cast is unchecked: the type the caller assigns to picks T, so a wrong screen class fails
     * with a ClassCastException at that assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next() {
        return (T) Run.open(Run.nextStarted());
    }

    private static String started() {
        // Consumes the next started intent and returns its target class name without opening that
        // screen.
        return Run.nextStarted().getComponent().getClassName();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String dialogTitle() {
        // Reads the title through appcompat's alertTitle id, so the latest dialog must be an
        // appcompat AlertDialog.
        return ((TextView) Run.latestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** The home screen (MainMenuScreen's first fragment). */
    private static View home() {
        // Each call opens a fresh MainMenuScreen, and the home view is taken from its first
        // HomeScreen fragment.
        MainMenuScreen menu = open(MainMenuScreen.class);
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeScreen) return f.getView();
        }
        throw new AssertionError("no home screen");
    }

    private static ActivityController<SettingScreen> settings() {
        home().findViewById(HomeScreen.ID_SETTING).performClick();
        // Builds the settings screen from the intent that the home screen's setting click started,
        // and takes it through setup.
        ActivityController<SettingScreen> c = Robolectric.buildActivity(SettingScreen.class, Run.nextStarted()).setup();
        Run.idle(0);
        return c;
    }

    /** Signs in the Facebook stand-in's account from the login page that the screen started. */
    private static void facebook(Activity screen) {
        // The screen must have started the login page for a result, and that page must be
        // FacebookActivity.
        IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        // Sends back RESULT_OK with no data for that request, as if the login page had finished.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null);
        Run.idle(0);
    }

    /** Whether the sound the last tap made was played. */
    private boolean played(int before) {
        // Exactly one player must have been created since the count was taken. It counts as played
        // only in state STARTED.
        assertEquals(before + 1, players.size());
        return players.get(before).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private static int icon(Activity screen, int id) {
        // The shadow drawable gives the resource id the ImageView's drawable was made from, which
        // is compared with R.drawable.setting_on or setting_off.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void facebookLoginStoresTheProfileAndOpensTheMainMenu() {
        LoginScreen login = open(LoginScreen.class);
        Run.idle(1000); // taps within 1 s of the last one (at 0) are ignored
        tap(login, LoginScreen.ID_LOGINWITHFB);
        facebook(login);
        // After login, prefs hold the Facebook user's name and id, and an image URL built from
        // that id with type=large.
        assertEquals(FacebookSdk.LOCAL_USER_NAME, Run.prefs().getString("username", ""));
        assertEquals(FacebookSdk.LOCAL_USER_ID, Run.prefs().getString("userid", ""));
        assertEquals("https://graph.facebook.com/" + FacebookSdk.LOCAL_USER_ID + "/picture?type=large",
                Run.prefs().getString("imgurl", ""));
        assertEquals(MainMenuScreen.class.getName(), started());
        assertTrue(login.isFinishing());
    }

    @Test
    public void guestLoginNeedsTheInternetThenStoresGuestAndOpensTheMainMenu() {
        // Starts signed in with a stored name and picture, so the test can see guest login clear
        // them.
        AccessToken.setCurrentAccessToken(new AccessToken(FacebookSdk.LOCAL_USER_ID));
        Run.prefs().edit().putString("username", FacebookSdk.LOCAL_USER_NAME).putString("imgurl", "x/picture").commit();
        LoginScreen login = open(LoginScreen.class);
        Run.idle(1000);
        // While offline, the guest tap shows the dialog and starts no activity.
        online(false);
        tap(login, LoginScreen.ID_LOGINOFFLINE);
        assertEquals("Internet Not Found", dialogTitle());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        online(true);
        // Advances another second so the second tap is past the 1 s tap guard.
        Run.idle(1000);
        tap(login, LoginScreen.ID_LOGINOFFLINE);
        assertEquals("Guest", Run.prefs().getString("username", ""));
        // The "x" defaults tell an empty stored value apart from a missing key: userid and imgurl
        // are stored as "", not removed.
        assertEquals("", Run.prefs().getString("userid", "x"));
        assertEquals("", Run.prefs().getString("imgurl", "x"));
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(MainMenuScreen.class.getName(), started());
        assertTrue(login.isFinishing());
    }

    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" followed by a number unless given a name.
            if (t.getName().startsWith("Timer-")) timers.add(t);
        }
        return timers;
    }

    @Test
    public void homeScreenEndsItsTimerThreadWhenDestroyed() {
        // The set taken before is removed from the one taken after setup, so only threads the main
        // menu started remain; there must be exactly one.
        Set<Thread> before = timerThreads();
        ActivityController<MainMenuScreen> c = Robolectric.buildActivity(MainMenuScreen.class).setup();
        final Set<Thread> home = timerThreads();
        home.removeAll(before);
        assertEquals(1, home.size());
        c.pause().stop().destroy();
        // Waits until that thread has ended after destroy.
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return !home.iterator().next().isAlive();
            }
        });
    }

    @Test
    public void soundToggleSilencesTheSoundsAndBringsThemBack() {
        SettingScreen settings = settings().get();
        assertEquals(R.drawable.setting_on, icon(settings, SettingScreen.SOUND)); // never set: sounds play
        // The first tap turns sound off; it must still create a player and play it.
        int before = players.size();
        tap(settings, SettingScreen.SOUND);
        assertTrue(played(before));
        // Each preference read uses the opposite of the expected value as its default, so a pass
        // proves the key was stored.
        assertFalse(Run.prefs().getBoolean("issoundon", true));
        assertEquals(R.drawable.setting_off, icon(settings, SettingScreen.SOUND));

        // The second tap turns sound back on. The player at index before + 1 must not be STARTED,
        // and it must be released.
        tap(settings, SettingScreen.SOUND);
        assertFalse(played(before + 1));
        assertEquals(ShadowMediaPlayer.State.END, players.get(before + 1).getState()); // released unplayed
        assertTrue(Run.prefs().getBoolean("issoundon", false));
        assertEquals(R.drawable.setting_on, icon(settings, SettingScreen.SOUND));
    }

    @Test
    public void notificationToggleArmsAndCancelsTheReminderAlarm() {
        // Starts with notifications off, so the first tap turns them on and schedules the alarm.
        Run.prefs().edit().putBoolean("isnotificationenabled", false).commit();
        SettingScreen settings = settings().get();
        assertEquals(R.drawable.setting_off, icon(settings, SettingScreen.NOTIFICATION));
        tap(settings, SettingScreen.NOTIFICATION);
        assertTrue(Run.prefs().getBoolean("isnotificationenabled", false));
        assertEquals(R.drawable.setting_on, icon(settings, SettingScreen.NOTIFICATION));
        List<ScheduledAlarm> alarms = ReminderTest.reminders();
        // Exactly one reminder: an RTC_WAKEUP alarm that repeats every 24 × 60 × 60 × 1000 =
        // 86,400,000 ms, which is one day.
        assertEquals(1, alarms.size());
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(0).type);
        assertEquals(24 * 60 * 60 * 1000L, alarms.get(0).interval);
        assertEquals(1055, ReminderTest.localTime(alarms.get(0)));

        tap(settings, SettingScreen.NOTIFICATION);
        assertFalse(Run.prefs().getBoolean("isnotificationenabled", true));
        assertEquals(R.drawable.setting_off, icon(settings, SettingScreen.NOTIFICATION));
        // Turning notifications off cancels the alarm, so no reminder is left scheduled.
        assertTrue(ReminderTest.reminders().isEmpty());
    }

    @Test
    public void facebookConnectStoresTheProfileAndLogoutReturnsToLogin() {
        ActivityController<SettingScreen> c = settings();
        SettingScreen settings = c.get();
        // While signed out, settings shows the connect row and hides logout.
        assertEquals(View.VISIBLE, settings.findViewById(SettingScreen.ID_CONNECT).getVisibility());
        assertEquals(View.GONE, settings.findViewById(SettingScreen.LOGOUT).getVisibility());
        tap(settings, SettingScreen.ID_CONNECT);
        // Pauses before the login result arrives and resumes after it, as an activity does around
        // a returned result; the rows are checked after resume.
        c.pause();
        facebook(settings);
        c.resume();
        assertEquals(FacebookSdk.LOCAL_USER_NAME, Run.prefs().getString("username", ""));
        assertEquals(FacebookSdk.LOCAL_USER_ID, Run.prefs().getString("userid", ""));
        assertEquals(View.GONE, settings.findViewById(SettingScreen.ID_CONNECT).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(SettingScreen.LOGOUT).getVisibility());

        tap(settings, SettingScreen.LOGOUT);
        assertNull(AccessToken.getCurrentAccessToken());
        Intent login = Run.nextStarted();
        assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
        // Masks the flags so only the two task flags are compared. Login must start a new task
        // that clears the old one, and other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void tutorialAndRateRowsOpenTheirScreensAndRateNeedsTheInternet() {
        SettingScreen settings = settings().get();
        tap(settings, SettingScreen.TUTORIAL);
        Intent tutorial = Run.nextStarted();
        assertEquals(TutorialScreen.class.getName(), tutorial.getComponent().getClassName());
        // The default is true, so false proves the tutorial was started with the extra
        // tutorialsplash set to false.
        assertFalse(tutorial.getBooleanExtra("tutorialsplash", true));
        tap(settings, SettingScreen.RATING);
        assertEquals(EnjoyingPopup.class.getName(), started());

        // While offline, the rate row shows the dialog and starts nothing.
        online(false);
        tap(settings, SettingScreen.RATING);
        assertEquals("Internet Not Found", dialogTitle());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Settings' rate row → "Enjoying?" yes → the rating prompt. */
    private static RatingPromptPopup ratingPrompt(SettingScreen settings) {
        tap(settings, SettingScreen.RATING);
        // Opens the "Enjoying?" popup from the intent the rate row started; accepting it must
        // finish it and start the rating prompt.
        EnjoyingPopup enjoying = next();
        tap(enjoying, EnjoyingPopup.ACCEPT);
        assertTrue(enjoying.isFinishing());
        return next();
    }

    @Test
    public void ratingOpensTheStorePageAndPaysThe3000CoinsOnce() {
        // Balance 500 before any rating, so any reward shows up against it.
        Run.prefs().edit().putLong("balance", 500).commit();
        SettingScreen settings = settings().get();
        RatingPromptPopup prompt = ratingPrompt(settings);
        online(false);
        // Accepting while offline shows the dialog, leaves the balance at 500, and still finishes
        // the prompt.
        tap(prompt, RatingPromptPopup.ACCEPT);
        assertEquals("Internet Not Found", dialogTitle());
        assertEquals(500, Run.prefs().getLong("balance", 0));
        assertTrue(prompt.isFinishing());

        online(true);
        // Two online rounds each open the store page for this package. The balance is 500 + 3000 =
        // 3500 after the first and stays 3500 after the second, so the reward is paid once.
        for (int i = 0; i < 2; i++) {
            prompt = ratingPrompt(settings);
            tap(prompt, RatingPromptPopup.ACCEPT);
            Intent store = Run.nextStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
            assertEquals(3500, Run.prefs().getLong("balance", 0));
            assertTrue(prompt.isFinishing());
        }
        prompt = ratingPrompt(settings);
        // Declining finishes the prompt and starts nothing.
        tap(prompt, RatingPromptPopup.DECLINE);
        assertTrue(prompt.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void feedbackIsPostedToTheServerAndThanked() {
        final RestServer server = Run.server();
        // The server runs for the whole class, so the test counts its earlier feedback and looks
        // only at the new entry.
        final int before = server.feedback().size();
        // These stored values are what the post must carry as name and "unused".
        Run.prefs().edit().putString("username", "Guest").putString("gameid", "7").commit();
        SettingScreen settings = settings().get();
        tap(settings, SettingScreen.RATING);
        EnjoyingPopup enjoying = next();
        // Declining "Enjoying?" starts a different prompt from the rating one.
        tap(enjoying, EnjoyingPopup.DECLINE);
        Activity prompt = next();
        tap(prompt, 1);
        assertTrue(prompt.isFinishing());
        FeedBackScreen feedback = next();
        ((EditText) feedback.findViewById(FeedBackScreen.MSGBOX)).setText("Nice puzzles");
        Run.idle(1500); // taps within 1.5 s of the last one (at 0) are ignored
        online(false);
        tap(feedback, FeedBackScreen.SUBMIT);
        // This screen's offline title is "No Internet", not the "Internet Not Found" the other
        // screens show.
        assertEquals("No Internet", dialogTitle());

        online(true);
        // Advances another 1.5 s so the second submit is past the tap guard.
        Run.idle(1500);
        tap(feedback, FeedBackScreen.SUBMIT);
        assertEquals(FeedbackThankxPopup.class.getName(), started());
        assertTrue(feedback.isFinishing());
        assertEquals(before + 1, server.feedback().size());
        // The new entry sits at index before; it carries the message, the stored username, and the
        // stored gameid under "unused".
        JsonObject sent = server.feedback().get(before);
        assertEquals("Nice puzzles", sent.get("message").getAsString());
        assertEquals("Guest", sent.get("name").getAsString());
        assertEquals("7", sent.get("unused").getAsString());
    }

    @Test
    public void profileFromHomeStoreAndSoloShowsTheStoredStats() {
        // The stored stats come before any screen opens; no game counts are stored yet.
        Run.prefs().edit().putString("username", "Local Player").putInt("currentlevel", 12).putLong("balance", 1234567)
                .putLong("TOTALEARNED", 50000).putInt("lockedgroup", 2).putInt("WINSTREAK", 3)
                .commit();
        View home = home();
        home.findViewById(HomeScreen.ID_STORE).performClick();
        tap(next(), 23);
        PlayerProfile profile = next();
        assertEquals("0%", text(profile, PlayerProfile.ID_WINRATE)); // no game played yet
        assertEquals("0 seconds", text(profile, PlayerProfile.ID_AVGTIME));

        // Games: 4 online + 5 offline = 9. Wins: 3 + 4 = 7. 7/9 is 77.8%, which shows as "77 %". A
        // time of 60 over 20 words answered gives "3 seconds".
        Run.prefs().edit().putLong("quizonline", 4).putLong("quizoffline", 5).putLong("quizwononline", 3)
                .putLong("quizwonoffline", 4).putLong("WORDANSWERED", 20).putLong("alltime", 60).commit();
        home.findViewById(HomeScreen.ID_USERPIC).performClick();
        profile = next();
        assertEquals("12", text(profile, PlayerProfile.ID_PLAYER_LEVEL));
        // Only the first word of the stored name "Local Player" is shown.
        assertEquals("Local", text(profile, PlayerProfile.ID_PLAYER_NAME));
        // Balance is grouped with commas (1234567 → "1,234,567"), but the total earned is not
        // (50000 → "50000").
        assertEquals("1,234,567", text(profile, PlayerProfile.ID_BALANCE));
        assertEquals("50000", text(profile, PlayerProfile.ID_TOTALEARNED));
        assertEquals("Lolita ", text(profile, PlayerProfile.ID_CAMPAIGNSTAGE));
        assertEquals("77 %", text(profile, PlayerProfile.ID_WINRATE));
        assertEquals("3", text(profile, PlayerProfile.ID_WINSTREAK));
        assertEquals("20", text(profile, PlayerProfile.ID_TOTALWORDSFOUND));
        assertEquals("3 seconds", text(profile, PlayerProfile.ID_AVGTIME));

        // The solo mode screen's user picture opens the profile too.
        home.findViewById(HomeScreen.ID_CAMPAIGNMODE).performClick();
        tap(next(), SoloModeScreen.ID_USERPIC);
        assertEquals(PlayerProfile.class.getName(), started());
    }

    @Test
    public void leaderboardListsTheUsersTheServerReturns() throws Exception {
        String[][] players = {{"Ann", "7", "900"}, {"Bob", "9", "100"}, {"Cy", "7", "5000"}};
        String gameid = null;
        // Each round creates a server user as Guest, then patches that session with a name, level
        // and balance. gameid ends as the id of the last user created.
        for (String[] p : players) {
            JsonObject create = new JsonObject();
            create.addProperty("username", "Guest");
            gameid = new JSONObject(new WebService().postRequest(WebService.USER_CREATE, create))
                    .getJSONObject("payload").getString("id");
            JsonObject stats = new JsonObject();
            stats.addProperty("username", p[0]);
            stats.addProperty("currentlevel", p[1]);
            stats.addProperty("currentbalance", p[2]);
            new WebService().patchRequest(WebService.USER_SESSION + gameid, stats);
        }
        // The expected rows come straight from the leaderboard endpoint for the stored gameid, so
        // the screen is checked against the server's order, not a fixed one.
        Run.prefs().edit().putString("gameid", gameid).commit();
        JSONArray rows = new JSONObject(new WebService().getRequest(WebService.LEADERBOARD + gameid)).getJSONArray("payload");

        LeaderBoardScreen board = open(LeaderBoardScreen.class);
        final RecyclerView list = (RecyclerView) board.findViewById(LeaderBoardScreen.ID_LIST);
        // The list gets its adapter after the screen opens; this waits until one is set.
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(rows.length(), list.getAdapter().getItemCount());
        for (int i = 0; i < rows.length(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            JSONObject user = rows.getJSONObject(i);
            // Row i shows rank i + 1, and the server row's name, level and balance as text.
            assertEquals("" + (i + 1), ((TextView) row.itemView.findViewById(R.id.tv_rank)).getText().toString());
            assertEquals(user.getString("username"), ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(user.getString("currentlevel"), ((TextView) row.itemView.findViewById(R.id.tv_level)).getText().toString());
            assertEquals(user.getString("currentbalance"), ((TextView) row.itemView.findViewById(R.id.tv_balance)).getText().toString());
        }
        // The back button finishes the leaderboard.
        tap(board, LeaderBoardScreen.ID_BACK);
        assertTrue(board.isFinishing());
    }
}
