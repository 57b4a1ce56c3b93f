package com.raltetix.framework.implementation;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.gms.games.GamesClient;
import com.raltetix.birdscandypass.Settings;
import com.raltetix.framework.just.Audio;
import com.raltetix.framework.just.Game;
import com.raltetix.framework.just.Input;
import com.raltetix.framework.just.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's Activity. It fills itself with a GLSurfaceView and is that view's renderer: each frame
 * runs the current screen's update, then present, with the seconds since the last frame. The
 * screen lock is this object, since frames come on the GL thread and pauses on the UI thread.
 */
public abstract class GLGame extends Activity implements Game, GLSurfaceView.Renderer {
    GLSurfaceView glView;
    GlGraphics glGraphics;
    Input input;
    Audio audio;
    Screen screen;
    GamesClient gamesClient;
    long startTime;
    volatile float flingX, flingY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        setContentView(glView);
        glGraphics = new GlGraphics(glView);
        GestureDetector flings = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A release that is no fling throws with no speed, not with the last fling's.
                flingX = 0;
                flingY = 0;
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flingX = velocityX;
                flingY = velocityY;
                return true;
            }
        });
        input = new AndroidInput(glView, flings);
        audio = new AndroidAudio(this);
        gamesClient = new GamesClient();
        screen = getStartScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        glView.onResume();
    }

    @Override
    protected void onPause() {
        synchronized (this) {
            screen.pause();
            if (isFinishing())
                screen.dispose();
        }
        glView.onPause();
        super.onPause();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glGraphics.gl = gl;
        synchronized (this) {
            screen.resume();
        }
        startTime = SystemClock.elapsedRealtimeNanos();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.elapsedRealtimeNanos();
        float deltaTime = (now - startTime) / 1000000000.0f;
        startTime = now;
        synchronized (this) {
            screen.update(deltaTime);
            screen.present(deltaTime);
        }
    }

    @Override
    public synchronized void setScreen(Screen screen) {
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        this.screen = screen;
        Log.d("GLGame", "screen " + screen.getClass().getSimpleName());
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    public GlGraphics getGLGraphics() {
        return glGraphics;
    }

    public Context getContext() {
        return this;
    }

    /** The last fling's speed in view pixels a second, 0 until a touch ends in one. */
    public float getFlingX() {
        return flingX;
    }

    public float getFlingY() {
        return flingY;
    }

    public boolean isSignedIn() {
        return gamesClient.isSignedIn();
    }

    public void beginUserInitiatedSignIn() {
        gamesClient.signIn();
    }

    public void onShowAchievementsRequested() {
        startActivity(gamesClient.getAchievementsIntent());
    }

    public void onShowLeaderboardRequested() {
        startActivityForResult(gamesClient.getLeaderboardIntent(Settings.leaderboard_main_leaderboard),
                Settings.RC_LEADERBOARD_UI);
    }

    /** Submits a finished game's score to the main leaderboard when the player is signed in. */
    public void onEnteredScore(int score) {
        if (isSignedIn())
            gamesClient.submitScore(Settings.leaderboard_main_leaderboard, score);
    }
}
