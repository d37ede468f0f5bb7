package com.galvalix.word.cross;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalix.word.cross.gameutil.CreateBoard;
import com.galvalix.word.cross.gameutil.OfflineStatus;
import com.galvalix.word.cross.gameutil.WordsHelper;
import com.galvalix.word.cross.model.WordModel;
import com.galvalix.word.cross.model.Wordans;
import com.galvalix.word.cross.popup.LevelUpPopUp;
import com.galvalix.word.cross.popup.RevealDirectionPopup;
import com.galvalix.word.cross.popup.RevealLetterPopup;
import com.galvalix.word.cross.popup.RevealLocationPopup;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The solo campaign: the hub, starting a chapter, playing a level, boosters and the result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Run.TextWidth.class)
public class SoloTest {

    /**
     * Runs before each test, so every test starts from the same balance, progress and booster
     * counts unless it overrides them.
     */
    @Before
    public void setUp() {
        Run.server();
        // The first-run values SplashScreen stores.
        Run.prefs().edit().putInt("lockedgroup", 0).putInt("lockedchild", 0).putLong("balance", 2500)
                .putInt("currentlevel", 1).putInt("hintdirection", 10).putInt("hintletter", 8).putInt("hintlocation", 5).commit();
    }

    @AfterClass
    public static void tearDown() {
        // Stopped only once the whole class is done.
        Run.stopServer();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String title(Dialog dialog) {
        // Dialog titles live in the appcompat alert layout's title view.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** The campaign hub as HomeScreen's campaign button opens it. */
    private static SoloModeScreen hub() {
        return Run.open(new Intent(app(), SoloModeScreen.class));
    }

    /** The chapter list on one group's page of the hub's pager. */
    private static RecyclerView chapters(SoloModeScreen hub, int group) {
        ViewPager pager = (ViewPager) hub.findViewById(SoloModeScreen.ID_PAGER);
        // Jumps without smooth scrolling; the 100 ms idle lets the pager lay out the pages around
        // the new item.
        pager.setCurrentItem(group, false);
        Run.idle(100);
        // Pager children are not ordered by position, so the page is found by its header text
        // matching the group's heading.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.header)).getText().toString().equals(OfflineStatus.heading[group])) {
                // Every page shows its entry fee as half the group's win amount, after three
                // leading spaces; for group 1 that fee is the 100 taken in the chapter-start test.
                assertEquals("   " + OfflineStatus.winAmount[group] / 2 + " To Play", ((TextView) page.findViewById(R.id.size)).getText().toString());
                return (RecyclerView) page.findViewById(R.id.list_item);
            }
        }
        throw new AssertionError("no page for group " + group);
    }

    private static String chapter(View row) {
        return ((TextView) row.findViewById(R.id.chaptername)).getText().toString();
    }

    /** Opens the game screen an intent names and waits for its board and countdown. */
    private static GameScreenOffline play(Intent intent) {
        final GameScreenOffline game = Run.open(intent);
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                // A non-null adapter on the hint list is taken as the sign that the posted set-up
                // has run and the board exists.
                return hints(game).getAdapter() != null;
            }
        });
        return game;
    }

    /** A chapter's level with these words, opened as the chapter list opens it. */
    private static GameScreenOffline level(int group, int child, String... words) {
        // The game reads its group and chapter from these preferences, not from the intent.
        Run.prefs().edit().putInt("Group", group).putInt("child", child).commit();
        ArrayList<Wordans> list = new ArrayList<>();
        for (String word : words) {
            Wordans w = new Wordans();
            w.setWord(word);
            // Each hint is "Clue " plus the word, so a hint row can be matched to its word.
            w.setHint("Clue " + word);
            list.add(w);
        }
        // Passing the list as the WordList extra skips the word fetch the chapter list would do.
        return play(new Intent(app(), GameScreenOffline.class).putExtra("WordList", list));
    }

    private static RecyclerView hints(GameScreenOffline game) {
        return (RecyclerView) game.findViewById(GameScreenOffline.ID_LIST);
    }

    private static void find(GameScreenOffline game, int word) {
        // Board cells carry the index of their word in wordlist as their tag, so word doubles as
        // the tag to swipe.
        Run.swipeWord(game.findViewById(GameScreenOffline.ID_GRIDPAINT), game.mBoard, word, game.wordlist.get(word).getWord());
    }

    /** Finds every word; 1.5 s later the game opens the won result. */
    private static Intent win(GameScreenOffline game) {
        for (int i = 0; i < game.wordlist.size(); i++) find(game, i);
        // The game waits 1.5 s after the last word before opening the result.
        Run.idle(1500);
        Intent result = Run.nextStarted();
        // gameovertype 1 marks a win, 2 a loss.
        assertEquals(1, result.getIntExtra("gameovertype", 0));
        return result;
    }

    /** Lets the countdown run out with nothing found; the game then opens the lost result. */
    private static Intent timeUp(GameScreenOffline game) {
        // Lets the chapter's countdown run out, plus 1.2 s per word for what follows; for group 0,
        // chapter 0 with 3 words that is 120 * 1000 + 3 * 1200 = 123,600 ms.
        Run.idle(OfflineStatus.Time[game.group][Run.prefs().getInt("child", 0)] * 1000L + game.totalWord * 1200L);
        Intent result = Run.nextStarted();
        assertEquals(2, result.getIntExtra("gameovertype", 0));
        return result;
    }

    /** Taps a result button and hands the result screen's answer back to the game that started it. */
    private static void answer(GameScreenOffline game, Intent request, ResultScreenOffline result, int button) {
        // The result screen gets a second of looper time before the tap.
        Run.idle(1000);
        result.findViewById(button).performClick();
        assertTrue(result.isFinishing());
        // Robolectric does not deliver the finished screen's result, so it is handed to the game's
        // result handling by hand.
        shadowOf(game).receiveResult(request, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
    }

    @Test
    public void hubShowsSevenGroupsWithChaptersUnlockedUpToTheStoredProgress() {
        // Progress at group 1, chapter 3 (0-based 2): group 0 is fully open and group 1 open up to
        // its third chapter.
        Run.prefs().edit().putInt("lockedgroup", 1).putInt("lockedchild", 2).commit();
        SoloModeScreen hub = hub();
        ViewPager pager = (ViewPager) hub.findViewById(SoloModeScreen.ID_PAGER);
        assertEquals(7, pager.getAdapter().getCount());
        // The pager opens on the stored group.
        assertEquals(1, pager.getCurrentItem());
        // The balance shows with a thousands separator.
        assertEquals("2,500", text(hub, SoloModeScreen.ID_BALANCE));

        assertEquals("Chapter 7 (6x6)", chapter(Run.row(chapters(hub, 0), 6)));
        RecyclerView group1 = chapters(hub, 1);
        assertEquals(7, group1.getAdapter().getItemCount());
        assertEquals("Chapter 3 (7x7)", chapter(Run.row(group1, 2)));
        // A locked row shows its chapter name without the grid size and shows the lock icon.
        View locked = Run.row(group1, 3);
        assertEquals("Chapter 4", chapter(locked));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lockimg).getVisibility());
        assertEquals("Chapter 1", chapter(Run.row(chapters(hub, 2), 0)));

        // Tapping a locked chapter only opens a dialog: no fee is taken and no game starts.
        locked.performClick();
        assertEquals("Chapter Locked", title(Run.latestDialog()));
        assertEquals(2500, Run.prefs().getLong("balance", 0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void startingAChapterTakesTheFeeAndOpensTheGameWithThatChaptersWords() {
        Run.prefs().edit().putInt("lockedgroup", 1).putInt("lockedchild", 2).commit();
        // Starting group 1's third chapter costs its 100 fee, taken before the words arrive.
        Run.row(chapters(hub(), 1), 2).performClick();
        assertEquals(2400, Run.prefs().getLong("balance", 0));

        Intent intent = Run.nextStarted();
        assertEquals(GameScreenOffline.class.getName(), intent.getComponent().getClassName());
        // GET /singleplayer/1/5/5: five words of at most 7 - 2 letters.
        ArrayList<Wordans> words = (ArrayList<Wordans>) intent.getSerializableExtra("WordList");
        assertEquals(5, words.size());
        for (Wordans w : words) assertTrue(w.getWord(), w.getWord().length() >= 3 && w.getWord().length() <= 5);

        GameScreenOffline game = play(intent);
        // The game title is the group's name followed by the chapter number in two digits.
        assertEquals("Moby-Dick - 03", text(game, GameScreenOffline.ID_GAMENAME));
        assertEquals("0 of 5", text(game, GameScreenOffline.ID_WORDSCORE));
        assertEquals(5, hints(game).getAdapter().getItemCount());
        assertEquals(words.get(0).getHint(), ((TextView) Run.row(hints(game), 0).findViewById(R.id.textViewhint)).getText().toString());
        // The booster hint banner keeps its 750 x 160 shape.
        View banner = game.findViewById(130);
        assertEquals(banner.getLayoutParams().width * 160 / 750, banner.getLayoutParams().height);
    }

    @Test
    public void aChapterWhoseWordsCannotBeFetchedSaysSoAndGivesTheFeeBack() {
        RecyclerView group0 = chapters(hub(), 0);
        // With the server gone the word fetch fails.
        Run.stopServer();
        Run.row(group0, 0).performClick();
        // The fee leaves the balance at once, before the fetch has failed.
        assertEquals(2500 - OfflineStatus.winAmount[0] / 2, Run.prefs().getLong("balance", 0));
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                return Run.latestDialog() != null;
            }
        });
        assertEquals("Oops Something went wrong", title(Run.latestDialog()));
        // Once the failure is reported the fee is back and no game screen was started.
        assertEquals(2500, Run.prefs().getLong("balance", 0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void swipingFindsWordsAndFindingAllOpensAWin() {
        GameScreenOffline game = level(0, 0, "CAT", "DOG", "SUN");
        assertEquals("0 of 3", text(game, GameScreenOffline.ID_WORDSCORE));

        // A wrong swipe: three cells in a row starting on a cell of no word.
        int side = OfflineStatus.Size[0][0];
        int start = 0;
        while (game.mBoard.get(start).getTag() != -1 || start % side > side - 3) start++;
        // Only the start cell is known to hold no word, so the swipe can match no word.
        Run.swipe(game.findViewById(GameScreenOffline.ID_GRIDPAINT), side * side, start, start + 2);
        assertEquals("0 of 3", text(game, GameScreenOffline.ID_WORDSCORE));

        find(game, 1);
        assertEquals("1 of 3", text(game, GameScreenOffline.ID_WORDSCORE));
        assertEquals("DOG", shownLetters(Run.row(hints(game), 1)));
        // An unfound word's row shows no letters.
        assertEquals("", shownLetters(Run.row(hints(game), 0)));
        // A word already found is not counted again.
        find(game, 1);
        assertEquals("1 of 3", text(game, GameScreenOffline.ID_WORDSCORE));

        Intent result = win(game);
        assertEquals(ResultScreenOffline.class.getName(), result.getComponent().getClassName());
        assertEquals("3 of 3", text(game, GameScreenOffline.ID_WORDSCORE));
        // WORDANSWERED counts each word once although word 1 was swiped twice.
        assertEquals(3, Run.prefs().getLong("WORDANSWERED", 0));
    }

    @Test
    public void theCountdownTicksAndAtZeroShowsTheUnfoundWordsAndOpensALoss() {
        GameScreenOffline game = level(0, 0, "CAT", "DOG", "SUN");
        // Chapter 0 of group 0 gives 120 seconds.
        assertEquals("02:00", text(game, GameScreenOffline.ID_TIMER));
        Run.idle(1000);
        assertEquals("01:59", text(game, GameScreenOffline.ID_TIMER));
        find(game, 0);
        // 1 s plus 119 s brings the countdown to zero.
        Run.idle(119000);
        assertEquals("00:00", text(game, GameScreenOffline.ID_TIMER));
        // At zero every cell of a word (tag 0 or more) is highlighted, found or not.
        for (WordModel cell : game.mBoard) assertTrue(cell.getTag() < 0 || cell.isIshighlighted());
        // The grid takes no more swipes: an unfound word swiped now is not counted.
        find(game, 1);
        assertEquals("1 of 3", text(game, GameScreenOffline.ID_WORDSCORE));
        // Two unfound words at 1.2 s each, then the loss opens.
        Run.idle(2 * 1200);
        assertEquals(2, Run.nextStarted().getIntExtra("gameovertype", 0));
    }

    @Test
    public void aSwipeOvershootingTheGridEdgeEndsOnTheEdgeCell() {
        // A palindrome as long as the 6x6 grid is wide has both ends on an edge, in any direction.
        GameScreenOffline game = level(0, 0, "REDDER", "CAT", "DOG");
        // REDDER fills a whole line of the 6-wide grid and reads the same both ways, so the swipe
        // direction never matters.
        int side = OfflineStatus.Size[0][0], first = -1, last = -1;
        for (int i = 0; i < game.mBoard.size(); i++) {
            if (game.mBoard.get(i).getTag() != 0) continue;
            if (first < 0) first = i;
            last = i;
        }
        // From the top (or left) end to one cell past the other, which is off the grid.
        int down = Integer.signum(last / side - first / side), right = Integer.signum(last % side - first % side);
        View grid = game.findViewById(GameScreenOffline.ID_GRIDPAINT);
        int box = grid.getLayoutParams().width / side;
        float x1 = first % side * box + box / 2, y1 = first / side * box + box / 2;
        // One cell past the far end, outside the grid; the word only counts if the swipe is held
        // to the edge cell.
        float x2 = (last % side + right) * box + box / 2, y2 = (last / side + down) * box + box / 2;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
        assertEquals("1 of 3", text(game, GameScreenOffline.ID_WORDSCORE));
    }

    @Test
    public void aBoardWithMoreRowsThanColumnsHoldsEachWordInOneStraightLine() {
        ArrayList<Wordans> words = new ArrayList<>();
        for (String word : new String[] {"CAT", "DOGS", "SUNNY", "MAP"}) {
            Wordans w = new Wordans();
            w.setWord(word);
            words.add(w);
        }
        for (int round = 0; round < 20; round++) {
            // An 8-row by 5-column board: cell i lies in row i / 5 and column i % 5.
            ArrayList<WordModel> board = CreateBoard.returnBoard(8, 5, words);
            assertEquals(40, board.size());
            // Every cell has a letter other than "0".
            for (WordModel cell : board) assertFalse(cell.getLetter().equals("0"));
            for (int tag = 0; tag < words.size(); tag++) {
                int length = words.get(tag).getWord().length(), cells = 0, top = 8, bottom = -1, left = 5, right = -1;
                for (int i = 0; i < board.size(); i++) {
                    if (board.get(i).getTag() != tag) continue;
                    cells++;
                    top = Math.min(top, i / 5);
                    bottom = Math.max(bottom, i / 5);
                    left = Math.min(left, i % 5);
                    right = Math.max(right, i % 5);
                }
                assertEquals(length, cells);
                int height = bottom - top + 1, width = right - left + 1;
                // A word's cells must span one row, one column, or an equal-sided square for a
                // diagonal, and number exactly its length.
                assertTrue(height + "x" + width, height == 1 && width == length || width == 1 && height == length || width == length && height == length);
            }
        }
    }

    /** The letters a hint row shows in its circles. */
    private static String shownLetters(View row) {
        LinearLayout letters = (LinearLayout) row.findViewById(R.id.letters);
        String shown = "";
        for (int i = 0; i < letters.getChildCount(); i++) {
            // Non-text children, such as the direction marker after the letters, are skipped.
            if (letters.getChildAt(i) instanceof TextView) shown += ((TextView) letters.getChildAt(i)).getText();
        }
        return shown;
    }

    /** Taps a booster in a word's hint row and answers its popup (1 yes, 2 no); returns what the popup showed. */
    private static String booster(GameScreenOffline game, View row, int booster, Class<?> popupClass, int answer) {
        // Tapping a booster that still has uses opens its popup as a new screen.
        row.findViewById(booster).performClick();
        Intent request = Run.nextStarted();
        assertEquals(popupClass.getName(), request.getComponent().getClassName());
        Activity popup = Run.open(request);
        // The view with id 3 holds the popup's text, such as its uses left.
        String shown = text(popup, 3);
        popup.findViewById(answer).performClick();
        assertTrue(popup.isFinishing());
        // The popup's result reaches the game only through this hand-off.
        shadowOf(game).receiveResult(request, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        return shown;
    }

    private static int resource(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void boostersRevealDirectionLetterAndLocationEachSpendingOneStoredHint() {
        // One direction, one letter and two location boosters, so each can run out during the
        // test.
        Run.prefs().edit().putInt("hintdirection", 1).putInt("hintletter", 1).putInt("hintlocation", 2).commit();
        GameScreenOffline game = level(0, 0, "CAT", "DOG", "SUN");
        // Bound while boosters are left, so its click handlers stay as they were for the end of
        // the test.
        View boundWithHintsLeft = Run.row(hints(game), 1);

        // Declining (answer 2) leaves the count unchanged.
        assertEquals("1 Hints left", booster(game, Run.row(hints(game), 0), R.id.hint_direction, RevealDirectionPopup.class, 2));
        assertEquals(1, Run.prefs().getInt("hintdirection", 0));

        assertEquals("1 Hints left", booster(game, Run.row(hints(game), 0), R.id.hint_direction, RevealDirectionPopup.class, 1));
        assertEquals(0, Run.prefs().getInt("hintdirection", 0));
        int code = 0;
        // The direction code comes from the cells of word 0.
        for (WordModel cell : game.mBoard) if (cell.getTag() == 0) code = cell.getDirection();
        LinearLayout letters = (LinearLayout) Run.row(hints(game), 0).findViewById(R.id.letters);
        // CAT's three letter circles are children 0 to 2; child 3 shows the direction drawing
        // chosen for that code.
        assertEquals(WordsHelper.WordDirection(code), resource(letters.getChildAt(3).getBackground()));

        assertEquals("1 Hints left", booster(game, Run.row(hints(game), 0), R.id.hint_letter, RevealLetterPopup.class, 1));
        assertEquals(0, Run.prefs().getInt("hintletter", 0));
        letters = (LinearLayout) Run.row(hints(game), 0).findViewById(R.id.letters);
        // One letter of CAT is shown in its place, never the last.
        int revealed = -1;
        for (int i = 0; i < 3; i++) {
            String letter = ((TextView) letters.getChildAt(i)).getText().toString();
            if (!letter.isEmpty()) {
                assertEquals(-1, revealed);
                assertEquals(String.valueOf("CAT".charAt(i)), letter);
                revealed = i;
            }
        }
        assertTrue(revealed == 0 || revealed == 1);

        assertEquals("2 Hints left", booster(game, Run.row(hints(game), 0), R.id.hint_location, RevealLocationPopup.class, 1));
        assertEquals(1, Run.prefs().getInt("hintlocation", 0));
        // The word that used the location booster shows its icon as used, while other rows still
        // show it available with one left.
        assertEquals(R.drawable.hint_location_no, resource(((ImageView) Run.row(hints(game), 0).findViewById(R.id.hint_location)).getDrawable()));

        // None left: the boosters show as spent and do nothing; a row bound while some were left says so.
        View row = Run.row(hints(game), 1);
        assertEquals(R.drawable.hint_location, resource(((ImageView) row.findViewById(R.id.hint_location)).getDrawable()));
        assertEquals(R.drawable.hintdirection_no, resource(((ImageView) row.findViewById(R.id.hint_direction)).getDrawable()));
        assertEquals(R.drawable.hint_letter_no, resource(((ImageView) row.findViewById(R.id.hint_letter)).getDrawable()));
        // A spent booster's view has no click handler, so performClick returns false.
        assertFalse(row.findViewById(R.id.hint_direction).performClick());
        // A row bound earlier still reacts, but with none left it only shows a toast and opens no
        // popup.
        boundWithHintsLeft.findViewById(R.id.hint_direction).performClick();
        assertEquals("No Booster left", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWinPaysTheGroupUnlocksTheNextChapterReportsStatsAndNextStagePlaysIt() throws Exception {
        final String gameid = Run.createUser();
        Run.prefs().edit().putString("gameid", gameid).putInt("lockedchild", 5).putLong("balance", 1000).putInt("WINSTREAK", 2).commit();
        GameScreenOffline game = level(0, 5, "CAT", "DOG", "SUN");
        Intent request = win(game);
        ResultScreenOffline result = Run.open(request);
        // Group 0 pays 100 on a win: 1000 becomes 1100, also added to TOTALEARNED.
        assertEquals(1100, Run.prefs().getLong("balance", 0));
        // Winning the chapter at the unlock limit unlocks the next one.
        assertEquals(6, Run.prefs().getInt("lockedchild", 0));
        assertEquals(0, Run.prefs().getInt("lockedgroup", 0));
        assertEquals(3, Run.prefs().getInt("WINSTREAK", 0));
        assertEquals(1, Run.prefs().getLong("quizwonoffline", 0));
        assertEquals(100, Run.prefs().getLong("TOTALEARNED", 0));
        // The stats reach the server in the background, so the test waits for the unlocked chapter
        // to arrive.
        Run.until(new Callable<Boolean>() {
            public Boolean call() {
                JsonObject user = Run.server().users().get(gameid);
                return user.has("offlinechild") && user.get("offlinechild").getAsString().equals("6");
            }
        });
        JsonObject user = Run.server().users().get(gameid);
        assertEquals("1100", user.get("currentbalance").getAsString());
        assertEquals("1", user.get("quizwonoffline").getAsString());
        assertEquals("3", user.get("wordsanswered").getAsString());

        // Next stage moves to chapter 7 and starts a new game in place of the finished one.
        answer(game, request, result, ResultScreenOffline.ID_NEXTSTAGE);
        assertEquals(6, Run.prefs().getInt("child", 0));
        Intent next = Run.nextStarted();
        assertTrue(game.isFinishing());
        GameScreenOffline chapter7 = play(next);
        assertEquals("The Great Gatsby - 07", text(chapter7, GameScreenOffline.ID_GAMENAME));
        assertEquals("0 of 5", text(chapter7, GameScreenOffline.ID_WORDSCORE));
        assertEquals(5, chapter7.wordlist.size());
    }

    @Test
    public void winningAGroupsLastChapterUnlocksTheNextGroupAndNextStageOpensIt() {
        Run.prefs().edit().putInt("lockedchild", 6).commit();
        GameScreenOffline game = level(0, 6, "CAT", "DOG", "SUN", "MAP", "PEN");
        Intent request = win(game);
        ResultScreenOffline result = Run.open(request);
        // Winning group 0's seventh chapter unlocks group 1 at its first chapter.
        assertEquals(1, Run.prefs().getInt("lockedgroup", 0));
        assertEquals(0, Run.prefs().getInt("lockedchild", -1));

        answer(game, request, result, ResultScreenOffline.ID_NEXTSTAGE);
        GameScreenOffline next = play(Run.nextStarted());
        assertEquals("Moby-Dick - 01", text(next, GameScreenOffline.ID_GAMENAME));
        assertEquals("0 of 3", text(next, GameScreenOffline.ID_WORDSCORE));
    }

    @Test
    public void winningTheLastChapterKeepsProgressOnTheLastGroupAndNextReturnsToTheCampaign() {
        Run.prefs().edit().putInt("lockedgroup", 6).putInt("lockedchild", 6).commit();
        GameScreenOffline game = level(6, 6, "CAT", "DOG", "SUN", "MAP", "PEN", "CUP", "HAT", "BOX", "ANT");
        Intent request = win(game);
        ResultScreenOffline result = Run.open(request);
        // Group 6 pays 700: 2500 becomes 3200.
        assertEquals(3200, Run.prefs().getLong("balance", 0));
        // No group follows 6, so progress stays at group 6, chapter 7.
        assertEquals(6, Run.prefs().getInt("lockedgroup", 0));
        assertEquals(6, Run.prefs().getInt("lockedchild", 0));

        answer(game, request, result, ResultScreenOffline.ID_NEXTSTAGE);
        // Next stage finishes the game without starting another.
        assertTrue(game.isFinishing());
        assertEquals(6, Run.prefs().getInt("Group", 0));
        assertEquals(6, Run.prefs().getInt("child", 0));
        SoloModeScreen hub = hub();
        assertEquals(6, ((ViewPager) hub.findViewById(SoloModeScreen.ID_PAGER)).getCurrentItem());
        assertEquals("Chapter 7 (11x11)", chapter(Run.row(chapters(hub, 6), 6)));
    }

    /**
     * Sets a 2-win streak so the reset on a loss can be seen.
     */
    @Test
    public void aLossOffersRetryOfTheSameChapterAndBackToTheCampaign() {
        Run.prefs().edit().putInt("WINSTREAK", 2).commit();
        GameScreenOffline game = level(0, 0, "CAT", "DOG", "SUN");
        Intent request = timeUp(game);
        ResultScreenOffline result = Run.open(request);
        assertEquals(0, Run.prefs().getInt("WINSTREAK", -1));
        // 5 points for the game of level 1's 50, kept as an int as on a level-up.
        assertEquals(10, Run.prefs().getInt("levelprogress", -1));
        assertEquals(2500, Run.prefs().getLong("balance", 0));
        assertEquals(0, Run.prefs().getInt("lockedchild", -1));
        // On a loss the win text is empty.
        assertEquals("", text(result, ResultScreenOffline.ID_WIN));

        // After a loss the share button's slot retries the same chapter.
        answer(game, request, result, ResultScreenOffline.ID_SHARE);
        Intent retry = Run.nextStarted();
        assertTrue(game.isFinishing());
        GameScreenOffline again = play(retry);
        assertEquals("The Great Gatsby - 01", text(again, GameScreenOffline.ID_GAMENAME));
        assertEquals("0 of 3", text(again, GameScreenOffline.ID_WORDSCORE));
        assertEquals(3, again.wordlist.size());

        request = timeUp(again);
        // After a second loss, next stage only finishes the game and opens nothing new.
        answer(again, request, (ResultScreenOffline) Run.open(request), ResultScreenOffline.ID_NEXTSTAGE);
        assertTrue(again.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void passingTheLevelThresholdOpensLevelUpWithItsBonus() {
        // Level 2 needs 75; 71 + 5 for the game played is past 100 %.
        Run.prefs().edit().putInt("currentlevel", 2).putLong("yourbet", 71).commit();
        GameScreenOffline game = level(0, 0, "CAT", "DOG", "SUN");
        Run.open(timeUp(game));
        assertEquals(3, Run.prefs().getInt("currentlevel", 0));
        // Progress points start again from 0 after the level-up.
        assertEquals(0, Run.prefs().getLong("yourbet", -1));

        Intent popup = Run.nextStarted();
        assertEquals(LevelUpPopUp.class.getName(), popup.getComponent().getClassName());
        LevelUpPopUp levelUp = Run.open(popup);
        assertEquals("3", text(levelUp, LevelUpPopUp.LEVELNO));
        assertEquals("+1000 coins", text(levelUp, LevelUpPopUp.BONUS));
        // The 1000-coin bonus is already in the balance when the popup shows: 2500 plus 1000.
        assertEquals(3500, Run.prefs().getLong("balance", 0));
        levelUp.findViewById(LevelUpPopUp.ACCEPT).performClick();
        assertTrue(levelUp.isFinishing());
    }
}
