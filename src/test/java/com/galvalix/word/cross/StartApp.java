package com.galvalix.word.cross;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: SplashScreen, the launcher, under Robolectric with the stand-ins, following each
 * screen that it opens and writing a PNG of each to target/screens/. A first launch, then a later one.
 * Run with: mvn -B -ntp test -Dstart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Run.server();
        AccessToken.setCurrentAccessToken(null);
        follow("first", Robolectric.buildActivity(SplashScreen.class).setup().get());
        follow("later", Robolectric.buildActivity(SplashScreen.class).setup().get());
        Run.stopServer();
    }

    private static void follow(String launch, Activity screen) throws Exception {
        for (int n = 1; ; n++) {
            for (int pass = 0; pass < 3; pass++) {
                Run.idle(2000);
                final long end = System.currentTimeMillis() + 1000;
                Run.until(new java.util.concurrent.Callable<Boolean>() {
                    public Boolean call() {
                        return System.currentTimeMillis() > end;
                    }
                });
            }
            Run.shot(screen, launch + "-" + n + "-" + screen.getClass().getSimpleName());
            System.out.println("screen " + launch + " " + n + ": " + screen.getClass().getSimpleName());
            Intent next;
            try {
                next = Run.nextStarted();
            } catch (AssertionError noneStarted) {
                return;
            }
            screen = Run.open(next);
        }
    }
}
