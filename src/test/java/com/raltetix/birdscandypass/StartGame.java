package com.raltetix.birdscandypass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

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
        new Player().glThread.run(3);
    }
}
