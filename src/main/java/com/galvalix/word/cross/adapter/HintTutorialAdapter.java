/*
 * Shows one tutorial row per Wordans entry: the hint text, a strip of letter circles or a reveal
 * image, an optional direction image, a blinking indicator for the entry's level, and three
 * booster buttons. Clicking an enabled booster passes the row position to the Booster callback.
 * The host can then change wordlist and call UpdateBoosterposition to rebind that row. The screen
 * width is read once in the constructor, and every view built in code is sized from it through
 * getAdjustedSize, so sizes are given in units of a 750-pixel-wide design.
 */
package com.galvalix.word.cross.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvalix.word.cross.R;
import com.galvalix.word.cross.fontView.TextBoxRubikBold;
import com.galvalix.word.cross.fontView.TextBoxRubikRegular;
import com.galvalix.word.cross.model.Wordans;
import com.galvalix.word.cross.util.SoundHelper;

import java.util.ArrayList;

public class HintTutorialAdapter extends RecyclerView.Adapter<HintTutorialAdapter.ItemRowHolder> {

    ArrayList<Wordans> wordlist;
    /**
     * Receives the three booster clicks, each with the row position captured when the row was
     * bound.
     */
    Booster boost;
    long TableValue;
    Context mContext;
    LayoutInflater mLayoutInflater;
    private int screenHeight;
    private int screenWidth;
    /**
     * Stays -1 until UpdateBoosterposition is first called; after that it only records the last
     * row that was asked to rebind.
     */
    private int boosterPosition = -1;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;

    /**
     * The context is cast to Activity to read the display metrics, so passing any other kind of
     * Context throws ClassCastException here.
     */
    public HintTutorialAdapter(Context context, ArrayList<Wordans> wordlist, Booster boost) {
        this.mContext = context;
        this.wordlist = wordlist;
        this.boost = boost;
        this.TableValue = TableValue;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefs = mContext.getSharedPreferences("prefname", Context.MODE_PRIVATE);
        prefEditor = prefs.edit();
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((Activity)mContext).getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflating with a null parent means the layout_* attributes on the XML root are ignored,
        // so RecyclerView gives the row its default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.h_hints_tutorial, null);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, final int position) {
        // Stops RecyclerView from reusing this holder for another position, because the letter and
        // direction views below are appended into holder.letters rather than replaced.
        holder.setIsRecyclable(false);
        holder.hint.setText("" + wordlist.get(position).getHint());
        // Highlighted words are finished, so every letter is drawn as answered and no single
        // letter needs revealing.
        if (wordlist.get(position).isHighlighted()) {
            holder.hint.setTextColor(Color.parseColor("#63c733"));
            addLettersAtPlace(holder.letters, wordlist.get(position).getWord(), true, -1, position);
        } else {
            holder.hint.setTextColor(Color.parseColor("#ffffff"));
            addLettersAtPlace(holder.letters, wordlist.get(position).getWord(), false, wordlist.get(position).getRevealpos(), position);
        }
        // Appended after the letters, so any direction image sits at the end of the same strip.
        addDirectionAtPlace(holder.letters, wordlist.get(position).getDirection());

        // All three indicators are shown first, then at most one stays: level 1 keeps direction, 2
        // keeps letter, 3 keeps location, and any other level hides all three.
        holder.hintDirectionno.setVisibility(View.VISIBLE);
        holder.hintLetterno.setVisibility(View.VISIBLE);
        holder.hintLocationno.setVisibility(View.VISIBLE);
        Log.e("blink", "before");
        if (wordlist.get(position).getLevel() == 1) {
            Log.e("blink", "direction visible");
            holder.hintDirectionno.setVisibility(View.VISIBLE);
            Blinkanimation(holder.hintDirectionno);
        } else {
            holder.hintDirectionno.setVisibility(View.GONE);
        }
        if (wordlist.get(position).getLevel() == 2) {
            holder.hintLetterno.setVisibility(View.VISIBLE);
            Blinkanimation(holder.hintLetterno);
        } else {
            holder.hintLetterno.setVisibility(View.GONE);
        }
        if (wordlist.get(position).getLevel() == 3) {

            holder.hintLocationno.setVisibility(View.VISIBLE);
            Blinkanimation(holder.hintLocationno);
        } else {

            holder.hintLocationno.setVisibility(View.GONE);
        }
        hintOptions(holder, position);
    }

    /**
     * Asks RecyclerView to rebind only this row, which rereads its Wordans and the booster
     * preference counts.
     */
    public void UpdateBoosterposition(int boosterposition) {
        boosterPosition = boosterposition;
        notifyItemChanged(boosterPosition);
    }

    @Override
    public int getItemCount() {
        return wordlist.size();
    }

    /**
     * A revealpos above 0 replaces the whole word with one tutorial image, and no circles are
     * drawn. Otherwise one circle is drawn for each character. In an unfinished word only the
     * character at revealpos is shown: for "CAT" with revealpos 0 the circles read "C", "", "".
     * Finished words are passed -1 and show every letter; an unfinished word given a negative
     * revealpos shows none.
     */
    private void addLettersAtPlace(LinearLayout letters, String word, boolean completed, int revealpos, int position) {
        Log.e(" reveal pos", "" + revealpos);
        if (revealpos > 0) {
            // On a 1080-pixel-wide screen this image is 358*1080/750 = 515 by 116*1080/750 = 167
            // pixels.
            LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(getAdjustedSize(358), getAdjustedSize(116));
            ImageView letter_reveal = new ImageView(mContext);
            letter_reveal.setLayoutParams(LP);
            letter_reveal.setImageResource(R.drawable.letterrevelatutorial);
            letters.addView(letter_reveal);
        } else {
            // One params object is shared by every circle, so all of them are 40 design units
            // square with a 10-unit left gap.
            LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(getAdjustedSize(40), getAdjustedSize(40));
            LP.setMargins(getAdjustedSize(10), 0, 0, 0);
            Log.e("child count at ", letters.getChildCount() + "");

            for (int j = 0; j < word.length(); j++) {
                TextBoxRubikBold letter = new TextBoxRubikBold(mContext);
                letter.setLayoutParams(LP);
                letter.setGravity(Gravity.CENTER);
                letter.setTextSize(9);

                if (completed) {
                    letter.setText("" + String.valueOf(word.charAt(j)));
                    letter.setTextColor(Color.parseColor("#ffffff"));
                    letter.setBackgroundResource(R.drawable.game_circle_ans);
                } else {
                    if (j == revealpos) {
                        letter.setText("" + String.valueOf(word.charAt(j)));
                    } else {
                        letter.setText("");
                    }
                    letter.setTextColor(Color.parseColor("#ffffff"));
                    letter.setBackgroundResource(R.drawable.game_circle_unans);
                }
                letters.addView(letter);
            }
        }
    }

    private void addDirectionAtPlace(LinearLayout letters, int direction) {
        Log.e(" direction", "" + direction);
        // Only direction 2 adds a picture; any other value leaves the strip unchanged.
        if (direction == 2) {
            LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(getAdjustedSize(180), getAdjustedSize(120));
            LP.setMargins(getAdjustedSize(10), 0, 0, 0);
            ImageView Direction = new ImageView(mContext);
            Direction.setLayoutParams(LP);
            Direction.setBackgroundResource(R.drawable.directiontutorial);
            letters.addView(Direction);
        }

    }

    /**
     * Unfinished words get the booster bar. Each button is live only while its tutorial preference
     * count is above 0; otherwise it shows its "no" icon. Its listener is also set to null, so a
     * listener from an earlier bind of this row cannot still fire.
     */
    private void hintOptions(ItemRowHolder holder, final int position) {
        if (!wordlist.get(position).isHighlighted()) {
            Log.e("condition ", "inside : 1");
            holder.boosters.setVisibility(View.VISIBLE);

            if (prefs.getInt("hintdirectionTUTORIAL", 0) > 0) {
                holder.hintDirection.setImageResource(R.drawable.hint_direction);
                holder.hintDirection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundHelper.playButtonClick(mContext, prefs);
                        boost.revealDirection(position);
                        Log.e("click ", "direction");
                    }
                });
            } else {
                holder.hintDirection.setImageResource(R.drawable.hintdirection_no);
                holder.hintDirection.setOnClickListener(null);
            }
            if (prefs.getInt("hintletterTUTORIAL", 0) > 0) {
                holder.hintLetter.setImageResource(R.drawable.hint_letter);
                holder.hintLetter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundHelper.playButtonClick(mContext, prefs);
                        boost.oneLetterinWord(position);
                        Log.e("click ", "letter");
                    }
                });
            } else {
                holder.hintLetter.setImageResource(R.drawable.hint_letter_no);
                holder.hintLetter.setOnClickListener(null);
            }
            if (prefs.getInt("hintlocationTUTORIAL", 0) > 0) {
                holder.hintLocation.setImageResource(R.drawable.hint_location);
                holder.hintLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundHelper.playButtonClick(mContext, prefs);
                        boost.oneletterInGrid(position);
                        Log.e("click ", "location");
                    }
                });
            } else {
                holder.hintLocation.setImageResource(R.drawable.hint_location_no);
                holder.hintLocation.setOnClickListener(null);
            }

        } else {
            holder.boosters.setVisibility(View.GONE);
        }
    }

    // Scales a size given for a 750px-wide layout to the actual screen width
    protected int getAdjustedSize(int size) {
        // Multiplying before dividing keeps integer precision: 40 on a 1080-pixel-wide screen
        // gives 43200/750 = 57, while 40/750 first would be 0.
        return size * screenWidth / 750;
    }

    /**
     * Implemented by the host; each method gets the adapter position of the tapped row.
     */
    public interface Booster {
        void revealDirection(int pos);

        void oneLetterinWord(int pos);

        void oneletterInGrid(int pos);
    }

    /**
     * The views whose ids end in "no" are the level indicators that blink. letters is the
     * container that the bind step fills with views built in code.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        TextBoxRubikRegular hint;
        ImageView hintDirection;
        ImageView hintDirectionno;
        ImageView hintLocation;
        ImageView hintLocationno;
        ImageView hintLetter;
        ImageView hintLetterno;
        RelativeLayout boosters;
        RelativeLayout bg;
        LinearLayout letters;

        public ItemRowHolder(View itemView) {
            super(itemView);
            hint = (TextBoxRubikRegular) itemView.findViewById(R.id.textViewhint);

            hintDirection = (ImageView) itemView.findViewById(R.id.hint_direction);
            hintDirectionno = (ImageView) itemView.findViewById(R.id.tv_boosterdirection);
            hintLocation = (ImageView) itemView.findViewById(R.id.hint_location);
            hintLocationno = (ImageView) itemView.findViewById(R.id.tv_boosterlocation);
            hintLetter = (ImageView) itemView.findViewById(R.id.hint_letter);
            hintLetterno = (ImageView) itemView.findViewById(R.id.tv_boosterletter);

            boosters = (RelativeLayout) itemView.findViewById(R.id.boosters);
            bg = (RelativeLayout) itemView.findViewById(R.id.bg);
            letters = (LinearLayout) itemView.findViewById(R.id.letters);

        }
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so the ids are only as stable as the order of
        // wordlist.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, and RecyclerView only reuses holders within one
        // type, so a row's views are never shared with another position.
        return position;
    }
    /**
     * Fades from invisible to fully opaque over 500 ms, then reverses, repeating until the view's
     * animation is cleared, which gives one blink per second.
     */
    private void Blinkanimation(View v){
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500); // You can manage the blinking time with this parameter
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        v.startAnimation(anim);
    }
}
