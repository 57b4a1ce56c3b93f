package com.raltetix.birdscandypass;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.framework.implementation.GLGame;
import com.raltetix.framework.just.Screen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.opengl.GlThread;

/**
 * Plays MainActivity as Android and a player would: frames from the GL thread's stand-in, each
 * followed by one frame's time on the UI thread, and touches on the GL view given in the 320x480
 * world units of the screens' cameras.
 */
class Player {
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    final GlThread glThread = new GlThread(activity,
            () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(GlThread.FRAME_NANOS)));
    long downTime, time;

    Player() {
        frames(1);
    }

    void frames(int count) {
        for (int i = 0; i < count; i++)
            glThread.frame();
    }

    void touch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN)
            downTime = time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action,
                x / 320 * view.getWidth(), (1 - y / 480) * view.getHeight(), 0));
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    /** Grabs at (x, y), moves by (dx, dy) five times 10 ms apart, lets go, and runs one frame. */
    void fling(float x, float y, float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 5; i++) {
            time += 10;
            touch(MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i);
        }
        touch(MotionEvent.ACTION_UP, x + dx * 5, y + dy * 5);
        frames(1);
    }

    /** Taps play with the lift a frame after the press, as a finger does. */
    void resume() {
        touch(MotionEvent.ACTION_DOWN, 40, 454);
        frames(1);
        touch(MotionEvent.ACTION_UP, 40, 454);
        frames(1);
    }

    Screen screen() throws ReflectiveOperationException {
        java.lang.reflect.Field screen = GLGame.class.getDeclaredField("screen");
        screen.setAccessible(true);
        return (Screen) screen.get(activity);
    }

    GameScreen startGame() throws ReflectiveOperationException {
        tap(95, 190);
        return (GameScreen) screen();
    }

    /** Opens the game from the menu and leaves its ready state with a touch. */
    GameScreen play() throws ReflectiveOperationException {
        GameScreen game = startGame();
        tap(300, 300);
        return game;
    }

    /** While running: the candy is let go of with no fling and falls to the ground. */
    void drop() {
        tap(80, 80);
        frames(20);
    }

    void loseGame() {
        drop();
        drop();
        drop();
    }
}
