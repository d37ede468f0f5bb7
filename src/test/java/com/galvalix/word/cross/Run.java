package com.galvalix.word.cross;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.galvalix.word.cross.model.WordModel;
import com.galvalix.word.cross.server.RestServer;
import com.galvalix.word.cross.util.WebService;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPaint;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the REST stand-in, the main looper, started screens and screenshots. */
public final class Run {
    private Run() {
    }

    public static RestServer server() {
        try {
            return RestServer.start(5000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stopServer() {
        server().stop();
    }

    /** A user made through the app's own POST /usercreate, as the splash makes one; returns its id. */
    public static String createUser() throws Exception {
        JsonObject json = new JsonObject();
        json.add("username", new JsonPrimitive("Guest"));
        return new JSONObject(new WebService().postRequest(WebService.USER_CREATE, json))
                .getJSONObject("payload").getString("id");
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefname", Context.MODE_PRIVATE);
    }

    /** Runs the main looper (and what background threads post to it) until the condition holds. */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Advances the main looper's clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Waits for the next screen that the app starts. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Starts the screen an intent names, as the system would, and runs its posted set-up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Text widths that grow with the text size. Robolectric's default (legacy) graphics measure any text as one pixel
     * per character, and the letter grids (GridPaintOffline, GridTutorial, GridPaintOnline) raise their text size until
     * a letter is half a cell wide, which then never ends. Tests that lay out a grid use @Config(shadows = Run.TextWidth.class).
     */
    @Implements(Paint.class)
    public static class TextWidth extends ShadowPaint {
        @Implementation
        protected float measureText(String text) {
            return text.length() * getTextSize() * 0.6f;
        }
    }

    /** A list row as the list's adapter creates and binds it (whether or not it is on screen). */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Swipes over a square letter grid view from the first to the last letter of the word with this tag. */
    public static void swipeWord(View grid, List<WordModel> board, int tag, String word) {
        List<Integer> cells = new ArrayList<>();
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < board.size(); i++) {
            if (board.get(i).getTag() == tag) {
                cells.add(i);
                letters.append(board.get(i).getLetter());
            }
        }
        int low = cells.get(0), high = cells.get(cells.size() - 1);
        if (letters.toString().equals(word)) {
            swipe(grid, board.size(), low, high);
        } else {
            swipe(grid, board.size(), high, low);
        }
    }

    /** Swipes over a square letter grid view of that many cells from one cell's centre to another's (row-major indexes). */
    public static void swipe(View grid, int cells, int from, int to) {
        int side = (int) Math.round(Math.sqrt(cells));
        int box = grid.getLayoutParams().width / side;
        float x1 = from % side * box + box / 2, y1 = from / side * box + box / 2;
        float x2 = to % side * box + box / 2, y2 = to / side * box + box / 2;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Writes the screen as a PNG (needs @GraphicsMode(NATIVE) on the test). */
    public static void shot(Activity activity, String name) throws Exception {
        View v = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        new File("target/screens").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
