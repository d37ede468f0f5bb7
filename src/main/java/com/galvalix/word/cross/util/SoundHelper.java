/*
 * Plays one-shot sound effects from raw resources, gated by the sound flag stored under
 * Constants.ISSOUNDSON. Every public method creates a fresh MediaPlayer and passes it to the
 * shared private helper. The helper either starts the player and releases it when playback ends,
 * or releases it at once when sound is off. playMenuSelection reuses the button-click sound.
 */
package com.galvalix.word.cross.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.galvalix.word.cross.R;

public class SoundHelper {

    public static void playwordfound(Context context, SharedPreferences preferences) {
        // MediaPlayer.create returns null when the player can't be created; the helper then does
        // nothing.
        MediaPlayer mpWordFound = MediaPlayer.create(context, R.raw.wordfound);
        medialPlayerPlaynRelease(mpWordFound, preferences);
    }

    public static void playwrongword(Context context, SharedPreferences preferences) {
        MediaPlayer mpWrongWord = MediaPlayer.create(context, R.raw.wrongword);
        medialPlayerPlaynRelease(mpWrongWord, preferences);
    }

    public static void playButtonClick(Context context, SharedPreferences preferences) {
        MediaPlayer mpButtonClick = MediaPlayer.create(context, R.raw.button_click);
        medialPlayerPlaynRelease(mpButtonClick, preferences);
    }

    /**
     * Each call builds its own player, so rapid repeated calls play overlapping copies instead of
     * restarting one sound.
     */
    public static void play2wordfound(Context context, SharedPreferences preferences) {
        MediaPlayer mpPlayer2Found = MediaPlayer.create(context, R.raw.player2found);
        medialPlayerPlaynRelease(mpPlayer2Found, preferences);
    }

    public static void playwin(Context context, SharedPreferences preferences) {
        MediaPlayer mpwin = MediaPlayer.create(context, R.raw.winsound);
        medialPlayerPlaynRelease(mpwin, preferences);
    }

    public static void playlose(Context context, SharedPreferences preferences) {
        MediaPlayer mplose = MediaPlayer.create(context, R.raw.losesound);
        medialPlayerPlaynRelease(mplose, preferences);
    }

    public static void playtimer(Context context, SharedPreferences preferences) {
        MediaPlayer mptimer = MediaPlayer.create(context, R.raw.timer);
        medialPlayerPlaynRelease(mptimer, preferences);
    }

    public static void playHint(Context context, SharedPreferences preferences) {
        MediaPlayer mpHint = MediaPlayer.create(context, R.raw.hintsound);
        medialPlayerPlaynRelease(mpHint, preferences);
    }

    public static void playPopUp(Context context, SharedPreferences preferences) {
        MediaPlayer mpPopUp = MediaPlayer.create(context, R.raw.popup);
        medialPlayerPlaynRelease(mpPopUp, preferences);
    }

    public static void playMenuSelection(Context context, SharedPreferences preferences) {

        playButtonClick(context, preferences);
    }

    /**
     * A missing ISSOUNDSON key counts as sound on. A null preferences object throws whenever a
     * player was created.
     */
    private static void medialPlayerPlaynRelease(MediaPlayer mp, SharedPreferences preferences) {
        if (mp != null && preferences.getBoolean(Constants.ISSOUNDSON, true)) {
            mp.start();
            // Releasing on completion frees the native player. Without it, every effect played
            // would hold its resources after finishing.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    if (mp != null) {
                        mp.release();
                    }
                }
            });
        } else if (mp != null) {
            // With sound off, the player is released unused so muted calls don't leave players
            // behind.
            mp.release();
        }
    }

}
