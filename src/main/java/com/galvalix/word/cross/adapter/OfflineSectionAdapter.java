/*
 * Shows one group's chapters (the group at index headpos) as RecyclerView rows, marking each row
 * open or locked by comparing its group and position with the "lockedgroup" and "lockedchild"
 * preferences. Tapping an open row calls showGame. If the device is online, showGame stores the
 * chosen group and child, and for game type 1 it takes half the group's winAmount from the stored
 * balance and starts GetWordTask. That task fetches a word list in the background and, on a
 * success reply, opens GameScreenOffline with it; any other outcome goes to SomethingWrong, which
 * returns the fee and shows an error dialog. The "prefname" preferences carry all of this state
 * between the steps.
 */
package com.galvalix.word.cross.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvalix.word.cross.GameScreenOffline;
import com.galvalix.word.cross.R;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.fontView.TextBoxRubikRegular;
import com.galvalix.word.cross.gameutil.OfflineStatus;
import com.galvalix.word.cross.model.Wordans;
import com.galvalix.word.cross.util.ParseEditData;
import com.galvalix.word.cross.util.SoundHelper;
import com.galvalix.word.cross.util.Utilities;
import com.galvalix.word.cross.util.WebService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineSectionAdapter extends RecyclerView.Adapter<OfflineSectionAdapter.ViewHolder> {

    /**
     * Group index for this list; it picks the row of every OfflineStatus table read here and is
     * compared against "lockedgroup".
     */
    int headpos = 0;
    Context mContext;
    /**
     * Shared by binding, showGame and SomethingWrong; every edit is committed before the code goes
     * on.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;

    public OfflineSectionAdapter(int headpos, Context context) {
        this.mContext = context;
        this.headpos = headpos;
        prefs = mContext.getSharedPreferences("prefname", Context.MODE_PRIVATE);
        prefEditor = prefs.edit();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewtype) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.h_solochild, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override

    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // There are three cases. An earlier group than "lockedgroup" is fully open, the same group
        // is open up to "lockedchild" inclusive, and a later group is fully locked. For example,
        // with lockedgroup 2 and lockedchild 3, group 1 is all open, group 2 opens positions 0 to
        // 3 (Chapters 1 to 4) and locks position 4, and group 3 is all locked. With the defaults 0
        // and 1, the first two chapters of group 0 are open.
        if (headpos < prefs.getInt("lockedgroup", 0)) {
            viewHolder.Itembg.setBackgroundResource(R.drawable.solo_green);
            // The label uses the 1-based chapter number and the square grid size, so Size 5 at
            // position 0 reads "Chapter 1 (5x5)".
            viewHolder.chapterName.setText("Chapter " + (position + 1) + " (" + OfflineStatus.Size[headpos][position] + "x"
                    + OfflineStatus.Size[headpos][position] + ")");
            viewHolder.lockimg.setVisibility(View.INVISIBLE);
            // Every branch sets the background, the lock icon visibility, the text and the
            // listener, so a recycled row keeps nothing from the chapter it showed before.
            viewHolder.Item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    showGame(viewHolder.Itembg, headpos, position);
                }
            });
        } else if (headpos == prefs.getInt("lockedgroup", 0)) {
            if (position <= prefs.getInt("lockedchild", 1)) {
                viewHolder.Itembg.setBackgroundResource(R.drawable.solo_green);
                viewHolder.lockimg.setVisibility(View.INVISIBLE);
                viewHolder.chapterName.setText("Chapter " + (position + 1) + " (" + OfflineStatus.Size[headpos][position] + "x"
                        + OfflineStatus.Size[headpos][position] + ")");
                viewHolder.Item.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        showGame(viewHolder.Itembg, headpos, position);
                    }
                });
            } else {
                viewHolder.Itembg.setBackgroundResource(R.drawable.solo_red);
                viewHolder.lockimg.setVisibility(View.VISIBLE);
                // Locked rows show only the chapter number, not the grid size.
                viewHolder.chapterName.setText("Chapter " + (position + 1));
                viewHolder.Item.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ChapterLocked();
                    }
                });
            }
        } else {
            viewHolder.Itembg.setBackgroundResource(R.drawable.solo_red);
            viewHolder.lockimg.setVisibility(View.VISIBLE);
            viewHolder.chapterName.setText("Chapter " + (position + 1));
            viewHolder.Item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ChapterLocked();
                }
            });
        }

    }

    /**
     * When offline, the method only shows a dialog and stores or deducts nothing. When online,
     * Group and child are saved for every tap, but only Gametype 1 charges the fee and fetches
     * words.
     */
    private void showGame(LinearLayout Itembg, int headpos, int position) {
        if (Utilities.isOnline(mContext)) {

            prefEditor.putInt("Group", headpos);
            prefEditor.putInt("child", position);
            // This commit comes before the balance line, which reads "Group" back to find the fee.
            prefEditor.commit();

            if (OfflineStatus.Gametype[headpos][position] == 1) {//single player
                SoundHelper.playButtonClick(mContext, prefs);
                // "Group" was just committed as headpos, so this is half of that group's
                // winAmount. It is deducted before the word list is requested, and SomethingWrong
                // gives it back when no game starts.
                long tempBalance = prefs.getLong("balance", 0) - OfflineStatus.winAmount[prefs.getInt("Group", 0)] / 2;
                prefEditor.putLong("balance", tempBalance);
                prefEditor.commit();
                Animation animatescale = AnimationUtils.loadAnimation(mContext, R.anim.animate);
                Itembg.startAnimation(animatescale);
                // The task gets the tapped row's group and position, and its result is handled
                // later in onPostExecute.
                new OfflineSectionAdapter.GetWordTask(headpos, position).execute();
            }
        } else {
            AlertDialog.Builder builder = null;
            // The same builder choice appears in all three dialogs: the Material alert theme from
            // Lollipop on, and the default theme below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(mContext);
            }
            builder.setTitle("No Internet")
                    .setMessage("Connect with Internet and try again!")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setIcon(R.drawable.icon96)
                    .show();
        }
    }

    /**
     * This only informs the player; no preference or balance changes.
     */
    private void ChapterLocked() {
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(mContext);
        }
        builder.setTitle("Chapter Locked")
                .setMessage("\n  Win the previous chapter to unlock")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setIcon(R.drawable.icon96)
                .show();
    }

    @Override
    public int getItemCount() {
        // One row for each child name in this group.
        return OfflineStatus.childname[headpos].length;
    }

    /**
     * Item receives the taps, Itembg takes the colour and the tap animation, and lockimg and
     * chapterName show the locked state and the label.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout Item, Itembg;
        private TextBoxRubikLight childname;
        private ImageView lockimg;
        private TextBoxRubikRegular chapterName;
        private TextBoxRubikLight childtime;
        private TextBoxRubikLight childprice;

        public ViewHolder(View view) {
            super(view);
            Item = (LinearLayout) view.findViewById(R.id.row);
            Itembg = (LinearLayout) view.findViewById(R.id.rowbg);

            lockimg = (ImageView) view.findViewById(R.id.lockimg);
            chapterName = (TextBoxRubikRegular) view.findViewById(R.id.chaptername);
        }
    }

    class GetWordTask extends AsyncTask<Void, String, String> {
        /**
         * These are copied from the OfflineStatus tables before the request and are used to build
         * its URL.
         */
        int difficulty, totalWord, row;
        ArrayList<Wordans> wordlist = new ArrayList<Wordans>();
        int group;
        int child;

        public GetWordTask(int group, int child) {
            this.group = group;
            this.child = child;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            wordlist.clear();
            // onPreExecute runs on the UI thread before doInBackground, so the values are set by
            // the time the URL is built.
            difficulty = OfflineStatus.Difficulty[group][child];
            totalWord = OfflineStatus.WordCount[group][child];
            row = OfflineStatus.Size[group][child];
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // A reply that cannot be parsed, or none at all, lands in the catch blocks, which
                // show the error dialog too.
                JSONObject object = new JSONObject(s);
                // A reply without a "success" key throws JSONException, so it is handled like a
                // failure.
                String success = object.getString("success");

                if (success.equals("true")) {

                    // The whole reply string is parsed into Wordans objects and passed to the game
                    // screen as the "WordList" extra.
                    wordlist = ParseEditData.JsonParserWord(s);
                    Intent intent = new Intent(mContext, GameScreenOffline.class);
                    intent.putExtra("WordList", wordlist);
                    mContext.startActivity(intent);
                } else {
                    // Any "success" value other than "true" ends the same way as a parse error:
                    // refund and error dialog.
                    SomethingWrong();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                SomethingWrong();
            } catch (Exception e) {
                e.printStackTrace();
                SomethingWrong();
            }

        }

        @Override
        protected String doInBackground(Void... voids) {
            WebService webService = new WebService();
            // The path is difficulty/word count/(grid size minus 2). Difficulty 1, 10 words and a
            // 7x7 grid give "1/10/5" after SINGLE_PLAYER.
            return webService.getRequest(WebService.SINGLE_PLAYER + difficulty + "/" + totalWord + "/" + (row - 2));
        }
    }


    /**
     * Generic failure dialog, shown when the server reply does not report success or cannot be
     * read. No game starts then, so the fee showGame took is given back.
     */
    private void SomethingWrong() {
        // The refund uses this adapter's headpos, the same group whose fee showGame took, and the
        // same integer halving. A winAmount of 25 therefore takes 12 and gives back 12.
        prefEditor.putLong("balance", prefs.getLong("balance", 0) + OfflineStatus.winAmount[headpos] / 2);
        prefEditor.commit();
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(mContext);
        }
        builder.setTitle("Oops Something went wrong")
                .setMessage("Please try again.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setIcon(R.drawable.icon96)
                .show();
    }
}
