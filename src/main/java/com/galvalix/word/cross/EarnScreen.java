/*
 * Runs the store screen of the word game. It shows the coin balance, level progress, hint counts
 * and player name and picture, and sells booster packs for coins kept in shared preferences. It
 * also sells coin packs and ad removal through in-app billing, and rewards friend invites and
 * rewarded videos. The screen is built only after the layout is attached, when init wires the
 * views and setup starts billing. A purchase goes from the list tap through the purchase flow,
 * onActivityResult, the purchase listener and consumption, and only then credits the balance.
 * Every value shown on screen is read from one preferences file, and the screen redraws it on
 * resume.
 */
package com.galvalix.word.cross;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.share.widget.AppInviteDialog;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.galvalix.word.cross.gameutil.LevelHelper;
import com.galvalix.word.cross.purchase.IabBroadcastReceiver;
import com.galvalix.word.cross.purchase.IabHelper;
import com.galvalix.word.cross.purchase.IabResult;
import com.galvalix.word.cross.purchase.Inventory;
import com.galvalix.word.cross.purchase.Purchase;
import com.galvalix.word.cross.util.CircleTransform;
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.view.AbstractRelativeLayout;
import com.galvalix.word.cross.view.EarnView;
import com.squareup.picasso.Picasso;

import im.getsocial.sdk.invites.InviteContent;
import im.getsocial.sdk.invites.LinkParams;
import im.getsocial.sdk.ui.GetSocialUi;
import im.getsocial.sdk.ui.invites.InviteUiCallback;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

/**
 * Also receives the billing broadcast sent when purchases change, so the inventory is queried
 * again. Views are found by the fixed integer ids below, not by XML ids.
 */
public class EarnScreen extends BaseActivity implements IabBroadcastReceiver.IabBroadcastListener
{

    // View ids assigned by EarnView
    public static final int ID_BALANCE = 13;
    public static final int ID_BOOSTER1 = 5;
    public static final int ID_BOOSTER2 = 6;
    public static final int ID_BOOSTER3 = 7;
    public static final int ID_BOOSTER_DIRECTION = 10;
    public static final int ID_BOOSTER_LETTER = 11;
    public static final int ID_BOOSTER_LOCATION = 12;
    public static final int ID_BUYITEMS = 4;
    public static final int ID_FRIENDSINVITE = 2;
    public static final int ID_PROGRESSBAR = 16;
    public static final int ID_PROGRESSBAR_TEXT = 17;
    public static final int ID_SCROLL_VIEW = 30;
    public static final int ID_USERNAME = 24;
    public static final int ID_USERPIC = 23;
    public static final int ID_WATCHADS = 1;
    /**
     * Log tag for every billing message in this class.
     */
    static final String TAG = "Earn Fragment";
    IabBroadcastReceiver mBroadcastReceiver;
    IabHelper mHelper;
    /**
     * Request code handed to launchPurchaseFlow; the same code comes back through onActivityResult
     * so that IabHelper can tell its own result from others.
     */
    private final int RC_REQUEST = 10001;
    private TextBoxRubikLight progresstext;
    private CircularProgressBar progressbar;
    private ListView buyListView;
    private TextBoxRubikMedium username;
    private ListView mlist;
    private TextBoxRubikMedium totaldollars;
    private TextBoxRubikMedium hintDirection, hintLetter, hintLocation;
    private ImageView watchVideo, booster1, booster2, booster3, userpic;
    /**
     * One private preferences file holds the coin balance, level, bet, hint counts, profile name
     * and image URL, and the ad and buyer flags; every display method reads it directly.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;
    private ScrollView scrollv;
    private ImageView friendinvite;
    private AbstractRelativeLayout mainLayout;
    private AppInviteDialog appInviteDialog;

    /**
     * The views inside EarnView exist only after initViews runs, so all lookups and billing setup
     * are posted to run once the layout is attached.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("prefname", MODE_PRIVATE);
        prefEditor = prefs.edit();
        Log.e("store", "on create");
        mainLayout = new EarnView(this);
        // The posted Runnable runs after the view is attached. On the first resume, init may not
        // have run yet, which is why onResume checks each field for null.
        mainLayout.post(new Runnable()
        {
            @Override
            public void run() {
                mainLayout.initViews();
                init();
                setup();
            }
        });
        setContentView(mainLayout);
    }


    /**
     * Looks up every widget by its numeric id, attaches the click listeners and fills in the first
     * values. It must run after initViews, or findViewById returns null and the casts and setters
     * fail.
     */
    private void init() {
        buyListView = (ListView) mainLayout.findViewById(ID_BUYITEMS);
        watchVideo = (ImageView) mainLayout.findViewById(ID_WATCHADS);
        friendinvite = (ImageView) mainLayout.findViewById(ID_FRIENDSINVITE);
        // Both list fields get the same view, ID_BUYITEMS.
        mlist = (ListView) mainLayout.findViewById(ID_BUYITEMS);
        booster1 = (ImageView) mainLayout.findViewById(ID_BOOSTER1);
        booster2 = (ImageView) mainLayout.findViewById(ID_BOOSTER2);
        booster3 = (ImageView) mainLayout.findViewById(ID_BOOSTER3);
        scrollv = (ScrollView) mainLayout.findViewById(ID_SCROLL_VIEW);
        totaldollars = (TextBoxRubikMedium) mainLayout.findViewById(ID_BALANCE);
        hintDirection = (TextBoxRubikMedium) mainLayout.findViewById(ID_BOOSTER_DIRECTION);
        hintLetter = (TextBoxRubikMedium) mainLayout.findViewById(ID_BOOSTER_LETTER);
        hintLocation = (TextBoxRubikMedium) mainLayout.findViewById(ID_BOOSTER_LOCATION);

        userpic = (ImageView) mainLayout.findViewById(ID_USERPIC);
        username = (TextBoxRubikMedium) mainLayout.findViewById(ID_USERNAME);
        progresstext = (TextBoxRubikLight) mainLayout.findViewById(ID_PROGRESSBAR_TEXT);
        progressbar = (CircularProgressBar) mainLayout.findViewById(ID_PROGRESSBAR);

    // The adapter supplies the eight store tiles; each tile's click goes to onClickBuy with its
    // position.
    buyListView.setAdapter(new CustomView());
        friendinvite.setOnClickListener(topbar);
        watchVideo.setOnClickListener(topbar);
        booster1.setOnClickListener(booster);
        booster2.setOnClickListener(booster);
        booster3.setOnClickListener(booster);
        showBalance();
        showBooster();
        showImageBox();
        getprogress();

    }

    /**
     * Loads the profile picture if an image URL is stored, otherwise shows the guest drawable.
     * Then it shows the first word of the stored name, and tapping the picture opens
     * PlayerProfile.
     */
    private void showImageBox() {

        // A URL of five characters or fewer, including the empty default, counts as absent, and
        // the guest image is used.
        if (prefs.getString("imgurl", "").length() > 5) {
            RoundedCornersTransformation cornersTransformation = new RoundedCornersTransformation(30, 10);
            Picasso.with(this).load(prefs.getString("imgurl", "")).transform(new CircleTransform()).into(userpic);

        } else {
            userpic.setImageResource(R.drawable.guest);
        }
        // Keeps the text before the first space, so "ab cd" shows "ab". A name with no space, or
        // one that starts with a space (index 0), is shown whole.
        int found = prefs.getString("username", "").indexOf(' ');
        if (found > 0) {
            username.setText("" + prefs.getString("username", "").substring(0, found));
        } else {
            username.setText("" + prefs.getString("username", ""));

        }
        // The animation starts at the same moment the profile activity launches, so the two
        // overlap.
        userpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(EarnScreen.this, R.anim.animate);
                userpic.startAnimation(anim);
                Intent intent = new Intent(EarnScreen.this, PlayerProfile.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Redraws balance, progress, boosters and profile each time the screen returns, so changes
     * made on other screens, such as coins spent or a new profile picture, appear here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (totaldollars != null) {
            showBalance();
        }
        if (progresstext != null && progressbar != null) {
            getprogress();
        }
        if (hintLocation != null && hintDirection != null && hintLetter != null) {
            showBooster();
        }
        if (userpic != null && username != null) {
            showImageBox();
        }
        Log.e("store", "on resume");
    }

    /**
     * Shows the current level number inside the circular bar and fills the bar with the percentage
     * of the level target already reached. Any exception, including division by zero from a zero
     * level value, is caught and only printed.
     */
    private void getprogress() {
        try {
            int level = prefs.getInt("currentlevel", 1);
            progresstext.setText("" + level);
            int current = calculateProgress();
            // The bet can exceed the level target, so the value is capped: 150 becomes 100 and the
            // bar never overfills.
            current = current > 100 ? 100 : current;
            progressbar.setProgress(current);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Percent of the level value reached by the stored bet, using integer division. If
     * getLevelValue returned 1000 and yourbet were 250, this gives 250*100/1000 = 25.
     */
    private int calculateProgress() {
        int level = prefs.getInt("currentlevel", 1);
        long currentbet = prefs.getLong("yourbet", 0);
        // Multiplying before dividing keeps precision in long arithmetic; the result is cast to
        // int only afterwards.
        return (int) ((currentbet * 100) / LevelHelper.getLevelValue(level));
    }

    /**
     * Shows the three stored hint counts, each defaulting to 0 when the key was never written.
     */
    private void showBooster() {
        hintDirection.setText("" + prefs.getInt("hintdirection", 0));
        hintLetter.setText("" + prefs.getInt("hintletter", 0));
        hintLocation.setText("" + prefs.getInt("hintlocation", 0));
    }

    /**
     * The null check lets this be called before init has found the views.
     */
    private void showBalance() {
        if (totaldollars != null) {
            long balance = prefs.getLong("balance", 0);
            // formatBalanceWithComma is an inherited helper; the stored long is passed as is.
            totaldollars.setText("" + formatBalanceWithComma(balance));
        }
    }

    /**
     * Creates the billing helper and starts setup asynchronously. Nothing else about billing works
     * until the listener below reports success.
     */
    private void setup() {
        // base64-encoded public key of the app's billing account
        String base64EncodedPublicKeyOne = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        mHelper = new IabHelper(this, base64EncodedPublicKeyOne);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);

        Log.d(TAG, "Starting setup.");
        // The listener runs later, possibly after onDestroy has set mHelper to null, hence the
        // null check inside it.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                // On failure the user is told, buysetup stays false, and every store tile then
                // shows the try-later toast.
                if (!result.isSuccess()) {
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                // Register for broadcast messages about updated purchases.
                mBroadcastReceiver = new IabBroadcastReceiver(EarnScreen.this);
                // Listens for the Play Store's purchases-updated broadcast; receivedBroadcast then
                // queries the inventory again.
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(mBroadcastReceiver, broadcastFilter);
                // Set only here, after a successful setup and receiver registration; store tiles
                // check it before starting a purchase.
                buysetup = true;
                Log.e(TAG, "Setup successful. Querying inventory.");
                try {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    complain("Error querying inventory. Another async operation in progress.");
                }
            }
        });
    }

    /**
     * Gate for the store list: false until billing setup succeeds, and never reset afterwards.
     */
    boolean buysetup = false;
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Only logs the outcome and reports failures; owned items are not read from the inventory,
        // since every SKU is consumed right after purchase.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
        }
    };
    /**
     * Runs when the billing broadcast arrives. If another billing operation is still running, the
     * helper throws and the user gets a toast instead.
     */
    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        Log.d(TAG, "Received broadcast notification. Querying inventory.");
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error querying inventory. Another async operation in progress.");
        }
    }
    // Starts the purchase flow for the given sku
    public void startBuyingProcess(String item) {
        // Marks a purchase as running before the flow launches; every failure path below and the
        // end of consumption set it back to false.
        try {
                backdisabled = true;
                mHelper.launchPurchaseFlow(this, item, RC_REQUEST,mPurchaseFinishedListener, "");

        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error launching purchase flow. Another async operation in progress.");
        }
    }

    /**
     * Billing results must be passed to mHelper.handleActivityResult, or the purchase listener
     * never fires and the flow never finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // A null result Intent returns at once, so neither the helper nor the superclass sees it.
        if (data == null) {
            return;
        }
        if (mHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }
    /**
     * Second step of a purchase: checks the result, then consumes the item so that the same SKU
     * can be bought again.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // A failed or cancelled purchase ends the flow here with a toast and clears
            // backdisabled.
            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                backdisabled = false;
                return;
            }
            // verifyDeveloperPayload returns true for every purchase, so this branch is not taken.
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                backdisabled = false;
                return;
            }

            Log.d(TAG, "Purchase successful.");
            // Every sku is consumable, so consume it right away
            try {
                // Coins are credited only in the consume callback, not here, so a purchase that
                // fails to consume adds nothing to the balance.
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                complain("Error consuming gas. Another async operation in progress.");
                backdisabled = false;
                return;
            }
        }
    };
    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Last step of a purchase: applies the SKU's effect once Google Play confirms consumption.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            // Cleared before the null check, so the flag resets even when the helper was disposed
            // mid-flow.
            backdisabled = false;
            // if we were disposed of in the meantime do quit.
            if (mHelper == null) return;

            if (result.isSuccess()) {
                // successfully consumed, so we apply the effects of the item
                addChipsToBalance(purchase.getSku());
            } else {
                complain("Error while consuming: " + result);
            }
            Log.d(TAG, "End consumption flow.");
        }
    };
    /** Accepts every purchase; the developer payload is not checked. */
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        return true;
    }
    /**
     * The receiver exists only if setup succeeded, hence the null check. Setting mHelper to null
     * makes any late billing callback stop at its null check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        Log.d(TAG, "Destroying helper.");
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    /**
     * Logs the message at error level and shows it as a toast through the inherited showToast.
     */
    void complain(String message) {
        Log.e(TAG, "**** Tricard error: " + message);
        showToast(message);
    }
    /**
     * Maps a consumed SKU to coins or to the ad-free flag, saves it and shows a result dialog. For
     * example, chips_5 adds 450000, so a balance of 1000 becomes 451000.
     */
    private void addChipsToBalance(String sku) {
        long chips = 0L;
        String message = "";

        // Queued in the editor; it is written by whichever commit runs next in this method.
        prefEditor.putBoolean("isbuyer", true);
        if (sku.equalsIgnoreCase("chips_1")) {
            chips = 11500;
        } else if (sku.equalsIgnoreCase("chips_2")) {
            chips = 31250;
        } else if (sku.equalsIgnoreCase("chips_3")) {
            chips = 75000;
        } else if (sku.equalsIgnoreCase("chips_4")) {
            chips = 200000;
        } else if (sku.equalsIgnoreCase("chips_5")) {
            chips = 450000;
        } else if (sku.equalsIgnoreCase("chips_6")) {
            chips = 1200000;
        } else if (sku.equalsIgnoreCase("chips_7")) {
            chips = 2500000;
        } else if (sku.equalsIgnoreCase("removeadd")) {
            prefEditor.putBoolean("removeadd", true);
            prefEditor.commit();
            message = "Thank for your support!\n You wont't see any ads for the next 6 months";
        }

        // Only the seven chips SKUs set a positive amount; removeadd leaves chips at 0 and goes to
        // the else branch.
        if (chips > 0) {
            long balance = prefs.getLong("balance", 0);
            balance += chips;
            prefEditor.putLong("balance", balance);
            // Chip packs set the ad-free flag as well, so after any coin purchase tile 0 reports
            // "Already purchased".
            prefEditor.putBoolean("removeadd", true);
            prefEditor.commit();

            // formatBalance is an inherited helper, separate from the comma formatter used for the
            // balance label.
            String msg = "You have received " + formatBalance(chips) + " coins";

            AlertDialog.Builder dialog = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert) : new AlertDialog.Builder(this);
            dialog.setTitle("Purchase successful")
                    .setMessage(msg)
                    .setIcon(R.drawable.coinbox)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // Reached for removeadd, whose message was set above, and shown with the app icon.
            AlertDialog.Builder dialog = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert) : new AlertDialog.Builder(this);
            dialog.setTitle("Ads removed")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(R.drawable.icon96)
                    .show();
        }
        // Refreshes the balance label after the commit above, so the new amount shows without
        // waiting for onResume.
        Answers.getInstance().logCustom(new CustomEvent("Chips Screen").putCustomAttribute("chips", "buy"));
        showBalance();
    }
    /**
     * Turns a tile position into a SKU. The order matches buyArray in CustomView: 0 is ad removal,
     * and 1 to 7 are chips_7 down to chips_1.
     */
    private void onClickBuy(int position) {
        switch (position) {
            //show add coins and remove add
            case 0:
                // Skips the purchase flow once the ad-free flag is stored, whether it came from
                // buying removeadd or from any coin pack.
                if (prefs.getBoolean("removeadd", false)) {
                    showToast("Already purchased");
                } else {
                    startBuyingProcess("removeadd");
                }
                break;

            // Position 1 is the largest pack, chips_7 (2500000 coins); position 7 is the smallest,
            // chips_1 (11500).
            case 1:
                startBuyingProcess("chips_7");
                break;
            case 2:
                startBuyingProcess("chips_6");
                break;
            case 3:
                startBuyingProcess("chips_5");
                break;
            case 4:
                startBuyingProcess("chips_4");
                break;
            case 5:
                startBuyingProcess("chips_3");
                break;
            case 6:
                startBuyingProcess("chips_2");
                break;
            case 7:
                startBuyingProcess("chips_1");
                break;

            default:
                break;

        }
        Answers.getInstance().logCustom(new CustomEvent("Chips Screen").putCustomAttribute("chips", "clicked"));

    }
    /**
     * Buys hint packs with coins. The cost is checked against the stored balance, then subtracted,
     * and the three hint counters are raised together in one commit.
     */
    Button.OnClickListener booster = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Answers.getInstance().logCustom(new CustomEvent("Store ").putCustomAttribute("Booster", view.getId()+""));
            Animation anim = AnimationUtils.loadAnimation(EarnScreen.this, R.anim.animate);
            // Pack amounts: 5000 coins give 4 direction, 2 letter and 1 location hints; 10000 give
            // 8, 4 and 2; 50000 give 40, 20 and 10.
            switch (view.getId()) {
                case ID_BOOSTER1:
                    booster1.startAnimation(anim);
                    // With a balance of 5000 this pack is allowed and leaves 0; at 4999 the
                    // no-coins dialog is shown and nothing changes.
                    long totalg = 5000;
                    if (canCollectBalance(totalg)) {
                        collectBalance(totalg);
                        prefEditor.putInt("hintdirection", 4 + prefs.getInt("hintdirection", 0));
                        prefEditor.putInt("hintletter", 2 + prefs.getInt("hintletter", 0));
                        prefEditor.putInt("hintlocation", 1 + prefs.getInt("hintlocation", 0));
                        prefEditor.commit();
                        showBooster();
                        showBalance();
                        PurchaseBooster();
                    } else {
                        ShowNoCoinPopUp();
                    }
                    break;
                case ID_BOOSTER2:
                    booster2.startAnimation(anim);
                    long totall = 10000;
                    if (canCollectBalance(totall)) {
                        collectBalance(totall);
                        prefEditor.putInt("hintdirection", 8 + prefs.getInt("hintdirection", 0));
                        prefEditor.putInt("hintletter", 4 + prefs.getInt("hintletter", 0));
                        prefEditor.putInt("hintlocation", 2 + prefs.getInt("hintlocation", 0));
                        prefEditor.commit();
                        showBooster();
                        showBalance();
                        PurchaseBooster();
                    } else {
                        ShowNoCoinPopUp();
                    }
                    break;
                case ID_BOOSTER3:
                    booster3.startAnimation(anim);
                    long totalh = 50000;
                    if (canCollectBalance(totalh)) {
                        collectBalance(totalh);
                        prefEditor.putInt("hintdirection", 40 + prefs.getInt("hintdirection", 0));
                        prefEditor.putInt("hintletter", 20 + prefs.getInt("hintletter", 0));
                        prefEditor.putInt("hintlocation", 10 + prefs.getInt("hintlocation", 0));
                        prefEditor.commit();
                        showBooster();
                        showBalance();
                        PurchaseBooster();
                    } else {
                        ShowNoCoinPopUp();
                    }
                    break;

            }
        }
    };
    /**
     * Handles the two top buttons: a friend invite that pays coins when sent, and a rewarded video
     * that is shown at once or after a wait for an ad to load.
     */
    View.OnClickListener topbar = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SoundHelper.playButtonClick(EarnScreen.this, prefs);
            Animation anim = AnimationUtils.loadAnimation(EarnScreen.this, R.anim.animate);
            switch (view.getId()) {
                case ID_FRIENDSINVITE:
                    friendinvite.startAnimation(anim);
                    Answers.getInstance().logCustom(new CustomEvent("Store ").putCustomAttribute("friend ", "invited"));

                    // Link parameters attached to the invite link; the keys are passed to
                    // GetSocial unchanged.
                    LinkParams params = new LinkParams();
                    params.put("custom_key", "custom_value");
                    params.put("$title", "Custom landing page title");

                    InviteContent content = InviteContent.createBuilder()
                            .withText("https://play.google.com/store/apps/details?id=" +getPackageName())
                            .withSubject("Check out this game")
                            .withImageUrl("https://docs.getsocial.im/images/logo.png")
                            .build();
                    // Show invites UI  with custom content and custom LinkParams
                    Log.i("GetSocial", "GetSocial Smart Invites UI was shown: " + GetSocialUi.createInvitesView()
                            .setLinkParams(params)
                            .setCustomInviteContent(content)
                            .setInviteCallback(new InviteUiCallback() {
                                // Each invite sent through any channel credits 2000 coins through
                                // the inherited addBalance.
                                @Override
                                public void onComplete(String channel) {
                                    Log.i("GetSocial", "Invitation was sent");
                                    addBalance(2000);
                                    Answers.getInstance().logCustom(new CustomEvent("Store ").putCustomAttribute("friend ", "invited"));
                                }

                                @Override
                                public void onCancel(String reason) {
                                    Answers.getInstance().logCustom(new CustomEvent("Store ").putCustomAttribute("friend ", "canceled"));
                                }

                                @Override
                                public void onError(String reason, Throwable exception) {
                                    Log.e("GetSocial", "Invite failed: " + exception.getMessage());
                                }
                            })
                            .show());
                    break;

                // If a rewarded video is ready it plays at once; otherwise loading starts and a
                // dialog counts down before playing.
                case ID_WATCHADS:
                    watchVideo.startAnimation(anim);

                    if (canPlayRewardedVideos()) {
                        playZeroVideos();
                        Answers.getInstance().logCustom(new CustomEvent("Store ").putCustomAttribute("watchads ", "shown"));

                    } else {
                        Answers.getInstance().logCustom(new CustomEvent("Store ").putCustomAttribute("watchads ", "not shown"));
                        // Loading starts before the dialog opens, so the ad has the full countdown
                        // time to become ready.
                        loadRewardedVideoAd();
                        // Pressing yes or no closes the dialog through the default button
                        // behaviour; only letting the countdown finish triggers playback.
                        AlertDialog alertDialog = new AlertDialog.Builder(EarnScreen.this)
                                .setTitle("Wait while we load an Ad for you")
                                .setMessage("Loading Ad...")

                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })

                                // A null listener allows the button to dismiss the dialog and take no further action.
                                .setNegativeButton(android.R.string.no, null)
                                .create();
                        // The button exists only after the dialog is shown, so the countdown is
                        // started from onShow.
                        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            private static final int AUTO_DISMISS_MILLIS = 6000;
                            @Override
                            public void onShow(final DialogInterface dialog) {
                                final Button defaultButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                                final CharSequence negativeButtonText = defaultButton.getText();
                                // Ticks every 100 ms for 6 seconds. At 5950 ms left, toSeconds
                                // gives 5, shown as "(6)"; the last tick shows "(1)".
                                new CountDownTimer(AUTO_DISMISS_MILLIS, 100) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        defaultButton.setText(String.format(
                                                Locale.getDefault(), "%s (%d)",
                                                negativeButtonText,
                                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1 //add one so it never displays zero
                                        ));
                                    }
                                    @Override
                                    public void onFinish() {
                                        // If the user already closed the dialog, the timer ends
                                        // without playing a video.
                                        if (((AlertDialog) dialog).isShowing()) {
                                            playZeroVideos();
                                            dialog.dismiss();
                                        }
                                    }
                                }.start();
                            }
                        });
                        alertDialog.show();
                    }
                    break;
            }
        }
    };
    /**
     * Adapter for the store list. Each row is an image tile, and its position alone decides what
     * is bought.
     */
    private class CustomView extends BaseAdapter {

        /**
         * Eight tiles in the order onClickBuy expects; changing this order or the count without
         * changing the switch buys the wrong item.
         */
        int[] buyArray = {R.drawable.removeads,R.drawable.price9999, R.drawable.price4999, R.drawable.price2499, R.drawable.price1999, R.drawable.price999, R.drawable.price499, R.drawable.price199};


        @Override
        public int getCount() {
            return buyArray.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycled rows are reused, and each call replaces the background and click listener, so a
         * reused view always matches its current position.
         */
        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(EarnScreen.this)
                        .inflate(R.layout.h_buy, null);
            }
            final ImageView heading = (ImageView) convertView
                    .findViewById(R.id.imageView);
            heading.setBackgroundResource(buyArray[pos]);
            heading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Until billing setup succeeds, taps only show a toast and no purchase starts.
                    if (buysetup) {
                        onClickBuy(pos);
                        Animation anim = AnimationUtils.loadAnimation(EarnScreen.this, R.anim.animate);
                        heading.startAnimation(anim);
                    } else {
                        showToast("Try Later.Some error Occured");
                    }

                }
            });
            return convertView;
        }
    }

    /**
     * Shown when a booster costs more than the stored balance; it logs an analytics event and
     * offers only an OK button.
     */
    private void ShowNoCoinPopUp() {
        Answers.getInstance().logCustom(new CustomEvent("Store ").putCustomAttribute("nocoin", "not enough coin"));

        AlertDialog.Builder dialog = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert) : new AlertDialog.Builder(this);
        dialog.setTitle("Not enough coins")
                .setMessage("Try Buying coins or watching ads to get more coins.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.icon96)
                .show();

    }

    /**
     * Confirms a booster pack after the coins were taken and the hints committed; it changes no
     * state itself.
     */
    private void PurchaseBooster() {
        Answers.getInstance().logCustom(new CustomEvent("Store ").putCustomAttribute("boster", "purchased"));

        AlertDialog.Builder dialog = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert) : new AlertDialog.Builder(this);
        dialog.setTitle("Congrats")
                .setMessage("Boosters have been added to your account.\nLet's go and win some games!")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.icon96)
                .show();
    }


    /**
     * Subtracts the given amount from the stored balance and commits it at once. It does not check
     * the result, so callers use canCollectBalance first.
     */
    @Override
    public void collectBalance(long balance2) {
        long balance1 = prefs.getLong("balance", 0);
        long totalbalance = balance1 - balance2;
        prefEditor.putLong("balance", totalbalance);
        prefEditor.commit();
    }

    /**
     * True while a purchase flow runs; set in startBuyingProcess and cleared on each failure path
     * and in the consume callback.
     */
    boolean backdisabled =false;
    /**
     * Returns whether paying the amount would leave the balance at zero or more. With a balance of
     * 12000 and a cost of 10000 the result is 2000, so it returns true.
     */
    @Override
    public boolean canCollectBalance(long balance2) {
        long balance1 = prefs.getLong("balance", 0);
        long totalbalance = balance1 - balance2;
        // An exact match, ending at a balance of 0, is allowed; only a negative result refuses.
        if (totalbalance >= 0) {
            return true;
        } else {
            return false;

        }

    }
}
