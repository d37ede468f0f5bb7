/*
 * Plays the tutorial end to end, entering it either from a first-launch splash or from the
 * Settings button. It checks the prompt text, what each booster does to the hint row and grid, and
 * where each exit leads. Steps advance by swiping the clue word on the grid view and tapping Next.
 * Each step installs a new board list while the screen runs, so helpers wait until the mBoard
 * reference changes before using it. The Run server starts before every test and stops once after
 * the class, and the token is cleared so every launch is logged out.
 */
package com.galvalix.word.cross;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.galvalix.word.cross.model.WordModel;
import com.galvalix.word.cross.uihelper.GridTutorial;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tutorial: its four steps, started from the first launch and from Settings, and leaving it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Run.TextWidth.class)
public class TutorialTest {

    @Before
    public void setUp() {
        Run.server();
        AccessToken.setCurrentAccessToken(null);
    }

    @AfterClass
    public static void tearDown() {
        Run.stopServer();
    }

    /** First launch: the splash creates the user id, then opens the tutorial. */
    private static TutorialScreen fromSplash() {
        // Builds and resumes the splash, then idles 3.5 s before taking the started TutorialScreen
        // from the started intents.
        Robolectric.buildActivity(SplashScreen.class).setup();
        Run.idle(3500);
        return Run.open(Run.nextStarted());
    }

    private static TutorialScreen fromSettings() {
        SettingScreen settings = Run.open(new Intent(RuntimeEnvironment.getApplication(), SettingScreen.class));
        // Id 6 in Settings starts the tutorial; entered this way, finishing returns to Settings
        // instead of opening LoginScreen.
        settings.findViewById(6).performClick();
        return Run.open(Run.nextStarted());
    }

    private static String message(TutorialScreen screen) {
        return ((TextView) screen.findViewById(TutorialScreen.MSG)).getText().toString();
    }

    private static View hintRow(TutorialScreen screen) {
        // Row 0 of the hint list holds the current clue, with its booster buttons and revealed
        // letters.
        return Run.row((RecyclerView) screen.findViewById(TutorialScreen.ID_LIST), 0);
    }

    private static int resource(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Waits until the step's board replaces the one before (null at the start). */
    private static void waitForBoard(final TutorialScreen screen, final ArrayList<WordModel> before) {
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                // Compares by reference: the wait ends once mBoard is non-null and is a different
                // list from the one passed in.
                return screen.mBoard != null && screen.mBoard != before;
            }
        });
    }

    /** Swipes RARE; the step ends with "GREAT JOB" and, a second later, Next. */
    private static void findTheWord(TutorialScreen screen) {
        // Word index 0 is the step's word; swiping its cells shows GREAT JOB at once, and Next
        // appears after a second of idling.
        Run.swipeWord(screen.findViewById(TutorialScreen.ID_GRIDPAINT), screen.mBoard, 0, "RARE");
        assertEquals("GREAT JOB", message(screen));
        Run.idle(1000);
        assertEquals(View.VISIBLE, screen.findViewById(TutorialScreen.ID_NEXT).getVisibility());
    }

    /** Next, then the step's booster in the hint row; 2.5 s later the player is asked to find the word. */
    private static void boosterStep(TutorialScreen screen, String prompt, int booster) {
        // Captures the board before Next, because Next replaces it and the wait must see the
        // change.
        ArrayList<WordModel> before = screen.mBoard;
        screen.findViewById(TutorialScreen.ID_NEXT).performClick();
        assertEquals(prompt, message(screen));
        waitForBoard(screen, before);
        hintRow(screen).findViewById(booster).performClick();
        // The select prompt appears only 2.5 s after the booster tap.
        Run.idle(2500);
        assertEquals("NOW SELECT THE WORD IN THE GRID", message(screen));
    }

    /** All four steps: the word, then direction, letter and location, each shown in the hint row or grid. */
    private static void playAllSteps(TutorialScreen screen) {
        assertEquals("FIND WORD IN GRID BASED ON CLUE GIVEN ABOVE", message(screen));
        waitForBoard(screen, null);
        findTheWord(screen);

        boosterStep(screen, "TAP ON DIRECTION REVEAL HINT TO REVEAL WORD DIRECTION", R.id.hint_direction);
        LinearLayout letters = (LinearLayout) hintRow(screen).findViewById(R.id.letters);
        // The direction booster sets the direction image as the background of the last child in
        // the letters row.
        assertEquals(R.drawable.directiontutorial, resource(letters.getChildAt(letters.getChildCount() - 1).getBackground()));
        findTheWord(screen);

        boosterStep(screen, "TAP ON LETTER REVEAL HINT TO REVEAL A LETTER IN THE WORD", R.id.hint_letter);
        letters = (LinearLayout) hintRow(screen).findViewById(R.id.letters);
        // The letter booster fills the first letter slot with the letter-reveal image.
        assertEquals(R.drawable.letterrevelatutorial, resource(((ImageView) letters.getChildAt(0)).getDrawable()));
        findTheWord(screen);

        boosterStep(screen, "TAP ON HINT TO REVEAL THE LOCATION OF  LETTER IN THE GRID", R.id.hint_location);
        // The location booster shows the pointer image over the grid.
        assertEquals(View.VISIBLE, screen.findViewById(TutorialScreen.ID_POINTER_IMG).getVisibility());
        findTheWord(screen);
        // The final Next, after the fourth word, brings up the Tutorial Complete dialog.
        screen.findViewById(TutorialScreen.ID_NEXT).performClick();
    }

    private static AlertDialog completeDialog() {
        AlertDialog dialog = (AlertDialog) Run.latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Tutorial Complete", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }

    @Test
    public void fromTheFirstLaunchTheFourStepsEndInLoginAsGuest() {
        TutorialScreen screen = fromSplash();
        playAllSteps(screen);
        // Confirming from a first launch starts LoginScreen, finishes the tutorial and saves the
        // username Guest.
        completeDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginScreen.class.getName(), Run.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("Guest", Run.prefs().getString("username", ""));
    }

    @Test
    public void fromSettingsTheFourStepsEndBackInSettings() {
        Run.prefs().edit().putString("username", "Ann Lee").commit();
        TutorialScreen screen = fromSettings();
        playAllSteps(screen);
        completeDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Entered from Settings, confirming finishes the tutorial after a short idle; nothing is
        // started, and the existing username is kept.
        Run.idle(100);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Ann Lee", Run.prefs().getString("username", ""));
    }

    @Test
    public void aPartialOrBackwardSwipeDoesNotFinishTheStep() {
        TutorialScreen screen = fromSettings();
        waitForBoard(screen, null);
        ArrayList<Integer> cells = new ArrayList<>();
        for (int i = 0; i < screen.mBoard.size(); i++) {
            // Tag 0 marks the cells of word 0, collected in grid order, so for a left-to-right
            // RARE the list reads R, A, R, E.
            if (screen.mBoard.get(i).getTag() == 0) cells.add(i);
        }
        // RARE lies left to right in the first step: R A R is one short, E to R is backwards.
        View grid = screen.findViewById(TutorialScreen.ID_GRIDPAINT);
        Run.swipe(grid, 36, cells.get(0), cells.get(2));
        Run.swipe(grid, 36, cells.get(3), cells.get(0));
        // Neither swipe matches the word, so after a second the first prompt still shows and Next
        // stays GONE.
        Run.idle(1000);
        assertEquals("FIND WORD IN GRID BASED ON CLUE GIVEN ABOVE", message(screen));
        assertEquals(View.GONE, screen.findViewById(TutorialScreen.ID_NEXT).getVisibility());
    }

    @Test
    public void theLastRevealedLetterIsPointedAtAndAGridWithoutItsScreenTakesNoDrag() {
        TutorialScreen screen = fromSettings();
        waitForBoard(screen, null);
        GridTutorial grid = (GridTutorial) screen.findViewById(TutorialScreen.ID_GRIDPAINT);
        View pointer = screen.findViewById(TutorialScreen.ID_POINTER_IMG);
        // Revealing a letter moves the pointer to it, so revealing E after A must change the
        // pointer's x or y.
        grid.updateLetterInWord(0, "A");
        AbsoluteLayout.LayoutParams at = (AbsoluteLayout.LayoutParams) pointer.getLayoutParams();
        int x = at.x, y = at.y;
        grid.updateLetterInWord(0, "E");
        at = (AbsoluteLayout.LayoutParams) pointer.getLayoutParams();
        assertTrue(x != at.x || y != at.y);

        // A grid not yet handed its screen ignores a long swipe that starts on no word.
        GridTutorial fresh = new GridTutorial(screen);
        fresh.setLayoutParams(grid.getLayoutParams());
        // Initialised with the real grid's size, 6 columns and 6 rows, and the same board and word
        // list.
        fresh.init(grid.getLayoutParams().width, grid.getLayoutParams().height, 6, 6, screen.mBoard, screen.wordlist);
        int start = 0;
        while (screen.mBoard.get(start).getTag() != -1 || start % 6 > 3) start++;
        // The test passes if this drag completes without throwing; nothing is asserted after it.
        Run.swipe(fresh, 36, start, start + 2);
    }

    @Test
    public void backFromTheFirstLaunchTutorialAsksThenOpensLoginButFromSettingsJustCloses() {
        TutorialScreen first = fromSplash();
        // From a first launch, back only asks: the tutorial keeps running until the positive
        // button opens LoginScreen.
        first.onBackPressed();
        AlertDialog dialog = (AlertDialog) Run.latestDialog();
        assertEquals("Are you sure you want to quit this tutorial ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(first.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginScreen.class.getName(), Run.nextStarted().getComponent().getClassName());
        assertTrue(first.isFinishing());

        TutorialScreen fromSettings = fromSettings();
        // From Settings, back finishes the tutorial at once and starts no activity.
        fromSettings.onBackPressed();
        assertTrue(fromSettings.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
