/*
 * Builds the matchmaking screen in code when initViews runs. After the superclass setup,
 * initBottomBar stacks these views in order: a full-screen asset background, an AbsoluteLayout
 * holding forty hidden image slots, a title, two small info lines, a status line, a pot image, a
 * coins text, and two player panels split by a "Vs" label, with a WheelView over the second panel,
 * then a cancel image. No widget is kept in a field, so any later change has to reach a view
 * through the numeric id set here. Children draw in the order they are added, so each view paints
 * over those added before it. getRandomNumber is a separate helper that draws from one shared,
 * clock-seeded Random.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.galvalix.word.cross.R;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.galvalix.word.cross.fontView.TextBoxRubikRegular;
import com.galvalix.word.cross.wheel.WheelView;
import com.squareup.picasso.Picasso;

import java.util.Random;

public class MatchingView extends AbstractRelativeLayout {

    /**
     * Static and protected, so it is created once when the class loads and shared by every
     * instance and subclass. Seeding from the clock gives a different sequence on runs that start
     * in different milliseconds.
     */
    protected static final Random RANDOM = new Random(System.currentTimeMillis());

    private SharedPreferences prefs;
    /**
     * Assigned only inside initBottomBar, so it stays null until initViews has run.
     */
    private Context mContext;

    public MatchingView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // The superclass setup runs first, so any children it adds come before these in draw
        // order.
        super.initViews();
        initBottomBar();
    }

    private void initBottomBar() {

        mContext = getContext();

        //background image
        ImageView background_Image = new ImageView(mContext);
        // Added first so that every later child paints over it.
        background_Image.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(background_Image);
        // Picasso loads the bundled asset off the main thread. fit() waits until the view has been
        // measured and scales the bitmap to its bounds, and noFade() shows it without the fade-in.
        Picasso.with(mContext).load("file:///android_asset/images/background.png").fit().noFade().into(background_Image);

        // This full-size container sits above the background but below every view added after it,
        // so the texts and player panels draw over any slot that is shown.
        AbsoluteLayout absolLayout = new AbsoluteLayout(mContext);
        absolLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.FILL_PARENT, 0, 0));
        addView(absolLayout);

        // Twenty slots with ids 100 to 119, all at the same starting position. GONE means they are
        // neither measured nor drawn until something makes them visible.
        for (int i = 0; i < 20; i++) {
            ImageView imageObject = new ImageView(mContext);
            imageObject.setLayoutParams(getParamsRelative(50, 50, 0, 0));
            imageObject.setId(100 + i);
            imageObject.setVisibility(View.GONE);
            absolLayout.addView(imageObject);
        }

        // A second pool of twenty, ids 200 to 219, so the two sets can be told apart by id.
        // Neither range overlaps the single-digit and fifty-range ids used by the other views
        // here.
        for (int i = 0; i < 20; i++) {
            ImageView imageObject = new ImageView(mContext);
            imageObject.setLayoutParams(getParamsRelative(50, 50, 0, 0));
            imageObject.setId(200 + i);
            imageObject.setVisibility(View.GONE);
            absolLayout.addView(imageObject);
        }

        TextBoxRubikRegular titleText = new TextBoxRubikRegular(mContext);
        titleText.setLayoutParams(getParamsRelative(750, 94, 0, 61));
        titleText.setText("O'Henry");
        // A bare float passed to setTextSize is read as scaled pixels, so these sizes follow the
        // user's font-size setting.
        titleText.setTextSize(35.0f);
        titleText.setTextColor(Color.parseColor("#ffffff"));
        titleText.setGravity(Gravity.CENTER);
        titleText.setId(1);
        addView(titleText);

        TextBoxRubikLight potSizeText = new TextBoxRubikLight(mContext);
        potSizeText.setLayoutParams(getParamsRelative(750, 54, 0, 170));
        potSizeText.setText("timer");
        potSizeText.setTextSize(14.0f);
        // #44ffffff is white with alpha 0x44, about 27 percent opacity. The player level lines use
        // it too, which makes these secondary lines dimmer than the full white titles.
        potSizeText.setTextColor(Color.parseColor("#44ffffff"));
        potSizeText.setGravity(Gravity.CENTER);
        potSizeText.setId(2);
        addView(potSizeText);

        TextBoxRubikLight gridSizeText = new TextBoxRubikLight(mContext);
        gridSizeText.setLayoutParams(getParamsRelative(750, 54, 0, 210));
        gridSizeText.setText("timer");
        gridSizeText.setTextSize(14.0f);
        gridSizeText.setTextColor(Color.parseColor("#44ffffff"));
        gridSizeText.setGravity(Gravity.CENTER);
        gridSizeText.setId(3);
        addView(gridSizeText);

        TextBoxRubikRegular finding_opponent = new TextBoxRubikRegular(mContext);
        finding_opponent.setLayoutParams(getParamsRelative(750, 70, 0, 300));
        finding_opponent.setText("Finding your match...");
        finding_opponent.setTextSize(24.0f);
        finding_opponent.setTextColor(Color.parseColor("#ffffff"));
        finding_opponent.setGravity(Gravity.CENTER);
        finding_opponent.setId(12);
        addView(finding_opponent);

        ImageView potImage = new ImageView(mContext);
        potImage.setLayoutParams(getParamsRelative(160, 140, 295, 1100));
        potImage.setId(13);
        // INVISIBLE rather than GONE: the pot is not drawn at first but still takes part in
        // layout, unlike the coins text below, which starts GONE.
        potImage.setVisibility(View.INVISIBLE);
        // Set as a background, so the drawable stretches to the view's bounds instead of following
        // an ImageView scale type.
        potImage.setBackgroundResource(R.drawable.matchingpot);
        addView(potImage);

        TextBoxRubikMedium coinsText = new TextBoxRubikMedium(mContext);
        coinsText.setLayoutParams(getParamsRelative(750, 74, 0, 1250));
        coinsText.setTextSize(24.0f);
        coinsText.setVisibility(View.GONE);
        coinsText.setTextColor(Color.parseColor("#ffffff"));
        coinsText.setGravity(Gravity.CENTER);
        coinsText.setId(53);
        coinsText.setText("");
        addView(coinsText);

        //player 1
        ImageView player1_image = new ImageView(mContext);
        player1_image.setLayoutParams(getParamsRelative(220, 220, 60, 544));
        player1_image.setImageResource(R.drawable.player1_bg);
        player1_image.setId(50);
        // Being clickable makes the panel image and avatar consume touches even before any
        // listener is attached. The second player's avatar is left non-clickable.
        player1_image.setClickable(true);
        addView(player1_image);

        ImageView player1_avatar = new ImageView(mContext);
        player1_avatar.setLayoutParams(getParamsRelative(180, 180, 80, 564));
        player1_avatar.setClickable(true);
        player1_avatar.setId(4);
        addView(player1_avatar);

        TextBoxRubikMedium player1_nametext = new TextBoxRubikMedium(mContext);
        player1_nametext.setLayoutParams(getParamsRelative(340, 100, 0, 790));
        player1_nametext.setText("timer");
        player1_nametext.setTextSize(25.0f);
        player1_nametext.setTextColor(Color.parseColor("#ffffff"));
        player1_nametext.setGravity(Gravity.CENTER);
        player1_nametext.setId(5);
        addView(player1_nametext);

        TextBoxRubikLight player1_leveltext = new TextBoxRubikLight(mContext);
        player1_leveltext.setLayoutParams(getParamsRelative(220, 54, 60, 890));
        player1_leveltext.setText("timer");
        player1_leveltext.setTextSize(16.0f);
        player1_leveltext.setTextColor(Color.parseColor("#44ffffff"));
        player1_leveltext.setGravity(Gravity.CENTER);
        player1_leveltext.setId(6);
        addView(player1_leveltext);

        TextBoxRubikMedium player1_staketext = new TextBoxRubikMedium(mContext);
        player1_staketext.setLayoutParams(getParamsRelative(340, 100, 0, 940));
        player1_staketext.setText("");
        player1_staketext.setTextSize(20.0f);
        player1_staketext.setTextColor(Color.parseColor("#ffffff"));
        player1_staketext.setGravity(Gravity.CENTER);
        player1_staketext.setId(54);
        addView(player1_staketext);

        //player 2
        ImageView player2_image = new ImageView(mContext);
        player2_image.setLayoutParams(getParamsRelative(220, 220, 450, 546));
        player2_image.setImageResource(R.drawable.player2_bg);
        player2_image.setId(51);
        player2_image.setClickable(true);
        addView(player2_image);

        // Added between the second player's panel image and avatar, so it draws over the panel and
        // under the avatar. Its background #00000000 has alpha zero, so the panel shows through
        // around it.
        WheelView wheelView = new WheelView(mContext);
        wheelView.setLayoutParams(getParamsRelative(200, 200, 470, 556));
        wheelView.setId(11);
        wheelView.setBackgroundColor(Color.parseColor("#00000000"));
        addView(wheelView);

        ImageView player2_avatar = new ImageView(mContext);
        player2_avatar.setLayoutParams(getParamsRelative(180, 180, 470, 566));
        player2_avatar.setId(7);
        addView(player2_avatar);

        TextBoxRubikMedium player2_nametext = new TextBoxRubikMedium(mContext);
        player2_nametext.setLayoutParams(getParamsRelative(340, 100, 390, 790));
        player2_nametext.setText("p2 name");
        player2_nametext.setTextSize(25.0f);
        player2_nametext.setTextColor(Color.parseColor("#ffffff"));
        player2_nametext.setGravity(Gravity.CENTER);
        player2_nametext.setId(8);
        addView(player2_nametext);

        TextBoxRubikLight player2_leveltext = new TextBoxRubikLight(mContext);
        player2_leveltext.setLayoutParams(getParamsRelative(220, 54, 450, 890));
        player2_leveltext.setText("level 2");
        player2_leveltext.setTextSize(16.0f);
        player2_leveltext.setTextColor(Color.parseColor("#44ffffff"));
        player2_leveltext.setGravity(Gravity.CENTER);
        player2_leveltext.setId(9);
        addView(player2_leveltext);

        TextBoxRubikMedium player2_staketext = new TextBoxRubikMedium(mContext);
        player2_staketext.setLayoutParams(getParamsRelative(340, 100, 390, 940));
        player2_staketext.setText("");
        player2_staketext.setTextSize(20.0f);
        player2_staketext.setTextColor(Color.parseColor("#ffffff"));
        player2_staketext.setGravity(Gravity.CENTER);
        player2_staketext.setId(55);
        addView(player2_staketext);

        // Vs text
        TextBoxRubikRegular text_vs = new TextBoxRubikRegular(mContext);
        // The only widget in this view without an id, so it cannot be found later by id.
        text_vs.setLayoutParams(getParamsRelative(60, 60, 336, 633));
        text_vs.setText("Vs");
        text_vs.setTextSize(14.0f);
        text_vs.setTextColor(Color.parseColor("#ffffff"));
        text_vs.setGravity(Gravity.CENTER);
        addView(text_vs);

        //cancelbutton image
        ImageView cancel_image = new ImageView(mContext);
        cancel_image.setLayoutParams(getParamsRelative(366, 114, 190, 1044));
        cancel_image.setImageResource(R.drawable.matchingback);
        cancel_image.setId(10);
        // Clickable, so it takes taps, but no listener is set here; whatever handles the tap has
        // to find the view by id 10.
        cancel_image.setClickable(true);
        addView(cancel_image);

    }

    /**
     * Returns a string of digCnt + 1 digits with a leading digit from 1 to 8. num is 10^digCnt,
     * second is below num, and first is num times 1 to 8. For digCnt = 3: num = 1000, second is in
     * 0..999, first is in 1000..8000, so the result lies in 1000..8999. digCnt = 0 gives "1" to
     * "8". digCnt must be 0 to 8: from 9 upward, 8 * num exceeds int range and wraps. A negative
     * digCnt casts num to 0, and nextInt(0) throws IllegalArgumentException.
     */
    protected String getRandomNumber(int digCnt) {
        // Math.pow returns a double. The cast is exact for powers of ten while they fit in an int.
        int num = (int) Math.pow(10, digCnt);
        int second = RANDOM.nextInt(num);
        int first = (RANDOM.nextInt(8) + 1) * num;
        return Integer.toString(first + second);
    }
}
