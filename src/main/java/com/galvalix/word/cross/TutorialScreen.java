/*
 * Runs an interactive tutorial for the word-search game on a fixed 6×6 grid holding the single
 * word "RARE", taking the player through four rounds: finding the word unaided, then with the
 * direction, letter and location hints. The board is built by GetWordTask and handed to
 * GridTutorial, which calls back into this activity when a word is found, a wrong word is traced,
 * the round ends, or the hand animation needs coordinates; the hint adapter calls the three
 * booster methods. The progpos counter is raised in gameOver and read in onClick to choose the
 * next round. Each later round sets one of three tutorial hint flags in SharedPreferences to 1 and
 * the others to 0, then rebuilds the list and grid. The last round ends with a dialog whose action
 * depends on whether the screen was opened from the splash.
 */
package com.galvalix.word.cross;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.galvalix.word.cross.adapter.HintTutorialAdapter;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.galvalix.word.cross.gameutil.CreateTutorialBoard;
import com.galvalix.word.cross.model.Points;
import com.galvalix.word.cross.model.WordModel;
import com.galvalix.word.cross.model.Wordans;
import com.galvalix.word.cross.uihelper.GridTutorial;
import com.galvalix.word.cross.uihelper.SimpleDividerItemDecoration;
import com.galvalix.word.cross.util.Scaleandtransition;
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.view.TutorialView;

import java.util.ArrayList;

public class TutorialScreen extends BaseActivity implements GridTutorial.Update,HintTutorialAdapter.Booster,View.OnClickListener
{

    /**
     * View ids that TutorialView is expected to assign; init, sendcord and revealpoint look views
     * up by these values with findViewById.
     */
    public static final int ID_LIST=1,ID_GRIDPAINT=2,ID_TIMER=3,ID_POINTER_IMG=28,ID_BALANCE=5,ID_WORDSCORE=6,ID_GAMENAME=7;
    public static final int  ID_PROGRESSBAR=16,ID_PROGRESSBAR_TEXT=17,ID_HANDIMAGE=25,MSG=26,ID_NEXT=27,ID_ARROW=29;
    private DisplayMetrics displayMetrics;

    private GridTutorial paintView;
    private TutorialView mainLayout;
    private TextBoxRubikMedium msg;
    private ImageView pointerImg;
    private RecyclerView hintList;
    private ImageView next,handimg,arrow,pointerimg;
    private int child;
    private Parcelable state;
    private TranslateAnimation translate;
    private HintTutorialAdapter adapter;
    private LinearLayoutManager lineralayoutManager;
    private Scaleandtransition trans;
    ArrayList<Wordans> wordlist = new ArrayList<Wordans>();
    /**
     * Grid size passed both to CreateTutorialBoard and to GridTutorial.init, and used as the
     * stride when indexing mBoard.
     */
    int row=6,column=6;
    private int difficulty=1;
    ArrayList<WordModel> mBoard;
    /**
     * Counts words found; OnHintUpdate increments it separately from its parameter of the same
     * name.
     */
    int wordcount=0;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;
    private int timeInitial=0;
    private boolean fromsplash;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Opens the same "prefname" file that the sound helper and the completion dialog read and
        // write.
        prefs=getSharedPreferences("prefname",MODE_PRIVATE);
        prefEditor=prefs.edit();
        mainLayout=new TutorialView(this);
        setContentView(mainLayout);
        // True when launched with the "tutorialsplash" extra; it decides whether back press and
        // the final round go to LoginScreen or simply finish.
        fromsplash=getIntent().getBooleanExtra("tutorialsplash",false);
        // Clears all three hint flags before the first round, so a run left mid-way cannot enable
        // a hint in the unaided round.
        prefEditor.putInt("hintdirectionTUTORIAL",0);
        prefEditor.putInt("hintletterTUTORIAL",0);
        prefEditor.putInt("hintlocationTUTORIAL",0);
        prefEditor.commit();


        // Deferred until the layout has been posted, because init reads the grid view's layout
        // params and findViewById needs the views created by initViews.
        mainLayout.post(new Runnable() {
            @Override
            public void run()
            {
                mainLayout.initViews();
                init(1);
            }
        });

    }

    /**
     * direction is the round number (1 to 4). The word list is rebuilt here, so wordlist.get(0) is
     * always a fresh "RARE" entry after each call.
     */
    private void init(int direction)
    {
        paintView=(GridTutorial) mainLayout.findViewById(ID_GRIDPAINT);
        hintList=(RecyclerView) mainLayout.findViewById(ID_LIST);
        handimg=(ImageView)mainLayout.findViewById(ID_HANDIMAGE);
        msg=(TextBoxRubikMedium)mainLayout.findViewById(MSG);
        next = (ImageView) mainLayout.findViewById(ID_NEXT);
        arrow=(ImageView)mainLayout.findViewById(ID_ARROW);
        wordlist.clear();
        getWordsList();
        // Registers this activity as the grid's Update listener before the board is built, so grid
        // callbacks reach this class.
        paintView.OnWordUpdate(this,true);
        new GetWordTask(direction).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
       }

    @Override
    public void oneletterInGrid(int rannum)
    {
        // Takes the letter at index 3, the fourth letter, so the word must be at least four
        // characters long; for "RARE" this is "E".
        String word=String.valueOf(wordlist.get(rannum).getWord().charAt(3));
        paintView.updateLetterInWord(rannum,word);
        // Setting level to 0 after a hint is used makes the rebuilt list show the word in its base
        // state again.
        wordlist.get(rannum).setLevel(0);
        sethint();
        // The 2.5 second delay gives the player time to see the revealed hint before the hand
        // animation and the next prompt appear.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                paintView.startHandAnimation();
                msg.setText("NOW SELECT THE WORD IN THE GRID");
            }
        }, 2500);
    }

    @Override
    public void oneLetterinWord(int rannum)
    {
        // Marks position 1 as revealed; the adapter reads this when the list is rebuilt by
        // sethint.
        wordlist.get(rannum).setRevealpos(1);
        wordlist.get(rannum).setLevel(0);
        sethint();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                paintView.startHandAnimation();
                msg.setText("NOW SELECT THE WORD IN THE GRID");
            }
        }, 2500);
    }

    @Override
    public void revealDirection(int rannum)
    {
        for (int i = 0; i < row; i++)
        {
            for (int j = 0; j < column; j++)
            {
                if (mBoard.get((j * row) + i).getTag()==rannum)
                {
                    mBoard.get((j * row) + i).getDirection();
                    break;
                }
            }
        }
        // Stores direction code 2 on the word for the adapter to display, then resets the level as
        // the other booster callbacks do.
        wordlist.get(rannum).setDirection(2);
        wordlist.get(rannum).setLevel(0);
        sethint();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                paintView.startHandAnimation();
                msg.setText("NOW SELECT THE WORD IN THE GRID");

            }
        }, 2500);
    }

    @Override
    public void onClick(View v)
    {
        // Only the next button is handled. progpos is already incremented by gameOver before the
        // button becomes visible, so the value 1 means the unaided round has just ended.
        if(v.getId()==ID_NEXT)
        {
            next.setVisibility(View.GONE);
            if(progpos==1)
            {
                msg.setText("TAP ON DIRECTION REVEAL HINT TO REVEAL WORD DIRECTION");
                ResetScreenToDirection();
            }
            if(progpos==2)
            {
                msg.setText("TAP ON LETTER REVEAL HINT TO REVEAL A LETTER IN THE WORD");
                ResetScreenToLetter();
            }
            if(progpos==3)
            {
                msg.setText("TAP ON HINT TO REVEAL THE LOCATION OF  LETTER IN THE GRID");
                ResetScreenToLocation();

            }
            // Round 4 is reached after the location round; from the splash the player is sent on
            // to LoginScreen, otherwise the activity just finishes.
            if(progpos==4)
            {
                if (fromsplash)
                {
                    TutorialComplete();
                }
                else
                {
                    TutorialInGameComplete();
                }

            }

        }


    }


    /**
     * Round counter, 0 during the unaided round and raised by one in each gameOver.
     */
    int progpos=0;
    /**
     * Supplies the only word in the tutorial; its level starts at 0 and is changed per round by
     * the ResetScreenTo methods.
     */
    private void getWordsList()
    {
        Wordans word = new Wordans();
        word.setWord("RARE");
        word.setHint("Not seen or found very often.");
        word.setLevel(0);
        wordlist.add(word);
    }

    private void sethint()
    {
        // A new adapter and layout manager are created on every call, so the list always reflects
        // the current wordlist fields.
        adapter = new HintTutorialAdapter(this, wordlist,this);
        lineralayoutManager = new LinearLayoutManager(TutorialScreen.this, LinearLayoutManager.VERTICAL, false);
        hintList.setLayoutManager(lineralayoutManager);
        hintList.setHasFixedSize(true);
        // The divider is added only once; without the count check each call would stack another
        // decoration and thicken the dividers.
        if (hintList.getItemDecorationCount() == 0) hintList.addItemDecoration(new SimpleDividerItemDecoration(this));
        hintList.setAdapter(adapter);

    }

    @Override
    public void OnHintUpdate(int wordcount)
    {
        // Marks the found word, rebuilds the list so the highlight shows, and scrolls to it.
        wordlist.get(wordcount).setHighlighted(true);
        for (int i=0;i<wordlist.size();i++)
        {
            Log.e("check highlight",""+wordlist.get(i).isHighlighted());
        }
        sethint();
        hintList.scrollToPosition(wordcount);
        this.wordcount++;
        SoundHelper.playwordfound(this,prefs);


    }

    @Override
    public void gameOver()
    {
        // Clearing the hand image's animation stops the infinitely repeating guide started in
        // sendcord.
        paintView.Gameover(false);
        handimg.clearAnimation();
        arrow.setVisibility(View.GONE);
        msg.setText("GREAT JOB");
        // After one second the round counter is raised and the next button shown; onClick then
        // uses the new value to pick the round.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                progpos++;
                next.setVisibility(View.VISIBLE);
            }
        }, 1000);

    }

    @Override
    public void wrongWord()
    {
        SoundHelper.playwrongword(this,prefs);

    }

    /**
     * Expects at least two points, the start and end of the word in grid coordinates; they are
     * shifted by the grid's position on screen to place the hand image.
     */
    @Override
    public void sendcord(ArrayList<Points> points)
    {
        Points start=points.get(0);
        Points end=points.get(1);
        int[] location = new int[2];
        paintView.getLocationOnScreen(location);
        handimg = (ImageView) mainLayout.findViewById(ID_HANDIMAGE);
        if(handimg!= null)
        {
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) handimg.getLayoutParams();
            params.x = location[0]+start.x;
            params.y = location[1]+start.y;
            int currentx=location[0]+start.x;
            int curenty=location[1]+start.y;
            // The end x is pushed past the last letter by one sixth of the horizontal span; with
            // start.x 60, end.x 240 and a grid at x 0, endx is 240 + 30 = 270.
            int endx=location[0]+end.x+((end.x-start.x)/6);
            int endy=location[1]+end.y;
            handimg.setLayoutParams(params);
            handimg.setVisibility(View.VISIBLE);
            trans=new Scaleandtransition(1200,currentx,curenty,endx,endy);
            // An infinite repeat count loops the animation until it is cleared, which gameOver does.
            trans.setRepeatCount(Animation.INFINITE);
            // Waits 1.5 seconds before each start so the player sees the prompt first.
            trans.setStartOffset(1500);
            trans.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation)
                {
                    handimg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // The hand is hidden when the animation ends, which happens once gameOver
                    // clears it.
                    handimg.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                    handimg.setVisibility(View.VISIBLE);
                    Log.e("path coord e y","get");

                }
            });
            handimg.startAnimation(trans);
        }

    }

    /**
     * Places the pointer image over grid point m, offset by the grid's on-screen position, for the
     * location hint.
     */
    @Override
    public void revealpoint(Points m) {
        int[] location = new int[2];
        paintView.getLocationOnScreen(location);
        pointerImg = (ImageView) mainLayout.findViewById(ID_POINTER_IMG);
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) pointerImg.getLayoutParams();
        params.x = location[0]+m.x;
        params.y = location[1]+m.y;
        pointerImg.setLayoutParams(params);
        pointerImg.setVisibility(View.VISIBLE);
    }


    /**
     * Enables only the direction hint flag, rebuilds the round, then sets level 1 on the new word;
     * the level is set after init because init replaces the word object.
     */
    private void ResetScreenToDirection()
    {
        prefEditor.putInt("hintdirectionTUTORIAL",1);
        prefEditor.putInt("hintletterTUTORIAL",0);
        prefEditor.putInt("hintlocationTUTORIAL",0);
        prefEditor.commit();
        init(2);
        sethint();
        // Clears the previous round's marks from the grid before the new board is drawn by
        // GetWordTask.
        paintView.ClearAll();
        wordlist.get(0).setLevel(1);
    }

    /**
     * Same sequence as the direction round, but enables only the letter flag and sets level 2.
     */
    private void ResetScreenToLetter()
    {
        prefEditor.putInt("hintdirectionTUTORIAL",0);
        prefEditor.putInt("hintletterTUTORIAL",1);
        prefEditor.putInt("hintlocationTUTORIAL",0);
        prefEditor.commit();
        init(3);
        sethint();
        paintView.ClearAll();
        wordlist.get(0).setLevel(2);
    }

    /**
     * Same sequence, enabling only the location flag and setting level 3.
     */
    private void ResetScreenToLocation()
    {
        prefEditor.putInt("hintdirectionTUTORIAL",0);
        prefEditor.putInt("hintletterTUTORIAL",0);
        prefEditor.putInt("hintlocationTUTORIAL",1);
        prefEditor.commit();
        init(4);
        sethint();
        paintView.ClearAll();
        wordlist.get(0).setLevel(3);

    }

    /**
     * Asks for confirmation; OK logs the quit and goes to LoginScreen, while cancel logs it and
     * leaves the tutorial running.
     */
    private void QuitTutorial()
    {
        AlertDialog.Builder builder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        }
        else
        {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Game Tutorial")
                .setMessage("Are you sure you want to quit this tutorial ?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {

                        dialog.dismiss();
                        Answers.getInstance().logCustom(new CustomEvent("Tuotrial").putCustomAttribute("back press", "quit"));
                        startActivity(new Intent(TutorialScreen.this,LoginScreen.class));
                        TutorialScreen.this.finish();

                    }
                })

                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Answers.getInstance().logCustom(new CustomEvent("Tuotrial").putCustomAttribute("back press", "canceled"));
                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.icon96)
                .show();

    }

    /**
     * Shown only when launched from the splash; OK stores a guest profile with empty id and image
     * url before opening LoginScreen.
     */
    private void TutorialComplete()
    {
        AlertDialog.Builder builder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            builder = new AlertDialog.Builder(this, R.style.PauseDialog);

        }
        else
        {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Tutorial Complete")
                .setMessage("Time to play your first game.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {

                    dialog.dismiss();
                        prefEditor.putString("username","Guest");
                        prefEditor.putString("userid","");
                        prefEditor.putString("imgurl","");
                        prefEditor.commit();
                        Answers.getInstance().logCustom(new CustomEvent("Tutorial").putCustomAttribute("complete", "end"));
                        startActivity(new Intent(TutorialScreen.this,LoginScreen.class));
                        TutorialScreen.this.finish();

                    }
                })
                .setIcon(R.drawable.icon96);

                builder.show();

    }

    /**
     * Used when the tutorial was opened from inside the game; OK only finishes, returning to the
     * screen below.
     */
    private void TutorialInGameComplete()
    {
        AlertDialog.Builder builder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            builder = new AlertDialog.Builder(this, R.style.PauseDialog);

        }
        else
        {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Tutorial Complete")
                .setMessage("Its time to play ")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {

                        dialog.dismiss();
                        Answers.getInstance().logCustom(new CustomEvent("Tutorial").putCustomAttribute("complete", "end"));
                        TutorialScreen.this.finish();
                    }
                })

                .setIcon(R.drawable.icon96);
        builder.show();

    }

    @Override
    public void onBackPressed()
    {
        // Back press asks for confirmation only on the splash path; otherwise it leaves at once.
        if (fromsplash)
        {
            Answers.getInstance().logCustom(new CustomEvent("Tuotrial").putCustomAttribute("back press", "init"));
            this.QuitTutorial();

        }
        else
        {
            this.finish();
        }
    }



    /**
     * Carries the round number to onPostExecute. The background step does no work, so board
     * creation and grid setup all run on the main thread in onPostExecute.
     */
    class GetWordTask extends AsyncTask<Void, Void, Void>
    {
        int direction;
        public GetWordTask(int direction)
        {
            this.direction=direction;
        }


        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            sethint();
            // Builds the board for the current round number; the grid is then sized from its
            // layout params and given the same board and word list.
            mBoard = CreateTutorialBoard.returnBoard(row, column, wordlist,direction);
            Log.e("mBoardsize", "" + mBoard.size());
            Log.e("wordlist", "" + wordlist.size());

            paintView.init(paintView.getLayoutParams().width, paintView.getLayoutParams().height, row, column, mBoard, wordlist);
            // Only the unaided first round starts the hand animation here; in hint rounds it
            // starts after a booster callback.
            if(direction==1)
            {
                paintView.startHandAnimation();
            }


        }
    }
}
