/*
 * Shows the word list for a two-player game, one row per word with its clue, a circle per letter
 * and a direction icon, and colours each found word by the player who found it. onBindViewHolder
 * reads the Wordans at the row's position and uses getPlayer() to choose the clue colour and the
 * answered-circle style; player 1 has its own style and any other value gets the second style.
 * hintOptions then enables each of the three hint buttons only when its count in the "prefname"
 * preferences is positive and that hint is still unused on the word. Taps pass the row position to
 * the Booster callback, and UpdateBoosterposition rebinds a changed row.
 */
package com.galvalix.word.cross.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvalix.word.cross.R;
import com.galvalix.word.cross.fontView.TextBoxRubikRegular;
import com.galvalix.word.cross.model.Wordans;
import com.galvalix.word.cross.util.SoundHelper;

import java.util.ArrayList;

/**
 * Holds the caller's word list by reference, so rebinding shows changes the Booster host makes to
 * those Wordans, including which player found a word.
 */
public class HintOnlineAdapter extends RecyclerView.Adapter<HintOnlineAdapter.ItemRowHolder> {

    Context mContext;
    LayoutInflater mLayoutInflater;
    ArrayList<Wordans> wordlist;
    private int screenHeight;
    private int screenWidth;
    private SharedPreferences.Editor prefEditor;
    private SharedPreferences prefs;
    /**
     * Receives every hint tap; only the row position is passed, and applying the hint is left to
     * the host.
     */
    Booster boost;

    // Scales a size given for a 750px-wide reference screen to the current screen width
    protected int getAdjustedSize(int sizeInPx) {
        // For example, a 720px-wide screen turns 40 into 720*40/750 = 38 after integer division.
        return (this.screenWidth * sizeInPx) / 750;
    }

    /**
     * Implemented by the owning screen; each method is called with the position of the word whose
     * hint button was tapped.
     */
    public interface Booster {
        void oneLetterinWord(int i);

        void oneletterInGrid(int i);

        void revealDirection(int i);
    }
    /**
     * Last position passed to UpdateBoosterposition, -1 until the first call.
     */
    private int boosterPosition=-1;
    /**
     * Triggers onBindViewHolder for just this row, so it picks up the word's new found state,
     * revealed letter, direction and hint counts.
     */
    public void UpdateBoosterposition(int pos) {
        boosterPosition=pos;
        notifyItemChanged(pos);
    }
    public HintOnlineAdapter(Context context, ArrayList<Wordans> highlightallwords, Booster b) {
        this.mContext = context;
        this.wordlist = highlightallwords;
        this.boost = b;

        this.mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This same "prefname" file holds the hint counts that hintOptions reads.
        this.prefs = context.getSharedPreferences("prefname", Context.MODE_PRIVATE);
        this.prefEditor = this.prefs.edit();
        // The context must be an Activity: the metrics come from its window manager, and the cast
        // fails for any other Context. Only the width feeds getAdjustedSize.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenHeight = metrics.heightPixels;
        this.screenWidth = metrics.widthPixels;
    }

    public int getItemCount() {
        return this.wordlist.size();
    }

    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.h_hints_online, null);



        return new ItemRowHolder(view);
    }

    public void onBindViewHolder(final ItemRowHolder holder, final int position) {
        // Holders are not recycled, and every position is given its own default view type, so one
        // row's views are not handed to another word.
        holder.setIsRecyclable(false);
        holder.hint.setText("" + this.wordlist.get(position).getHint());
        if (this.wordlist.get(position).isHighlighted()) {
            // Player 1's finds use the first colour and its answered circle; every other value
            // gets the second colour and the game_circle_player2 circles.
            if (this.wordlist.get(position).getPlayer() == 1) {
                holder.hint.setTextColor(Color.parseColor("#63c733"));
            } else {
                holder.hint.setTextColor(Color.parseColor("#fe5f55"));
            }
            addLettersAtPlace(holder.letters, this.wordlist.get(position).getWord(), true, -1, this.wordlist.get(position).getPlayer());
        } else {
            holder.hint.setTextColor(Color.parseColor("#ffffff"));
            // Unfound words show at most the letter at getRevealpos(); -1 reveals none, and all
            // circles use the unanswered style whatever the player value is.
            addLettersAtPlace(holder.letters, this.wordlist.get(position).getWord(), false, this.wordlist.get(position).getRevealpos(), this.wordlist.get(position).getPlayer());
        }
        // The direction icon goes last in the same row as the letter circles.
        addDirectionAtPlace(holder.letters, this.wordlist.get(position).getDirection());
        hintOptions(holder, position);
    }

    /**
     * Found words hide the hint panel. Each remaining button gets either its active image with a
     * listener or its "_no" image with a null listener, so a rebind after a hint is spent also
     * removes the old click action.
     */
    private void hintOptions(ItemRowHolder holder, final int position) {
        if (!this.wordlist.get(position).isHighlighted()) {
            holder.boosters.setVisibility(View.VISIBLE);
            holder.hintDirectionno.setVisibility(View.GONE);
            holder.hintLocationno.setVisibility(View.GONE);
            holder.hintLetterno.setVisibility(View.GONE);
            // Direction 0 means it is not yet revealed, so this hint is offered only then and only
            // with a positive stored count; a missing key reads as 0.
            if (this.prefs.getInt("hintdirection", 0) > 0 && this.wordlist.get(position).getDirection() == 0) {
                holder.hintDirection.setImageResource(R.drawable.hint_direction);
                holder.hintDirection.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SoundHelper.playButtonClick(HintOnlineAdapter.this.mContext, HintOnlineAdapter.this.prefs);
                        HintOnlineAdapter.this.boost.revealDirection(position);
                        Log.e("click ", "direction");
                    }
                });
            } else {
                holder.hintDirection.setImageResource(R.drawable.hintdirection_no);
                holder.hintDirection.setOnClickListener(null);
            }
            // Disabled once a letter has been revealed (revealpos other than -1) or when no letter
            // hints remain.
            if (this.prefs.getInt("hintletter", 0) <= 0 || this.wordlist.get(position).getRevealpos() != -1) {
                holder.hintLetter.setImageResource(R.drawable.hint_letter_no);
                holder.hintLetter.setOnClickListener(null);
            } else {
                holder.hintLetter.setImageResource(R.drawable.hint_letter);
                holder.hintLetter.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SoundHelper.playButtonClick(HintOnlineAdapter.this.mContext, HintOnlineAdapter.this.prefs);
                        HintOnlineAdapter.this.boost.oneLetterinWord(position);
                        Log.e("click ", "letter");
                    }
                });
            }
            // isBoosterlocation() true marks the location hint as already used on this word.
            if (this.prefs.getInt("hintlocation", 0) <= 0 || this.wordlist.get(position).isBoosterlocation()) {
                holder.hintLocation.setImageResource(R.drawable.hint_location_no);
                holder.hintLocation.setOnClickListener(null);
                // Returning from both location branches keeps the GONE step below for found words
                // only.
                return;
            }
            holder.hintLocation.setImageResource(R.drawable.hint_location);
            holder.hintLocation.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SoundHelper.playButtonClick(HintOnlineAdapter.this.mContext, HintOnlineAdapter.this.prefs);
                    HintOnlineAdapter.this.boost.oneletterInGrid(position);
                    Log.e("click ", "location");
                }
            });
            return;
        }
        holder.boosters.setVisibility(View.GONE);
    }


    /**
     * Builds one circle per character. For a found "DOG" by player 2, all three letters show on
     * game_circle_player2; for an unfound "DOG" with revealpos 0, they read "D", "", "".
     */
    private void addLettersAtPlace(LinearLayout llay_word_place, String word, boolean isAns, int revealpos, int player) {
        // A single shared LayoutParams sizes every circle to 40 by 40 scaled units, with a scaled
        // 10-unit left margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getAdjustedSize(40), getAdjustedSize(40));
        lp.setMargins(getAdjustedSize(10), 0, 0, 0);
        for (int i = 0; i < word.length(); i++) {
            TextBoxRubikRegular letter = new TextBoxRubikRegular(this.mContext);
            letter.setLayoutParams(lp);
            letter.setGravity(Gravity.CENTER);
            letter.setTextSize(9.0f);
            if (isAns) {
                letter.setText("" + String.valueOf(word.charAt(i)));
                letter.setTextColor(Color.parseColor("#ffffff"));
                if (player == 1) {
                    letter.setBackgroundResource(R.drawable.game_circle_ans);
                } else {
                    letter.setBackgroundResource(R.drawable.game_circle_player2);
                }
            } else {
                if (i == revealpos) {
                    letter.setText("" + String.valueOf(word.charAt(i)));
                } else {
                    letter.setText("");
                }
                letter.setTextColor(Color.parseColor("#ffffff"));
                letter.setBackgroundResource(R.drawable.game_circle_unans);
            }
            llay_word_place.addView(letter);
        }
    }

    /**
     * direction is used as a drawable resource id. A value of 0 leaves the icon without a
     * background, so an unrevealed direction shows as a blank slot.
     */
    private void addDirectionAtPlace(LinearLayout llay_word_place, int direction) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getAdjustedSize(40), getAdjustedSize(40));
        lp.setMargins(getAdjustedSize(10), 0, 0, 0);
        ImageView direct = new ImageView(this.mContext);
        direct.setLayoutParams(lp);
        direct.setBackgroundResource(direction);
        llay_word_place.addView(direct);
    }


    /**
     * Finds the row's views in h_hints_online once. The three "no" text views are always set to
     * GONE by hintOptions.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        RelativeLayout bg;
        RelativeLayout boosters;
        TextBoxRubikRegular hint;
        ImageView hintDirection;
        TextBoxRubikRegular hintDirectionno;
        ImageView hintLetter;
        TextBoxRubikRegular hintLetterno;
        ImageView hintLocation;
        TextBoxRubikRegular hintLocationno;
        LinearLayout letters;

        public ItemRowHolder(View view) {
            super(view);
            this.hint = (TextBoxRubikRegular) view.findViewById(R.id.textViewhint);
            this.hintDirection = (ImageView) view.findViewById(R.id.hint_direction);
            this.hintDirectionno = (TextBoxRubikRegular) view.findViewById(R.id.tv_boosterdirection);
            this.hintLocation = (ImageView) view.findViewById(R.id.hint_location);
            this.hintLocationno = (TextBoxRubikRegular) view.findViewById(R.id.tv_boosterlocation);
            this.hintLetter = (ImageView) view.findViewById(R.id.hint_letter);
            this.hintLetterno = (TextBoxRubikRegular) view.findViewById(R.id.tv_boosterletter);
            this.boosters = (RelativeLayout) view.findViewById(R.id.boosters);
            this.bg = (RelativeLayout) view.findViewById(R.id.bg);
            this.letters = (LinearLayout) view.findViewById(R.id.letters);
        }
    }
}
