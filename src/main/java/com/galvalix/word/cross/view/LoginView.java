/*
 * Builds the login screen in code: a full-screen login background with two buttons over it, both
 * reporting clicks to the LoginScreen that owns the view. The constructor casts its context to
 * LoginScreen and opens the app-private preferences file named prefname.
 */
package com.galvalix.word.cross.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.galvalix.word.cross.LoginScreen;
import com.galvalix.word.cross.R;
import com.squareup.picasso.Picasso;

public class LoginView extends com.galvalix.word.cross.view.AbstractRelativeLayout {
    private SharedPreferences prefs;
    private LoginScreen mContext;

    public LoginView(Context context) {
        super(context);
        mContext = (LoginScreen) context;
        prefs = mContext.getSharedPreferences("prefname", Context.MODE_PRIVATE);
    }

    @Override
    public void initViews() {
        // The base setup runs before the bar is built. initBottomBar relies on mContext, which the
        // constructor has already set.
        super.initViews();
        initBottomBar();
    }

    private void initBottomBar() {
        ImageView root = new ImageView(mContext);
        root.setLayoutParams(getParamsRelative(750, 1334, 0, 0));
        addView(root);
        Picasso.with(mContext).load("file:///android_asset/images/loginbg.png").fit().noFade().into(root);

        ImageView facebookButton = new ImageView(mContext);
        facebookButton.setLayoutParams(getParamsRelative(590, 100, 80, 804));
        facebookButton.setBackgroundResource(R.drawable.login_fb_b);
        facebookButton.setClickable(true);
        facebookButton.setOnClickListener(mContext);
        facebookButton.setId(1);
        addView(facebookButton);

        ImageView guestButton = new ImageView(mContext);
        guestButton.setLayoutParams(getParamsRelative(590, 100, 80, 1000));
        guestButton.setBackgroundResource(R.drawable.login_guest_b);
        // setOnClickListener makes the view clickable by itself, so both buttons respond. Their
        // ids, 1 and 5, are how the shared listener can tell them apart.
        guestButton.setOnClickListener(mContext);
        guestButton.setId(5);
        addView(guestButton);

    }
}
