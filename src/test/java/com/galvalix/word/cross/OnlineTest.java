/*
 * Robolectric tests that drive MainMenuScreen's online play over the app's SmartFox client, taken
 * from SFSController, against LocalServer. Where a human opponent is needed, a second SmartFox
 * client (Rival) plays that part. openMenu builds the activity and waits for the lobby; picking a
 * room puts up the fragment tagged "matching", a startgame response leads to the "game" fragment,
 * and the round ends in "result". The helpers look these fragments up by tag. Coins, level, hints
 * and streaks live in the preferences from Run.prefs(), which setUp writes before each test. Waits
 * go through Run.until with a condition or Run.idle with a time.
 */
package com.galvalix.word.cross;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalix.word.cross.gameutil.OnlineHelper;
import com.galvalix.word.cross.gameutil.WordsHelper;
import com.galvalix.word.cross.model.WordModel;
import com.galvalix.word.cross.model.Wordans;
import com.galvalix.word.cross.multiplayer.SFSController;
import com.galvalix.word.cross.popup.LevelUpPopUp;
import com.galvalix.word.cross.popup.NoCoinPopUp;
import com.galvalix.word.cross.popup.RevealDirectionPopup;
import com.galvalix.word.cross.popup.RevealLetterPopup;
import com.galvalix.word.cross.popup.RevealLocationPopup;
import com.galvalix.word.cross.wheel.WheelView;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import sfs2x.client.LocalServer;
import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.core.SFSEvent;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.JoinRoomRequest;
import sfs2x.client.requests.LoginRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Online play as MainMenuScreen runs it against the SmartFox stand-in: the lobby and home tab, picking a
 * room, matching with the bot or with a second client, rounds, boosters, results and rematches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Run.TextWidth.class)
public class OnlineTest {

    /**
     * Set by openMenu; any test that reads menu or controller must call it first.
     */
    private ActivityController<MainMenuScreen> controller;
    private MainMenuScreen menu;
    /** Extension responses the app's client received, in order. */
    private final List<String> appGot = new CopyOnWriteArrayList<>();
    /**
     * Every Rival made by rival() is kept here so tearDown can disconnect its client.
     */
    private final List<Rival> rivals = new ArrayList<>();

    @Before
    public void setUp() {
        // The client logs in as "Guest77", as the first test checks. The balance of 10,000 and the
        // hint counts 3, 4 and 5 are what the home tab and the booster test check against.
        Run.prefs().edit().putString("username", "Guest").putString("gameid", "77").putLong("balance", 10000)
                .putInt("currentlevel", 1).putInt("hintdirection", 3).putInt("hintletter", 4).putInt("hintlocation", 5).commit();
        // A short bot delay lets a lone player be matched with the bot almost at once. Tests that
        // need the Rival matched first, or no match at all, raise it to 30 s.
        LocalServer.botDelayMillis = 200;
        // Animator duration scale off, as in a device's developer settings: otherwise Robolectric runs the frames of
        // the 22 s matching wheel spin at once and leaps the looper clock (and the game's timers) past it.
        try {
            // setDurationScale is called by reflection. Any failure to find or call it ends the
            // setup with an IllegalStateException, so no test runs with animator timing left on.
            ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void tearDown() {
        SmartFox client = SFSController.getSFSClient();
        // Every listener on the app's client, including openMenu's appGot recorder, is removed
        // before the client disconnects; each Rival's client is disconnected after it.
        client.removeAllEventListeners();
        client.disconnect();
        for (Rival rival : rivals) {
            rival.client.disconnect();
        }
    }

    @Test
    public void mainMenuLogsInJoinsTheLobbyAndTheHomeTabShowsThePlayerAndOpensItsScreens() {
        // Written before openMenu so the home tab reads it when it is built.
        Run.prefs().edit().putLong("timetillend", Calendar.getInstance().getTimeInMillis() + 2 * 3600000L).commit();
        openMenu();
        assertEquals("Guest77", client().getMySelf().getName());
        final View home = home();
        assertEquals("10,000", text(home, 1));
        assertEquals("Guest", text(home, 24));
        assertEquals("1", text(home, 17));
        assertEquals("3", text(home, 70));
        assertEquals("4", text(home, 71));
        assertEquals("5", text(home, 72));
        assertEquals(7, ((ViewPager) home.findViewById(62)).getAdapter().getCount());
        // The daily bonus is two hours away: the closed gift and a running countdown.
        assertEquals(View.VISIBLE, home.findViewById(30).getVisibility());
        assertEquals(View.GONE, home.findViewById(28).getVisibility());
        // The countdown runs as hh:mm:ss. Matching any "01:59:5x", such as "01:59:58", allows for
        // the seconds that pass between opening the menu and this check.
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return text(home, 29).matches("01:59:5\\d");
            }
        });
        // With the timer still running, tapping the gift starts no activity.
        home.findViewById(28).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Each started() call takes the next started intent, so every tap is checked against the
        // one activity it opened.
        home.findViewById(27).performClick();
        assertEquals(EarnScreen.class.getName(), started());
        home.findViewById(1).performClick();
        assertEquals(EarnScreen.class.getName(), started());
        home.findViewById(25).performClick();
        assertEquals(SettingScreen.class.getName(), started());
        home.findViewById(26).performClick();
        assertEquals(SoloModeScreen.class.getName(), started());
        home.findViewById(23).performClick();
        assertEquals(PlayerProfile.class.getName(), started());

        // Back on the home tab after the wait is over, the gift is open and opens the bonus.
        Run.prefs().edit().putLong("timetillend", 0).commit();
        // Pausing and resuming makes the home tab read "timetillend" again. Its new value, 0,
        // turns the countdown into "Open Now".
        controller.pause().resume();
        assertEquals("Open Now", text(home, 29));
        assertEquals(View.VISIBLE, home.findViewById(28).getVisibility());
        home.findViewById(28).performClick();
        assertEquals(BonusScreen.class.getName(), started());
    }

    @Test
    public void pickingARoomNeedsTheCoinsAndTheLevelThenMatchingShowsTheWheelUntilBackCancelsIt() {
        // A 30 s bot delay keeps the bot from matching while the test waits and then cancels.
        LocalServer.botDelayMillis = 30000;
        // 200 coins are too few for the first unlocked room, whose pot is 500, so NoCoinPopUp
        // comes up instead of a match.
        Run.prefs().edit().putLong("balance", 200).commit();
        openMenu();
        room(false).performClick();
        assertEquals(NoCoinPopUp.class.getName(), started());
        // A locked room at level 1 answers with the "Room Locked" dialog, and neither refusal
        // moves the client out of the lobby.
        room(true).performClick();
        assertEquals("Room Locked", title(Run.latestDialog()));
        assertEquals("lobby after refusals", "The Lobby", client().getLastJoinedRoom().getName());

        Run.prefs().edit().putLong("balance", 10000).commit();
        // As after openMenu, a second of looper time passes before the next room tap.
        Run.idle(1000);
        room(false).performClick();
        // The wait ends once the matching screen shows the player's own name in view 5.
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return top("matching") != null && text("matching", 5).equals("Guest");
            }
        });
        assertEquals("roompre500", client().getLastJoinedRoom().getName());
        assertEquals("Dickens", text("matching", 1));
        assertEquals("Pot Size : 500", text("matching", 2));
        assertEquals("Grid Size : 7x7", text("matching", 3));
        assertEquals("Level 1", text("matching", 6));
        assertEquals("Finding your match...", text("matching", 12));
        View wheel = view("matching", 11);
        assertTrue(wheel instanceof WheelView);
        assertEquals(View.VISIBLE, wheel.getVisibility());

        // Tapping view 10 on the matching screen cancels the search. A back stack count of 1 means
        // only the home tab is left.
        view("matching", 10).performClick();
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return inLobby() && menu.getSupportFragmentManager().getBackStackEntryCount() == 1;
            }
        });
        // The cancel took the player out of the queue: a second player asking for the room is not paired with it.
        final Rival rival = rival();
        rival.client.send(new JoinRoomRequest("The Lobby"));
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return rival.rooms().contains("The Lobby");
            }
        });
        assertEquals(Arrays.asList("roompre500", "The Lobby"), rival.rooms());
    }

    @Test
    public void withoutAPartnerTheBotIsMatchedAndFindsWordsUntilTheRoundIsLost() {
        // A streak of 2 beforehand makes the reset to 0 on the loss visible.
        Run.prefs().edit().putInt("WINSTREAK", 2).commit();
        openMenu();
        room(false).performClick();
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return top("matching") != null && !text("matching", 8).isEmpty();
            }
        });
        String bot = text("matching", 8);
        // The bot's name is drawn from OnlineHelper.playername, so any name in that array passes.
        assertTrue(bot, Arrays.asList(OnlineHelper.playername).contains(bot));
        assertTrue(text("matching", 9).startsWith("Level "));
        assertEquals(View.GONE, view("matching", 11).getVisibility());

        GameScreen game = startedGame();
        assertTrue(game.botActive);
        assertEquals(bot, text(game, 8));
        // The balance is 10,000 less the 250 stake taken when the round starts.
        assertEquals(9750, Run.prefs().getLong("balance", 0));

        // seconds() turns the "mm:ss" timer into a count, so 30 s of looper time must take exactly
        // 30 off it, for example 118 to 88.
        int left = seconds(text(game, 3));
        Run.idle(30000);
        assertEquals(left - 30, seconds(text(game, 3)));
        int red = 0;
        // Player 2 marks a word found by the other side, here the bot. The count must match view
        // 10, while view 9, the player's own score, stays at 0.
        for (Wordans word : game.wordlist) {
            if (word.isHighlighted() && word.getPlayer() == 2) red++;
        }
        assertTrue("the bot finds its first word within 28 s", red >= 1);
        assertEquals("" + red, text(game, 10));
        assertEquals("0", text(game, 9));

        // Time runs out (or the bot finds every word first): either way the round is lost.
        Run.idle(100000);
        ResultScreenOnline result = (ResultScreenOnline) top("result");
        assertNotNull(result);
        assertEquals(1, result.getArguments().getInt("gameovertype"));
        // The stake is not returned on a loss, so the balance stays at 9,750.
        assertEquals(9750, Run.prefs().getLong("balance", 0));
        assertEquals(0, Run.prefs().getInt("WINSTREAK", -1));
        assertEquals("the loser's banner", R.drawable.result_gamelost, image(result.getView().findViewById(12)));
        Run.idle(3000);
        // 5 points for the round of level 1's 50, kept as an int as on a level-up.
        assertEquals(10, Run.prefs().getInt("levelprogress", -1));
    }

    @Test
    public void timeUpWhileTheAppIsInTheBackgroundShowsTheResultOnReturn() {
        LocalServer.botDelayMillis = 30000;
        openMenu();
        rival();
        room(false).performClick();
        startedGame();
        // Stopping the activity puts the app in the background, and 125 s takes the round past its
        // end. The result is checked only after the activity is started and resumed again.
        controller.pause().stop();
        Run.idle(125000);
        controller.start().resume();
        Run.idle(1000);
        // The Rival sends no words, so time up ends the round as gameovertype 2, the draw also
        // seen in the draw test.
        assertEquals(2, top("result").getArguments().getInt("gameovertype"));
    }

    @Test
    public void aConnectionLostInARoundStopsItsClockAndOpensNoResultOverHome() {
        openMenu();
        room(false).performClick();
        startedGame();
        // After the drop, 200 s pass, more than a whole round, and still no "result" fragment may
        // appear.
        lostConnectionLeavesOnlyHome(200000, "result");
    }

    @Test
    public void aConnectionLostJustAfterTimeUpOpensNoResultOverHome() {
        LocalServer.botDelayMillis = 30000;
        openMenu();
        rival();
        room(false).performClick();
        startedGame();
        // 120 s brings the round timer to "00:00". The draw test shows the result only 5 s later,
        // so the connection drops in between.
        Run.idle(120000);
        lostConnectionLeavesOnlyHome(200000, "result");
    }

    /** Drops the connection; once it is back home and the given time has passed, no screen tagged left is open. */
    private void lostConnectionLeavesOnlyHome(long millis, String left) {
        client().disconnect();
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return menu.getSupportFragmentManager().getBackStackEntryCount() == 1;
            }
        });
        // The long idle lets any timer or delayed step still pending from the dropped round run
        // before the tag is looked up.
        Run.idle(millis);
        assertNull(top(left));
        assertEquals(1, menu.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aConnectionLostWhileTheRematchStartsTakesNoStakeAndOpensNoGame() {
        rematchTheBeatenBot();
        lostConnectionOpensNoGame();
    }

    @Test
    public void aConnectionLostWhileTheRematchMatchesTheBotTakesNoStakeAndOpensNoGame() {
        rematchTheBeatenBot();
        // Three seconds after startgame the rematch's bot matching screen is up, so this drop
        // lands during matching rather than before it.
        Run.idle(3000);
        assertTrue(top("matching") instanceof MatchingScreenBot);
        lostConnectionOpensNoGame();
    }

    /** Beats the bot, taps Rematch and waits for the bot's yes and the new startgame; returns the result screen. */
    private ResultScreenOnline rematchTheBeatenBot() {
        openMenu();
        room(false).performClick();
        GameScreen game = startedGame();
        // Finding all five words wins the round against the bot.
        for (int i = 0; i < 5; i++) {
            find(game, i);
        }
        Run.idle(1000);
        ResultScreenOnline result = (ResultScreenOnline) top("result");
        // The bot accepts a rematch 6 times in 10; this one accepts.
        result.rndm = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        Run.idle(1500);
        result.getView().findViewById(6).performClick();
        Run.idle(1000);
        // The second startgame is the rematch's; the first one started the won round. awaitApp
        // counts from openMenu on.
        awaitApp("startgame", 2);
        return result;
    }

    /** Drops the connection; once it is back home, the rematch started so far opens no game and takes no stake. */
    private void lostConnectionOpensNoGame() {
        lostConnectionLeavesOnlyHome(8000, "game");
        assertEquals("the won pot, no stake for a rematch never played", 10250, Run.prefs().getLong("balance", 0));
    }

    @Test
    public void againstASecondPlayerWordsGoBothWaysAndTheLastWordWinsThePotAndALevel() {
        LocalServer.botDelayMillis = 30000;
        // Stored before openMenu, so the level check at the end of the round starts from 45
        // points.
        Run.prefs().edit().putLong("yourbet", 45).commit();
        openMenu();
        Rival rival = rival();
        room(false).performClick();
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return top("matching") != null && text("matching", 8).equals("Rival");
            }
        });
        assertEquals("Level 4", text("matching", 9));
        // The Rival receives the app's player as it was sent: its user name and its level, both as
        // strings.
        ISFSObject seen = rival.await("matchfound", 1);
        assertEquals("Guest", seen.getUtfString("username"));
        assertEquals("1", seen.getUtfString("level"));

        GameScreen game = startedGame();
        assertFalse(game.botActive);
        assertEquals("Rival", text(game, 8));
        // Both sides were dealt the same words in the same order, checked one by one against the
        // Rival's first startgame.
        assertSameWords(rival.await("startgame", 1), game);

        find(game, 0);
        assertEquals("1", text(game, 9));
        // The app's move reaches the Rival with the word's index, 0, and player 2.
        ISFSObject move = rival.await("smove", 1);
        assertEquals(0, move.getInt("wordno").intValue());
        assertEquals(2, move.getInt("player").intValue());

        // The Rival reports finding word 1. The app marks that word as the other side's, player 2,
        // and shows the Rival's score of 1 in view 10.
        rival.send("rmove", "player", 1, "wordno", 1);
        final Wordans theirs = game.wordlist.get(1);
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return theirs.isHighlighted();
            }
        });
        assertEquals(2, theirs.getPlayer());
        assertEquals("1", text(game, 10));

        // Words 2 to 4 bring the player to 4 of 5 words, so the round ends with the player ahead 4
        // to 1.
        for (int i = 2; i < 5; i++) {
            find(game, i);
        }
        assertEquals("4", text(game, 9));
        Run.idle(1000);
        ResultScreenOnline result = (ResultScreenOnline) top("result");
        assertEquals(0, result.getArguments().getInt("gameovertype"));
        assertEquals(R.drawable.result_online_winner, image(result.getView().findViewById(9)));
        // 10,000 less the 250 stake plus the 500 pot is 10,250, and TOTALEARNED records the 500
        // pot.
        assertEquals(10250, Run.prefs().getLong("balance", 0));
        assertEquals(500, Run.prefs().getLong("TOTALEARNED", 0));
        assertEquals(1, Run.prefs().getLong("quizwononline", 0));
        assertEquals(1, Run.prefs().getInt("WINSTREAK", 0));
        assertEquals(4, Run.prefs().getLong("WORDANSWERED", 0));

        // 45 + 4 words + 5 for the win + 5 for the round passes level 1's 50 points.
        Run.idle(3000);
        assertEquals(2, Run.prefs().getInt("currentlevel", 0));
        assertEquals(0, Run.prefs().getLong("yourbet", -1));
        assertEquals(LevelUpPopUp.class.getName(), started());

        // After the win, views 6 and 13 are both shown. View 1 takes the player home, and the
        // Rival then receives a rematch value of 0 and a stop.
        assertEquals(View.VISIBLE, result.getView().findViewById(6).getVisibility());
        assertEquals(View.VISIBLE, result.getView().findViewById(13).getVisibility());
        result.getView().findViewById(1).performClick();
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return inLobby() && menu.getSupportFragmentManager().getBackStackEntryCount() == 1;
            }
        });
        assertEquals(0, rival.await("rematch", 1).getInt("rematchvalue").intValue());
        rival.await("stop", 1);
    }

    @Test
    public void timeUpIsADrawThenARematchWithTheSecondPlayerCountsTheStakesDownUntilTheyLeave() {
        LocalServer.botDelayMillis = 30000;
        // A streak of 3 shows that a draw resets it to 0.
        Run.prefs().edit().putInt("WINSTREAK", 3).commit();
        openMenu();
        Rival rival = rival();
        room(false).performClick();
        GameScreen game = startedGame();

        // 120 s runs the round clock to "00:00", and the result follows 5 s later.
        Run.idle(120000);
        assertEquals("00:00", text(game, 3));
        Run.idle(5000);
        ResultScreenOnline result = (ResultScreenOnline) top("result");
        assertEquals(2, result.getArguments().getInt("gameovertype"));
        assertEquals(R.drawable.result_online_draw, image(result.getView().findViewById(11)));
        assertEquals("the stake comes back", 10000, Run.prefs().getLong("balance", 0));
        assertEquals(0, Run.prefs().getInt("WINSTREAK", -1));

        Run.idle(1500);
        result.getView().findViewById(6).performClick();
        // Tapping view 6 sends the other side a rematch with value 1.
        assertEquals(1, rival.await("rematch", 1).getInt("rematchvalue").intValue());
        // The second player answers as the app does once the other side already chose a rematch.
        rival.send("restart", "gridsize", 7, "wordsize", 5);
        rival.send("rematch", "player", 1, "rematchvalue", 1);
        // The app answers the Rival's restart and rematch with a second startgame, and view 8 then
        // shows that the other player wants to play again.
        awaitApp("startgame", 2);
        assertEquals(R.drawable.player2_playagain, image(result.getView().findViewById(8)));

        Run.idle(3000);
        // Three seconds later a MatchingScreenBot opens with the Rival's name, and 6 s after that
        // the new round's game fragment is up.
        assertTrue(top("matching") instanceof MatchingScreenBot);
        assertEquals("Rival", text("matching", 8));
        TextView stake = (TextView) view("matching", 54);
        Run.idle(6000);
        GameScreen again = (GameScreen) top("game");
        assertNotNull(again);
        // The stakes counted down into the pot (the countdown was built and never started, so it stayed at 250).
        assertEquals("0", stake.getText().toString());
        assertSameWords(rival.await("startgame", 2), again);
        // The draw gave the first stake back, so the balance is 10,000 less the rematch's 250.
        assertEquals(9750, Run.prefs().getLong("balance", 0));

        // The Rival leaving for the lobby mid-round ends it as gameovertype 3, with the
        // opponent-left banner. The balance becomes 9,750 plus the 500 pot, 10,250, and the streak
        // is 1.
        rival.client.send(new JoinRoomRequest("The Lobby"));
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return top("result") != null && inLobby();
            }
        });
        result = (ResultScreenOnline) top("result");
        assertEquals(3, result.getArguments().getInt("gameovertype"));
        assertEquals(R.drawable.result_opponentleft, image(result.getView().findViewById(12)));
        assertEquals(10250, Run.prefs().getLong("balance", 0));
        assertEquals(1, Run.prefs().getInt("WINSTREAK", 0));
        Run.idle(1500);
        // With the opponent gone, view 6 is hidden, while views 1 and 13 remain.
        assertEquals(View.GONE, result.getView().findViewById(6).getVisibility());
        assertEquals(View.VISIBLE, result.getView().findViewById(1).getVisibility());
        assertEquals(View.VISIBLE, result.getView().findViewById(13).getVisibility());
    }

    @Test
    public void afterBeatingTheBotRematchPlaysAgainAndPlayNextLooksForANewMatch() {
        ResultScreenOnline result = rematchTheBeatenBot();
        assertEquals(0, result.getArguments().getInt("gameovertype"));
        // The balance is 10,000 less the 250 stake plus the 500 pot of the won round.
        assertEquals(10250, Run.prefs().getLong("balance", 0));
        assertEquals(R.drawable.player2_playagain, image(result.getView().findViewById(8)));
        Run.idle(3000);
        assertTrue(top("matching") instanceof MatchingScreenBot);
        Run.idle(6000);
        GameScreen again = (GameScreen) top("game");
        assertTrue(again.botActive);
        assertEquals("one stake for the rematch (it was taken twice)", 10000, Run.prefs().getLong("balance", 0));

        for (int i = 0; i < 5; i++) {
            find(again, i);
        }
        Run.idle(2500);
        // View 13 starts a fresh search: a MatchingScreen with an opponent's name, on a back stack
        // of the home tab plus matching.
        top("result").getView().findViewById(13).performClick();
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return top("matching") instanceof MatchingScreen && !text("matching", 8).isEmpty();
            }
        });
        assertEquals(2, menu.getSupportFragmentManager().getBackStackEntryCount());
        // 10,000 plus the 500 pot of the second win; the new search has taken no stake yet.
        assertEquals(10500, Run.prefs().getLong("balance", 0));
    }

    @Test
    public void boostersRevealALetterADirectionAndALocationAndEachWordTakesEachBoosterOnce() {
        LocalServer.botDelayMillis = 30000;
        openMenu();
        rival();
        room(false).performClick();
        GameScreen game = startedGame();

        // The letter booster opens RevealLetterPopup, and answer() taps yes, button 1, and passes
        // the result back.
        row(game, 0).findViewById(R.id.hint_letter).performClick();
        Intent asked = Run.nextStarted();
        assertEquals(RevealLetterPopup.class.getName(), asked.getComponent().getClassName());
        answer(asked, 1);
        Wordans first = game.wordlist.get(0);
        int at = first.getRevealpos();
        // The revealed position is never the last letter: for a word of length n it lies from 0 to
        // n − 2.
        assertTrue(at >= 0 && at < first.getWord().length() - 1);
        // Each booster used takes one off its stored count: letters go from 4 to 3, directions
        // from 3 to 2 and locations from 5 to 4.
        assertEquals(3, Run.prefs().getInt("hintletter", 0));
        ViewGroup letters = (ViewGroup) row(game, 0).findViewById(R.id.letters);
        assertEquals("" + first.getWord().charAt(at), ((TextView) letters.getChildAt(at)).getText().toString());
        // A word with a revealed letter is not offered the letter booster again (it was, and spent another hint).
        assertFalse(row(game, 0).findViewById(R.id.hint_letter).hasOnClickListeners());
        assertTrue(row(game, 1).findViewById(R.id.hint_letter).hasOnClickListeners());

        row(game, 1).findViewById(R.id.hint_direction).performClick();
        asked = Run.nextStarted();
        assertEquals(RevealDirectionPopup.class.getName(), asked.getComponent().getClassName());
        answer(asked, 1);
        // The direction shown for word 1 must be the one its first board cell carries, mapped
        // through WordsHelper.WordDirection.
        assertEquals(WordsHelper.WordDirection(cells(game, 1).get(0).getDirection()), game.wordlist.get(1).getDirection());
        assertEquals(2, Run.prefs().getInt("hintdirection", 0));
        assertFalse(row(game, 1).findViewById(R.id.hint_direction).hasOnClickListeners());

        row(game, 2).findViewById(R.id.hint_location).performClick();
        asked = Run.nextStarted();
        assertEquals(RevealLocationPopup.class.getName(), asked.getComponent().getClassName());
        answer(asked, 1);
        assertTrue(game.wordlist.get(2).isBoosterlocation());
        assertEquals(4, Run.prefs().getInt("hintlocation", 0));
        assertFalse(row(game, 2).findViewById(R.id.hint_location).hasOnClickListeners());

        // Declining a popup spends nothing.
        row(game, 3).findViewById(R.id.hint_letter).performClick();
        answer(Run.nextStarted(), 2);
        // A revealpos of -1 means no letter is revealed, and the letter count stays at 3.
        assertEquals(-1, game.wordlist.get(3).getRevealpos());
        assertEquals(3, Run.prefs().getInt("hintletter", 0));
    }

    @Test
    public void aLostConnectionReturnsHomeWithANoticeAndTheHomeTabConnectsAgain() {
        LocalServer.botDelayMillis = 30000;
        openMenu();
        room(false).performClick();
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return top("matching") != null;
            }
        });
        // The User object is kept so the wait below can tell a new login, which yields a different
        // object, from the old one.
        final User before = client().getMySelf();
        client().disconnect();
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return menu.getSupportFragmentManager().getBackStackEntryCount() == 1;
            }
        });
        assertEquals("Internet Not Found", title(Run.latestDialog()));
        // The home tab logs in again and rejoins the lobby on its own, and a room tap then reaches
        // roompre500 as before.
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return inLobby() && client().getMySelf() != before;
            }
        });
        Run.idle(1000);
        room(false).performClick();
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return top("matching") != null && "roompre500".equals(client().getLastJoinedRoom().getName());
            }
        });
    }

    @Test
    public void backInARoundAsksFirstAndQuittingLeavesTheRoomToTheOtherPlayer() {
        LocalServer.botDelayMillis = 30000;
        openMenu();
        Rival rival = rival();
        room(false).performClick();
        GameScreen game = startedGame();

        // Back during a round asks first. The negative button keeps the round going, and 1 s of
        // looper time takes exactly one second off the clock.
        menu.onBackPressed();
        AlertDialog ask = (AlertDialog) Run.latestDialog();
        assertEquals("Word Clash Search", title(ask));
        String left = text(game, 3);
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Run.idle(1000);
        assertEquals(game, top("game"));
        assertEquals("the round goes on", seconds(left) - 1, seconds(text(game, 3)));

        menu.onBackPressed();
        ((AlertDialog) Run.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return inLobby() && menu.getSupportFragmentManager().getBackStackEntryCount() == 1;
            }
        });
        rival.await("stop", 1);
        assertEquals("the stake is lost", 9750, Run.prefs().getLong("balance", 0));
    }

    // ---- the app ----

    private static SmartFox client() {
        return SFSController.getSFSClient();
    }

    private static boolean inLobby() {
        SmartFox c = client();
        // True only when the client is connected, has a user of its own, and that user is joined
        // to the room named "The Lobby".
        return c.isConnected() && c.getMySelf() != null && c.getMySelf().isJoinedInRoom(c.getRoomByName("The Lobby"));
    }

    /** Opens the main menu as the app does, lays it out (and lets the tap guard pass), then waits for the lobby. */
    private void openMenu() {
        controller = Robolectric.buildActivity(MainMenuScreen.class).setup();
        menu = controller.get();
        Run.idle(1000);
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return inLobby();
            }
        });
        // The recorder is added only once the lobby is joined, so appGot holds just the responses
        // that follow.
        client().addEventListener(SFSEvent.EXTENSION_RESPONSE, new IEventListener() {
            @Override
            public void dispatch(BaseEvent event) {
                appGot.add((String) event.getArguments().get("cmd"));
            }
        });
    }

    /** Waits until the app's client has received the nth response of that command, then runs the handlers posted so far. */
    private void awaitApp(final String cmd, final int nth) {
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                // Counts afresh on each poll, so nth counts every response of that command since
                // openMenu, starting at 1.
                int n = 0;
                for (String got : appGot) {
                    if (got.equals(cmd)) n++;
                }
                return n >= nth;
            }
        });
        Run.idle(0);
    }

    private View home() {
        for (Fragment fragment : menu.getSupportFragmentManager().getFragments()) {
            // The home tab is the HomeScreen among the menu's fragments; without one the test
            // fails with an AssertionError.
            if (fragment instanceof HomeScreen) return fragment.getView();
        }
        throw new AssertionError("no home tab");
    }

    /** The first room card that is (or is not) locked on the home tab's pager. */
    private View room(boolean locked) {
        ViewGroup pager = (ViewGroup) home().findViewById(62);
        // Only the pages the ViewPager currently holds as children are searched, which can be
        // fewer than the adapter's seven.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page counts as locked when its lock background is visible. The view returned is
            // the page's background, which takes the tap.
            if ((page.findViewById(R.id.homeadapter_lock_bg).getVisibility() == View.VISIBLE) == locked) {
                return page.findViewById(R.id.homeadapter_bg);
            }
        }
        throw new AssertionError("no such room");
    }

    private Fragment top(String tag) {
        // Returns null when no fragment carries the tag, so view() and text() with a tag need that
        // fragment present.
        return menu.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private View view(String tag, int id) {
        return top(tag).getView().findViewById(id);
    }

    private String text(String tag, int id) {
        return text(top(tag).getView(), id);
    }

    private static String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The seconds a "mm:ss" timer shows. */
    private static int seconds(String timer) {
        // Minutes are the first two characters and seconds whatever follows the colon: "01:05"
        // gives 60 + 5 = 65.
        return Integer.parseInt(timer.substring(0, 2)) * 60 + Integer.parseInt(timer.substring(3));
    }

    private static int image(View view) {
        // Returns the resource id Robolectric recorded when the drawable was created, for
        // comparison with R.drawable values.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static String started() {
        return Run.nextStarted().getComponent().getClassName();
    }

    /** Waits for the stakes to start flying (startgame arrived), then for the game that opens 4 s later. */
    private GameScreen startedGame() {
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return top("matching") != null && view("matching", 53).getVisibility() == View.VISIBLE;
            }
        });
        Run.idle(4000);
        GameScreen game = (GameScreen) top("game");
        // Every round in these tests deals five words.
        assertEquals(5, game.wordlist.size());
        return game;
    }

    private static void assertSameWords(ISFSObject startgame, GameScreen game) {
        ISFSArray dealt = startgame.getSFSArray("gamevariable");
        assertEquals(dealt.size(), game.wordlist.size());
        for (int i = 0; i < dealt.size(); i++) {
            // Words are compared by index, so the same words in another order fail.
            assertEquals(dealt.getSFSObject(i).getUtfString("word"), game.wordlist.get(i).getWord());
        }
    }

    /** The board cells of a word, in board order. */
    @SuppressWarnings("unchecked")
    private static List<WordModel> cells(GameScreen game, int word) {
        List<WordModel> cells = new ArrayList<>();
        for (WordModel cell : (List<WordModel>) game.getArguments().getSerializable("BoardList")) {
            // A cell's tag is the index of the word it belongs to.
            if (cell.getTag() == word) cells.add(cell);
        }
        return cells;
    }

    /** Swipes a word on the grid, as the player does. */
    @SuppressWarnings("unchecked")
    private static void find(GameScreen game, int word) {
        // The swipe runs on view 2 and uses the board list the game fragment was given, for the
        // cells of that word.
        Run.swipeWord(game.getView().findViewById(2), (List<WordModel>) game.getArguments().getSerializable("BoardList"),
                word, game.wordlist.get(word).getWord());
    }

    /** The hint list's row of a word. */
    private static View row(GameScreen game, int word) {
        // Run.row picks the word's row from the RecyclerView in view 1.
        return Run.row((RecyclerView) game.getView().findViewById(1), word);
    }

    /** Opens a booster popup, taps one of its buttons (1 yes, 2 no) and hands its result back to the game. */
    private void answer(Intent asked, int button) {
        Activity popup = Run.open(asked);
        Run.idle(100);
        popup.findViewById(button).performClick();
        // The popup's result code and data are handed to the menu through receiveResult, as
        // onActivityResult would receive them.
        shadowOf(menu).receiveResult(asked, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
    }

    // ---- the second player ----

    /** A second player waiting in room 0: logged in, in its pre-room, and asked joinUser there. */
    private Rival rival() {
        Rival rival = new Rival();
        rivals.add(rival);
        // Each step waits for its event before the next request. The client connects, logs in as
        // "Rival" to zone "Word" and joins roompre500. joinUser then asks for a room500 game with
        // gridsize 7 and wordsize 5.
        rival.client.connect("127.0.0.1");
        rival.await(SFSEvent.CONNECTION);
        rival.client.send(new LoginRequest("Rival", "", "Word"));
        rival.await(SFSEvent.LOGIN);
        rival.client.send(new JoinRoomRequest("roompre500"));
        rival.await(SFSEvent.ROOM_JOIN);
        rival.send("joinUser", "roomgrp", "room500", "gridsize", 7, "wordsize", 5);
        return rival;
    }

    /**
     * Its own SmartFox client, with its own listener that answers the server as the app does: ready on
     * joining a game room, restart on matchfound. Everything it receives is kept.
     */
    private static class Rival implements IEventListener {
        /**
         * Its own client, separate from the app's, so the server sees two users.
         */
        final SmartFox client = new SmartFox();
        /**
         * Every event it is registered for, in arrival order. A CopyOnWriteArrayList lets the
         * waits iterate while new events are added.
         */
        final List<BaseEvent> events = new CopyOnWriteArrayList<>();

        Rival() {
            for (String type : new String[]{SFSEvent.CONNECTION, SFSEvent.LOGIN, SFSEvent.ROOM_JOIN, SFSEvent.EXTENSION_RESPONSE}) {
                client.addEventListener(type, this);
            }
        }

        @Override
        public void dispatch(BaseEvent event) {
            events.add(event);
            if (event.getType().equals(SFSEvent.ROOM_JOIN)) {
                String name = ((Room) event.getArguments().get("room")).getName();
                // Only a game room triggers ready, that is neither the lobby nor any room with
                // "pre" in its name. The level "4" sent here is what the app shows for the Rival.
                if (!name.equals("The Lobby") && !name.contains("pre")) {
                    send("ready", "player", client.getMySelf().getPlayerId(), "imgurl", "", "username", "Rival", "level", "4", "balance", "900");
                }
            } else if ("matchfound".equals(event.getArguments().get("cmd"))) {
                send("restart", "gridsize", 7, "wordsize", 5);
            }
        }

        /** Sends an extension request; values are ints or strings, after their keys. */
        void send(String cmd, Object... keysAndValues) {
            SFSObject params = new SFSObject();
            // Arguments come in key, value pairs. An Integer value is put as an int, anything else
            // is cast to String, and the request goes to the room last joined.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                if (keysAndValues[i + 1] instanceof Integer) {
                    params.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
                } else {
                    params.putUtfString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
                }
            }
            client.send(new ExtensionRequest(cmd, params, client.getLastJoinedRoom()));
        }

        /**
         * Waits until any event of that type has arrived; one received earlier in the test already
         * ends the wait.
         */
        void await(final String type) {
            Run.until(new Callable<Boolean>() {
                public Boolean call() {
                    for (BaseEvent event : events) {
                        if (event.getType().equals(type)) return true;
                    }
                    return false;
                }
            });
        }

        /** Waits for the nth extension response of that command and returns its parameters. */
        ISFSObject await(final String cmd, final int nth) {
            final List<ISFSObject> got = new ArrayList<>();
            Run.until(new Callable<Boolean>() {
                public Boolean call() {
                    // The list is rebuilt on each poll so it holds exactly the matching responses
                    // so far; nth 1 returns the first.
                    got.clear();
                    for (BaseEvent event : events) {
                        if (cmd.equals(event.getArguments().get("cmd"))) got.add((ISFSObject) event.getArguments().get("params"));
                    }
                    return got.size() >= nth;
                }
            });
            return got.get(nth - 1);
        }

        /** The rooms it joined, in order. */
        List<String> rooms() {
            List<String> rooms = new ArrayList<>();
            for (BaseEvent event : events) {
                // Built only from the ROOM_JOIN events received.
                if (event.getType().equals(SFSEvent.ROOM_JOIN)) rooms.add(((Room) event.getArguments().get("room")).getName());
            }
            return rooms;
        }
    }
}
