/*
 * Runs the online matchmaking screen. It reads the chosen room index and grid and word sizes from
 * shared preferences, fills a MatchingView with room and local player details, spins a
 * slot-machine wheel of avatar images and sends a "joinUser" extension request. The public
 * OnMatchFound and onStartGame methods take server payloads. OnMatchFound shows the opponent, or a
 * randomly picked local profile when "gamestart" is 1, and sends "restart". onStartGame plays
 * coin-to-pot animations, copies the word and board arrays, and after four seconds replaces this
 * screen with a GameScreen. Backing out before a match sends "cancel", rejoins "The Lobby" and
 * pops the fragment.
 */
package com.galvalix.word.cross;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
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
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.view.MatchingView;
import com.galvalix.word.cross.wheel.AbstractWheelAdapter;
import com.galvalix.word.cross.wheel.WheelView;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.squareup.picasso.Picasso;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import sfs2x.client.entities.Room;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.JoinRoomRequest;

public class MatchingScreen extends Fragment implements View.OnClickListener{

    /**
     * Index into every per-room array used here (OnlineHelper.RoomName, POtSize, GRIDSIZE,
     * GridSize.RoomValue, MainMenuScreen.roomname), read from the "roompos" preference with
     * default 0, so it must stay within all of their lengths.
     */
    private int gameroompos;
    /**
     * Both sizes come from preferences with default 5 and are sent with the join request; the
     * restart requests read the preferences again rather than these fields.
     */
    private int gridSize, wordSize;
    /**
     * Set in onAttach only when the host is a MainMenuScreen; every server call, toast, balance
     * change and fragment pop here goes through it.
     */
    MainMenuScreen activity;
    private TextBoxRubikRegular room_name;
    TextBoxRubikLight room_pot;
    TextBoxRubikLight room_size;
    TextBoxRubikMedium player1_name;
    TextBoxRubikLight player1_level;
    TextBoxRubikMedium player2_name;
    TextBoxRubikLight player2_level;
    private ImageView back, potImage;
    private TextBoxRubikRegular findingmatch;
    /**
     * Index of the locally picked opponent profile when "gamestart" is 1; onStartGame later passes
     * its decimal string as player2Img instead of a URL.
     */
    private int rndmNumber;
    /**
     * Base IDs for the hidden coin images: the animation loop adds 0 to 19, so player one's coins
     * are looked up as 100 to 119 and player two's as 200 to 219.
     */
    public static final int Id_HiddenImage1 = 100;
    public static final int Id_HiddenImage2 = 200;
    private MatchingView mainLayout;
    /**
     * Both lists are cleared and refilled from the onStartGame payload and then handed whole to
     * GameScreen as Serializable bundle extras.
     */
    ArrayList<Wordans> wordlist = new ArrayList<Wordans>();
    ArrayList<WordModel> mBoard = new ArrayList<WordModel>();
    /**
     * Becomes true in OnMatchFound; from then on onBackPressed does nothing, so a found match
     * cannot be cancelled with the back key.
     */
    private boolean matching = false;
    /**
     * Opponent details, empty until OnMatchFound fills them; onStartGame copies them into the
     * GameScreen arguments.
     */
    String imgurl = "";
    String USERNAME = "";
    String Level = "";
    String balance = "";
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;
    private int screenHeight, screenWidth;
    /**
     * Child views are looked up by these numbers, so the views built by MatchingView.initViews
     * must carry the same IDs or the casts and lookups in init find nothing.
     */
    public static final int ID_ROOM_NAME = 1;
    public static final int ID_ROOM_POT = 2;
    public static final int ID_ROOM_SIZE = 3;
    public static final int ID_PLAYER1_IMG = 4;
    public static final int ID_PLAYER1_NAME = 5;
    public static final int ID_PLAYER1_LEVEL = 6;
    public static final int ID_PLAYER2_IMG = 7;
    public static final int ID_PLAYER2_NAME = 8;
    public static final int ID_PLAYER2_LEVEL = 9;
    public static final int ID_BACK = 10;
    public static final int ID_FRAME = 11;
    public static final int ID_FINDINGMATCH = 12;
    public static final int ID_POT_IMAGE = 13;
    private ImageView player1_img, player2_img, player1_bg, player2_bg;
    private TextBoxRubikMedium player1_potB;
    private TextBoxRubikMedium room_pot2;
    private TextBoxRubikMedium player2_potB;
    public static final int ID_ROOM_POT2 = 53;
    public static final int ID_PLAYER1_BG = 50;
    public static final int ID_PLAYER2_BG = 51;
    public static final int ID_PLAYER1_POT_BALANCE = 54;
    public static final int ID_PLAYER2_POT_BALANCE = 55;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only creates the container here; its children exist only after initViews runs in the
        // runnable posted from onViewCreated, so no lookups happen yet.
        prefs = getActivity().getSharedPreferences("prefname", Context.MODE_PRIVATE);
        prefEditor = prefs.edit();
        mainLayout = new MatchingView(getActivity());
        gameroompos = prefs.getInt("roompos", 0);
        gridSize = prefs.getInt("gridsize", 5);
        wordSize = prefs.getInt("wordsize", 5);
        return mainLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null.
        if (context instanceof MainMenuScreen) {
            activity = (MainMenuScreen) context;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Posting defers initViews and init until the view is attached. The metrics below are read
        // synchronously first, so screenHeight is already set when init calls getAdjustedSize
        // through the wheel adapter.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();
                init();
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }

    /**
     * The order matters: views are looked up, texts filled, the wheel given an adapter, a spin
     * scheduled, and only then the join request sent, so a quick match reply finds every view in
     * place.
     */
    private void init() {

        Log.e("matching", "start");
        room_name = (TextBoxRubikRegular) mainLayout.findViewById(ID_ROOM_NAME);
        room_pot = (TextBoxRubikLight) mainLayout.findViewById(ID_ROOM_POT);
        room_pot2 = (TextBoxRubikMedium) mainLayout.findViewById(ID_ROOM_POT2);
        room_size = (TextBoxRubikLight) mainLayout.findViewById(ID_ROOM_SIZE);
        player1_name = (TextBoxRubikMedium) mainLayout.findViewById(ID_PLAYER1_NAME);
        player1_level = (TextBoxRubikLight) mainLayout.findViewById(ID_PLAYER1_LEVEL);
        player2_name = (TextBoxRubikMedium) mainLayout.findViewById(ID_PLAYER2_NAME);
        player2_level = (TextBoxRubikLight) mainLayout.findViewById(ID_PLAYER2_LEVEL);
        findingmatch = (TextBoxRubikRegular) mainLayout.findViewById(ID_FINDINGMATCH);
        potImage = (ImageView) mainLayout.findViewById(ID_POT_IMAGE);
        player1_potB = (TextBoxRubikMedium) mainLayout.findViewById(ID_PLAYER1_POT_BALANCE);
        player2_potB = (TextBoxRubikMedium) mainLayout.findViewById(ID_PLAYER2_POT_BALANCE);

        player1_img = (ImageView) mainLayout.findViewById(ID_PLAYER1_IMG);
        player2_img = (ImageView) mainLayout.findViewById(ID_PLAYER2_IMG);
        player1_bg = (ImageView) mainLayout.findViewById(ID_PLAYER1_BG);
        player2_bg = (ImageView) mainLayout.findViewById(ID_PLAYER2_BG);
        back = (ImageView) mainLayout.findViewById(ID_BACK);
        back.setOnClickListener(this);

        // All three texts index the room arrays by gameroompos; room_pot shows the raw POtSize
        // string.
        room_name.setText(OnlineHelper.RoomName[gameroompos]);
        room_pot.setText("Pot Size : " + OnlineHelper.POtSize[gameroompos]);
        room_size.setText("Grid Size : " + OnlineHelper.GRIDSIZE[gameroompos]);
        player1_level.setText("Level " + prefs.getInt("currentlevel", -1));
        player2_name.setText("");
        player2_level.setText("");

        // Shows only the first word of the name: "Ann Lee" has its space at 3 and shows "Ann". A
        // name with no space (index -1) or a leading space (index 0) is shown whole.
        int index = prefs.getString("username", "").indexOf(' ');
        if (index > 0) {
            player1_name.setText("" + prefs.getString("username", "").substring(0, index));
        } else {
            player1_name.setText("" + prefs.getString("username", ""));
        }

        Log.e("img url matching", "" + prefs.getString("imgurl", ""));
        // A URL longer than five characters is loaded through Picasso and cropped to a circle;
        // anything shorter shows the guest drawable.
        if (prefs.getString("imgurl", "").length() > 5) {
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(30, 10);
            Picasso.with(getActivity()).load(prefs.getString("imgurl", ""))
                    .transform(new CircleTransform())
                    .into(player1_img);
        } else {
            player1_img.setImageResource(R.drawable.guest);
        }

        // initWheel must run first because mixWheel scrolls whatever adapter and position it set.
        initWheel(ID_FRAME);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A screen left in the meantime (popped by a lost connection) spins nothing.
                if (!isAdded()) return;
                // Guarded with isAdded so a fragment popped during the 100 ms delay does not touch
                // the wheel.
                mixWheel(ID_FRAME);
            }
        }, 100);

        // Refreshes the activity's client reference before use; without a connected client only a
        // toast is shown and the screen stays in its searching state.
        activity.sfsClient = SFSController.getSFSClient();
        ISFSObject outData = new SFSObject();
        // The join request carries the room group name plus grid and word sizes and targets the
        // last joined room.
        outData.putUtfString("roomgrp", MainMenuScreen.roomname[gameroompos]);
        outData.putInt("gridsize", gridSize);
        outData.putInt("wordsize", wordSize);
        if (activity.sfsClient != null && activity.sfsClient.isConnected())
            activity.sfsClient.send(new ExtensionRequest("joinUser", outData, activity.sfsClient.getLastJoinedRoom()));
        else {
            activity.showToast( "No internet connection ");
        }
    }

    /**
     * Expects "gamestart" and "player" ints in the payload. It hides the searching text, back
     * button and wheel and marks matching before deciding how to show the opponent.
     */
    public void OnMatchFound(ISFSObject gameobject) {

        findingmatch.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        potImage.setVisibility(View.VISIBLE);
        matching = true;
        int capacity = gameobject.getInt("gamestart");
        int player = gameobject.getInt("player");
        WheelView img = getWheel(ID_FRAME);
        img.setVisibility(View.GONE);
        Log.e("player", "" + player);
        Answers.getInstance().logCustom(new CustomEvent("Matching ")
                .putCustomAttribute("Game", "" + capacity));


        // No second player in the room: show a randomly picked local opponent profile
        if (capacity == 1) {
            // Math.random() * 48 lies in [0, 48), and the modulo keeps the index below
            // Values.length; with 20 values, 0.9 * 48 = 43.2 gives 43.2 % 20 = 3.2, cast to 3.
            rndmNumber = (int) ((Math.random() * 48) % OnlineHelper.Values.length);
            USERNAME = OnlineHelper.playername[rndmNumber];
            Level = OnlineHelper.playerLevel[rndmNumber];
            player2_name.setText("" + USERNAME);
            player2_level.setText("Level " + Level);
            Picasso.with(getActivity()).load(OnlineHelper.Values[rndmNumber])
                    .transform(new CircleTransform())
                    .into(player2_img);

            int gridSize = prefs.getInt("gridsize", 5);
            int wordSize = prefs.getInt("wordsize", 5);
            Log.e(" sending ", "puzzle request");
            ISFSObject outData = new SFSObject();
            outData.putInt("gridsize", gridSize);
            outData.putInt("wordsize", wordSize);
            // "restart" asks the server for the puzzle; its reply is what onStartGame consumes.
            activity.sfsClient.send(new ExtensionRequest("restart", outData, activity.sfsClient.getLastJoinedRoom()));

        } else {

            // Acts only on a reply naming the other player; a reply carrying the local player's
            // own ID leaves the opponent fields empty and sends no restart.
            if (player != activity.sfsClient.getMySelf().getPlayerId()) {
                imgurl = gameobject.getUtfString("imgurl");
                USERNAME = gameobject.getUtfString("username");
                Level = gameobject.getUtfString("level");
                balance = gameobject.getUtfString("balance");

                // Same first-word rule as the local name in init.
                int index = USERNAME.indexOf(' ');
                if (index > 0) {
                    player2_name.setText("" + USERNAME.substring(0, index));
                } else {
                    player2_name.setText("" + USERNAME);
                }

                // Same length-over-five rule as the local image, with guest2 as the fallback.
                if (imgurl.length() > 5) {
                    RoundedCornersTransformation transformation = new RoundedCornersTransformation(30, 10);
                    Picasso.with(getActivity()).load(imgurl)
                            .transform(new CircleTransform())
                            .into(player2_img);
                } else {
                    player2_img.setImageResource(R.drawable.guest2);
                }

                player2_level.setText("Level " + Level);

                // These locals shadow the fields and reread preferences with the same defaults.
                int gridSize = prefs.getInt("gridsize", 5);
                int wordSize = prefs.getInt("wordsize", 5);
                Log.e(" sending ", "puzzle request" + gridSize);
                ISFSObject outData = new SFSObject();
                outData.putInt("gridsize", gridSize);
                outData.putInt("wordsize", wordSize);
                activity.sfsClient.send(new ExtensionRequest("restart", outData, activity.sfsClient.getLastJoinedRoom()));
            }
        }
    }

    /**
     * Shows each player's stake, flies twenty coins from each player to the pot, and runs two
     * 3-second counters. It then parses the word and board arrays and, after 4 seconds, launches
     * GameScreen. POtSize entries must parse as numbers or parseInt and parseLong throw.
     */
    public void onStartGame(final ISFSObject data) {
        Log.e(" matching ", "start game");

        player1_potB.setText(activity.formatBalance(GridSize.RoomValue[gameroompos]));
        player2_potB.setText(activity.formatBalance(GridSize.RoomValue[gameroompos]));
        room_pot2.setVisibility(View.VISIBLE);

        // Each index gets its own hidden coin view, and the index also sets the stagger delay
        // inside the coin animation methods.
        for (int i = 0; i < 20; i++) {
            player1CoinAnimation(i);
            player2CoinAnimation(i);
        }

        // Counts the pot text up from 0 to the room's pot while the balances count down below, so
        // both visibly move in step over 3000 ms.
        ValueAnimator animator1 = ValueAnimator.ofInt(0, Integer.parseInt(OnlineHelper.POtSize[gameroompos]));
        animator1.setDuration(3000);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                room_pot2.setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        animator1.start();

        ValueAnimator balanceanimator = ValueAnimator.ofInt((int) GridSize.RoomValue[gameroompos], 0);
        balanceanimator.setDuration(3000);
        balanceanimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                player1_potB.setText(valueAnimator.getAnimatedValue().toString());
                player2_potB.setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        balanceanimator.start();

        // At 2200 ms, before both counters end, the balances are hidden and the pot text switches
        // to the formatted pot. Any later animator updates still overwrite room_pot2 with the raw
        // count.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                player1_potB.setVisibility(View.GONE);
                player2_potB.setVisibility(View.GONE);

                findingmatch.setVisibility(View.VISIBLE);
                findingmatch.setText("Starting Game...");

                room_pot2.setText(activity.formatBalance(Long.parseLong(OnlineHelper.POtSize[gameroompos])));
                Log.e("pot balance", "" + activity.formatBalance(Long.parseLong(OnlineHelper.POtSize[gameroompos])));
            }
        }, 2200);

        // "gamestart" here plays the same role as in OnMatchFound: 1 means the opponent profile
        // was picked locally.
        final int capacity = data.getInt("gamestart");
        Log.e("capacity start", "" + capacity);
        ISFSArray list = data.getSFSArray("gamevariable");
        ISFSArray board = data.getSFSArray("boardvariable");

        wordlist.clear();
        for (int i = 0; i < list.size(); i++) {
            SFSObject obj = (SFSObject) list.getSFSObject(i);
            Wordans model = new Wordans();
            model.setWord(obj.getUtfString("word"));
            model.setLevel(obj.getInt("level"));
            String givenString = obj.getUtfString("hint").toLowerCase();

            // Lowercases the hint and capitalizes its first letter: "THE CAT" becomes "the cat"
            // and then "The cat". An empty hint throws on substring(0, 1), so the server must send
            // non-empty hints.
            String capitalizedString = givenString.substring(0, 1).toUpperCase() + givenString.substring(1);
            model.setHint(capitalizedString);
            wordlist.add(model);
        }

        mBoard.clear();
        // Each board entry becomes a WordModel with its letter, tag, direction and x/y position,
        // in the order received.
        for (int j = 0; j < board.size(); j++) {
            WordModel wordModel = new WordModel();
            SFSObject boardobj = (SFSObject) board.getSFSObject(j);
            wordModel.setLetter(boardobj.getUtfString("letter"));
            wordModel.setTag(boardobj.getInt("tag"));
            wordModel.setDirection(boardobj.getInt("direction"));
            wordModel.setXpos(boardobj.getInt("xpos"));
            wordModel.setYpos(boardobj.getInt("ypos"));
            mBoard.add(wordModel);
        }

        Handler handler1 = new Handler();
        // The 4000 ms delay lets the coin and counter animations and the "Starting Game..." text
        // finish before the screen changes.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (capacity == 1) {
                    // For a locally picked opponent, GameScreen receives the profile index as a
                    // string in place of an image URL.
                    imgurl = rndmNumber + "";
                }

                // The connection is checked again at launch time; a drop during the delay shows
                // the error dialog instead of starting.
                if (activity.sfsClient != null && activity.sfsClient.isConnected()) {

                    // The stake is collected only on this connected path, right before GameScreen
                    // is created.
                    activity.collectBalance(GridSize.RoomValue[gameroompos]);
                    Bundle bundle = new Bundle();
                    bundle.putString("player2Name", USERNAME + "");
                    bundle.putString("player2Level", Level + "");
                    bundle.putString("player2Img", imgurl + "");
                    bundle.putInt("capacity", capacity);
                    bundle.putSerializable("WordList", wordlist);
                    bundle.putSerializable("BoardList", mBoard);
                    GameScreen screen = new GameScreen();
                    screen.setArguments(bundle);
                    // This screen is popped before GameScreen replaces the contents of the
                    // container with ID 1 and is added to the back stack under "game".
                    // commitAllowingStateLoss lets the commit go through even if the activity
                    // state was already saved during the delay.
                    activity.funcPopFragment();
                    FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                    ft.replace(1, screen, "game");
                    ft.addToBackStack("game");
                    ft.commitAllowingStateLoss();
                    Log.e("game start", "end");
                } else {
                    SomethingWrong();
                }
            }
        }, 4000);
    }

    /**
     * Uses the Material alert theme on Lollipop and later and the default theme before. Its only
     * button dismisses the dialog and pops this screen.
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
     * Positions coin view id + 100 ten pixels inside player one's background and animates it
     * toward the pot shifted right by getAdjustedSize(25). Both locations are screen coordinates
     * read just before the animation is built.
     */
    private void player1CoinAnimation(int id) {
        int playerPosition[] = new int[2];
        int potPosition[] = new int[2];
        player1_bg.getLocationOnScreen(playerPosition);
        potImage.getLocationOnScreen(potPosition);
        if (player1_bg != null) {
            final ImageView hiddentxt = (ImageView) mainLayout.findViewById(id + Id_HiddenImage1);
            if (hiddentxt != null) {
                android.widget.AbsoluteLayout.LayoutParams absParams =
                        (android.widget.AbsoluteLayout.LayoutParams) hiddentxt.getLayoutParams();
                absParams.x = playerPosition[0] + 10;
                absParams.y = playerPosition[1] + 10;
                hiddentxt.setLayoutParams(absParams);
                hiddentxt.setVisibility(View.VISIBLE);
                // Clearing the background keeps the coin invisible during its start offset even
                // though the view is set VISIBLE.
                hiddentxt.setBackgroundResource(0);

                final Rotate3dAnimation rotation =
                        new Rotate3dAnimation(1000, 0.0f, 180.0f, 0.0f, 0.0f, 0.0f, 0.0f, playerPosition[0] , playerPosition[1] ,
                                potPosition[0] + getAdjustedSize(25) , potPosition[1] );

                // Staggers the coins by 100 ms: coin 0 starts at once and coin 19 at 1900 ms. With
                // the 1000 passed to Rotate3dAnimation as its first argument, the last coin ends
                // around 2900 ms.
                rotation.setStartOffset(id * 100);
                rotation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        hiddentxt.setVisibility(View.VISIBLE);
                        // The coin drawable is set only when its own animation starts and the view
                        // is hidden when it ends, so each coin shows only while it flies.
                        hiddentxt.setBackgroundResource(R.drawable.single_coin);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        hiddentxt.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                hiddentxt.startAnimation(rotation);
            }
        }
    }


    /**
     * Mirrors player1CoinAnimation with view IDs 200 to 219. The start x is the horizontal middle
     * of player two's background, and the target is the pot shifted left by getAdjustedSize(75).
     */
    private void player2CoinAnimation(int id) {
        int playerPosition[] = new int[2];
        int potPosition[] = new int[2];
        player2_bg.getLocationOnScreen(playerPosition);
        potImage.getLocationOnScreen(potPosition);
        if (player2_bg != null) {
            final ImageView hiddentxt = (ImageView) mainLayout.findViewById(id + Id_HiddenImage2);
            if (hiddentxt != null) {
                android.widget.AbsoluteLayout.LayoutParams absParams =
                        (android.widget.AbsoluteLayout.LayoutParams) hiddentxt.getLayoutParams();
                absParams.x = playerPosition[0] + player2_bg.getWidth()/2;
                absParams.y = playerPosition[1] + 10;
                hiddentxt.setLayoutParams(absParams);
                hiddentxt.setVisibility(View.VISIBLE);
                hiddentxt.setBackgroundResource(0);

                final Rotate3dAnimation rotation =
                        new Rotate3dAnimation(1000, 0.0f, 180.0f, 0.0f, 0.0f, 0.0f, 0.0f, playerPosition[0] , playerPosition[1] ,
                                potPosition[0] - getAdjustedSize(75), potPosition[1]);

                rotation.setStartOffset(id * 100);
                rotation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        hiddentxt.setVisibility(View.VISIBLE);
                        hiddentxt.setBackgroundResource(R.drawable.single_coin);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        hiddentxt.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                hiddentxt.startAnimation(rotation);
            }
        }
    }

    /**
     * Public so the host can forward back presses; before a match it cancels like the back button,
     * and after a match it is ignored.
     */
    public void onBackPressed() {
        if (matching) {
            return;
        } else {
            canceljoining();
        }
    }

    @Override
    public void onClick(View v) {

        // Only the back image is handled; it plays the click sound and button animation, then
        // cancels.
        if (v.getId() == ID_BACK) {
            SoundHelper.playButtonClick(getActivity(), prefs);
            Animation animate = AnimationUtils.loadAnimation(getActivity(), R.anim.animate);
            back.startAnimation(animate);
            canceljoining();
        }
    }

    /**
     * Sends "cancel" to the last joined room, then rejoins "The Lobby" while leaving that room,
     * unless already in the lobby. Any exception from the lobby step is swallowed, so the fragment
     * is popped whether or not rejoining worked.
     */
    public void canceljoining() {
        Answers.getInstance().logCustom(new CustomEvent("Matching ")
                .putCustomAttribute("Game", "back"));
        ISFSObject data = new SFSObject();
        if (activity.sfsClient != null) {
            activity.sfsClient.send(new ExtensionRequest("cancel", data, activity.sfsClient.getLastJoinedRoom()));
        }

        try {
            if (activity.sfsClient != null) {
                Room room = activity.sfsClient.getRoomByName("The Lobby");
                if (activity.sfsClient.isConnected() && !activity.sfsClient.getMySelf().isJoinedInRoom(room)) {
                    activity.sfsClient.send(new JoinRoomRequest("The Lobby", "", activity.sfsClient.getLastJoinedRoom().getId()));
                }
            }
        } catch (Exception e) {

        }
        activity.funcPopFragment();
    }

    /**
     * Starts the wheel on a random item, makes it cyclic, shows one item at a time, and disables
     * it so the user cannot spin it by hand.
     */
    private void initWheel(int id) {

        WheelView wheel = getWheel(id);
        wheel.setViewAdapter(new SlotMachineAdapter(getActivity()));
        wheel.setCurrentItem((int) ((Math.random()) * OnlineHelper.Values.length));
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        wheel.setVisibleItems(1);
        wheel.setBackgroundResource(0);
    }

    private WheelView getWheel(int id) {
        // Searches the activity's whole view tree rather than mainLayout.
        return (WheelView) getActivity().findViewById(id);
    }

    private void mixWheel(int id) {
        WheelView wheel = getWheel(id);
        // persentage is 0 to 49, so the first scroll argument runs from -350 to -301, spread over
        // 22000 ms; each search therefore stops on a different item.
        int persentage = (int) (Math.random() * 50);
        wheel.scroll(persentage - 350, 22000);
    }

    /**
     * Supplies one full-size avatar image per entry of OnlineHelper.Values, sized relative to the
     * screen height.
     */
    private class SlotMachineAdapter extends AbstractWheelAdapter {

        final int IMAGE_WIDTH = 180;
        final int IMAGE_HEIGHT = 180;

        private List<SoftReference<Bitmap>> images;

        /**
         * Built when the adapter is created, so it uses the screenHeight read in onViewCreated:
         * 180 becomes 259 on a 1920 px-high screen (180 * 1920 / 1334).
         */
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                getAdjustedSize(IMAGE_WIDTH),
                getAdjustedSize(IMAGE_HEIGHT));

        private Context context;

        public SlotMachineAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemsCount() {
            return OnlineHelper.Values.length;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            ImageView img;
            // Reuses a recycled view when given one, so only the layout params and image change
            // per index.
            if (convertView != null) {
                img = (ImageView) convertView;
            } else {
                img = new ImageView(context);
            }
            img.setLayoutParams(params);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageResource(OnlineHelper.Values[index]);
            return img;
        }
    }

    // Scales a size designed for a 1334px-high screen to the current screen height
    protected int getAdjustedSize(int sizeVal) {
        // Multiplies before dividing so integer truncation happens once: 25 on a 1920 px-high
        // screen gives 48000 / 1334 = 35. It returns 0 if called before screenHeight is read.
        return ((sizeVal * screenHeight) / 1334);
    }
}
