/*
 * Robolectric tests of the bonus chest. Solo mode reads the "timetillend" preference when it opens
 * and starts BonusScreen only once that time has passed. Tapping the box in BonusScreen flies ten
 * coin images, credits a bonus to "balance" and writes the next "timetillend". Each test writes
 * the preferences through Run.prefs() before opening a screen, so the screen sees them on
 * creation. It then lets looper time pass with Run.idle() so the timed steps can finish.
 */
package com.galvalix.word.cross;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bonus chest (BonusScreen), opened from SoloModeScreen once its timer has run out. */
@RunWith(RobolectricTestRunner.class)
public class BonusTest {

    /**
     * 3 h is 10,800,000 ms and 10 s is 10,000 ms, giving 10,810,000 ms. The next chest time must
     * lie within that offset of the clock read just before and just after the tap.
     */
    private static final long THREE_HOURS_TEN_SECONDS = 3 * 60 * 60 * 1000L + 10 * 1000L;

    private static SoloModeScreen soloMode() {
        return Run.open(new Intent(RuntimeEnvironment.getApplication(), SoloModeScreen.class));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void soloModeOpensTheChestOnlyOnceItsTimerHasRunOut() {
        // An hour ahead, so the countdown is still running: the chest view stays hidden and a tap
        // on view 30 starts no activity.
        Run.prefs().edit().putLong("timetillend", Calendar.getInstance().getTimeInMillis() + 60 * 60 * 1000L).commit();
        SoloModeScreen solo = soloMode();
        assertEquals(View.GONE, solo.findViewById(28).getVisibility());
        solo.findViewById(30).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // One second in the past. A new SoloModeScreen is opened because the first one already
        // read the earlier value.
        Run.prefs().edit().putLong("timetillend", Calendar.getInstance().getTimeInMillis() - 1000).commit();
        solo = soloMode();
        assertEquals("Open Now", text(solo, 29));
        solo.findViewById(28).performClick();
        assertEquals(BonusScreen.class.getName(), Run.nextStarted().getComponent().getClassName());
    }

    @Test
    public void tappingTheBoxFliesTheCoinsAddsTheBonusAndSetsTheNextChestThreeHoursAway() {
        // A "timetillend" of 0 lies long in the past, so the chest is open at once; level 4 sets
        // the bonus range checked below.
        Run.prefs().edit().putInt("currentlevel", 4).putLong("balance", 1000).putLong("timetillend", 0).commit();
        SoloModeScreen solo = soloMode();
        solo.findViewById(28).performClick();
        BonusScreen bonus = Run.open(Run.nextStarted());
        assertEquals("1,000", text(bonus, 51));
        Run.idle(1000);

        long before = Calendar.getInstance().getTimeInMillis();
        bonus.findViewById(1).performClick();
        long after = Calendar.getInstance().getTimeInMillis();
        long next = Run.prefs().getLong("timetillend", 0);
        assertTrue(next >= before + THREE_HOURS_TEN_SECONDS && next <= after + THREE_HOURS_TEN_SECONDS);
        assertEquals(View.GONE, bonus.findViewById(3).getVisibility());
        // neither the box nor the close area answers any more
        assertFalse(bonus.findViewById(1).performClick());
        assertFalse(bonus.findViewById(4).performClick());

        Run.idle(10000);
        assertEquals(View.GONE, bonus.findViewById(1).getVisibility());
        assertEquals(View.VISIBLE, bonus.findViewById(50).getVisibility());
        for (int id = 5; id <= 14; id++) {
            ImageView coin = (ImageView) bonus.findViewById(id);
            assertEquals(R.drawable.single_coin, shadowOf(coin.getDrawable()).getCreatedFromResId());
            assertEquals(View.GONE, coin.getVisibility());
        }
        long value = Run.prefs().getLong("balance", 0) - 1000;
        // level 4: 5% of 2000 plus less than 10% of 2000
        assertTrue(value >= 100 && value < 300);
        // The expected text is plain digits with no grouping separator: a bonus of 150 gives
        // "1150", unlike the "1,000" shown before the tap.
        assertEquals("" + (1000 + value), text(bonus, 51));
        assertEquals("0", text(bonus, 2));
        assertTrue(bonus.isFinishing());
    }

    @Test
    public void leavingWhileTheCoinsFlyStillCreditsTheBonus() {
        Run.prefs().edit().putInt("currentlevel", 4).putLong("balance", 1000).putLong("timetillend", 0).commit();
        // BonusScreen is built directly through its controller, so the test can pause, stop and
        // destroy it itself.
        ActivityController<BonusScreen> c = Robolectric.buildActivity(BonusScreen.class).setup();
        Run.idle(1000);
        c.get().findViewById(1).performClick();
        // The activity is torn down right after the tap, before the coins land. The idle
        // afterwards shows the credit still reaches the preferences.
        c.pause().stop().destroy();
        Run.idle(10000);
        long value = Run.prefs().getLong("balance", 0) - 1000;
        assertTrue(value >= 100 && value < 300);
    }
}
