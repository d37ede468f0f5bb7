/*
 * Runs the app's main menu activity: it shows the home fragment in a frame layout and drives a
 * SmartFox multiplayer session from connect through login, lobby, room join and game messages. The
 * client in sfsClient and the "prefname" preferences are shared by every method. A connection
 * event triggers login, login triggers a join to "The Lobby", and picking a room sends a join for
 * a "pre" room, whose ROOM_JOIN opens MatchingScreen; joining any other non-lobby room sends a
 * "ready" request. Server extension responses are routed to whichever fragment is on top of the
 * back stack, found by a tag equal to its back-stack name.
 */
package com.galvalix.word.cross;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Button;

import com.galvalix.word.cross.adapter.HintOnlineAdapter;
import com.galvalix.word.cross.adapter.HomeScreenAdapter;
import com.galvalix.word.cross.gameutil.GridSize;
import com.galvalix.word.cross.multiplayer.SFSController;
import com.galvalix.word.cross.popup.NoCoinPopUp;
import com.galvalix.word.cross.util.Constants;
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.util.Utilities;
import com.galvalix.word.cross.view.AbstractRelativeLayout;
import com.galvalix.word.cross.view.MainMenuView;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.smartfoxserver.v2.exceptions.SFSException;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.core.SFSEvent;
import sfs2x.client.entities.Room;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.JoinRoomRequest;
import sfs2x.client.requests.LoginRequest;

/**
 * Besides hosting the fragments, it receives room taps and in-game booster callbacks from the
 * adapters and every registered SmartFox event.
 */
public class MainMenuScreen extends BaseActivity implements HomeScreenAdapter.RoomClicked, HintOnlineAdapter.Booster, IEventListener
{
    /**
     * Set only by initSmartFox; null until the posted setup in onCreate or onResume runs.
     */
    SmartFox sfsClient;
    public static final int ID_FRAME_LAYOUT = 1;
    /**
     * Time of the last accepted room tap, on the elapsedRealtime clock.
     */
    private long mLastClickTime = 0;
    /**
     * Indexed by the room position passed to roomnumber and funcJoinRoom, in step with the
     * GridSize arrays for the same position.
     */
    public static String[] roomPrefix = {"roompre500", "roompre2000", "roompre5000", "roompre10000", "roompre50000", "roompre100000", "roompre1000000"};
    public static String[] roomname = {"room500", "room2000", "room5000", "room10000", "room50000", "room100000", "room1000000"};
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;

    private AbstractRelativeLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The same preference file holds the chosen room, grid and word sizes, so later screens
        // can read them.
        prefs = getSharedPreferences("prefname", MODE_PRIVATE);
        prefEditor = prefs.edit();

        mainLayout = new MainMenuView(this);
        // Posting defers view setup, the home fragment and the SmartFox setup until after
        // setContentView below has attached the layout, so the fragment replace targets a
        // container already in the window.
        mainLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                mainLayout.initViews();
                init();
                initSmartFox();
            }
        });
        setContentView(mainLayout);
        // commit writes synchronously, so the timestamp is stored before onCreate returns.
        prefEditor.putLong("AD_LAST_APPEARANCE", System.currentTimeMillis());
        prefEditor.commit();

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The client set up in the posted runnable from onCreate may not exist yet when the first
        // onResume runs, so it is created here if needed.
        if (sfsClient == null)
        {
            initSmartFox();
        }

        // Covers returning to the activity after the connection dropped while it was in the
        // background.
        if (!sfsClient.isConnected())
        {
            startConnection();
        }

    }

    private void init()
    {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment frag = new HomeScreen();
        // Added without a tag, while its back-stack entry is named "home", so getTopFragment
        // returns null while HomeScreen is on top.
        fragmentTransaction.replace(ID_FRAME_LAYOUT, frag);
        fragmentTransaction.addToBackStack("home");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed()
    {

        FragmentManager fm = getSupportFragmentManager();
        Log.e("back stack count", "" + fm.getBackStackEntryCount());
        // More than one entry means a screen sits above home; the activity does not pop it but
        // lets that screen's own back handler decide.
        if (fm.getBackStackEntryCount() > 1)
        {
            Fragment topfrag = getTopFragment();
            if (topfrag instanceof GameScreen)
            {
                ((GameScreen) getSupportFragmentManager().findFragmentByTag("game")).onBackButtonPressed();
            }
            if (topfrag instanceof MatchingScreen)
            {
                ((MatchingScreen) getSupportFragmentManager().findFragmentByTag("matching")).onBackPressed();
            }
            if (topfrag instanceof ResultScreenOnline)
            {
                ((ResultScreenOnline) getSupportFragmentManager().findFragmentByTag("result")).onBackButtonPressed();
            }
        }
        else
        {
            // With only home left, leaving the app also ends the SmartFox session.
            disconnect();
            finish();
        }
    }

    public void funcPopFragment()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0)
        {
            // Asynchronous pop of one entry; nothing happens on an empty stack.
            fragmentManager.popBackStack();
        }

    }


    @Override
    public void roomnumber(int pos)
    {

        // Ignores taps within one second of the last accepted one, e.g. a tap at 5000 ms after one
        // at 4400 ms gives 600 < 1000 and returns; elapsedRealtime is unaffected by wall-clock
        // changes.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
        {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if (Utilities.isOnline(this))
        {
            // pos must be a valid index into GridSize.SizeOnline, WordCOuntOnline and RoomValue
            // and into roomPrefix.
            prefEditor.putInt("roompos", pos);
            prefEditor.putInt("gridsize", GridSize.SizeOnline[pos]);
            prefEditor.putInt("wordsize", GridSize.WordCOuntOnline[pos]);
            prefEditor.commit();

            if (canCollectBalance(GridSize.RoomValue[pos]))
            {
                // When offline from the server, a fresh connect starts and the join is delayed by
                // the countdown dialog instead of being sent now.
                if (sfsClient == null || sfsClient.isConnected() == false)
                {
                    initSmartFox();
                    reconnectingDialog(pos);
                }
                else
                {
                    funcJoinRoom(pos);
                }

            }
            else
            {
                startActivity(new Intent(this, NoCoinPopUp.class));
            }
        }
        else
        {

            NoInternetPopup();
        }
    }//end of click event

    private void reconnectingDialog(final int roomno)
    {
        // The positive button has an empty handler, but like the negative one it still dismisses
        // the dialog, which stops the delayed join in onFinish.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainMenuScreen.this).setTitle("Reconnecting...").setMessage("Wait while we reconnnect you... ")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                })

                .setNegativeButton(android.R.string.no, null);

        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            // Six seconds before the join is attempted.
            private static final int AUTO_DISMISS_MILLIS = 6000;

            @Override
            public void onShow(final DialogInterface dialog)
            {
                final Button defaultButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                final CharSequence negativeButtonText = defaultButton.getText();
                // Ticks every 100 ms to refresh the negative button label with the remaining whole
                // seconds plus one, e.g. 5950 ms gives 5 + 1 = 6 and 450 ms gives 0 + 1 = 1.
                new CountDownTimer(AUTO_DISMISS_MILLIS, 100)
                {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        defaultButton.setText(String.format(
                                Locale.getDefault(), "%s (%d)",
                                negativeButtonText,
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1));
                    }

                    @Override
                    public void onFinish()
                    {
                        // Only joins if the user has not dismissed the dialog during the
                        // countdown.
                        if (((AlertDialog) dialog).isShowing())
                        {
                            funcJoinRoom(roomno);
                            dialog.dismiss();
                        }
                    }
                }.start();
            }
        });

        dialog.show();
    }

    /**
     * Booster callbacks are forwarded to the fragment tagged "game"; the cast assumes that
     * fragment exists.
     */
    @Override
    public void oneletterInGrid(int questionid)
    {
        ((GameScreen) getSupportFragmentManager().findFragmentByTag("game")).oneletterInGrid(questionid);
    }

    @Override
    public void oneLetterinWord(int letter)
    {
        ((GameScreen) getSupportFragmentManager().findFragmentByTag("game")).oneLetterinWord(letter);
    }

    @Override
    public void revealDirection(int questionId)
    {
        ((GameScreen) getSupportFragmentManager().findFragmentByTag("game")).revealDirection(questionId);
    }


    public void funcJoinRoom(int roompos)
    {

        // Balance is checked again because this can run six seconds after the tap from the
        // reconnect dialog.
        if (canCollectBalance(GridSize.RoomValue[roompos]))
        {
            SoundHelper.playButtonClick(MainMenuScreen.this, prefs);
            //Transfering to Matching screen
            if (sfsClient != null && sfsClient.isConnected())
            {
                // Synchronous pops bring the stack back to the home entry, so the MatchingScreen
                // added on ROOM_JOIN sits directly above home.
                while (getSupportFragmentManager().getBackStackEntryCount() > 1)
                {
                    getSupportFragmentManager().popBackStackImmediate();
                }
                // If the client is still not connected, no join is sent and nothing is shown to
                // the user.
                sfsClient.send(new JoinRoomRequest(roomPrefix[roompos]));
            }

        }
        else
        {

            startActivity(new Intent(this, NoCoinPopUp.class));

        }
    }

    @Override
    public void dispatch(final BaseEvent event) throws SFSException
    {

        // SmartFox can deliver events off the main thread, and the fragment transactions and
        // dialogs below must run on the UI thread.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Log.e("events", "event base" + event.getType());
                Log.e("events", "event base" + event.getArguments());
                Log.e("smartfox base server", "" + sfsClient);
                if (event.getType().equalsIgnoreCase(SFSEvent.CONNECTION))
                {
                    if (event.getArguments().get("success").equals(true))
                    {
                        // Login is only sent for usernames of three or more characters; shorter
                        // names leave the client connected but not logged in.
                        if (apppref.getString("username", "").length() >= 3)
                        {
                            // The login name joins the username with the stored gameid, or with a
                            // random 0 to 999 number when none is stored, e.g. "player" and "17"
                            // give "player17"; the password is empty and the zone is "Word".
                            sfsClient.send(new LoginRequest(apppref.getString("username", "Guest") + apppref.getString("gameid", "" + rndm.nextInt(1000)), "", "Word"));
                        }

                    }
                    else
                    {
                        showToast("Connection error");
                    }
                }
                else if (event.getType().equalsIgnoreCase(SFSEvent.LOGIN))
                {
                    sfsClient.send(new JoinRoomRequest("The Lobby"));
                }

                // Starts a second if chain, so CONNECTION and LOGIN events are tested again here
                // but match none of its branches.
                if (event.getType().equalsIgnoreCase(SFSEvent.CONNECTION_LOST))
                {
                    runOnUiThread(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            // Drops any matching, game or result screen so only home remains
                            // before the no-internet popup.
                            while (getSupportFragmentManager().getBackStackEntryCount() > 1)
                            {
                                getSupportFragmentManager().popBackStackImmediate();
                            }

                            try
                            {
                                NoInternetPopup();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                else if (event.getType().equalsIgnoreCase(SFSEvent.ROOM_JOIN))
                {
                    Room joinedRoom = (Room) event.getArguments().get("room");

                    // Rooms from roomPrefix contain "pre" and act as waiting rooms; joining one
                    // opens MatchingScreen with tag and back-stack name both "matching", which
                    // getTopFragment needs.
                    if (!joinedRoom.getName().equals("The Lobby") && joinedRoom.getName().contains("pre"))
                    {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction cft = fm.beginTransaction();
                        Fragment frag = new MatchingScreen();
                        cft.replace(ID_FRAME_LAYOUT, frag, "matching");
                        cft.addToBackStack("matching");
                        cft.commitAllowingStateLoss();
                    }


                    // Any other non-lobby room is taken as a game room, and the server gets this
                    // player's id and profile; level and balance are sent as strings.
                    if (!joinedRoom.getName().equals("The Lobby") && !joinedRoom.getName().contains("pre"))
                    {
                        ISFSObject rqObject = new SFSObject();

                        rqObject.putInt("player", sfsClient.getMySelf().getPlayerId());
                        rqObject.putUtfString("imgurl", apppref.getString("imgurl", ""));
                        rqObject.putUtfString("username", apppref.getString("username", ""));
                        rqObject.putUtfString("level", "" + apppref.getInt("currentlevel", 0));
                        rqObject.putUtfString("balance", "" + apppref.getLong("balance", 0));

                        ExtensionRequest request = new ExtensionRequest("ready", rqObject, sfsClient.getLastJoinedRoom());
                        sfsClient.send(request);

                    }
                }
                else if (event.getType().equalsIgnoreCase(SFSEvent.EXTENSION_RESPONSE))
                {
                    // The "cmd" string is turned into a moves constant by name and picks the
                    // handler; each handler checks the top fragment before passing on the params
                    // object.
                    String CMD = event.getArguments().get("cmd").toString();
                    ISFSObject dataObject;
                    dataObject = new SFSObject();
                    dataObject = (ISFSObject) event.getArguments().get("params");

                    Log.e("moves ", "" + moves.valueOf(CMD));
                    switch (moves.valueOf(CMD))
                    {
                        case startgame:
                        {
                            onStartGame(dataObject);
                            break;
                        }
                        case matchfound:
                        {
                            OnMatchFound(dataObject);
                            break;
                        }
                        case smove:
                        {

                            OnMove(dataObject);
                            break;
                        }
                        case stop:
                        {

                            onuserStop(dataObject);
                            break;
                        }
                        case rematch:
                        {

                            onRematchCLicked(dataObject);
                            break;
                        }

                    }
                }

            }
        });
    }


    /**
     * Moves reach GameScreen only while it is on top; otherwise they are dropped.
     */
    public void OnMove(ISFSObject data)
    {
        FragmentManager Fm = getSupportFragmentManager();
        Fragment topfrag = getTopFragment();
        if (topfrag instanceof GameScreen)
        {
            ((GameScreen) Fm.findFragmentByTag("game")).OnMove(data);
        }
    }//end of OnMove

    public void OnMatchFound(ISFSObject data)
    {
        FragmentManager Fm = getSupportFragmentManager();
        Fragment topfrag = getTopFragment();
        if (topfrag instanceof MatchingScreen)
        {
            ((MatchingScreen) Fm.findFragmentByTag("matching")).OnMatchFound(data);

        }

    }


    /**
     * A start can arrive while waiting for a match or on the result screen after a rematch, so
     * both screens are handled.
     */
    public void onStartGame(ISFSObject data)
    {
        Fragment topfrag = getTopFragment();

        if (topfrag instanceof MatchingScreen)
        {
            ((MatchingScreen) getSupportFragmentManager().findFragmentByTag("matching")).onStartGame(data);
        }
        if (topfrag instanceof ResultScreenOnline)
        {
            ((ResultScreenOnline) getSupportFragmentManager().findFragmentByTag("result")).onStartGame(data);
        }
    }

    /**
     * Casts the top fragment directly instead of looking it up by tag.
     */
    public void onuserStop(ISFSObject data)
    {
        Fragment topfrag = getTopFragment();

        if (topfrag instanceof GameScreen)
            ((GameScreen) getTopFragment()).onuserStop(data);
        if (topfrag instanceof ResultScreenOnline)
            ((ResultScreenOnline) getTopFragment()).onuserStop(data);
    }

    /**
     * Returns null on an empty stack, and also when the top fragment was added without a tag
     * matching its back-stack name.
     */
    public Fragment getTopFragment()
    {

        if (getSupportFragmentManager().getBackStackEntryCount() == 0)
        {
            return null;
        }

        String tag = getSupportFragmentManager()
                .getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1)
                .getName();
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Unlike the other handlers, it finds the result screen by tag and visibility, not by its
     * place on the back stack.
     */
    public void onRematchCLicked(ISFSObject data)
    {
        ResultScreenOnline rsOnline = (ResultScreenOnline) getSupportFragmentManager().findFragmentByTag("result");
        if (rsOnline != null && rsOnline.isVisible())
        {
            rsOnline.onRematchCLicked(data);
        }
    }

    public void connect(String address, String port)
    {
        // An empty port uses the client's connect(address) overload; otherwise the text is parsed,
        // e.g. "8080" becomes 8080, and Integer.parseInt throws on non-numeric text.
        if (port.length() > 0)
        {
            int portInt = Integer.parseInt(port);
            sfsClient.connect(address, portInt);
        }
        else
        {
            sfsClient.connect(address);
        }
    }

    public void disconnect()
    {
        Log.e("listner base", "removed");

        // Listeners are only removed when the client was connected at this point.
        if (sfsClient != null && sfsClient.isConnected())
        {
            sfsClient.disconnect();
            sfsClient.removeAllEventListeners();
        }
    }

    public void startConnection()
    {
        connect(Constants.DEFAULT_SERVER_ADDRESS, Constants.DEFAULT_SERVER_PORT);
    }

    public void initSmartFox()
    {

        // Takes the client from SFSController and registers this activity for six event types
        // before connecting; the CONNECTION event then drives login.
        sfsClient = SFSController.getSFSClient();
        sfsClient.addEventListener(SFSEvent.CONNECTION, this);
        sfsClient.addEventListener(SFSEvent.CONNECTION_LOST, this);
        sfsClient.addEventListener(SFSEvent.LOGIN, this);
        sfsClient.addEventListener(SFSEvent.EXTENSION_RESPONSE, this);
        sfsClient.addEventListener(SFSEvent.ROOM_JOIN, this);
        sfsClient.addEventListener(SFSEvent.ROOM_JOIN_ERROR, this);
        startConnection();
    }


    @Override
    protected void onDestroy()
    {
        // Only unregisters listeners so no events reach the destroyed activity; the client is not
        // disconnected here.
        if (sfsClient != null)
        {
            sfsClient.removeAllEventListeners();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only delegates to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
