/*
 * Runs the pre-game matching screen: it pairs the local player, read from shared preferences, with
 * an opponent passed in the fragment arguments, animates both stakes flowing into the pot, and
 * then opens the game screen. The view is built in code by MatchingBotView, and every lookup by
 * the numeric ID constants happens in init, which runs only after initViews in a task posted to
 * that view. init fills the labels and avatars and schedules onStartGame two seconds later.
 * onStartGame runs the coin and counter animations and, four seconds after that, replaces this
 * fragment with GameScreen if the multiplayer client is connected, or shows an error dialog
 * otherwise. The room index stored in preferences selects the entry read from each OnlineHelper
 * and GridSize array.
 */
package com.galvalix.word.cross;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.galvalix.word.cross.fontView.TextBoxRubikRegular;
import com.galvalix.word.cross.gameutil.GridSize;
import com.galvalix.word.cross.gameutil.OnlineHelper;
import com.galvalix.word.cross.model.WordModel;
import com.galvalix.word.cross.model.Wordans;
import com.galvalix.word.cross.multiplayer.SFSController;
import com.galvalix.word.cross.util.CircleTransform;
import com.galvalix.word.cross.util.Rotate3dAnimation;
import com.galvalix.word.cross.view.MatchingBotView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

/**
 * Expects to be attached to a MainMenuScreen, whose sfsClient, formatBalance, collectBalance and
 * funcPopFragment it uses; with any other host the activity field stays null.
 */
public class MatchingScreenBot extends Fragment {
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;
    private MatchingBotView mainLayout;
    private TextBoxRubikRegular room_name;
    TextBoxRubikLight room_pot;
    private TextBoxRubikMedium room_pot2;
    TextBoxRubikLight room_size;
    MainMenuScreen activity;
    TextBoxRubikMedium player1_name,player2_name;
    TextBoxRubikLight player1_level,player2_level;
    private ImageView potImage;
    private ImageView player1_img,player2_img;
    private ImageView player1_bg,player2_bg;
    private ImageView back;
    private TextBoxRubikRegular findingmatch;

    /**
     * Filled in onViewCreated and read by getAdjustedSize to scale coin targets.
     */
    private int screenWidth, screenHeight;
    /**
     * gameroompos is the "roompos" preference (default 0) and indexes RoomName, POtSize, GRIDSIZE
     * and RoomValue, so it must be a valid index for all of them.
     */
    private int gameroompos,gridSize,wordSize,rndmNumber;
    /**
     * These numbers must match the IDs MatchingBotView gives its children, since init finds every
     * view by them.
     */
    public static final int ID_ROOM_NAME = 1;
    public static final int ID_ROOM_POT = 2;
    public static final int ID_ROOM_SIZE = 3;
    public  static final int ID_PLAYER1_IMG = 4;
    public static final int ID_PLAYER1_NAME = 5;
    public static final int ID_PLAYER1_LEVEL = 6;
    public static final int ID_PLAYER2_IMG = 7;
    public static final int ID_PLAYER2_NAME = 8;
    public static final int ID_PLAYER2_LEVEL = 9;
    public static final int ID_BACK = 10;
    public static final int ID_FRAME = 11;
    public static final int ID_FINDINGMATCH = 12;
    public static final int ID_POT_IMAGE = 13;
    public static final int ID_PLAYER1_BG = 50;
    public static final int ID_PLAYER2_BG = 51;
    public static final int ID_ROOM_POT2 = 53;
    public static final int ID_PLAYER1_POT_BALANCE = 54;
    public static final int ID_PLAYER2_POT_BALANCE = 55;
    /**
     * Coin images are looked up as base plus index: player 1 uses 100 to 119 and player 2 uses 200
     * to 219, one for each loop index 0 to 19 in onStartGame.
     */
    public static final int Id_HiddenImage1 = 100;
    public static final int Id_HiddenImage2 = 200;
    private TextBoxRubikMedium player1_potB,player2_potB;
    /**
     * Both lists are cleared before the hand-off; the word and board data given to GameScreen come
     * from the arguments instead.
     */
    ArrayList<Wordans> wordlist = new ArrayList<>();
    ArrayList<WordModel> mBoard = new ArrayList<>();
    private boolean matching=false;
    String imgurl="",USERNAME="",Level="",balance="";
    /**
     * The fragment arguments, expected to hold player2Name, player2Level, player2Img, capacity,
     * WordList and BoardList; init reads them and the hand-off forwards them to GameScreen.
     */
    Bundle bundle;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The same "prefname" file that PlayerProfile reads, holding username, imgurl,
        // currentlevel and roompos.
        prefs = getActivity().getSharedPreferences("prefname", Context.MODE_PRIVATE);
        prefEditor = prefs.edit();
        mainLayout=new MatchingBotView(getActivity());
        gameroompos = prefs.getInt("roompos",0);
         // Arguments must be set before this fragment is shown, because the log line below and
         // init use them directly.
         bundle = getArguments();
        Log.e("img url bot",""+bundle.getString("player2Img"));
        return mainLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof MainMenuScreen) {
            activity=(MainMenuScreen) context;
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Deferred to a post so that initViews runs after the view is attached, and init must come
        // after it because it depends on finding those views by ID.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();
                init();
            }
        });
        // Runs synchronously, before the posted init, so the screen height is known by the time
        // the coin animations call getAdjustedSize.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }

    private void init() {
        room_name = (TextBoxRubikRegular) mainLayout.findViewById(ID_ROOM_NAME);
        room_pot = (TextBoxRubikLight) mainLayout.findViewById(ID_ROOM_POT);
        room_pot2 = (TextBoxRubikMedium) mainLayout.findViewById(ID_ROOM_POT2);
        room_size = (TextBoxRubikLight) mainLayout.findViewById(ID_ROOM_SIZE);
        player1_name=(TextBoxRubikMedium)mainLayout.findViewById((ID_PLAYER1_NAME));
        player1_level=(TextBoxRubikLight)mainLayout.findViewById((ID_PLAYER1_LEVEL));
        player2_name=(TextBoxRubikMedium)mainLayout.findViewById((ID_PLAYER2_NAME));
        player2_level=(TextBoxRubikLight)mainLayout.findViewById((ID_PLAYER2_LEVEL));
        findingmatch=(TextBoxRubikRegular)mainLayout.findViewById(ID_FINDINGMATCH);
        potImage=(ImageView)mainLayout.findViewById(ID_POT_IMAGE);
        player1_potB=(TextBoxRubikMedium)mainLayout.findViewById(ID_PLAYER1_POT_BALANCE);
        player2_potB=(TextBoxRubikMedium)mainLayout.findViewById(ID_PLAYER2_POT_BALANCE);
        player1_img=(ImageView)mainLayout.findViewById((ID_PLAYER1_IMG));
        player2_img=(ImageView)mainLayout.findViewById((ID_PLAYER2_IMG));
        player1_bg=(ImageView)mainLayout.findViewById(ID_PLAYER1_BG);
        player2_bg=(ImageView)mainLayout.findViewById(ID_PLAYER2_BG);
        back=(ImageView)mainLayout.findViewById(ID_BACK);
        // The back control is both detached and hidden, so this screen offers no way out while
        // matching.
        back.setOnClickListener(null);
        back.setVisibility(View.GONE);
        findingmatch.setVisibility(View.GONE);
        potImage.setVisibility(View.VISIBLE);
        // All three room labels come from the entries at gameroompos.
        room_name.setText(OnlineHelper.RoomName[gameroompos]);
        room_pot.setText("Pot Size : "+OnlineHelper.POtSize[gameroompos]);
        room_size.setText("Grid Size : "+OnlineHelper.GRIDSIZE[gameroompos]);
        // Shows "Level -1" when no current level has been saved.
        player1_level.setText("Level "+prefs.getInt("currentlevel",-1));
        player2_level.setText("Level "+bundle.getString("player2Level"));
        // Only the first word of the name is shown, so "Ann Lee" becomes "Ann"; a name with no
        // space (-1) or one that starts with a space (0) is shown whole.
        int indexOf = prefs.getString("username", "").indexOf(' ');
        if (indexOf>0) {
            player1_name.setText("" + prefs.getString("username", "").substring(0, indexOf));
        }else {
            player1_name.setText("" + prefs.getString("username", ""));
        }
        // A URL of five characters or fewer, including the empty default, counts as absent and the
        // guest drawable is used.
        if (prefs.getString("imgurl", "").length()>5){
            RoundedCornersTransformation t = new RoundedCornersTransformation(30,10);
            Picasso.with(getActivity()).load(prefs.getString("imgurl","")).transform(new CircleTransform()).into((player1_img));
        }else{
            player1_img.setImageResource(R.drawable.guest);
        }
        // Refreshes the activity's client from SFSController; the hand-off later checks this
        // reference for null and for a live connection.
        activity.sfsClient= SFSController.getSFSClient();

        String player2Name=bundle.getString("player2Name");
        // player2Name must be present in the arguments; it is shortened by the same first-word
        // rule as player 1.
        indexOf = player2Name.indexOf(' ');
        if (indexOf>0) {
            player2_name.setText("" + player2Name.substring(0, indexOf));
        }else {
            player2_name.setText("" + player2Name);
        }
        int capacity = bundle.getInt("capacity",0);
        String player2Img =bundle.getString("player2Img");
        // With capacity 1, player2Img is parsed as an integer index into OnlineHelper.Values;
        // otherwise it is treated as an image URL, with guest2 used when it is five characters or
        // shorter.
        if (capacity == 1){
            Picasso.with(getActivity()).load(OnlineHelper.Values[Integer.parseInt(player2Img)]).transform(new CircleTransform()).into(player2_img);
        }else {
            if (player2Img.length()>5) {
                RoundedCornersTransformation t = new RoundedCornersTransformation(30,10);
                Picasso.with(getActivity()).load(player2Img).transform(new CircleTransform()).into(player2_img);
            }else {
                player2_img.setImageResource(R.drawable.guest2);
            }
        }
        // Both players stay on screen for two seconds before the pot sequence starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onStartGame();
            }
        },2000);
    }

    public void onStartGame() {
        // Both balance labels start at the room's stake from GridSize.RoomValue, formatted by the
        // activity.
        player1_potB.setText(activity.formatBalance(GridSize.RoomValue[gameroompos]));
        player2_potB.setText(activity.formatBalance(GridSize.RoomValue[gameroompos]));
        room_pot2.setVisibility(View.VISIBLE);
        // Twenty coins fly from each side; coin i starts i*100 ms late, so the last one begins
        // 1900 ms after the first.
        for (int i = 0;i<20;i++){
            player1CoinAnimation(i);
            player2CoinAnimation(i);
        }
        // The POtSize string is parsed as an int, and the pot counter climbs from 0 to it over
        // 3000 ms while the animator below counts both balances down from the stake to 0 over the
        // same time.
        ValueAnimator animator2 = ValueAnimator.ofInt(0, Integer.parseInt(OnlineHelper.POtSize[gameroompos]));
        animator2.setDuration(3000);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                room_pot2.setText(animation.getAnimatedValue().toString());
            }
        });
        animator2.start();
        ValueAnimator animator = ValueAnimator.ofInt((int) GridSize.RoomValue[gameroompos], 0);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                player1_potB.setText(animation.getAnimatedValue().toString());
                player2_potB.setText(animation.getAnimatedValue().toString());
            }
        });
        animator.start();
        // At 2200 ms the balance labels are hidden, the status text appears and the pot label is
        // set to the formatted full pot.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                player1_potB.setVisibility(View.GONE);
                player2_potB.setVisibility(View.GONE);
                findingmatch.setVisibility(View.VISIBLE);
                findingmatch.setText("Starting Game...");
                room_pot2.setText(activity.formatBalance(Long.parseLong(OnlineHelper.POtSize[gameroompos])));
                Log.e("pot balance",""+activity.formatBalance(Long.parseLong(OnlineHelper.POtSize[gameroompos])));
            }
        },2200);
        // Read once and made final so the delayed hand-off task can use it.
        final int capacity=bundle.getInt("capacity",0);
        wordlist.clear();
        mBoard.clear();
        // The hand-off runs 4000 ms after onStartGame begins, about six seconds after init.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A screen left in the meantime (popped or destroyed) starts nothing.
                if (!isAdded()) return;
                if (capacity==1){
                    imgurl=""+rndmNumber;
                }
                // The game starts only with a non-null, connected client; both other cases show
                // the error dialog.
                if (activity.sfsClient!=null) {
                    if (activity.sfsClient.isConnected()) {
                        // The stake is collected only on this path, just before GameScreen is
                        // built.
                        activity.collectBalance(GridSize.RoomValue[gameroompos]);
                        GameScreen gameScreen = new GameScreen();
                        Bundle bdl = new Bundle();
                        bdl.putString("player2Name",""+bundle.getString("player2Name"));
                        bdl.putString("player2Level",""+bundle.getString("player2Level"));
                        bdl.putString("player2Img", ""+bundle.getString("player2Img"));
                        bdl.putInt("capacity",capacity);
                        bdl.putSerializable("WordList",bundle.getSerializable("WordList"));
                        bdl.putSerializable("BoardList",bundle.getSerializable("BoardList"));
                        Log.e(" wordlist matching",""+wordlist);
                        gameScreen.setArguments(bdl);
                        // This screen is popped first; GameScreen then replaces the content of
                        // container ID 1 and is added to the back stack as "game", with a commit
                        // allowed even after the activity state has been saved.
                        activity.funcPopFragment();
                        FragmentTransaction fr = activity.getSupportFragmentManager().beginTransaction();
                        fr.replace(1, gameScreen, "game");
                        fr.addToBackStack("game");
                        fr.commitAllowingStateLoss();
                    }else{
                        SomethingWrong();
                    }
                }else{
                    SomethingWrong();
                }
            }
        },4000);
    }

    /**
     * Error dialog with the Material alert theme on Lollipop and later and the default theme
     * before that; pressing OK dismisses it and pops this screen.
     */
    private void SomethingWrong() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle("Oops Something went wrong")
                .setMessage("Please try again.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.funcPopFragment();
                    }
                })
                .setIcon(R.drawable.icon96)
                .show();
    }

    /**
     * Puts the hidden coin i at player1_bg's screen position plus 10 px on each axis and animates
     * it toward the pot's position, shifted right by getAdjustedSize(25); a coin whose ID finds no
     * view is skipped.
     */
    private void player1CoinAnimation(final int i) {
        final int[] startCord = new int[2];
        final int[] endCord = new int[2];
        player1_bg.getLocationOnScreen(startCord);
        potImage.getLocationOnScreen(endCord);
        if (player1_bg != null) {
            final ImageView imgView = (ImageView) mainLayout
                    .findViewById(i+Id_HiddenImage1);
            if (imgView != null) {
                final AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) imgView
                        .getLayoutParams();

                layoutParams.x = startCord[0]+10;
                layoutParams.y = startCord[1]+10;
                imgView.setLayoutParams(layoutParams);
                imgView.setVisibility(View.VISIBLE);
                imgView.setBackgroundResource(0);
                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(1000,0f,
                        180f,0f,0f, 0f,0f,startCord[0],startCord[1],endCord[0]+ getAdjustedSize(25),endCord[1]);
                // The start offset staggers the coins: coin 5 waits 500 ms.
                rotateAnimation.setStartOffset(i*100);
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The coin drawable is set only when the animation starts, so a coin
                        // waiting for its offset shows no image, and it is hidden again when its
                        // animation ends.
                        imgView.setVisibility(View.VISIBLE);
                        imgView.setBackgroundResource(R.drawable.single_coin);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imgView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                imgView.startAnimation(rotateAnimation);
            }
        }
    }
    /**
     * Mirrors player 1 for the opponent: the coin starts at the horizontal middle of player2_bg
     * and aims left of the pot by getAdjustedSize(75).
     */
    private void player2CoinAnimation(final int i) {
        final int[] startCord = new int[2];
        final int[] endCord = new int[2];
        player2_bg.getLocationOnScreen(startCord);
        potImage.getLocationOnScreen(endCord);
        if (player2_bg != null) {
            final ImageView imgView = (ImageView) mainLayout
                    .findViewById(i+Id_HiddenImage2);
            if (imgView != null) {
                final AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) imgView
                        .getLayoutParams();

                layoutParams.x = startCord[0]+player2_bg.getWidth()/2;
                layoutParams.y = startCord[1]+10;
                imgView.setLayoutParams(layoutParams);
                imgView.setVisibility(View.VISIBLE);
                imgView.setBackgroundResource(0);
                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(1000,0f,
                        360f,0f,0f, 0f,0f,startCord[0],startCord[1],endCord[0]- getAdjustedSize(75),endCord[1]);
                rotateAnimation.setStartOffset(i*100);
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        imgView.setVisibility(View.VISIBLE);
                        imgView.setBackgroundResource(R.drawable.single_coin);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imgView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                imgView.startAnimation(rotateAnimation);
            }
        }
    }
    // Scales a size given for a 1334 px tall design to the current screen height
    protected int getAdjustedSize(int size) {
        // Integer math truncates: 25 on a 1334 px screen stays 25, on 2668 px becomes 50, and on
        // 1920 px 48000 / 1334 gives 35.
        return size * this.screenHeight / 1334;
    }
}
