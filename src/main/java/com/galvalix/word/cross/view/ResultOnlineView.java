/*
 * Lays out the online result screen in code when initViews runs. The views are a result
 * background, two pools of twenty hidden image slots inside an AbsoluteLayout, a pot image, a
 * result text, three header images, two boxed score texts, two user images, and three action
 * images that start hidden. The class holds no fields and sets no listeners. Every view therefore
 * has to be reached and wired elsewhere through the ids given here, and no two of those ids are
 * the same.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.galvalix.word.cross.R;
import com.galvalix.word.cross.fontView.TextBoxRubikBold;
import com.squareup.picasso.Picasso;

public class ResultOnlineView extends AbstractRelativeLayout {

    public ResultOnlineView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        super.initViews();
        initBottomBar();
    }

    private void initBottomBar() {

        //background image
        ImageView backgroundImage = new ImageView(getContext());
        // Unlike the offline result screen, the background's last argument is 143 rather than 0.
        backgroundImage.setLayoutParams(getParamsRelative(750, 1334, 0, 143));
        backgroundImage.setId(2);
        addView(backgroundImage);
        Picasso.with(getContext()).load("file:///android_asset/images/resultbg.png").fit().noFade().into(backgroundImage);

        // Added right after the background, so both slot pools draw beneath the pot, texts and
        // images that follow.
        AbsoluteLayout absolLayout = new AbsoluteLayout(getContext());
        absolLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.FILL_PARENT, 0, 0));
        addView(absolLayout);

        for (int i = 0; i < 20; i++) {
            ImageView imageObject = new ImageView(getContext());
            imageObject.setLayoutParams(getParamsRelative(50, 50, 0, 0));
            // First pool, ids 50 to 69. All slots start GONE at the same spot.
            imageObject.setId(50 + i);
            imageObject.setVisibility(View.GONE);
            absolLayout.addView(imageObject);
        }

        for (int i = 0; i < 20; i++) {
            ImageView imageObject = new ImageView(getContext());
            imageObject.setLayoutParams(getParamsRelative(50, 50, 0, 0));
            // Second pool, ids 100 to 119. It starts well past the first pool, so the two never
            // share an id.
            imageObject.setId(100 + i);
            imageObject.setVisibility(View.GONE);
            absolLayout.addView(imageObject);
        }

        ImageView potImage = new ImageView(getContext());
        potImage.setLayoutParams(getParamsRelative(160, 140, 295, 900));
        potImage.setId(3);
        // Set as the image rather than the background, so the ImageView's default FIT_CENTER
        // scales the drawable and keeps its aspect ratio, unlike the background drawables on the
        // buttons below.
        potImage.setImageResource(R.drawable.matchingpot);
        addView(potImage);

        TextBoxRubikBold textwontext = new TextBoxRubikBold(getContext());
        textwontext.setLayoutParams(getParamsRelative(750, 60, 0, 1050));
        // Starts with no text. Id 10 falls between the header image ids 9 and 11.
        textwontext.setId(10);
        textwontext.setTextSize(22.0f);
        textwontext.setGravity(Gravity.CENTER);
        textwontext.setTextColor(Color.WHITE);
        addView(textwontext);

        ImageView image1 = new ImageView(getContext());
        // The three header images share size and row and differ only in the third argument (10,
        // 200, 390). Their ids are 9, 11 and 12.
        image1.setLayoutParams(getParamsRelative(350, 106, 10, 160));
        image1.setId(9);
        addView(image1);

        ImageView image2 = new ImageView(getContext());
        image2.setLayoutParams(getParamsRelative(350, 106, 200, 160));
        image2.setId(11);
        addView(image2);

        ImageView image3 = new ImageView(getContext());
        image3.setLayoutParams(getParamsRelative(350, 106, 390, 160));
        image3.setId(12);
        addView(image3);

        ImageView rematchImage = new ImageView(getContext());
        rematchImage.setLayoutParams(getParamsRelative(300, 100, 225, 1110));
        // The rematch, play-next and exit images all start GONE with no listener. Until made
        // visible they take no space and receive no taps; they are reached by ids 6, 13 and 1.
        rematchImage.setVisibility(View.GONE);
        rematchImage.setId(6);
        rematchImage.setBackgroundResource(R.drawable.m_rematch);
        addView(rematchImage);

        TextBoxRubikBold player1_scoretext = new TextBoxRubikBold(getContext());
        player1_scoretext.setLayoutParams(getParamsRelative(280, 60, 45, 300));
        player1_scoretext.setId(4);
        player1_scoretext.setTextSize(16.0f);
        // The box drawable stretches to the text's bounds as a background. Both score texts start
        // without text, at ids 4 and 5.
        player1_scoretext.setBackgroundResource(R.drawable.result_coinbox);
        player1_scoretext.setGravity(Gravity.CENTER);
        player1_scoretext.setTextColor(Color.WHITE);
        addView(player1_scoretext);

        TextBoxRubikBold player2_scoretext = new TextBoxRubikBold(getContext());
        player2_scoretext.setLayoutParams(getParamsRelative(280, 60, 425, 300));
        player2_scoretext.setId(5);
        player2_scoretext.setTextSize(16.0f);
        player2_scoretext.setGravity(Gravity.CENTER);
        player2_scoretext.setBackgroundResource(R.drawable.result_coinbox);
        player2_scoretext.setTextColor(Color.WHITE);
        addView(player2_scoretext);

        ImageView user1_image = new ImageView(getContext());
        user1_image.setLayoutParams(getParamsRelative(218, 58, 223, 50));
        // FIT_XY stretches the image to fill the bounds exactly, ignoring its aspect ratio.
        user1_image.setScaleType(ImageView.ScaleType.FIT_XY);
        user1_image.setId(7);
        addView(user1_image);

        ImageView user2_image = new ImageView(getContext());
        user2_image.setLayoutParams(getParamsRelative(218, 58, 305, 110));
        user2_image.setScaleType(ImageView.ScaleType.FIT_XY);
        user2_image.setId(8);
        addView(user2_image);

        //playNext imageview
        ImageView playnextimg = new ImageView(getContext());
        playnextimg.setLayoutParams(getParamsRelative(300, 100, 400, 1220));
        playnextimg.setVisibility(View.GONE);
        playnextimg.setId(13);
        playnextimg.setBackgroundResource(R.drawable.playnext);
        addView(playnextimg);

        //Exit imageview
        ImageView backToMenu = new ImageView(getContext());
        backToMenu.setLayoutParams(getParamsRelative(300, 100, 50, 1220));
        backToMenu.setVisibility(View.GONE);
        // The exit drawable is an image, so it scales with FIT_CENTER, while play-next and rematch
        // stretch theirs as backgrounds.
        backToMenu.setImageResource(R.drawable.m_exit);
        backToMenu.setId(1);
        addView(backToMenu);

    }
}
