/*
 * Pages through room cards, one per heading entry, each drawn from an asset image with rounded
 * corners. The last saved "currentlevel" decides whether a lock image and unlock text cover the
 * card. Tapping an open room saves its index as "tableno" and reports it through RoomClicked;
 * tapping a locked room opens a dialog naming the level needed. The three static arrays are
 * parallel and read with the same page position.
 */
package com.galvalix.word.cross.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.galvalix.word.cross.R;
import com.galvalix.word.cross.fontView.TextBoxRubikMedium;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class HomeScreenAdapter extends PagerAdapter {

    Context mContext;
    /**
     * Its length sets the page count, so unlocks and levelname must be at least this long.
     */
    public static String[] heading = {"room_2.png", "room_3.png", "room_4.png", "room_5.png", "room_6.png", "room_7.png", "room_8.png"};
    /**
     * Entry 0 is empty because the first room is always open and never shows this text.
     */
    public static String[] unlocks = {"", "REACH LEVEL 3 \nTO UNLOCK", "REACH LEVEL 5 \nTO UNLOCK", "REACH LEVEL 7 \nTO UNLOCK", "REACH LEVEL 9 \nTO UNLOCK", "REACH LEVEL 11 \nTO UNLOCK", "REACH LEVEL 13 \nTO UNLOCK"};
    public static String[] levelname = {"", "3", "5", "7", "9", "11", "13"};
    LayoutInflater mLayoutInflater;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;
    RoomClicked roomcl;

    public HomeScreenAdapter(Context context, RoomClicked roomNumber) {
        this.mContext = context;
        this.roomcl = roomNumber;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        prefs = mContext.getSharedPreferences("prefname", Context.MODE_PRIVATE);
        prefEditor = prefs.edit();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {


        // The page is inflated without attaching and then added by hand, so the same root view can
        // be returned as the page key that isViewFromObject and destroyItem depend on.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.h_home, container, false);

        container.addView(itemView);

        final ImageView bg = (ImageView) itemView.findViewById(R.id.homeadapter_bg);
        ImageView lockBg = (ImageView) itemView.findViewById(R.id.homeadapter_lock_bg);
        final TextBoxRubikMedium unlockText = (TextBoxRubikMedium) itemView.findViewById(R.id.tv_unlocksat);

        // A 15-pixel corner radius with a 5-pixel margin, shared by the room image and the lock
        // overlay.
        RoundedCornersTransformation roundTransform = new RoundedCornersTransformation(15, 5);
        Picasso.with(mContext).load("file:///android_asset/images/" + heading[position])
                .fit()
                .transform(roundTransform)
                .noFade()
                .into(bg);

        // Checked when the page is built, so the lock overlay does not change until the page is
        // built again.
        if (canClick(position)) {
            lockBg.setVisibility(View.GONE);
            unlockText.setVisibility(View.GONE);
        } else {
            lockBg.setVisibility(View.VISIBLE);
            unlockText.setVisibility(View.VISIBLE);
            unlockText.setText("" + unlocks[position]);
            Picasso.with(mContext).load("file:///android_asset/images/home_room_lock.png")
                    .fit()
                    .transform(roundTransform)
                    .noFade()
                    .into(lockBg);
        }
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time, so a room unlocked since the page was built can be
                // chosen even though the lock overlay is still drawn.
                if (canClick(position)) {
                    selectRoom(bg, position);

                } else RoomLocked(levelname[position]);

                // The press animation plays whether or not the room is open.
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.animate);
                bg.startAnimation(anim);


            }
        });

        return itemView;
    }

    private void RoomLocked(String levelnumber) {


        AlertDialog.Builder alertDialogBuilder;
        // From API 21 the dialog uses the platform Material alert theme; older devices get the
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(mContext);
        }
        alertDialogBuilder.setTitle("Room Locked")
                .setMessage("\n" + "  Reach Level " + levelnumber + " to unlock")

                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .setIcon(R.drawable.icon96)
                .show();

    }


    @Override
    public int getCount() {
        return heading.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * commit writes the preference at once, so "tableno" is already saved when the callback runs.
     */
    private void selectRoom(ImageView image, int pos) {
        prefEditor.putInt("tableno", pos);
        prefEditor.commit();
        roomcl.roomnumber(pos);
    }

    /**
     * Room i from 1 to 6 needs a saved level of at least 2i+1; for example, page 3 needs level 7.
     * A missing "currentlevel" counts as 0, which leaves only room 0 open. Positions outside 0 to
     * 6 are treated as open.
     */
    private boolean canClick(int i) {
        switch (i) {
            case 0:
                return true;
            case 1:
                return prefs.getInt("currentlevel", 0) >= 3;
            case 2:
                return prefs.getInt("currentlevel", 0) >= 5;
            case 3:
                return prefs.getInt("currentlevel", 0) >= 7;
            case 4:
                return prefs.getInt("currentlevel", 0) >= 9;
            case 5:
                return prefs.getInt("currentlevel", 0) >= 11;
            case 6:
                return prefs.getInt("currentlevel", 0) >= 13;

        }
        return true;
    }

    /**
     * Called with the page index of the chosen room.
     */
    public interface RoomClicked {
        void roomnumber(int roommnumber);
    }
}
