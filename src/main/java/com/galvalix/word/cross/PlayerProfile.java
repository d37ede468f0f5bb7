/*
 * Shows the local player's profile and statistics, all read from the "prefname" shared preferences
 * that the matching screen also uses. onCreate builds PlayerProfileView and sets it as the content
 * view, while a task posted to that view runs initViews and then init. init looks up each view by
 * the ID constants and fills it through showName and setValues. onDestroy walks the view tree to
 * drop each background drawable's callback and empty every group.
 */
package com.galvalix.word.cross;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.galvalix.word.cross.gameutil.OfflineStatus;
import com.galvalix.word.cross.util.CircleTransform;
import com.galvalix.word.cross.view.PlayerProfileView;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

/**
 * prefEditor and formatBalanceWithComma come from BaseActivity.
 */
public class PlayerProfile extends BaseActivity {
    private PlayerProfileView mainLayout;
    private TextBoxRubikMedium totalEarned, campaignStage, winRate, winstreak,totalwordsfund, avgtime,totaldollars,username;
    private TextBoxRubikLight progresstext;
    private ImageView userpic;
    private SharedPreferences prefs;
    /**
     * These must match the IDs PlayerProfileView gives its children, since init looks each view up
     * by them.
     */
    public static final int ID_PLAYER_IMG = 1;
    public static final int ID_PLAYER_LEVEL = 2;
    public static final int ID_PLAYER_NAME = 3;
    public static final int ID_BALANCE = 4;
    public static final int ID_TOTALEARNED= 5;
    public static final int ID_CAMPAIGNSTAGE= 6;
    public static final int ID_WINRATE= 7;
    public static final int ID_WINSTREAK= 8;
    public static final int ID_TOTALWORDSFOUND= 9;
    public static final int ID_AVGTIME= 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("prefname", MODE_PRIVATE);
        prefEditor = prefs.edit();
        mainLayout = new PlayerProfileView(this);
        // The posted task runs after setContentView below has attached the layout, so init can
        // find the views initViews prepares.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();
                init();
            }
        });

        setContentView(mainLayout);
    }

    private void init() {
        userpic=(ImageView)mainLayout.findViewById(ID_PLAYER_IMG);
        username=(TextBoxRubikMedium)mainLayout.findViewById(ID_PLAYER_NAME);
        progresstext=(TextBoxRubikLight)mainLayout.findViewById(ID_PLAYER_LEVEL);
        totaldollars=(TextBoxRubikMedium)mainLayout.findViewById(ID_BALANCE);
        totalEarned = (TextBoxRubikMedium) mainLayout.findViewById(ID_TOTALEARNED);
        campaignStage = (TextBoxRubikMedium) mainLayout.findViewById(ID_CAMPAIGNSTAGE);
        winRate = (TextBoxRubikMedium) mainLayout.findViewById(ID_WINRATE);
        winstreak = (TextBoxRubikMedium) mainLayout.findViewById(ID_WINSTREAK);
        totalwordsfund = (TextBoxRubikMedium) mainLayout.findViewById(ID_TOTALWORDSFOUND);
        avgtime = (TextBoxRubikMedium) mainLayout.findViewById(ID_AVGTIME);
        showName();
        setValues();
    }

    private void setValues() {
        totalEarned.setText(""+prefs.getLong("TOTALEARNED",0));
        // The "lockedgroup" preference (default 0) indexes OfflineStatus.heading and must be a
        // valid index into it.
        campaignStage.setText(""+ OfflineStatus.heading[prefs.getInt("lockedgroup",0)]);
        // Win rate is online plus offline wins times 100, divided by all games, using integer
        // division: 7 wins out of 9 games gives 700 / 9 = 77 %; with no games it shows "0%" and
        // the division is skipped.
        long totalgame = prefs.getLong("quizonline",0) + prefs.getLong("quizoffline",0);
        if(totalgame>0){
        int winPercent =(int) (((prefs.getLong("quizwonoffline",0) + prefs.getLong("quizwononline",0)) * 100) / totalgame);
            winRate.setText(winPercent+" %");
        }else {
            winRate.setText("0%");
        }
        // The same count is shown as words found and used as the divisor for the average time
        // below.
        long getwordsanswered = prefs.getLong("WORDANSWERED",0);
        winstreak.setText(""+prefs.getInt("WINSTREAK",0));
        totalwordsfund.setText(""+getwordsanswered);
        if(getwordsanswered>0){
            // alltime is stored in whole seconds: alltime 50 over 20 words shows 2.
            int avgTime=(int)((prefs.getLong("alltime",0) / getwordsanswered));
            avgtime.setText(avgTime+" seconds");
        }else {
            avgtime.setText("0 seconds");
        }

    }
    private void showName() {
        // The same rule as the matching screen: a URL of five characters or fewer falls back to
        // the guest drawable, also cut to a circle.
        if (prefs.getString("imgurl", "").length()>5){
            RoundedCornersTransformation t = new RoundedCornersTransformation(30,10);
            Picasso.with(this).load(prefs.getString("imgurl","")).transform(new CircleTransform()).into((userpic));
        }else{
            Picasso.with(this).load(R.drawable.guest).transform(new CircleTransform()).into((userpic));
        }
        // Shows only the first word of the name unless it has no space or starts with one.
        int indexOf = prefs.getString("username", "").indexOf(' ');
        if (indexOf>0){
            username.setText(""+prefs.getString("username", "").substring(0, indexOf));
        }else {
            username.setText(""+prefs.getString("username", ""));
        }
        int level=prefs.getInt("currentlevel",0);
        progresstext.setText(""+level);
        // The balance defaults to 0 and is shown with thousands separators.
        long balance=prefs.getLong("balance",0);
        totaldollars.setText(""+formatBalanceWithComma(balance));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindDrawables(mainLayout);
        System.gc();
    }

    /**
     * Depth first, it clears the callback on each view's background and then empties each group
     * after its children have been visited.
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
}
