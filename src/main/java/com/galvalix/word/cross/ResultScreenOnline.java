/*
 * Shows the outcome of an online match and handles what the player does next. The fragment is
 * built from its arguments (capacity, gameovertype, opponent details). Once the layout is drawn it
 * settles coins and stats in SharedPreferences, animates the pot and reveals the exit, rematch and
 * play-next buttons. Rematch, exit and play-next choices go to the SmartFox server as "rematch"
 * extension requests with codes 0, 1 and 2. When both sides ask for a rematch, a "restart" request
 * is sent. The host activity then delivers server replies through onRematchCLicked, onuserStop and
 * onStartGame, and the last of these swaps this screen for the matching screen.
 */
package com.galvalix.word.cross;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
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
import android.widget.Button;
import android.widget.ImageView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.galvalix.word.cross.fontView.TextBoxRubikBold;
import com.galvalix.word.cross.gameutil.GridSize;
import com.galvalix.word.cross.gameutil.LevelHelper;
import com.galvalix.word.cross.model.WordModel;
import com.galvalix.word.cross.model.Wordans;
import com.galvalix.word.cross.multiplayer.SFSController;
import com.galvalix.word.cross.popup.EnjoyingPopup;
import com.galvalix.word.cross.popup.LevelUpPopUp;
import com.galvalix.word.cross.popup.NoCoinPopUp;
import com.galvalix.word.cross.util.Rotate3dAnimation;
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.util.Utilities;
import com.galvalix.word.cross.util.WebService;
import com.galvalix.word.cross.view.ResultOnlineView;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import sfs2x.client.entities.Room;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.JoinRoomRequest;

public class ResultScreenOnline extends Fragment implements View.OnClickListener {

	/**
	 * View ids that init looks up in mainLayout; they must match the ids ResultOnlineView gives
	 * its children, or findViewById returns null.
	 */
	public static final int ID_EXIT = 1;
	public static final int ID_BG = 2;
	public static final int ID_POT = 3;
	public static final int ID_WIN_P1 = 4;
	public static final int ID_WIN_P2 = 5;

	public static final int ID_REMATCH = 6;
	public static final int ID_PLAYER1_IMAGE = 7;
	public static final int ID_PLAYER2_IMAGE = 8;
	public static final int ID_WIN_MSG = 9;
	public static final int ID_POT_AMOUNT = 10;
	public static final int ID_DRAW_MSG = 11;
	public static final int ID_LEFT_MSG = 12;
	public static final int ID_PLAYNEXT = 13;

	/**
	 * Base ids for the coin images: player 1 coins use 50 + index and player 2 coins use 100 +
	 * index, so indices up to 19 give ids 50..69 and 100..119.
	 */
	public static final int Id_HiddenImage1 = 50;
	public static final int Id_HiddenImage2 = 100;


	private ImageView exit, rematch, player1Img, player2Img, winmsg, drawmsg, leftmsg, potImage, playNext;
	private TextBoxRubikBold potamount, winamountp1, winamountp2;
	MainMenuScreen activity;

	private ResultOnlineView mainLayout;
	private long mLastClickTime;
	/**
	 * Set once this player taps rematch; from then on the back button is ignored.
	 */
	private boolean rematchValue = false;
	/**
	 * Last rematch code relayed by the server (0 exit, 1 rematch, 2 play next); -1 means no reply
	 * has arrived yet.
	 */
	public Integer rematchvalue2 = -1;
	/**
	 * Set true whenever a restart request is about to be sent, and false when the simulated
	 * opponent declines.
	 */
	public boolean rematchfound;
	private int screenWidth, screenHeight;
	/**
	 * capacity and type come from the fragment arguments; room is the stake index read from the
	 * "tableno" preference.
	 */
	private int capacity, type, room;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefEditor;
	ArrayList<Wordans> wordlist = new ArrayList<Wordans>();
	ArrayList<WordModel> mBoard = new ArrayList<WordModel>();
	Random rndm = new Random();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// All persistent stats (balance totals, streaks, levels, bet counter) live in this private
		// preference file and are written through prefEditor.
		prefs = getActivity().getSharedPreferences("prefname",
                Context.MODE_PRIVATE);
		prefEditor = prefs.edit();
		mainLayout = new ResultOnlineView(getActivity());
		// The fragment must be created with arguments; a missing "gameovertype" gives -1, which
		// init treats as a loss.
		bundler = getArguments();
		capacity = bundler.getInt("capacity", 0);
		type = bundler.getInt("gameovertype", -1);
		Log.e("img url result", ""+bundler.getString("player2Img"));

		return mainLayout;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// activity stays null unless the host is MainMenuScreen, and nearly every other method
		// dereferences it.
		if (context instanceof MainMenuScreen) {
			activity = (MainMenuScreen) context;
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Views are looked up only after the layout has run, because the coin animations read
		// on-screen positions that are zero before layout.
		mainLayout.post(new Runnable() {
			@Override
			public void run() {
				mainLayout.initViews();
				init();
			}
		});

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		// This is set before the posted runnable runs, so getAdjustedSize already sees the real
		// height when the coins are placed.
		screenHeight = displaymetrics.heightPixels;
		screenWidth = displaymetrics.widthPixels;

	}

	private void init() {
		// The activity's client is refreshed from the controller so the buttons and server
		// callbacks use the current connection.
		activity.sfsClient = SFSController.getSFSClient();
		exit = (ImageView) mainLayout.findViewById(ID_EXIT);
		rematch = (ImageView) mainLayout.findViewById(ID_REMATCH);
		playNext = (ImageView) mainLayout.findViewById(ID_PLAYNEXT);
		potImage = (ImageView) mainLayout.findViewById(ID_POT);
		winmsg = (ImageView) mainLayout.findViewById(ID_WIN_MSG);
		drawmsg = (ImageView) mainLayout.findViewById(ID_DRAW_MSG);
		leftmsg = (ImageView) mainLayout.findViewById(ID_LEFT_MSG);
		potamount = (TextBoxRubikBold) mainLayout.findViewById(ID_POT_AMOUNT);
		winamountp1 = (TextBoxRubikBold) mainLayout.findViewById(ID_WIN_P1);
		winamountp2 = (TextBoxRubikBold) mainLayout.findViewById(ID_WIN_P2);
		player1Img = (ImageView) mainLayout.findViewById(ID_PLAYER1_IMAGE);
		player2Img = (ImageView) mainLayout.findViewById(ID_PLAYER2_IMAGE);

		rematch.setOnClickListener(this);
		exit.setOnClickListener(this);
		playNext.setOnClickListener(this);
		// All three buttons stay hidden until the delayed result animation reveals the ones that
		// apply to the outcome.
		rematch.setVisibility(View.GONE);
		rematch.setBackgroundResource(R.drawable.m_rematch);
		exit.setVisibility(View.GONE);
		playNext.setVisibility(View.GONE);

		room = prefs.getInt("tableno", 0);
		// The pot is two stakes; with RoomValue[room] = 100 the label reads the formatted value of
		// 200.
		potamount.setText("" + activity.formatBalance(GridSize.RoomValue[room] * 2L));
		winamountp1.setVisibility(View.GONE);
		winamountp2.setVisibility(View.GONE);
		winmsg.setImageResource(0);
		drawmsg.setImageResource(0);
		leftmsg.setImageResource(0);
		// Level progress is checked after 3 s, by which time the synchronous "yourbet" increments
		// below have already been committed.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showprogress();
			}
		}, 3000);

		// type selects the outcome: 0 is logged as a win, 2 as a draw, 3 as the opponent leaving,
		// and any other value as a loss.
		if(type == 0){
			// The rating popup shows only online, at a level above 10 that is a multiple of 11
			// (11, 22, 33...), and only once, because "ratingshown" is saved before the popup
			// starts.
			if(Utilities.isOnline(getActivity())
					&&prefs.getInt("currentlevel", 0) > 10
					&& prefs.getInt("currentlevel",0)%11 == 0
					&&!prefs.getBoolean("ratingshown", false)) {
				// show rate the game dialog
				prefEditor.putBoolean("ratingshown", true);
				prefEditor.commit();
				startActivity(new Intent(getActivity(), EnjoyingPopup.class));
			}
			Answers.getInstance().logCustom(new CustomEvent("Result Online").putCustomAttribute("Game", "won"));
			prefEditor.putLong("quizwononline", prefs.getLong("quizwononline", 0) + 1);
			prefEditor.commit();
			// A win adds 5 here and 5 more after the branch, so "yourbet" grows by 10; every other
			// outcome except "opponent left" adds only the final 5.
			prefEditor.putLong("yourbet", prefs.getLong("yourbet", 0) + 5);
			prefEditor.commit();
			// The winner collects the whole pot, both stakes.
			activity.addBalance(GridSize.RoomValue[room] * 2L);
			prefEditor.putLong("TOTALEARNED", prefs.getLong("TOTALEARNED", 0)  + GridSize.RoomValue[room] * 2L);
			prefEditor.commit();
			prefEditor.putInt("WINSTREAK", prefs.getInt("WINSTREAK", 0) + 1);
			prefEditor.commit();
			SoundHelper.playwin(getActivity(), prefs);
			winmsg.setImageResource(R.drawable.result_online_winner);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Thirteen coins (ids 50..62) fly from the pot to player 1, starting 300 ms to
					// 2700 ms apart at 200 ms steps.
					for (int i = 0; i < 13; i++) {
						player1CoinAnimation(i, true);
					}
					winamountp1.setVisibility(View.VISIBLE);
					// Both animators run for 2 s, so the winner's label counts up while the pot
					// label counts down by the same amount.
					ValueAnimator animator = ValueAnimator.ofInt(0, Integer.
							parseInt(""+GridSize.RoomValue[room] * 2L));
					animator.setDuration(2000);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							winamountp1.setText("" + animation.getAnimatedValue().toString());
						}
					});
					animator.start();
					ValueAnimator animator2 = ValueAnimator.ofInt(Integer.
							parseInt("" + GridSize.RoomValue[room] * 2L), 0);
					animator2.setDuration(2000);
					animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							potamount.setText("" + animation.getAnimatedValue().toString());
						}
					});
					animator2.start();
					rematch.setVisibility(View.VISIBLE);
					rematch.setBackgroundResource(R.drawable.m_rematch);
					exit.setVisibility(View.VISIBLE);
					playNext.setVisibility(View.VISIBLE);
				}
			}, 1500);

		}else if(type == 2) {
			Answers.getInstance().logCustom(new CustomEvent("Result Online").putCustomAttribute("Game", "draw"));
			drawmsg.setImageResource(R.drawable.result_online_draw);
			// A draw refunds one stake and resets the win streak.
			activity.addBalance(GridSize.RoomValue[room]);
			prefEditor.putLong("TOTALEARNED", prefs.getLong("TOTALEARNED", 0)  + GridSize.RoomValue[room]);
			prefEditor.commit();
			prefEditor.putInt("WINSTREAK", 0);
			prefEditor.commit();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Twenty coins go to each side, so indices 18 and 19 are reached only here;
					// those are what hide the pot label when their flights end.
					for (int i = 0; i < 20; i++) {
						player1CoinAnimation(i, true);
						player2CoinAnimation(i, true);
						rematch.setVisibility(View.VISIBLE);
						rematch.setBackgroundResource(R.drawable.m_rematch);
						exit.setVisibility(View.VISIBLE);
						playNext.setVisibility(View.VISIBLE);
					}
					winamountp1.setVisibility(View.VISIBLE);
					winamountp2.setVisibility(View.VISIBLE);
					ValueAnimator animator = ValueAnimator.ofInt(0, Integer.
							parseInt(""+GridSize.RoomValue[room]));
					animator.setDuration(2000);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							winamountp1.setText("" + animation.getAnimatedValue().toString());
							winamountp2.setText("" + animation.getAnimatedValue().toString());
						}
					});
					animator.start();
					ValueAnimator animator2 = ValueAnimator.ofInt(Integer.
							parseInt("" + GridSize.RoomValue[room] * 2L), 0);
					animator2.setDuration(2000);
					animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							potamount.setText("" + animation.getAnimatedValue().toString());
						}
					});
					animator2.start();
				}
			}, 1500);
		}else if(type ==3){
			Answers.getInstance().logCustom(new CustomEvent("Result Online").putCustomAttribute("Game", "Opponent left"));
			// Together with the increment after the branch, this outcome also adds 10 to
			// "yourbet".
			prefEditor.putLong("yourbet", prefs.getLong("yourbet", 0) + 5);
			prefEditor.commit();
			leftmsg.setImageResource(R.drawable.result_opponentleft);
			winmsg.setImageResource(R.drawable.result_online_winner);
			activity.addBalance(GridSize.RoomValue[room] * 2L);
			prefEditor.putLong("TOTALEARNED", prefs.getLong("TOTALEARNED", 0)  + GridSize.RoomValue[room] * 2L);
			prefEditor.commit();
			prefEditor.putInt("WINSTREAK", prefs.getInt("WINSTREAK", 0)  + 1);
			prefEditor.commit();
			SoundHelper.playwin(getActivity(), prefs);
			prefEditor.putLong("quizwononline", prefs.getLong("quizwononline", 0) + 1);
			prefEditor.commit();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < 13; i++) {
						player1CoinAnimation(i, false);
						// The rematch button stays hidden because the opponent has left; only exit
						// and play next are offered.
						rematch.setVisibility(View.GONE);
						exit.setVisibility(View.VISIBLE);
						playNext.setVisibility(View.VISIBLE);
					}
					winamountp1.setVisibility(View.VISIBLE);
					ValueAnimator animator = ValueAnimator.ofInt(0, Integer.
							parseInt(""+GridSize.RoomValue[room] * 2L));
					animator.setDuration(2000);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							winamountp1.setText("" + animation.getAnimatedValue().toString());
						}
					});
					animator.start();
					ValueAnimator animator2 = ValueAnimator.ofInt(Integer.
							parseInt("" + GridSize.RoomValue[room] * 2L), 0);
					animator2.setDuration(2000);
					animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							potamount.setText("" + animation.getAnimatedValue().toString());
						}
					});
					animator2.start();
				}
			}, 1500);
		}else{
			Answers.getInstance().logCustom(new CustomEvent("Result Online").putCustomAttribute("Game", "lose"));
			// A loss pays nothing and resets the streak; the coins fly to the opponent's side
			// instead.
			leftmsg.setImageResource(R.drawable.result_gamelost);
			prefEditor.putInt("WINSTREAK", 0);
			prefEditor.commit();
			SoundHelper.playlose(getActivity(), prefs);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < 13; i++) {
						player2CoinAnimation(i, true);
						rematch.setVisibility(View.VISIBLE);
						rematch.setBackgroundResource(R.drawable.m_rematch);
						exit.setVisibility(View.VISIBLE);
						playNext.setVisibility(View.VISIBLE);
					}
					winamountp2.setVisibility(View.VISIBLE);
					ValueAnimator animator = ValueAnimator.ofInt(0, Integer.
							parseInt(""+GridSize.RoomValue[room] * 2L));
					animator.setDuration(2000);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							winamountp2.setText("" + animation.getAnimatedValue().toString());
						}
					});
					animator.start();
					ValueAnimator animator2 = ValueAnimator.ofInt(Integer.
							parseInt("" + GridSize.RoomValue[room] * 2L), 0);
					animator2.setDuration(2000);
					animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							potamount.setText("" + animation.getAnimatedValue().toString());
						}
					});
					animator2.start();
				}
			}, 1500);
		}
		// Runs for every outcome, after the branch-specific updates.
		prefEditor.putLong("yourbet", prefs.getLong("yourbet", 0) + 5);
		prefEditor.commit();
		//update user for BI

		if(Utilities.isOnline(getActivity())){
			// The stats upload runs only once a "gameid" has been stored; offline, the no-internet
			// popup is shown instead.
			if(!prefs.getString("gameid", "").equals("")){
				new UpdateUser().execute();
			}
		}else{
			activity.NoInternetPopup();
		}

	}

	private void showprogress(){
		try {

			// Progress is the bet counter as a percent of the level's value; only a value strictly
			// above 100 levels up, and that also clears the bet counter.
			int currentlevelno = prefs.getInt("currentlevel", 0);
			int progress;
			progress = calculateProgress();
			if (progress > 100) {
				prefEditor.putInt("currentlevel", currentlevelno + 1);
				prefEditor.putInt("levelprogress", 0);
				prefEditor.putLong("yourbet",0);
				prefEditor.commit();
				startActivity(new Intent(getActivity(), LevelUpPopUp.class));
			} else {
				prefEditor.putInt("levelprogress", progress);
				prefEditor.commit();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Multiplying by 100 before the integer division keeps precision: yourbet 50 with a level
	 * value of 200 gives 5000 / 200 = 25.
	 */
	private int calculateProgress(){
		int currentlevelno = prefs.getInt("currentlevel", 1);
		long currentbet = prefs.getLong("yourbet", 0);
		return (int)((currentbet*100)/LevelHelper.getLevelValue(currentlevelno));

	}

	@Override
	public void onClick(View v) {
		// Taps within 1000 ms of the last accepted tap are dropped; the timestamp is updated only
		// for accepted taps.
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
			return;
		}
		SoundHelper.playButtonClick(getActivity(), prefs);
		int id = v.getId();
		final Animation jumpAnimation = AnimationUtils.loadAnimation(
				getActivity(), R.anim.animate);
		mLastClickTime = SystemClock.elapsedRealtime();
		// Each button sends a "rematch" extension request with its own code: 0 exit, 1 rematch, 2
		// play next.
		switch (id) {
			case ID_EXIT:
				exit.startAnimation(jumpAnimation);
				player1Img.setBackgroundResource(R.drawable.player1_cant);
				if (activity.sfsClient != null && activity.sfsClient.isConnected()) {
					ISFSObject params = new SFSObject();
					params.putInt("player", activity.sfsClient.getMySelf().getPlayerId());
					params.putInt("rematchvalue", 0);
					activity.sfsClient.send(new ExtensionRequest("rematch", params, activity.sfsClient.getLastJoinedRoom()));
				}
				// Before the screen is closed, leaveRoom moves the player back to the lobby room;
				// the two pops then remove this fragment and the one beneath it.
				leaveRoom();
				activity.funcPopFragment();
				activity.funcPopFragment();
				break;

			case ID_REMATCH:
				rematch.startAnimation(jumpAnimation);
				player1Img.setImageResource(R.drawable.player1_playagain);
				rematch.setVisibility(View.GONE);
				rematchValue = true;

				// With capacity 1 the reply is simulated locally: nextInt(10) < 6 accepts for
				// values 0..5, six chances in ten, with the result shown after 1 s.
				if(capacity == 1){
					if(rndm.nextInt(10) < 6){
						rematchfound = true;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								exit.setVisibility(View.GONE);
								playNext.setVisibility(View.GONE);
								player2Img.setImageResource(R.drawable.player2_playagain);
								sendpuzzlerequest();
							}
						}, 1000);
					}else{
						rematchfound = false;
						exit.setVisibility(View.VISIBLE);
						playNext.setVisibility(View.VISIBLE);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								player2Img.setImageResource(R.drawable.player2_cantplay);
							}
						}, 1000);
					}
				}else{
					// In a multi-player room the restart goes out here only if the opponent's
					// accept (code 1) has already arrived; otherwise onRematchCLicked sends it
					// when that reply comes.
					if ((rematchValue && rematchvalue2 == 1)) {
						rematchfound = true;
						Log.e("restart true","true");
						sendpuzzlerequest();
					}else{
						Log.e("restart true","false");
					}
				}

				// The rematch request is sent even when the accept was simulated locally.
				if (activity.sfsClient != null && activity.sfsClient.isConnected()) {
					ISFSObject params = new SFSObject();
					params.putInt("player", activity.sfsClient.getMySelf().getPlayerId());
					params.putInt("rematchvalue", 1);
					activity.sfsClient.send(new ExtensionRequest("rematch", params, activity.sfsClient.getLastJoinedRoom()));
				}
				break;

			case ID_PLAYNEXT:
				playNext.startAnimation(jumpAnimation);
				// Play next uses the "roompos" stake index, not "tableno", and is allowed only if
				// canCollectBalance approves that stake.
				int rno = prefs.getInt("roompos", 1);
				if (activity.canCollectBalance(GridSize.RoomValue[rno])) {
					if (activity.sfsClient != null && activity.sfsClient.isConnected()) {
						if (activity.sfsClient != null && activity.sfsClient.isConnected()) {
							ISFSObject params2 = new SFSObject();
							params2.putInt("player", activity.sfsClient.getMySelf().getPlayerId());
							params2.putInt("rematchvalue", 2);
							activity.sfsClient.send(new ExtensionRequest("rematch", params2, activity.sfsClient.getLastJoinedRoom()));
						}
						activity.funcJoinRoom(rno);
					}else{
						// With no live connection, the join is retried after the reconnect
						// countdown.
						reconnectingDialog(rno);
					}
				} else {

					startActivity(new Intent(getActivity(), NoCoinPopUp.class));
				}
				break;
		}
	}

	/**
	 * Pressing either button closes the dialog, so onFinish then sees it hidden and skips the
	 * join; only an untouched dialog joins after 6 s.
	 */
	private void reconnectingDialog(final int roomno) {
		AlertDialog dialog;
		dialog = new AlertDialog.Builder(getActivity())
				.setTitle("Reconnecting...")
				.setMessage("Wait while we reconnnect you... ")
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// do nothing
					}
				})
				.setNegativeButton(android.R.string.no, null)
				.create();

		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			private static final int AUTO_DISMISS_MILLIS = 6000;
			@Override
			public void onShow(final DialogInterface dialog) {
				final Button defaultButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
				final CharSequence negativeButtonText = defaultButton.getText();
				// Ticks every 100 ms to relabel the negative button; at 5950 ms left, toSeconds
				// gives 5, plus 1 shows "(6)".
				new CountDownTimer(AUTO_DISMISS_MILLIS, 100) {
					@Override
					public void onTick(long millisUntilFinished) {
						defaultButton.setText(String.format(
								Locale.getDefault(), "%s (%d)",
								negativeButtonText,
								TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1));
					}
					@Override
					public void onFinish() {
						if (((AlertDialog) dialog).isShowing()) {
							activity.funcJoinRoom(roomno);
							dialog.dismiss();
						}
					}
				}.start();
			}
		});
		dialog.show();
	}

	private void leaveRoom(){
		try{
			if(activity.sfsClient !=null) {
				// The lobby is joined only when connected and not already in it; any exception in
				// this step is ignored.
				Room r = activity.sfsClient.getRoomByName("The Lobby");
				if(activity.sfsClient.isConnected() && !activity.sfsClient.getMySelf().isJoinedInRoom(r))
					activity.sfsClient.send(new JoinRoomRequest("The Lobby"));
			}
		}catch (Exception e){}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Background drawables are detached from the whole view tree so they stop calling back
		// into the destroyed views.
		unbindDrawables(mainLayout);
		System.gc();
	}

	/**
	 * Children are unbound recursively before removeAllViews, since afterwards they can no longer
	 * be reached through getChildAt.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	public void onBackButtonPressed() {

		// After a rematch request the player must wait for the result; back does nothing.
		if (rematchValue == true) {
			return;
		}
		if (activity.sfsClient != null && activity.sfsClient.isConnected()) {
			ISFSObject params = new SFSObject();
			params.putInt("player", activity.sfsClient.getMySelf().getPlayerId());
			params.putInt("rematchvalue", 0);
			activity.sfsClient.send(new ExtensionRequest("rematch", params, activity.sfsClient.getLastJoinedRoom()));
		}
		leaveRoom();
		activity.funcPopFragment();
		activity.funcPopFragment();
	}


	// incoming data from server
	public void onStartGame(ISFSObject resObj) {
		// Handles the server's new-game data: word entries fill wordlist and board cells fill
		// mBoard, both cleared first so a repeated start does not append.
		Log.e("capacity start", "" + resObj.getInt("gamestart").intValue());
		ISFSArray wgvar = resObj.getSFSArray("gamevariable");
		ISFSArray bdvar = resObj.getSFSArray("boardvariable");
		wordlist.clear();
		for (int i = 0; i < wgvar.size(); i++) {
			SFSObject msg = (SFSObject) wgvar.getSFSObject(i);
			Wordans word = new Wordans();
			word.setWord(msg.getUtfString("word"));
			word.setLevel(msg.getInt("level"));
			String hint = msg.getUtfString("hint").toLowerCase();

			// The hint is lowercased and then its first letter capitalised, so "OCEAN BODY"
			// becomes "Ocean body".
			word.setHint(hint.
					substring(0, 1).toUpperCase() + hint.substring(1));
			wordlist.add(word);
		}

		mBoard.clear();

		for (int i = 0; i < bdvar.size(); i++) {
			WordModel board = new WordModel();
			SFSObject msg = (SFSObject) bdvar.getSFSObject(i);
			board.setLetter(msg.getUtfString("letter"));
			board.setTag(msg.getInt("tag"));
			board.setDirection(msg.getInt("direction"));
			board.setXpos(msg.getInt("xpos"));
			board.setYpos(msg.getInt("ypos"));
			mBoard.add(board);
		}

		// The screen switch waits 3 s after the game data arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// A screen left in the meantime (popped or destroyed) starts nothing.
				if (!isAdded()) return;
				// Opponent details are copied from this fragment's arguments to the next screen;
				// "+ """ turns a missing value into the string "null" instead of null.
				String player2img = bundler.getString("player2Img");
				String player2name = bundler.getString("player2Name");
				String player2level = bundler.getString("player2Level");
				if(activity.sfsClient==null)
					activity.sfsClient = SFSController.getSFSClient();
				if (activity.sfsClient != null && activity.sfsClient.isConnected()) {
					Bundle bundle = new Bundle();
					bundle.putString("player2Name", player2name + "");
					bundle.putString("player2Level", player2level + "");
					bundle.putString("player2Img", player2img + "");
					bundle.putInt("capacity", capacity);
					bundle.putSerializable("WordList", wordlist);
					bundle.putSerializable("BoardList", mBoard);
					Log.e(" wordlist result", ""+wordlist);
					Fragment fragment = new MatchingScreenBot();
					fragment.setArguments(bundle);
					// Two pops mirror the exit path before the matching screen is placed in
					// container id 1 and added to the back stack.
					activity.funcPopFragment();
					activity.funcPopFragment();
					FragmentTransaction pushView = getActivity().getSupportFragmentManager().beginTransaction();
					pushView.replace(1, fragment, "matching");
					pushView.addToBackStack("matching");
					// commitAllowingStateLoss lets the transaction go through even if the activity
					// has already saved its state while the delay ran.
					pushView.commitAllowingStateLoss();
				} else {
					SomethingWrong();
				}
			}
		}, 3000);
	}

	// triggered on user leave
	public void onuserStop(ISFSObject resObj) {
		// Called when the opponent leaves: rematch is withdrawn and this player returns to the
		// lobby, but only while connected.
		if (activity.sfsClient != null && activity.sfsClient.isConnected()) {
			player2Img.setImageResource(R.drawable.player2_cantplay);
			rematch.setVisibility(View.GONE);
			leaveRoom();
		}
	}

	// incoming server data
	public void onRematchCLicked(ISFSObject resObj) {
		int player = resObj.getInt("player");
		// rematchvalue2 is stored before the sender check, so it holds the last code the server
		// relayed, even this player's own echo.
		rematchvalue2 = resObj.getInt("rematchvalue");
		if(Utilities.isOnline(getActivity())) {
			// Messages carrying this player's own id are skipped; only the opponent's choice
			// updates the screen.
			if (activity.sfsClient != null && activity.sfsClient.isConnected() && player != activity.sfsClient.getMySelf().getPlayerId()) {
	            if (rematchvalue2 == 1) {
					player2Img.setImageResource(R.drawable.player2_playagain);
				} else {
					player2Img.setImageResource(R.drawable.player2_cantplay);
					rematch.setVisibility(View.GONE);
					leaveRoom();
				}
	            // Both sides have accepted, so exit and play next are hidden and the restart
	            // request goes out.
	            if (rematchValue && rematchvalue2 == 1) {
					rematchfound = true;
					exit.setVisibility(View.GONE);
					playNext.setVisibility(View.GONE);
					sendpuzzlerequest();
				}
			}
		}else{
			activity.NoInternetPopup();
		}
	}

	// creating request for puzzle creation
	private void sendpuzzlerequest() {
		// The restart carries the stored grid and word sizes, each 5 when unset.
		int gridsize = prefs.getInt("gridsize", 5);
		int wordsize = prefs.getInt("wordsize", 5);
		if (activity.sfsClient != null && activity.sfsClient.isConnected()) {
			ISFSObject params = new SFSObject();
			params.putInt("gridsize", gridsize);
			params.putInt("wordsize", wordsize);
			activity.sfsClient.send(new ExtensionRequest("restart", params, activity.sfsClient.getLastJoinedRoom()));
		}
	}

	// shows an error dialog and returns to the previous screen
	private void SomethingWrong() {
		AlertDialog alert;
		// Uses the Material alert theme on Lollipop and later, and the default builder below that;
		// OK pops one fragment.
		alert = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
			   new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert) :
			   new AlertDialog.Builder(getActivity()))
			   .setTitle("Oops Something went wrong")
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

	//player1 coin animation
	private void player1CoinAnimation(final int fragid_hidden,
			boolean show) {
		int[] vals = new int[2];
		int[] winv = new int[2];
		// Start and end points are screen coordinates of the pot and the player 1 amount label;
		// each coin ends at that label's right edge.
		potImage.getLocationOnScreen(vals);
		winamountp1.getLocationOnScreen(winv);
		if (potImage != null) {
			final ImageView hiddentxt = (ImageView) mainLayout
					.findViewById(fragid_hidden + Id_HiddenImage1);
			if (hiddentxt != null) {
				final AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) hiddentxt
						.getLayoutParams();

				// The coin is placed 30 scaled pixels inside the pot's corner; on a 2668 px tall
				// screen that is 30 * 2668 / 1334 = 60 px.
				lp.x = vals[0] + getAdjustedSize(30);
				lp.y = vals[1] + getAdjustedSize(30);
				hiddentxt.setLayoutParams(lp);
				hiddentxt.setVisibility(View.VISIBLE);
				Rotate3dAnimation rotation = new Rotate3dAnimation(
						1300, -2160, 2160, 0, 0, 0, 0,
						vals[0], vals[1], winv[0]+ winamountp1.getWidth(), winv[1]);
				// Coin i starts (i * 200) + 300 ms after the animation begins, so coins leave one
				// after another instead of together.
				rotation.setStartOffset((fragid_hidden * 200) + 300);

				rotation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						hiddentxt.setVisibility(View.VISIBLE);
						hiddentxt.setBackgroundResource(R.drawable.single_coin);
					}

					@Override
					public void onAnimationEnd(Animation animation) {

						hiddentxt.setVisibility(View.GONE);
						// Only draw results run indices 18 and 19; when those coins land, the pot
						// label is hidden.
						if(fragid_hidden>=18){
							potamount.setVisibility(View.GONE);
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				hiddentxt.startAnimation(rotation);
			}
		}
	}

	//player2 coin animation
	private void player2CoinAnimation(final int fragid_hidden,
								   boolean show) {
		int[] potv = new int[2];
		int[] winv = new int[2];
		potImage.getLocationOnScreen(potv);
		winamountp2.getLocationOnScreen(winv);
		if (potImage != null) {
			final ImageView hiddentxt = (ImageView) mainLayout
					.findViewById(fragid_hidden + Id_HiddenImage2);
			if (hiddentxt != null) {
				final AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) hiddentxt
						.getLayoutParams();

				// Same flight as player 1's coins, but the coins head to the opponent's amount
				// label and use ids from 100 up.
				lp.x = potv[0] + getAdjustedSize(30);
				lp.y = potv[1] + getAdjustedSize(30);
				hiddentxt.setLayoutParams(lp);
				hiddentxt.setVisibility(View.VISIBLE);
				Rotate3dAnimation rotation = new Rotate3dAnimation(
						1300, -2160, 2160, 0, 0, 0, 0,
						potv[0], potv[1], winv[0]+ winamountp2.getWidth(), winv[1]);
				rotation.setStartOffset((fragid_hidden * 200) + 300);

				rotation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						hiddentxt.setVisibility(View.VISIBLE);
						hiddentxt.setBackgroundResource(R.drawable.single_coin);
					}

					@Override
					public void onAnimationEnd(Animation animation) {

						hiddentxt.setVisibility(View.GONE);
						// The last draw coin (index 19) also makes sure the opponent's amount
						// stays visible as the pot label is hidden.
						if(fragid_hidden ==19){
							winamountp2.setVisibility(View.VISIBLE);
							potamount.setVisibility(View.GONE);
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				hiddentxt.startAnimation(rotation);
			}
		}
	}

    protected int getAdjustedSize(int size) {
		// Scales a size given for a 1334 px tall design to this screen's height, using integer
		// division.
		return (size * screenHeight) / 1334;
	}

	/* For BI*/
	Bundle bundler;
	/**
	 * Uploads the player's stats for BI: the JSON is built from preferences on the main thread
	 * before the background PATCH runs.
	 */
	public class UpdateUser extends AsyncTask<Void, String, String> {
		JsonObject json;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Every value is sent as a string, because each one is prefixed with "".
			json = new JsonObject();
            json.add("email", new JsonPrimitive("" + prefs.getString("useremail", "")));
			json.add("quizplayedonline", new JsonPrimitive("" + prefs.getLong("quizonline", 0)));
			json.add("quizplayedoffline", new JsonPrimitive("" + prefs.getLong("quizoffline", 0)));
			json.add("offlinegroup", new JsonPrimitive("" + prefs.getInt("lockedgroup", 0)));
			json.add("offlinechild", new JsonPrimitive("" + prefs.getInt("lockedchild", 0)));
			json.add("quizwononline", new JsonPrimitive("" + prefs.getLong("quizwononline", 0)));
			json.add("quizwonoffline", new JsonPrimitive("" + prefs.getLong("quizwonoffline", 0)));
			json.add("currentlevel", new JsonPrimitive("" + prefs.getInt("currentlevel", 0)));
			json.add("currentbalance", new JsonPrimitive("" + prefs.getLong("balance", 0)));
			json.add("wordsanswered", new JsonPrimitive("" + prefs.getLong("WORDANSWERED", 0)));
			json.add("isbuyer", new JsonPrimitive("" + prefs.getBoolean("isbuyer", false)));
			json.add("login_count", new JsonPrimitive("" + prefs.getLong("launch_count", 0)));
			json.add("userid", new JsonPrimitive("" + prefs.getString("userid", "")));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(Void... params) {
			WebService conn = new WebService();
			// The PATCH goes to the user-session endpoint followed by the stored "gameid"; the
			// reply is passed on to onPostExecute, which does nothing further with it.
			return conn.patchRequest(WebService.USER_SESSION+prefs.getString("gameid", ""), json);
		}
	}

}
