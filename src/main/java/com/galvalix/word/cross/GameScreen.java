/*
 * Runs one timed online word-search round between the local player and either a remote opponent or
 * a simulated bot, with a grid view, a hint list, two scoreboards and a countdown. The fragment
 * builds its layout in code, then a posted init reads the table index from preferences, sizes the
 * round from the GridSize arrays, binds widgets by fixed ids, and loads the word and board lists
 * from the arguments. The grid reports finds back through the GridPaintOnline.Update callbacks:
 * own finds are counted and sent to the server as an "rmove" request, while opponent finds arrive
 * through OnMove and are applied to the grid. Booster buttons open popup activities whose results
 * spend counters stored in preferences. A round ends when the timer runs out, when the grid calls
 * gameOver, or when onuserStop fires, and each path adds a ResultScreenOnline fragment with a
 * "gameovertype" of 0, 1, 2 or 3.
 */
package com.galvalix.word.cross;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.galvalix.word.cross.adapter.HintOnlineAdapter;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.galvalix.word.cross.gameutil.GridSize;
import com.galvalix.word.cross.gameutil.OnlineHelper;
import com.galvalix.word.cross.gameutil.WordsHelper;
import com.galvalix.word.cross.model.WordModel;
import com.galvalix.word.cross.model.Wordans;
import com.galvalix.word.cross.multiplayer.SFSController;
import com.galvalix.word.cross.popup.RevealDirectionPopup;
import com.galvalix.word.cross.popup.RevealLetterPopup;
import com.galvalix.word.cross.popup.RevealLocationPopup;
import com.galvalix.word.cross.uihelper.GridPaintOnline;
import com.galvalix.word.cross.uihelper.SimpleDividerItemDecoration;
import com.galvalix.word.cross.util.CircleTransform;
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.view.AbstractRelativeLayout;
import com.galvalix.word.cross.view.GameView;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

import sfs2x.client.entities.Room;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.JoinRoomRequest;

public class GameScreen extends Fragment implements GridPaintOnline.Update {

    /**
     * Set in onAttach only when the host is a MainMenuScreen; the server client, toasts and the
     * fragment manager are all reached through it.
     */
    MainMenuScreen activity;

    /**
     * Opened under "prefname"; every change below goes through prefEditor and is committed at
     * once, so counters survive the app being killed mid-round.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;
    private AbstractRelativeLayout mainLayout;
    private RecyclerView hintList;
    private GridPaintOnline paintView;
    private LinearLayoutManager lineralayoutManager;
    private CountDownTimer startTimer;
    private ImageView player1bg, player2bg;
    private ImageView boosterHintImage, boosterHintImageClose;
    private AlphaAnimation anim;

    private int wordCount;

    private TextBoxRubikMedium wordScore, wordScore2;
    private TextBoxRubikLight player1Balance, player2Balance, player1Level, player2Level;
    private TextBoxRubikMedium timer;
    private TextBoxRubikLight gameName;
    private TextBoxRubikMedium player1Name, player2Name;
    /**
     * init finds each widget by these ids right after mainLayout.initViews, so the layout must
     * assign exactly these values.
     */
    public static final int ID_LIST = 1;
    public static final int ID_GRIDPAINT = 2;
    public static final int ID_TIMER = 3;
    public static final int ID_IMAGE_BALANCE = 4;
    public static final int ID_BALANCE = 5;
    public static final int ID_HINT = 6;
    public static final int ID_NAME1 = 7;
    public static final int ID_NAME2 = 8;
    public static final int ID_WORDSCORE1 = 9;
    public static final int ID_WORDSCORE2 = 10;
    public static final int ID_BALANCE1 = 11;
    public static final int ID_LEVEL1 = 12;
    public static final int ID_BALANCE2 = 15;
    public static final int ID_LEVEL2 = 16;
    public static final int ID_GAMENAME = 17;
    public static final int ID_PLAYER1BG = 18;
    public static final int ID_PLAYER2BG = 19;
    public static final int ID_BOOSTER_HINT = 130;
    public static final int ID_BOOSTER_HINT_CLOSE = 131;


    public static int Id_HiddenImage = 21;
    /**
     * Words to find, in hint-list order; a word's index here is the "wordpos" used by hints,
     * boosters, bot finds and server moves.
     */
    ArrayList<Wordans> wordlist = new ArrayList<Wordans>();
    /**
     * Placeholders; init replaces both with the same GridSize.SizeOnline entry, so the board is
     * square.
     */
    int row = 6;
    int column = 6;
    private int difficulty = 1;
    /**
     * Board cells from the "BoardList" argument, read in onActivityResult at index i + j * row.
     */
    private ArrayList<WordModel> mBoard = new ArrayList<WordModel>();
    /**
     * True when the "capacity" argument is 1; the countdown then makes the opponent's finds
     * itself.
     */
    public boolean botActive = false;
    Random rndm = new Random();
    /**
     * Keeps the booster help image to one showing per round.
     */
    boolean boosterHelpShown = false;
    /**
     * Ticks since the player's last find; OnHintUpdate adds it to "alltime" and resets it.
     */
    int secperwordCount = 0;
    /**
     * Found-word counts for the local player and the opponent, compared at the end; room is the
     * "tableno" index into the GridSize and OnlineHelper arrays.
     */
    int wordcountp1, wordcountp2, room;
    Bundle bundle;
    /**
     * Ticks since the bot's last find, compared with botnextinterval on each tick.
     */
    int bottime = 0;
    /**
     * Ticks since the round started; past 30 the booster help may appear.
     */
    int boostershowtimer;
    /**
     * First bot delay, 10 to 27; with 10, the check first passes at bottime 11, on the twelfth
     * tick.
     */
    int botnextinterval = rndm.nextInt(18) + 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Preferences must be ready before the posted init reads "tableno".
        prefs = getActivity().getSharedPreferences("prefname", Context.MODE_PRIVATE);
        prefEditor = prefs.edit();
        mainLayout = new GameView(getActivity());
        // Arguments carry the opponent's name, level, image and capacity plus the serialized word
        // and board lists.
        bundle = getArguments();
        return mainLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainMenuScreen) {
            activity = (MainMenuScreen) context;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // init looks up widgets by id right after initViews, so the two stay in this order;
        // posting runs them on the UI thread once the view is attached.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();
                init();
            }
        });
        mainLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns false in every case, so the key event is not consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackButtonPressed();
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // onResume can run before the posted init has bound the score views, and wordScore
            // stays null until then.
            if (wordScore != null) {
                showWordScore();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        // A round left other than through the quit dialog, such as a lost connection popping it,
        // stops its clock too.
        if (startTimer != null) {
            startTimer.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        // Table 0 is the default; one index selects grid size, word count, difficulty, time, room
        // name and room value alike.
        room = prefs.getInt("tableno", 0);
        row = GridSize.SizeOnline[room];
        column = GridSize.SizeOnline[room];
        wordCount = GridSize.WordCOuntOnline[room];
        difficulty = GridSize.DifficultyOnline[room];

        prefEditor.putBoolean("startgamerecevd", true);
        prefEditor.commit();

        paintView = mainLayout.findViewById(ID_GRIDPAINT);
        hintList = mainLayout.findViewById(ID_LIST);
        timer = mainLayout.findViewById(ID_TIMER);
        wordScore = mainLayout.findViewById(ID_WORDSCORE1);
        wordScore2 = mainLayout.findViewById(ID_WORDSCORE2);
        gameName = mainLayout.findViewById(ID_GAMENAME);
        player1Name = mainLayout.findViewById(ID_NAME1);
        player2Name = mainLayout.findViewById(ID_NAME2);
        player1Balance = mainLayout.findViewById(ID_BALANCE1);
        player2Balance = mainLayout.findViewById(ID_BALANCE2);
        player1Level = mainLayout.findViewById(ID_LEVEL1);
        player2Level = mainLayout.findViewById(ID_LEVEL2);
        player1bg = mainLayout.findViewById(ID_PLAYER1BG);
        player2bg = mainLayout.findViewById(ID_PLAYER2BG);
        boosterHintImage = mainLayout.findViewById(ID_BOOSTER_HINT);
        boosterHintImageClose = mainLayout.findViewById(ID_BOOSTER_HINT_CLOSE);


        // Clears any earlier grid and registers this fragment to receive OnHintUpdate, gameOver
        // and wrongWord.
        paintView.clearGrid();
        paintView.OnWordUpdate(this, true);
        initNames();

        // Fades from transparent to opaque over 500 ms and back, forever; it is started on the
        // timer in the last 25 seconds.
        anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500); //You can manage the blinking time with this parameter
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        // Counts online rounds started, one per init.
        prefEditor.putLong("quizonline", prefs.getLong("quizonline", 0) + 1);
        prefEditor.commit();


        // initNames has already shown these counts; on a new fragment both are 0 either way.
        wordcountp1 = 0;
        wordcountp2 = 0;
    }

    private void initNames() {

        showWordScore();
        gameName.setText("" + OnlineHelper.RoomName[room]);
        ShowBalance();
        player1Level.setText("Level " + prefs.getInt("currentlevel", 0));

        // Shows only the first name: for "Ann Lee" the space is at 3, so "Ann" is used. With no
        // space, or a leading one, the whole string is shown.
        int index = prefs.getString("username", "").indexOf(' ');

        if (index > 0)
            player1Name.setText("" + prefs.getString("username", "").substring(0, index));
        else
            player1Name.setText("" + prefs.getString("username", ""));

        // Uses an image URL longer than 2 characters, and otherwise the guest picture; both are
        // cropped round.
        if (prefs.getString("imgurl", "").length() > 2) {
            Picasso.with(getActivity()).load(prefs.getString("imgurl", "")).transform(new CircleTransform()).into(player1bg);
        } else {
            Picasso.with(getActivity()).load(R.drawable.guest).transform(new CircleTransform()).into(player1bg);
        }
        player2Balance.setText("");
        player2Level.setText("Level " + bundle.getString("player2Level"));

        String p2name = bundle.getString("player2Name");
        // "player2Name" must be present, since indexOf runs on it directly.
        int index2 = p2name.indexOf(' ');

        if (index2 > 0)
            player2Name.setText("" + p2name.substring(0, index2));
        else
            player2Name.setText("" + p2name);

        // A capacity of 1 marks a bot game, which also decides how "player2Img" is read below.
        if (bundle.getInt("capacity", 0) == 1) {
            botActive = true;
        } else {
            botActive = false;
        }

        String imgurl = bundle.getString("player2Img");
        Log.e("img url", "" + imgurl);

        if (botActive) {

            // For a bot, "player2Img" holds a number, parsed and used as an index into
            // OnlineHelper.Values.
            Picasso.with(getActivity()).load(OnlineHelper.Values[Integer.parseInt(imgurl)]).transform(new CircleTransform()).into(player2bg);

        } else if (imgurl.length() > 5) {
            // A human opponent's URL is used only when longer than 5 characters; otherwise the
            // second guest picture is shown.
            Picasso.with(getActivity()).load(imgurl).transform(new CircleTransform()).into(player2bg);
        } else {
            player2bg.setImageResource(R.drawable.guest2);
        }

        // Cleared first so a second run does not append the lists twice.
        wordlist.clear();
        mBoard.clear();

        Log.e("wordlist before", "wordlist" + wordlist.size());
        // Both lists must be serialized ArrayLists of the given element types, or the casts fail.
        wordlist.addAll((ArrayList<Wordans>) bundle.getSerializable("WordList"));
        mBoard.addAll((ArrayList<WordModel>) bundle.getSerializable("BoardList"));
        Log.e("wordlist after", "wordlist" + wordlist.size());

        sethint(0);

        // Round length in minutes comes from the table's GridSize.TimeOnline entry.
        CountTimer(GridSize.TimeOnline[room]);

        // Sizes the grid from its layout params, which therefore must already be set when init
        // runs.
        paintView.init(paintView.getLayoutParams().width, paintView.getLayoutParams().height, row, column, mBoard, wordlist);
        try {
            // Failures only print a trace; OnHintUpdate fetches the client again if it is still
            // null.
            activity.sfsClient = SFSController.getSFSClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWordScore() {
        wordScore.setText(wordcountp1 + "");
        wordScore2.setText(wordcountp2 + "");
    }

    private void ShowBalance() {

        // Writes an empty text in every case.
        player1Balance.setText("" + "");
    }


    public void oneletterInGrid(int wordpos) {

        // The booster count is spent only in onActivityResult after the popup returns OK, not when
        // it opens.
        int bonus = prefs.getInt("hintlocation", 0);
        if (bonus > 0) {
            Intent i = new Intent(getActivity(), RevealLocationPopup.class);
            i.putExtra("wordpos", wordpos);
            i.putExtra("gamestatus", 1);
            // Request 400 marks a revealed letter on the grid; 300 marks one in the hint; 200
            // reveals the word's direction.
            startActivityForResult(i, 400);

        } else {
            activity.showToast("No Booster left");
        }
    }


    public void oneLetterinWord(int wordpos) {

        long result = GridSize.RoomValue[room];
        int bonus = prefs.getInt("hintletter", 0);
        if (bonus > 0) {
            Intent i = new Intent(getActivity(), RevealLetterPopup.class);
            i.putExtra("wordpos", wordpos);
            i.putExtra("gamestatus", 1);
            startActivityForResult(i, 300);

        } else {
            activity.showToast("No Booster left");
        }
    }

    public void revealDirection(int wordpos) {
        long result = GridSize.RoomValue[room];
        int bonus = prefs.getInt("hintdirection", 0);
        if (bonus > 0) {
            Intent i = new Intent(getActivity(), RevealDirectionPopup.class);
            i.putExtra("wordpos", wordpos);
            i.putExtra("gamestatus", 1);
            startActivityForResult(i, 200);
        } else {
            activity.showToast("No Booster left");
        }
    }

    private void sethint(int position) {

        // Builds a new adapter on each call, so every change to wordlist shows up; the host
        // activity must implement HintOnlineAdapter.Booster or the cast throws.
        HintOnlineAdapter hintAdapter = new HintOnlineAdapter(getActivity(), wordlist, (HintOnlineAdapter.Booster) getActivity());
        lineralayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        hintList.setLayoutManager(lineralayoutManager);
        hintList.setHasFixedSize(true);

        // The divider is added only once, so repeated calls do not stack dividers.
        if (hintList.getItemDecorationCount() == 0) hintList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        hintList.setAdapter(hintAdapter);
        // Scrolls to the word just changed, so it stays in view after the adapter is replaced.
        hintList.getLayoutManager().scrollToPosition(position);

    }


    @Override
    public void OnHintUpdate(int wordpos, int player) {
        wordlist.get(wordpos).setHighlighted(true);
        wordlist.get(wordpos).setPlayer(player);
        sethint(wordpos);

        if (player == 1) {

            // Adds the seconds taken for this word, e.g. 14 ticks since the last find adds 14 to
            // "alltime".
            prefEditor.putLong("alltime", prefs.getLong("alltime", 0) + secperwordCount);
            prefEditor.commit();
            secperwordCount = 0;
            prefEditor.putLong("yourbet", prefs.getLong("yourbet", 0) + 1);
            prefEditor.commit();

            wordcountp1 += 1;
            prefEditor.putLong("WORDANSWERED", prefs.getLong("WORDANSWERED", 0) + 1);
            prefEditor.commit();
            SoundHelper.playwordfound(getActivity(), prefs);

            // The client may still be null if the fetch in initNames failed.
            if (activity.sfsClient == null) {
                activity.sfsClient = SFSController.getSFSClient();
            }
            try {
                ISFSObject obj = new SFSObject();
                // Sends the player id and word index to the last joined room; OnMove on the other
                // side uses the id to ignore its own echoes.
                obj.putInt("player", activity.sfsClient.getMySelf().getPlayerId());
                obj.putInt("wordno", wordpos);

                ExtensionRequest request;
                request = new ExtensionRequest("rmove", obj, activity.sfsClient.getLastJoinedRoom());
                activity.sfsClient.send(request);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A first own find sets wordcountp1 to 1, which may show the booster help early.
            HelpBoosterShow();

        } else {
            wordcountp2 += 1;
            SoundHelper.play2wordfound(getActivity(), prefs);
        }
        showWordScore();
    }


    @Override
    public void gameOver() {
        // Freezes the grid first, then stops the countdown so no further ticks or bot finds
        // arrive.
        paintView.Gameover(false);

        if (startTimer != null) {
            startTimer.cancel();
            startTimer = null;
        }
        timer.clearAnimation();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                int gameOverType;

                // 0 when the local player found more words, 2 on a tie, and 1 otherwise; e.g. 5 to
                // 3 gives 0.
                if (wordcountp1 > wordcountp2) {
                    gameOverType = 0;
                } else if (wordcountp1 == wordcountp2) {
                    gameOverType = 2;
                } else {
                    gameOverType = 1;
                }


                Bundle bundle1 = new Bundle();
                bundle1.putString("player2Name", "" + bundle.getString("player2Name"));
                bundle1.putString("player2Level", "" + bundle.getString("player2Level"));
                bundle1.putString("player2Img", "" + bundle.getString("player2Img"));
                bundle1.putInt("capacity", bundle.getInt("capacity", 0));
                bundle1.putInt("gameovertype", gameOverType);

                ResultScreenOnline resultScreenOnline = new ResultScreenOnline();
                resultScreenOnline.setArguments(bundle1);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // add keeps the game fragment underneath, and the "result" back-stack entry lets
                // it be popped.
                fragmentTransaction.add(1, resultScreenOnline, "result");
                fragmentTransaction.addToBackStack("result");
                fragmentTransaction.commitAllowingStateLoss();
            }
        }, 1000);

    }

    //count down timer
    private void CountTimer(int min) {

        // Ticks once a second; 3 minutes gives 180000 ms. With 125000 ms left, 125 whole seconds
        // show as "02:05".
        startTimer = new CountDownTimer(min * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timer.setText(getminutes((int) millisUntilFinished / 1000) + ":" + getSeconds((int) millisUntilFinished / 1000));
                // Each tick adds a second to the time spent on the current word.
                secperwordCount += 1;

                if (botActive) {
                    // The bot finds a word once bottime passes the interval, then BotfindWord
                    // resets both values.
                    if (bottime > botnextinterval) {
                        BotfindWord();
                    }
                    bottime += 1;
                }


                // In the last 25 seconds each tick restarts the blink and plays the timer sound.
                if (millisUntilFinished < 25000) {

                    timer.startAnimation(anim);
                    SoundHelper.playtimer(getActivity(), prefs);
                }

                boostershowtimer++;
                HelpBoosterShow();

            }

            @Override
            public void onFinish() {
                timer.setText("00:00");
                timer.clearAnimation();

                Log.e("extension ", "removed finish");
                // Stops input, then reveals every word still unfound on the grid.
                paintView.Gameover(false);

                // Uses the table's configured word count, not the list size; with 8 words and
                // finds of 3 and 2, the result waits 3 seconds.
                int remainingwords = wordCount - wordcountp1 - wordcountp2;

                for (int i = 0; i < wordlist.size(); i++) {

                    if (wordlist.get(i).isHighlighted() == false) {
                        showWordOnLose(i);
                    }
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A round left in the meantime (popped or destroyed) shows no result.
                        if (!isAdded()) return;

                        Intent i = new Intent(getActivity(), ResultScreenOnline.class);
                        int gameOverType;

                        if (wordcountp1 > wordcountp2) {
                            // Only a local lead plays the win sound before the same 0, 1 or 2
                            // choice as in gameOver.
                            SoundHelper.playwin(getActivity(), prefs);
                            gameOverType = 0;
                        } else if (wordcountp1 == wordcountp2) {
                            gameOverType = 2;
                        } else {
                            gameOverType = 1;
                        }

                        // The timer has already finished here; clearing the field keeps later
                        // paths from cancelling it again.
                        if (startTimer != null) {
                            startTimer.cancel();
                            startTimer = null;
                        }

                        Bundle bundle1 = new Bundle();
                        bundle1.putString("player2Name", "" + bundle.getString("player2Name"));
                        bundle1.putString("player2Level", "" + bundle.getString("player2Level"));
                        bundle1.putString("player2Img", "" + bundle.getString("player2Img"));
                        bundle1.putInt("capacity", bundle.getInt("capacity", 0));
                        bundle1.putInt("gameovertype", gameOverType);
                        ResultScreenOnline resultScreenOnline = new ResultScreenOnline();
                        resultScreenOnline.setArguments(bundle1);
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(1, resultScreenOnline, "result");
                        fragmentTransaction.addToBackStack("result");
                        // The time can run out while the app is in the background, after its
                        // state has been saved.
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }, remainingwords * 1000);
            }
        }.start();
    }

    private void HelpBoosterShow() {

        int boostershowncount = prefs.getInt("boostershowncount", 0);
        // Shows after 30 ticks or on the first own find, once per round, and in at most three
        // rounds overall, since counts 0, 1 and 2 pass.
        if ((boostershowtimer > 30 || wordcountp1 == 1) && !boosterHelpShown && boostershowncount <= 2) {
            boosterHelpShown = true;
            prefEditor.putInt("boostershowncount", boostershowncount + 1);
            prefEditor.commit();

            boosterHintImage.setVisibility(View.VISIBLE);
            boosterHintImageClose.setVisibility(View.VISIBLE);

            // Hides both help images again after 5 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    boosterHintImage.setVisibility(View.GONE);
                    boosterHintImageClose.setVisibility(View.GONE);
                }
            }, 5000);

        }
    }

    private void BotfindWord() {

        // Keeps drawing random indexes until it lands on a word not yet highlighted.
        int rnddd = rndm.nextInt(wordlist.size());
        while (wordlist.get(rnddd).isHighlighted() == true) {
            rnddd = rndm.nextInt(wordlist.size());
        }
        // The next bot find comes 17 to 36 ticks later.
        botnextinterval = rndm.nextInt(20) + 17;
        bottime = 0;
        // Player 2 puts the find on the opponent's side, the same way OnMove applies a remote
        // move.
        paintView.UpdateWordOutside(rnddd, 2);
    }

    private String getminutes(long seconds) {

        // Takes whole seconds, not milliseconds: 125 gives 125 / 60 = 2, so "02".
        int min = (int) (seconds / 60) % 60;
        String sMin;
        if (min < 10) {
            sMin = "0" + min;
        } else {
            sMin = "" + min;
        }

        return sMin;
    }

    private String getSeconds(int seconds) {
        String sec;
        // Only the seconds within the minute are kept: 125 gives 5, shown as "05".
        int secondsRemaining = seconds % 60;
        if (secondsRemaining < 10) {
            sec = "0" + secondsRemaining;
        } else {
            sec = "" + secondsRemaining;
        }
        return sec;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled popups change nothing and spend no booster.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 300) {

                // -1 means the popup sent no position, and then nothing changes.
                int pos = data.getIntExtra("wordpos", -1);
                if (pos != -1) {
                    String word = wordlist.get(pos).getWord();
                    // Picks an index from 0 to length - 2; for a 5-letter word nextInt(4) gives 0
                    // to 3.
                    int newposition = rndm.nextInt(word.length() - 1);
                    wordlist.get(pos).setRevealpos(newposition);

                    prefEditor.putInt("hintletter", prefs.getInt("hintletter", 0) - 1);
                    prefEditor.commit();

                    sethint(pos);
                }
            }
            if (requestCode == 200) {
                int pos = data.getIntExtra("wordpos", -1);
                if (pos != -1) {
                    int dir = 0;
                    // Scans every cell and keeps the direction of the last cell, in scan order,
                    // tagged with this word.
                    for (int i = 0; i < row; i++) {
                        for (int j = 0; j < column; j++) {
                            if (mBoard.get(i + (j * row)).getTag() == pos) {
                                dir = mBoard.get(i + (j * row)).getDirection();
                            }
                        }
                    }

                    // WordsHelper.WordDirection turns the cell's direction into the value the hint
                    // shows.
                    wordlist.get(pos).setDirection(WordsHelper.WordDirection(dir));

                    prefEditor.putInt("hintdirection", prefs.getInt("hintdirection", 0) - 1);
                    prefEditor.commit();


                    sethint(pos);
                }

            }

            if (requestCode == 400) {
                int pos = data.getIntExtra("wordpos", -1);
                if (pos != -1) {
                    String word = wordlist.get(pos).getWord();
                    // Picks a letter at index 0 to length - 2, the same range as the letter
                    // booster.
                    String letter = String.valueOf(word.charAt(rndm.nextInt(word.length() - 1)));

                    paintView.updateLetterInWord(pos, letter);

                    prefEditor.putInt("hintlocation", prefs.getInt("hintlocation", 0) - 1);
                    prefEditor.commit();

                    // Flags the word so the hint list shows that its location booster was used.
                    wordlist.get(pos).setBoosterlocation(true);
                    sethint(pos);
                }

            }
        }
    }


    private void showWordOnLose(int pos) {

        // Shows an unfound word on the grid once time is up.
        paintView.UpdateWordOnEnd(pos);
    }


    public void onBackButtonPressed() {
        AlertDialog.Builder builder;
        // From Lollipop on, the dialog uses the Material alert theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle("Word Clash Search")
                .setMessage("Are you sure you want to quit?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaves the game room before the fragment is popped; onDestroy then finds
                        // the timer already cleared.
                        leaveRoom();
                        dialog.dismiss();
                        activity.funcPopFragment();

                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.icon96)
                .show();
    }

    private void leaveRoom() {
        // Stops the countdown so no tick or bot find runs after leaving.
        if (startTimer != null) {
            startTimer.cancel();
            startTimer = null;
        }

        try {
            if (activity.sfsClient != null) {
                Room currentLobbyObj = activity.sfsClient.getRoomByName("The Lobby");
                // Sends a request to join "The Lobby" only while connected and not already there;
                // any exception is ignored.
                if (activity.sfsClient.isConnected() && !activity.sfsClient.getMySelf().isJoinedInRoom(currentLobbyObj)) {

                    activity.sfsClient.send(new JoinRoomRequest("The Lobby"));

                }
            }
        } catch (Exception e) {

        }
    }

    public void OnMove(ISFSObject obj) {

        int player = obj.getInt("player");
        final int wordno = obj.getInt("wordno");

        // Skips moves whose player id is this client's own, since those were already applied when
        // they were sent.
        if (player != activity.sfsClient.getMySelf().getPlayerId()) {

            // runOnUiThread puts the grid change on the UI thread, whatever thread delivers the
            // event.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        paintView.UpdateWordOutside(wordno, 2);
                    } catch (Exception e) {

                    }
                }
            });
        }


    }

    public void onuserStop(ISFSObject obj) {
        // An opponent stop ends the round at once, with no delay and no reveal of unfound words.
        leaveRoom();

        paintView.Gameover(false);

        if (startTimer != null) {
            startTimer.cancel();
            startTimer = null;
        }
        timer.clearAnimation();

        Bundle bundle1 = new Bundle();
        bundle1.putString("player2Name", "" + bundle.getString("player2Name"));
        bundle1.putString("player2Level", "" + bundle.getString("player2Level"));
        bundle1.putString("player2Img", "" + bundle.getString("player2Img"));
        bundle1.putInt("capacity", bundle.getInt("capacity", 0));
        // Type 3 sets this ending apart from the score-based types 0, 1 and 2.
        bundle1.putInt("gameovertype", 3);
        ResultScreenOnline resultScreenOnline = new ResultScreenOnline();
        resultScreenOnline.setArguments(bundle1);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(1, resultScreenOnline, "result");
        fragmentTransaction.addToBackStack("result");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void wrongWord() {
        // Called by the grid when a selection does not match any word.
        SoundHelper.playwrongword(getActivity(), prefs);
    }
}
