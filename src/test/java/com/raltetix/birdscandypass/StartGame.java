package com.raltetix.birdscandypass;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.opengl.GlThread;

/**
 * The start, not a test: launches MainActivity as Android would, on a phone-sized screen, runs the
 * GL thread's part for a few seconds and prints what the app logs. Run: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class StartGame {
    @Test
    public void start() throws InterruptedException {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The UI thread's turn between frames lasts one frame on Android's clock.
        new GlThread(activity, () -> shadowOf(Looper.getMainLooper())
                .idleFor(Duration.ofNanos(GlThread.FRAME_NANOS))).run(3);
    }
}
