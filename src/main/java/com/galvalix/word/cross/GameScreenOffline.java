/*
 * Runs one offline word-search level. onCreate reads the chosen group and child from preferences,
 * takes grid size, word count, difficulty and time from the OfflineStatus tables, and takes the
 * word list from the launching intent. Once the layout has been posted, init finds the views and
 * starts GetWordTask, which builds the board in the background and then sets up the grid view and
 * hint list and starts the countdown. The grid view reports found words, wrong words and game over
 * back here. Booster popups and the result screen return through onActivityResult, and a reload
 * fetches new words and restarts the screen with the same intent.
 */
package com.galvalix.word.cross;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.galvalix.word.cross.adapter.HintAdapter;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.galvalix.word.cross.gameutil.CreateBoard;
import com.galvalix.word.cross.gameutil.LevelHelper;
import com.galvalix.word.cross.gameutil.OfflineStatus;
import com.galvalix.word.cross.gameutil.WordsHelper;
import com.galvalix.word.cross.model.WordModel;
import com.galvalix.word.cross.model.Wordans;
import com.galvalix.word.cross.popup.RevealDirectionPopup;
import com.galvalix.word.cross.popup.RevealLetterPopup;
import com.galvalix.word.cross.popup.RevealLocationPopup;
import com.galvalix.word.cross.uihelper.GridPaintOffline;
import com.galvalix.word.cross.uihelper.SimpleDividerItemDecoration;
import com.galvalix.word.cross.util.CircleTransform;
import com.galvalix.word.cross.util.ParseEditData;
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.util.Utilities;
import com.galvalix.word.cross.util.WebService;
import com.galvalix.word.cross.view.AbstractRelativeLayout;
import com.galvalix.word.cross.view.GameofflineView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class GameScreenOffline extends BaseActivity implements GridPaintOffline.Update, HintAdapter.Booster {
    private AbstractRelativeLayout mainLayout;

    /**
     * Cell list built by GetWordTask.doInBackground; it stays null until that task has run, and it
     * is read as a row-by-row square indexed j + i * row.
     */
    ArrayList<WordModel> mBoard;
    /**
     * Words of the level, each carrying the highlighted, revealed-letter, direction and location
     * flags that the hint list shows.
     */
    ArrayList<Wordans> wordlist = new ArrayList<>();
    /**
     * Row and column are both set from OfflineStatus.Size in onCreate, so the board is always
     * square here.
     */
    int row = 6;
    int column = 6;
    private int difficulty = 1;
    /**
     * Number of words found so far; OnHintUpdate increments it, and it is shown as "wordcount of
     * totalWord".
     */
    int wordcount = 0;
    int totalWord = 0;
    /**
     * Level time in seconds from OfflineStatus.Time, set in init before timestart builds the
     * countdown from it.
     */
    private int timeInitial = 0;
    /**
     * Limits the booster help image to one showing per screen instance.
     */
    boolean boosterHelpShown = false;
    private ImageView boosterHintImage,boosterHintImageClose;
    int group;
    private int child;
    /**
     * View ids that init looks up in mainLayout with findViewById.
     */
    public static final int ID_GRIDPAINT = 2,ID_LIST = 1, ID_TIMER = 3,ID_WORDSCORE=6, ID_BALANCE = 5, ID_PROGRESSBAR_TEXT = 17, ID_PROGRESSBAR = 16, ID_USERPIC = 23, ID_USERNAME = 24,ID_GAMENAME = 7,ID_BOOSTER_HINT = 130,ID_BOOSTER_HINT_CLOSE = 131;
    private TextBoxRubikMedium timer;
    private TextBoxRubikMedium wordScore;
    private TextBoxRubikLight gameName;
    private TextBoxRubikLight balancetxt;
    private TextBoxRubikMedium progresstext;
    private CircularProgressBar progressbar;
    private ImageView userpic;
    private TextBoxRubikMedium username;
    private CountDownTimer strtTimer;
    private AlphaAnimation anim;
    private DisplayMetrics displayMetrics;
    /**
     * Scroll state of the hint list, saved in onPause and restored in onResume.
     */
    private Parcelable state;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;
    private RecyclerView hintList;
    private LinearLayoutManager lineralayoutManager;
    private GridPaintOffline paintView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("prefname", MODE_PRIVATE);
        prefEditor = prefs.edit();
        group = prefs.getInt("Group", 0);
        child = prefs.getInt("child",0);

        // Group and child index both table dimensions, so every per-level value comes from the
        // same cell.
        row = OfflineStatus.Size[group][child];
        column = OfflineStatus.Size[group][child];
        totalWord = OfflineStatus.WordCount[group][child];
        difficulty = OfflineStatus.Difficulty[group][child];


        mainLayout = new GameofflineView(this);
        setContentView(mainLayout);

        // The list arrives serialized; GetAgainWordTask puts a fresh list under this same key
        // before it restarts the screen.
        wordlist = (ArrayList<Wordans>) getIntent().getSerializableExtra("WordList");
        // Running after the layout pass means views and their layout params exist when init reads
        // them. Until then the view fields stay null, which is why onResume checks them.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();
                init();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            if(balancetxt!=null){
                showbalance(prefs.getLong("balance",0));
            }
            if(progresstext!= null && progressbar!=null) showprogress();
            if(wordScore!=null) showWordScore();
            // Any failure while refreshing the views on resume is swallowed, so it cannot stop the
            // screen from resuming.
            if(hintList != null && state!=null) hintList.getLayoutManager().onRestoreInstanceState(state);
        }catch (Exception e){
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if(lineralayoutManager!=null){
            // sethint replaces lineralayoutManager each time it runs, so this saves the state of
            // the manager in use at pause time.
            state = lineralayoutManager.onSaveInstanceState();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed without the back dialog (by the system) stops its countdown too.
        if (strtTimer != null) strtTimer.cancel();
    }
    private void init() {

        paintView = (GridPaintOffline)mainLayout.findViewById(ID_GRIDPAINT);
        hintList = (RecyclerView)mainLayout.findViewById(ID_LIST);
        timer = (TextBoxRubikMedium)mainLayout.findViewById(ID_TIMER);
        wordScore = (TextBoxRubikMedium) mainLayout.findViewById(ID_WORDSCORE);

        balancetxt = (TextBoxRubikLight)mainLayout.findViewById(ID_BALANCE);
        progresstext = (TextBoxRubikMedium) mainLayout.findViewById(ID_PROGRESSBAR_TEXT);
        progressbar = (CircularProgressBar)mainLayout.findViewById(ID_PROGRESSBAR);
        userpic = (ImageView)mainLayout.findViewById(ID_USERPIC);
        username = (TextBoxRubikMedium)mainLayout.findViewById(ID_USERNAME);
        gameName = (TextBoxRubikLight)mainLayout.findViewById(ID_GAMENAME);
        // Level label is the group heading plus child + 1, padded with "0" while child is under
        // 10; child 2 gives "- 03" and child 10 gives "- 11".
        gameName.setText("" + OfflineStatus.heading[group] + (child < 10 ? "- 0" : "- ") + (child + 1));

        boosterHintImage = (ImageView)mainLayout.findViewById(ID_BOOSTER_HINT);
        boosterHintImageClose = (ImageView)mainLayout.findViewById(ID_BOOSTER_HINT_CLOSE);

        // Picture URLs of more than five characters are loaded with Picasso and cut to a circle;
        // shorter or empty values show the guest image.
        if((prefs.getString("imgurl","")).length()>5){
            int radius = 30;
            int margin = 10;
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(radius, margin);
            com.squareup.picasso.Picasso.with(this).load(prefs.getString("imgurl", "")).transform(new CircleTransform()).into(userpic);

        }else {
            userpic.setImageResource(R.drawable.guest);
        }
        int index =0;

        // Only the text before the first space is shown. "Ann Lee" gives "Ann", while a name with
        // no space, or one that starts with a space (index -1 or 0), is shown whole.
        index =  prefs.getString("username", "").indexOf(' '); // Gets the first index where a space occurs
        if(index>0){
            String substr = prefs.getString("username", "").substring( 0, index); // Gets the first String until the index where a space occurs
            username.setText(""+substr);
        }else {
            username.setText(""+prefs.getString("username",""));
        }
        paintView.OnWordUpdate(this, true);
        // Without a connection GetWordTask is not run, so the board is not built and the countdown
        // started below by timestart is created but not started.
        if(Utilities.isOnline(this)) {
            new GetWordTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else {
            showToast("No Internet Connection");
        }
        timeInitial = OfflineStatus.Time[group][child];
        // Before the first tick the timer shows whole minutes only; 120 seconds shows "2".
        timer.setText("" + timeInitial/60);
        timestart();
        showbalance(prefs.getLong("balance",0));
        showWordScore();
        showprogress();
        anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        // Counts how many offline games have been opened, adding one on each init.
        prefEditor.putLong("quizoffline",prefs.getLong("quizoffline",0)+1);
        prefEditor.commit();
    }
    private void showWordScore() {
        wordScore.setText(wordcount+" of "+totalWord);
    }


    private void showbalance(long balance) {
        balancetxt.setText("" + formatBalance(balance));
    }

    /**
     * The label shows "currentlevel" from prefs, with 0 as its default. The bar shows
     * calculateProgress, capped at 100.
     */
    private void showprogress() {
        try {
            int levelCount = prefs.getInt("currentlevel", 0) ;
            int progressBarperc = calculateProgress();
            // Values above 100 are drawn as 100 but not stored. Values of 100 or less are stored
            // as "levelprogress".
            if (progressBarperc > 100) {
                progressBarperc = 100;
            } else {
                prefEditor.putInt("levelprogress", progressBarperc);
                prefEditor.commit();
            }

            progresstext.setText("" + levelCount);
            progressbar.setProgress(progressBarperc);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress percent is yourbet * 100 / level value for the current level; a yourbet of 30
     * against a level value of 60 gives 50. The result is truncated toward zero.
     */
    private int calculateProgress() {
        int currentlevel = apppref.getInt("currentlevel", 1);
        long yourbet = apppref.getLong("yourbet", 0);
        Log.e("progress",""+yourbet);
        return (int) ((yourbet * 100) / LevelHelper.getLevelValue(currentlevel));
    }

    @Override
    public void oneletterInGrid(int wordposition) {
        // Each booster only checks that its stock in prefs is above zero. The stock is decremented
        // only when the popup returns RESULT_OK with a word position, in onActivityResult under
        // request code 400, 300 or 200.
        if(prefs.getInt("hintlocation",0)>0) {
            Intent myIntent = new Intent(this, RevealLocationPopup.class);
            myIntent.putExtra("wordpos", wordposition);
            startActivityForResult(myIntent, 400);
        }else {
            showToast("No Booster left");
        }
    }

    @Override
    public void oneLetterinWord(int wordposition) {
        if(prefs.getInt("hintletter",0)>0) {
            Intent myIntent = new Intent(this, RevealLetterPopup.class);
            myIntent.putExtra("wordpos", wordposition);
            myIntent.putExtra("gamestatus", 0);
            startActivityForResult(myIntent, 300);
        }else {
            showToast("No Booster left");
        }
    }

    @Override
    public void revealDirection(int wordposition) {
        if(prefs.getInt("hintdirection",0)>0) {
            Intent myIntent = new Intent(this, RevealDirectionPopup.class);
            myIntent.putExtra("wordpos",wordposition);
            startActivityForResult(myIntent, 200);
        }else {
            showToast("No Booster left");
        }
    }

    private void SomethingWrong() {
        AlertDialog.Builder dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            dialog = new AlertDialog.Builder(this);
        }
        dialog.setTitle("Oops Something went wrong")
                .setMessage("Please try again.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setIcon(R.drawable.icon96)
                .show();
    }

    /**
     * GameScreen All Function and UI Code
     */

    private void sethint() {
        // A new adapter and layout manager are created on every call so that changed word flags
        // are drawn again; the divider is added only while none exists, so repeated calls don't
        // stack dividers.
        HintAdapter hintAdapter = new HintAdapter(this, wordlist, this);
        lineralayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        hintList.setLayoutManager(lineralayoutManager);
        hintList.setHasFixedSize(true);
        if (hintList.getItemDecorationCount() == 0) hintList.addItemDecoration(new SimpleDividerItemDecoration(this));
        hintList.setAdapter(hintAdapter);
    }

    @Override
    public void OnHintUpdate(int pos) {
        Log.e("update in game",""+pos);
        // Marking the word highlighted is what lets the countdown's onFinish skip this word when
        // it shows the unfound ones.
        wordlist.get(pos).setHighlighted(true);
        for (int i =0; i<wordlist.size(); i++){
            Log.e("check highlight",""+wordlist.get(i).isHighlighted());
        }
        prefEditor.putLong("WORDANSWERED",prefs.getLong("WORDANSWERED",0)+1);
        prefEditor.commit();
        sethint();
        // The adapter was just replaced, so the list is scrolled back to the found word.
        hintList.scrollToPosition(pos);
        wordcount++;
        showWordScore();
        SoundHelper.playwordfound(this,prefs);
        // Each found word adds one to "yourbet", the numerator of calculateProgress.
        prefEditor.putLong("yourbet", apppref.getLong("yourbet", 0) + 1);
        prefEditor.commit();

        // Adds the ticks counted since the last find, about one per second, to the total play
        // time, then resets the counter for the next word.
        prefEditor.putLong("alltime",prefs.getLong("alltime",0)+secperwordCount);
        prefEditor.commit();
        secperwordCount=0;
        showprogress();
    }

    @Override
    public void gameOver() {
        // Stops the grid and the countdown first, so no tick or finish runs during the 1.5 second
        // wait before the result screen opens as type 1.
        paintView.Gameover(false);
        strtTimer.cancel();
        timer.clearAnimation();
        int delay = 1500;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent myIntent = new Intent(GameScreenOffline.this, ResultScreenOffline.class);
                myIntent.putExtra("gameovertype",1);
                startActivityForResult(myIntent, 500);
            }
        }, delay);
    }

    @Override
    public void wrongWord() {
        SoundHelper.playwrongword(this,prefs);
    }
    /**
     * Minute part of a second count, wrapped at 60 and zero-padded; 125 gives "02".
     */
    private String getminutes(long time) {
        int minute = (int) (time / 60) % 60;
        if (minute < 10) {
            return "0" + minute;
        } else {
            return minute + "";
        }
    }

    /**
     * Second part, zero-padded; 125 gives "05".
     */
    private String getSeconds(int time) {

        int sec = time % 60;
        if (sec < 10) {
            return "0" + sec;
        } else {
            return sec + "";
        }
    }

    private int secperwordCount = 0;

    private void timestart() {
        // The countdown is only built here; GetWordTask.onPostExecute starts it once the board is
        // ready.
        strtTimer = new CountDownTimer(timeInitial * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                timer.setText(getminutes((int) ((millisUntilFinished / 1000))) + ":" + (getSeconds((int) ((millisUntilFinished / 1000)))));
                secperwordCount++;
                // In the last 25 seconds every tick restarts the blink animation and plays the
                // timer sound.
                if(millisUntilFinished < 25000){
                    timer.startAnimation(anim);
                    SoundHelper.playtimer(GameScreenOffline.this,prefs);
                }
                boostershowtimer++;
                HelpBoosterShow();
            }

            public void onFinish() {
                timer.setText("00:00");
                timer.clearAnimation();
                paintView.Gameover(false);
                // The delay before the result screen grows with the number of unfound words, 1200
                // ms each; three unfound words give 3600 ms, and none gives no delay.
                int n = totalWord-wordcount;
                for (int i =0; i<wordlist.size(); i++){
                    // Each word not yet found is drawn on the grid so the player sees the answers.
                    if(!wordlist.get(i).isHighlighted()) {
                        showWordOnLose(i);
                    }
                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent myIntent = new Intent(GameScreenOffline.this, ResultScreenOffline.class);
                        myIntent.putExtra("gameovertype",2);
                        startActivityForResult(myIntent, 500);
                    }
                }, n*1200);
            }
        };
    }

    /**
     * Ticks since the countdown started; HelpBoosterShow uses it to show the help after about 30
     * seconds.
     */
    int boostershowtimer;

    private void HelpBoosterShow(){
        int n = prefs.getInt("boostershowncount",0);
        // Help shows once the timer passes 30 ticks or exactly one word is found, once per screen.
        // Because the stored count must be at most 2, it shows at most three times across launches
        // (counts 0, 1 and 2).
        if( (boostershowtimer>30 || wordcount == 1) && (boosterHelpShown==false) && n<=2){
            boosterHelpShown = true;
            prefEditor.putInt("boostershowncount",n+1);
            prefEditor.commit();
            boosterHintImage.setVisibility(View.VISIBLE);
            boosterHintImageClose.setVisibility(View.VISIBLE);
            // The help images hide themselves again after five seconds.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    boosterHintImage.setVisibility(View.GONE);
                    boosterHintImageClose.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and a missing "wordpos" (-1) skips the booster
        // without using up any stock.
        if (resultCode == RESULT_OK){
            if (requestCode == 300) {
                int wordposition = data.getIntExtra("wordpos",-1);
                if(wordposition!=-1) {
                    String w = wordlist.get(wordposition).getWord();
                    // nextInt(length - 1) picks an index from 0 to length - 2, so the last letter
                    // is never chosen and the word must be at least two letters long for a bound
                    // above zero. For "CAT" the index is 0 or 1.
                    int newRandomNumber = rndm.nextInt(w.length()-1);
                    wordlist.get(wordposition).setRevealpos(newRandomNumber);
                    prefEditor.putInt("hintletter", prefs.getInt("hintletter", 0) - 1);
                    prefEditor.commit();
                    sethint();
                }
            } else if (requestCode == 200) {
                int wordposition = data.getIntExtra("wordpos",-1);
                if(wordposition!=-1) {
                    int i,j;
                    int n = 0;
                    // Scans every cell for one tagged with this word and keeps the direction of
                    // the last match in scan order. With row 6, j 2 and i 3 read index 20; if no
                    // cell matches, n stays 0.
                    for (j = 0; j < row; j++) {
                        for (i = 0; i < column; i++) {
                            if(mBoard.get(j + (i * row)).getTag()==wordposition){
                                n = mBoard.get(j + (i * row)).getDirection();
                            }
                        }
                    }
                    wordlist.get(wordposition).setDirection(WordsHelper.WordDirection(n));
                    prefEditor.putInt("hintdirection", prefs.getInt("hintdirection", 0) - 1);
                    prefEditor.commit();
                    sethint();
                }
            } else if(requestCode ==400){
                int wordposition = data.getIntExtra("wordpos",-1);
                if(wordposition!=-1) {
                    String w = wordlist.get(wordposition).getWord();
                    // Letter choice works as in the reveal-letter case: the grid is told which
                    // letter of the word to mark, and the word is flagged so the hint list can
                    // show that the location booster was used.
                    int newRandomNumber = rndm.nextInt(w.length()-1);
                    String hintchar = String.valueOf(w.charAt(newRandomNumber));
                    paintView.updateLetterInWord(wordposition,hintchar);
                    prefEditor.putInt("hintlocation", prefs.getInt("hintlocation", 0) - 1);
                    prefEditor.commit();
                    wordlist.get(wordposition).setBoosterlocation(true);
                    sethint();
                }
            } else if(requestCode ==500){
                // The result screen reports its button as "gameoverbutton": -1 or 0 stays here, 1
                // reloads, 2 reloads only for levels whose Gametype is 1, and 3 closes the screen.
                int direct = data.getIntExtra("gameoverbutton",-1);
                if(direct == -1 || direct == 0){
                    //Stay on on GameScreen;
                } else if(direct == 1){
                    if(Utilities.isOnline(this)) {
                        // A reload needs the network, so offline it only shows the popup and the
                        // game stays as it is.
                        reload();
                    }else {
                        NoInternetPopUp();
                    }
                }else if(direct == 2){
                    if( OfflineStatus.Gametype[prefs.getInt("Group",0)][prefs.getInt("child",0)] == 1) {
                        if(Utilities.isOnline(this)) {
                            reload();
                        }else {
                            NoInternetPopUp();
                        }
                    }
                }else if(direct == 3){
                    finish();
                }
            }
        }
    }

    /**
     * Unlike SomethingWrong, OK here only closes the dialog and leaves the screen open.
     */
    private void NoInternetPopUp(){
        AlertDialog.Builder dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            dialog = new AlertDialog.Builder(this);
        }
        dialog.setTitle("No Internet")
                .setMessage("Connect with Internet and try again!")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.icon96)
                .show();
    }

    /**
     * Reads group and child again from prefs, so the reload fetches words for the level stored
     * there.
     */
    public void reload() {
        int gameLevel = prefs.getInt("Group", 0);
        int levelProgress = prefs.getInt("child", 0);
        new GetAgainWordTask(gameLevel, levelProgress).execute();
    }
    /**
     * Its own wordlist, row, difficulty and totalWord fields hide the activity's fields of the
     * same names inside the task.
     */
    class GetAgainWordTask extends AsyncTask<Void, String, String> {
        ArrayList<Wordans> wordlist = new ArrayList<>();
        int child, group;
        int difficulty, totalWord,row;

        public GetAgainWordTask(int gameLevel, int levelProgress) {
            this.group = gameLevel;
            this.child = levelProgress;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wordlist.clear();
            difficulty = OfflineStatus.Difficulty[group][child];
            totalWord = OfflineStatus.WordCount[group][child];
            row = OfflineStatus.Size[group][child];

        }

        @Override
        protected void onPostExecute(String output) {
            super.onPostExecute(output);
            try {
                JSONObject jObject = new JSONObject(output);
                String aJsonString = jObject.getString("success");

                // The success flag is compared as the string "true". Any other value, a missing
                // answer or a parse failure shows a dialog that closes the screen.
                if (aJsonString.equals("true"))
                {
                    wordlist = ParseEditData.JsonParserWord(output);


                    // Puts the new words under "WordList" in this screen's own intent, finishes,
                    // then starts that intent with no animation, so onCreate runs again with the
                    // fresh list.
                    Intent intent = getIntent();
                    intent.putExtra("WordList", wordlist);
                    overridePendingTransition(0, 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(intent);
                } else {
                    SomethingWrong();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                SomethingWrong();
            } catch (Exception e) {
                e.printStackTrace();
                SomethingWrong();
            }
        }


        @Override
        protected String doInBackground(Void... params) {
            WebService ws = new WebService();

            // Request path is difficulty/word count/(size - 2); difficulty 1, 8 words and size 6
            // give ".../1/8/4".
            return ws.getRequest(WebService.SINGLE_PLAYER + difficulty + "/" + totalWord + "/" + (row - 2));

        }
    }
    private void showWordOnLose(int pos){
        paintView.UpdateWordOnEnd(pos);
    }

    /**
     * Builds the board off the main thread, then sets up the list, grid and timer on the main
     * thread in onPostExecute, in the order the grid needs: mBoard must exist before
     * paintView.init reads it.
     */
    class GetWordTask extends AsyncTask<Void,Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void output) {
            super.onPostExecute(output);
            try {
                sethint();
                // The grid is sized from the layout params it already has, which exist because
                // init runs after the layout has been posted.
                paintView.init(paintView.getLayoutParams().width, paintView.getLayoutParams().height, row, column, mBoard, wordlist);
                // The countdown starts only here, once the grid has its board, so time does not
                // run while the board is still being built.
                strtTimer.start();
                showWordScore();
                Log.e("wordlist", "" + wordlist.size());
            } catch (Exception e) {
                // A failure here is only logged, leaving the grid unset and the countdown not
                // started.
                e.printStackTrace();
            }
        }
        @Override
        protected Void doInBackground(Void... params) {
            // The board is built from the list received in the intent, with the same size for rows
            // and columns.
            mBoard = CreateBoard.returnBoard(row, column, wordlist);
            return null;
        }
    }
    @Override
    public void onBackPressed()
    {
        AlertDialog.Builder dialog;
        // Material dialog theme on Lollipop and later, default theme otherwise, the same choice
        // used by the other dialogs here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            dialog = new AlertDialog.Builder(this);
        }
        dialog.setTitle("Word Clash Search")
                .setMessage("Are you sure you want to Quit?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The countdown keeps running while the dialog is open; only OK cancels it
                        // before closing, and Cancel leaves the game going.
                        strtTimer.cancel();
                        finish();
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
}
