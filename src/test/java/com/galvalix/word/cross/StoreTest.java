/*
 * Drives the store screen, the no-coin popup and the solo result screen by tapping their numeric
 * view ids, then checks the outcome in shared preferences, shown text, dialogs and toasts. Whether
 * a purchase succeeds depends on the static IabHelper.paid flag. Tests set that flag before
 * opening the store, and tearDown clears it along with the Facebook access token, so no test
 * inherits another's payment or login state. Most tests seed preferences such as balance before
 * opening a screen, so the values are in place when the screen reads them.
 */
package com.galvalix.word.cross;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.galvalix.word.cross.popup.NoCoinPopUp;
import com.galvalix.word.cross.purchase.IabHelper;

import im.getsocial.sdk.InMemoryService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store (EarnScreen) and what it sells, the rewards, the no-coin popup and the ads after a solo result. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Runs after every test, because a paid flag or access token left set would make later
     * purchase and share tests start paid or logged in.
     */
    @After
    public void tearDown() {
        IabHelper.paid = false;
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Opens EarnScreen directly through Run.open, skipping the popup, for tests that start in the
     * store.
     */
    private static EarnScreen store() {
        return Run.open(new Intent(RuntimeEnvironment.getApplication(), EarnScreen.class));
    }

    /**
     * Reads a TextView by its numeric id; the assertions use 13 for the balance and 10, 11 and 12
     * for the direction, letter and location hint counts.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the price tile shown at a position of the store's list (id 4). */
    private static void tapTile(EarnScreen store, int pos) {
        // ListView keeps child views only for visible rows, so the adapter position is shifted by
        // the first visible position; with the first row at 0, position 1 is child 1.
        ListView list = (ListView) store.findViewById(4);
        list.getChildAt(pos - list.getFirstVisiblePosition()).findViewById(R.id.imageView).performClick();
        // Idles with no delay after the click so work it posts can run before the caller asserts.
        Run.idle(0);
    }

    /**
     * Reads an appcompat AlertDialog's title through the support library's alertTitle id, not an
     * android.R id.
     */
    private static String title(Dialog d) {
        return ((TextView) d.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void noCoinPopUpBuyOpensTheStoreShowingBalanceHintsProfileAndTiles() {
        // Seeds every label the store shows: 1234567 must appear grouped as 1,234,567, and "Ann
        // Lee" only as its first word, Ann.
        Run.prefs().edit().putLong("balance", 1234567).putInt("hintdirection", 10).putInt("hintletter", 8)
                .putInt("hintlocation", 5).putString("username", "Ann Lee").putInt("currentlevel", 3).commit();
        NoCoinPopUp popup = Run.open(new Intent(RuntimeEnvironment.getApplication(), NoCoinPopUp.class));
        // Id 1 is the popup's buy button: it finishes the popup and starts EarnScreen, which
        // nextStarted returns.
        popup.findViewById(1).performClick();
        assertTrue(popup.isFinishing());
        EarnScreen store = Run.open(Run.nextStarted());
        assertEquals("1,234,567", text(store, 13));
        assertEquals("10", text(store, 10));
        assertEquals("8", text(store, 11));
        assertEquals("5", text(store, 12));
        assertEquals("Ann", text(store, 24));
        assertEquals("3", text(store, 17));
        // With no access token set, the avatar is the guest drawable, checked by the resource it
        // was created from.
        assertEquals(R.drawable.guest, shadowOf(((ImageView) store.findViewById(23)).getDrawable()).getCreatedFromResId());
        assertEquals(8, ((ListView) store.findViewById(4)).getAdapter().getCount());
    }

    @Test
    public void noCoinPopUpCloseClosesWithoutOpeningAnything() {
        NoCoinPopUp popup = Run.open(new Intent(RuntimeEnvironment.getApplication(), NoCoinPopUp.class));
        // Id 2 closes the popup: it finishes, and getNextStartedActivity returns null because
        // nothing was started.
        popup.findViewById(2).performClick();
        assertTrue(popup.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unpaidCoinPackShowsTheFailureAndKeepsTheBalance() {
        Run.prefs().edit().putLong("balance", 2500).commit();
        EarnScreen store = store();
        // Position 1 is a coin pack; with IabHelper.paid false the purchase fails with a toast,
        // and neither the balance nor removeadd changes.
        tapTile(store, 1);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Not paid"));
        assertEquals(2500, Run.prefs().getLong("balance", 0));
        assertFalse(Run.prefs().getBoolean("removeadd", false));
        assertEquals("2,500", text(store, 13));
    }

    @Test
    public void paidCoinPackAddsCoinsAndRemovesAdsSoRemovingAdsIsThenRefused() {
        IabHelper.paid = true;
        Run.prefs().edit().putLong("balance", 2500).commit();
        EarnScreen store = store();
        tapTile(store, 1);
        // The 2.5M pack adds to the seeded balance: 2,500 + 2,500,000 = 2,502,500; the same
        // purchase also sets removeadd and isbuyer.
        assertEquals(2502500, Run.prefs().getLong("balance", 0));
        assertTrue(Run.prefs().getBoolean("removeadd", false));
        assertTrue(Run.prefs().getBoolean("isbuyer", false));
        assertEquals("Purchase successful", title(Run.latestDialog()));
        assertEquals("You have received 2.5M coins", message(Run.latestDialog()));
        assertEquals("2,502,500", text(store, 13));
        // Tile 0 removes ads, which the coin pack already did, so it answers with a toast instead
        // of buying.
        tapTile(store, 0);
        assertEquals("Already purchased", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidRemoveAdsSetsRemoveaddAndKeepsTheBalance() {
        IabHelper.paid = true;
        Run.prefs().edit().putLong("balance", 2500).commit();
        // Removing ads alone sets removeadd and adds no coins, so the balance stays 2,500.
        tapTile(store(), 0);
        assertTrue(Run.prefs().getBoolean("removeadd", false));
        assertEquals("Ads removed", title(Run.latestDialog()));
        assertEquals(2500, Run.prefs().getLong("balance", 0));
    }

    @Test
    public void boostersTakeCoinsAndRaiseHintCountsUntilCoinsRunOut() {
        // 65,000 covers the three boosters exactly: the first (id 5) costs 5,000, leaving 60,000,
        // and ids 6 and 7 spend the remaining 60,000.
        Run.prefs().edit().putLong("balance", 65000).commit();
        EarnScreen store = store();
        store.findViewById(5).performClick();
        assertEquals("Congrats", title(Run.latestDialog()));
        assertEquals("60,000", text(store, 13));
        store.findViewById(6).performClick();
        store.findViewById(7).performClick();
        assertEquals(0, Run.prefs().getLong("balance", -1));
        // These are the hint counts after one of each booster; the fourth tap below finds 0 coins,
        // shows Not enough coins and changes neither the balance nor the direction count.
        assertEquals("52", text(store, 10));
        assertEquals("26", text(store, 11));
        assertEquals("13", text(store, 12));
        store.findViewById(5).performClick();
        assertEquals("Not enough coins", title(Run.latestDialog()));
        assertEquals(0, Run.prefs().getLong("balance", -1));
        assertEquals(52, Run.prefs().getInt("hintdirection", 0));
    }

    @Test
    public void watchingALoadedVideoAdds1000Coins() {
        Run.prefs().edit().putLong("balance", 2500).commit();
        EarnScreen store = store();
        // Id 1 plays a video; when one is loaded its reward adds 1,000, so 2,500 becomes 3,500,
        // and a toast reports the currency and amount.
        store.findViewById(1).performClick();
        Run.idle(0);
        assertEquals(3500, Run.prefs().getLong("balance", 0));
        assertEquals("onRewarded! currency: coins  amount: 1000", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoVideoLoadedTheWaitDialogCountsDownThenPlaysTheVideo() {
        Run.prefs().edit().putLong("balance", 0).commit();
        EarnScreen store = store();
        store.findViewById(1).performClick();
        // tapped again while the first video plays: none is loaded
        store.findViewById(1).performClick();
        // The second tap finds no video loaded and shows the wait dialog, whose negative button
        // counts down.
        AlertDialog wait = (AlertDialog) Run.latestDialog();
        assertEquals("Wait while we load an Ad for you", title(wait));
        Run.idle(3000);
        Button no = wait.getButton(DialogInterface.BUTTON_NEGATIVE);
        // After 3 s the button reads No (4); the first reward of 1,000 has been paid, and the
        // second video has not yet played.
        assertEquals(store.getString(android.R.string.no) + " (4)", no.getText().toString());
        assertEquals(1000, Run.prefs().getLong("balance", 0));
        // A further 3.1 s ends the countdown: the dialog closes and the second video pays another
        // 1,000, for 2,000 in all.
        Run.idle(3100);
        assertFalse(wait.isShowing());
        assertEquals(2000, Run.prefs().getLong("balance", 0));
    }

    @Test
    public void aCompletedInviteThroughTheInviteViewAdds2000Coins() {
        Run.prefs().edit().putLong("balance", 2500).commit();
        // The sent-invite list is read through a static call, so the count before the test is the
        // base instead of zero.
        int sent = InMemoryService.getSentInvites().size();
        EarnScreen store = store();
        store.findViewById(2).performClick();
        Run.idle(0);
        Dialog invites = Run.latestDialog();
        assertTrue(invites.isShowing());
        // The invite dialog's content holds the channel ListView as its first child; tapping
        // channel 0 completes one invite.
        ListView channels = (ListView) ((ViewGroup) invites.findViewById(android.R.id.content)).getChildAt(0);
        channels.getChildAt(0).performClick();
        Run.idle(0);
        // 2,500 + 2,000 = 4,500; the dialog closes, and exactly one invite is added.
        assertEquals(4500, Run.prefs().getLong("balance", 0));
        assertFalse(invites.isShowing());
        assertEquals(sent + 1, InMemoryService.getSentInvites().size());
    }

    /**
     * Opens the solo result screen with gameovertype in its intent; the share test treats 1 as a
     * won game.
     */
    private static ResultScreenOffline soloResult(int gameovertype) {
        return Run.open(new Intent(RuntimeEnvironment.getApplication(), ResultScreenOffline.class)
                .putExtra("gameovertype", gameovertype));
    }

    @Test
    public void soloResultsShowAnInterstitialAtMostEveryFourMinutesAndNeverOnceAdsAreRemoved() {
        // With removeadd true, neither result type records AD_LAST_APPEARANCE, so no interstitial
        // is stamped.
        Run.prefs().edit().putBoolean("removeadd", true).commit();
        soloResult(1);
        soloResult(2);
        assertFalse(Run.prefs().contains("AD_LAST_APPEARANCE"));
        // Five minutes ago is past the four-minute gap, so one of the next two results stamps a
        // new appearance, which must fall within the last minute.
        Run.prefs().edit().putBoolean("removeadd", false)
                .putLong("AD_LAST_APPEARANCE", System.currentTimeMillis() - 5 * 60 * 1000L).commit();
        soloResult(2);
        soloResult(1);
        long shown = Run.prefs().getLong("AD_LAST_APPEARANCE", 0);
        assertTrue(shown > System.currentTimeMillis() - 60 * 1000L);
        soloResult(2);
        // Less than four minutes after that stamp, a third result leaves AD_LAST_APPEARANCE
        // unchanged.
        assertEquals(shown, Run.prefs().getLong("AD_LAST_APPEARANCE", 0));
    }

    @Test
    public void shareOnAWonSoloResultPostsThroughFacebookOnceLoggedIn() {
        ResultScreenOffline result = soloResult(1);
        // the result screen ignores taps in its first second
        Run.idle(1000);
        result.findViewById(1).performClick();
        // Without an access token the share tap shows this dialog; once a token is set and another
        // second passes, the same tap posts and shows a toast.
        assertEquals("Not Logged In", title(Run.latestDialog()));
        AccessToken.setCurrentAccessToken(new AccessToken("1000000001"));
        Run.idle(1000);
        result.findViewById(1).performClick();
        Run.idle(0);
        assertEquals("Shared on facebook.", ShadowToast.getTextOfLatestToast());
    }
}
