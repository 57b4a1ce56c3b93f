package com.raltetix.birdscandypass;

import android.os.Bundle;

import com.google.android.gms.ads.InterstitialAd;
import com.raltetix.framework.implementation.GLGame;
import com.raltetix.framework.just.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** The start: opens the main menu, loads the art and sounds on the first surface. */
public class MainActivity extends GLGame {
    /** Shown by GameScreen after every few game overs. */
    public static InterstitialAd interstitialAd;
    boolean firstTimeCreate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd();
        interstitialAd.loadAd();
    }

    @Override
    public Screen getStartScreen() {
        return new MainMenuScreen(this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        // A new surface has lost the old one's textures.
        if (firstTimeCreate) {
            Assets.load(this);
            firstTimeCreate = false;
        } else {
            Assets.reload();
        }
    }
}
