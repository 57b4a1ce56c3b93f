/*
 * Loads texture regions, a font and sound effects into static fields, then serves them to the rest
 * of the game. The play methods pick one sound variant at random and play it only when
 * Settings.soundEnabled is set. Regions are cut from two textures: a background image with two
 * 320x480 frames side by side, and an item atlas. load must run before any field is read or any
 * play method is called, because every field starts as null. reload calls reload on the same two
 * Texture objects, so the regions built from them in load are not recreated.
 */
package com.raltetix.birdscandypass;

import com.raltetix.framework.gl.Font;
import com.raltetix.framework.gl.Texture;
import com.raltetix.framework.gl.TextureRegion;
import com.raltetix.framework.implementation.GLGame;
import com.raltetix.framework.just.Sound;

import java.util.ArrayList;
import java.util.Random;

public class Assets {
    /**
     * Atlas texture that the sprites, buttons, hearts, clouds, font and confetti regions are all
     * cut from; it is kept as a field so reload can reach it.
     */
    public static Texture items;
    public static Texture background;

    public static TextureRegion candy;
    public static TextureRegion bird;
    public static TextureRegion brick;
    public static TextureRegion platform;
    public static TextureRegion tapAndThrow;
    public static TextureRegion birdIntroText;
    public static TextureRegion scoreBtn;
    public static TextureRegion startBtn;
    public static TextureRegion overStartBtn;
    public static TextureRegion soundBtnOn;
    public static TextureRegion soundBtnOff;
    public static TextureRegion rateBtn;
    public static TextureRegion shareBtn;
    public static TextureRegion okBtn;
    public static TextureRegion menuBtn;
    public static TextureRegion playBtn;
    public static TextureRegion pauseBtn;
    public static TextureRegion backgroundRegion;
    public static TextureRegion blackAlpha;
    public static TextureRegion gameOverBg;
    public static TextureRegion gameOverText;
    public static TextureRegion leaderboardBtn;
    public static TextureRegion achievementsBtn;
    public static TextureRegion heartDead;
    public static TextureRegion heartLive;
    public static TextureRegion finger;
    public static TextureRegion fingerTouched;

    /**
     * Three cloud variants, one 64x32 and two 32x32, stored in load order so they can be looked up
     * by index 0 to 2.
     */
    public static ArrayList<TextureRegion> clouds;
    /**
     * Twenty-five 2x2 regions filled by the nested loop in load.
     */
    public static ArrayList<TextureRegion> confetti;

    public static Font font;

    // Sounds
    public static Sound swish1;
    public static Sound swish2;
    public static Sound swish3;
    public static Sound swish4;
    public static Sound swish5;

    public static Sound collision1;
    public static Sound collision2;
    public static Sound collision3;

    public static Sound bird1;
    public static Sound bird2;
    public static Sound bird3;
    public static Sound bird4;
    public static Sound bird5;

    public static Sound clap;


    public static void load(GLGame game) {
        background = new Texture(game, "background2.png");
        // The backdrop is the left 320x480 frame; blackAlpha is the matching frame directly to its
        // right, starting at x=320.
        backgroundRegion = new TextureRegion(background, 0, 0, 320, 480);
        blackAlpha = new TextureRegion(background, 320, 0, 320, 480);

        items = new Texture(game, "atlas13.png");

        // Arguments read as x, y, width and height in atlas pixels: bird sits at (0,0) as 32x32,
        // and brick sits directly below it at (0,32).
        bird = new TextureRegion(items, 0, 0, 32, 32);
        brick = new TextureRegion(items, 0, 32, 32, 32);
        candy = new TextureRegion(items, 32, 0, 16, 16);
        platform = new TextureRegion(items, 48, 0, 64, 64);
        tapAndThrow = new TextureRegion(items, 0, 64, 122, 106);
        birdIntroText = new TextureRegion(items, 0, 170, 216, 94);
        scoreBtn = new TextureRegion(items, 122, 0, 70, 20);
        startBtn = new TextureRegion(items, 192, 356, 96, 60);
        overStartBtn = new TextureRegion(items, 192, 296, 96, 60);
        soundBtnOn = new TextureRegion(items, 288, 296, 32, 32);
        soundBtnOff = new TextureRegion(items, 288, 328, 32, 32);
        rateBtn = new TextureRegion(items, 122, 40, 70, 20);
        shareBtn = new TextureRegion(items, 122, 60, 70, 20);
        okBtn = new TextureRegion(items, 122, 80, 70, 20);
        menuBtn = new TextureRegion(items, 122, 100, 70, 20);
        playBtn = new TextureRegion(items, 122, 120, 32, 32);
        pauseBtn = new TextureRegion(items, 154, 120, 32, 32);
        gameOverBg = new TextureRegion(items, 0, 296, 192, 128);
        gameOverText = new TextureRegion(items, 128, 264, 158, 32);
        leaderboardBtn = new TextureRegion(items, 288, 360, 70, 40);
        achievementsBtn = new TextureRegion(items, 288, 400, 70, 40);
        heartLive = new TextureRegion(items, 321, 341, 20, 18);
        heartDead = new TextureRegion(items, 321, 322, 20, 18);
        finger = new TextureRegion(items, 384, 406, 24, 34);
        fingerTouched = new TextureRegion(items, 359, 401, 24, 39);

        clouds = new ArrayList<TextureRegion>();

        TextureRegion cloud1 = new TextureRegion(items, 0, 264, 64, 32);
        TextureRegion cloud2 = new TextureRegion(items, 64, 264, 32, 32);
        TextureRegion cloud3 = new TextureRegion(items, 96, 264, 32, 32);
        // Adding order fixes each cloud's index: cloud1 is index 0.
        clouds.add(cloud1);
        clouds.add(cloud2);
        clouds.add(cloud3);

        Assets.font = new Font(items, 216, 0, 16, 16, 20);

        confetti = new ArrayList<TextureRegion>();

        // Walks a 5x5 grid of 2x2 cells, which covers a 10x10 pixel block starting at (112,0).
        for(int x = 0; x < 5; x++)
            for(int y = 0; y < 5; y++) {
                // Each cell's corner is (112 + 2x, 2y), so x=4, y=3 gives (120,6). Because x is
                // the outer loop, list indices 0 to 4 all come from column x=0.
                TextureRegion confettiTexture = new TextureRegion(items, 112 + (x * 2), y * 2, 2, 2);
                confetti.add(confettiTexture);
            }

        // Sound effects
        Assets.clap = game.getAudio().newSound("clap.wav");

        Assets.collision1 = game.getAudio().newSound("collision1.wav");
        Assets.collision2 = game.getAudio().newSound("collision2.wav");
        Assets.collision3 = game.getAudio().newSound("collision3.wav");

        Assets.swish1 = game.getAudio().newSound("swish1.wav");
        Assets.swish2 = game.getAudio().newSound("swish2.wav");
        Assets.swish3 = game.getAudio().newSound("swish3.wav");
        Assets.swish4 = game.getAudio().newSound("swish4.wav");
        Assets.swish5 = game.getAudio().newSound("swish5.wav");

        Assets.bird1 = game.getAudio().newSound("bird1.wav");
        Assets.bird2 = game.getAudio().newSound("bird2.wav");
        Assets.bird3 = game.getAudio().newSound("bird3.wav");
        Assets.bird4 = game.getAudio().newSound("bird4.wav");
        Assets.bird5 = game.getAudio().newSound("bird5.wav");
    }

    /**
     * Picks one of five swish sounds and plays it at volume 1, or does nothing when sound is off.
     */
    public static void playSwish() {
        if(Settings.soundEnabled) {
            // A new Random is made on every call, and no state is kept between calls.
            Random rand = new Random();
            // nextInt(5) yields 0 to 4, one case for each of swish1 to swish5, so each variant is
            // equally likely.
            switch (rand.nextInt(5)) {
                case 0:
                    Assets.swish1.play(1);
                    break;
                case 1:
                    Assets.swish2.play(1);
                    break;
                case 2:
                    Assets.swish3.play(1);
                    break;
                case 3:
                    Assets.swish4.play(1);
                    break;
                case 4:
                    Assets.swish5.play(1);
                    break;
            }
        }
    }

    public static void playCollision() {
        if(Settings.soundEnabled) {
            Random rand = new Random();
            // nextInt(3) yields 0 to 2, matching the three collision sounds.
            switch (rand.nextInt(3)) {
                case 0:
                    Assets.collision1.play(1);
                    break;
                case 1:
                    Assets.collision2.play(1);
                    break;
                case 2:
                    Assets.collision3.play(1);
                    break;
            }
        }
    }

    /**
     * Unlike the other play methods, only one clap sound exists, so no random pick is made.
     */
    public static void playClap() {
        if(Settings.soundEnabled) {
            Assets.clap.play(1);
        }
    }

    /**
     * Works like playSwish over five bird sounds, but plays them at volume 0.8 instead of 1.
     */
    public static void playBird() {
        if(Settings.soundEnabled) {
            Random rand = new Random();
            switch (rand.nextInt(5)) {
                case 0:
                    Assets.bird1.play(0.8f);
                    break;
                case 1:
                    Assets.bird2.play(0.8f);
                    break;
                case 2:
                    Assets.bird3.play(0.8f);
                    break;
                case 3:
                    Assets.bird4.play(0.8f);
                    break;
                case 4:
                    Assets.bird5.play(0.8f);
                    break;
                default:
                    Assets.bird1.play(0.8f);
                    break;
            }
        }
    }

    /**
     * Touches only the two textures. Sounds, the font and the regions are left as they are, since
     * the regions were built from these same Texture objects. It must not run before load, because
     * items and background are null until then.
     */
    public static void reload() {
        items.reload();
        background.reload();
    }


}
