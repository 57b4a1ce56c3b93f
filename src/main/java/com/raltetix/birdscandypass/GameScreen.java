/*
 * Runs one play session as a state machine with four states: ready, running, paused and over.
 * update picks the handler for the current state each frame, and present draws the matching
 * overlay. Touches are mapped into a 320x480 GUI camera and tested against fixed button
 * rectangles. While running, a drag places the candy near the current bird, limited to a circle
 * around it, and lifting the finger throws it using the fling speed. When World reports game over,
 * the score is submitted and saved, an interstitial ad may be shown, and the OK button rebuilds
 * the world for another round.
 */
package com.raltetix.birdscandypass;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.raltetix.birdscandypass.objects.Bird;
import com.raltetix.birdscandypass.objects.Heart;
import com.raltetix.birdscandypass.objects.ReadyHand;
import com.raltetix.framework.Math.OverlapTester;
import com.raltetix.framework.Math.Rectangle;
import com.raltetix.framework.Math.Vector2;
import com.raltetix.framework.gl.Camera2D;
import com.raltetix.framework.gl.SpriteBatcher;
import com.raltetix.framework.implementation.GLScreen;
import com.raltetix.framework.just.Game;
import com.raltetix.framework.just.Input;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen {
    /**
     * State values are only compared for equality or inequality in update, present and pause, so
     * they need only be distinct.
     */
    static final int GAME_READY = 0;
    static final int GAME_RUNNING = 1;
    static final int GAME_PAUSED = 2;
    static final int GAME_OVER = 4;
    public final int CAM_WIDTH = 320;
    public final int CAM_HEIGHT = 480;
    static final int HAND_MINIMIZE = 1;
    static final int HAND_PHASE_TWO = 2;
    static final int HAND_PHASE_THREE = 3;
    /**
     * Offset from the finger to the candy, taken on touch-down, so the candy keeps its place
     * relative to the finger instead of jumping under it.
     */
    float distanceX, distanceY;
    static boolean HAND_TOUCHING = false;
    /**
     * Counts update calls, not seconds, so the time between bird sounds depends on the frame rate.
     */
    private int birdSoundCounter;
    private Random random;
    private int nextBirdSound;
    private Rectangle soundBounds;
    private Rectangle pauseBounds;
    private Rectangle menuPausedBounds;
    private Rectangle shareBounds;
    private Rectangle menuGameOverBounds;
    private Rectangle achievementsBounds;
    private Rectangle leaderboardBounds;
    private Rectangle okBounds;
    /**
     * Set when play resumes from the pause button, so the lift of that same tap does not throw the
     * candy or move it by dragging.
     */
    private boolean justUnPaused;
    /**
     * True until a touch-down records distanceX/distanceY; a throw sets it back to true so the
     * next drag takes a fresh offset.
     */
    boolean goAheadDistance;
    int state;
    Camera2D guiCam;
    /**
     * Where the candy would go if it followed the finger with the recorded offset, before it is
     * limited to the bird's range.
     */
    Vector2 potentialTouchPoint;
    Vector2 touchPoint;
    SpriteBatcher batcher;
    World.WorldListener worldListener;
    World world;
    WorldRenderer renderer;
    String scoreString;
    int lastScore;

    public GameScreen(Game game) {
        super(game);

        // The hand shown while the game is ready
        ReadyHand.initialize();

        // Randomize bird sound
        birdSoundCounter = 0;
        random = new Random();
        // nextInt(901) gives 0 to 900, so the threshold ranges from -100 to 800. The counter is
        // incremented before the check, so any threshold of 1 or less plays the sound on the very
        // next call.
        nextBirdSound = random.nextInt(901) - 100;

        // buttons clicks bounds
        soundBounds = new Rectangle(144, 185, 32, 30);
        pauseBounds = new Rectangle(24, 439, 32, 30);
        menuPausedBounds = new Rectangle(120, 238, 80, 25);
        shareBounds = new Rectangle(176, 178, 80, 25);
        menuGameOverBounds = new Rectangle(176, 130, 80, 25);
        achievementsBounds = new Rectangle(62, 68, 70,40);
        leaderboardBounds = new Rectangle(192, 68, 70,40);

        justUnPaused = false;
        goAheadDistance = true;
        state = GAME_READY;

        guiCam = new Camera2D(glGraphics, CAM_WIDTH, CAM_HEIGHT);
        potentialTouchPoint = new Vector2();
        touchPoint = new Vector2();

        // The same batcher is passed to WorldRenderer, so world drawing and HUD drawing share it.
        batcher = new SpriteBatcher(glGraphics, 1000);

        worldListener = new World.WorldListener() {
        };
        world = new World(worldListener);
        renderer = new WorldRenderer(glGraphics, batcher, world);

        scoreString = "0";
        lastScore = 0;

        // OK button bounds on the game over screen
        okBounds = new Rectangle(64, 178, 80, 25);
    }

    @Override
    public void update(float deltaTime) {

        // The bird-sound timer runs in every state, including paused, but only while sound is on.
        if (Settings.soundEnabled)
            playBirdSound();

        // Clamps long frames so the world never advances more than 0.1 s per update. For example,
        // a 0.5 s stall after resuming becomes a single 0.1 s step instead of a large jump.
        if (deltaTime > 0.1f)
            deltaTime = 0.1f;

        switch (state) {
            case GAME_READY:
                updateReady();
                break;
            case GAME_RUNNING:
                updateRunning(deltaTime);
                break;
            case GAME_PAUSED:
                updatePaused();
                break;
            case GAME_OVER:
                updateGameOver();
                break;
        }

        // Clouds keep following the world camera except while paused, so the paused view stays
        // still.
        if (state != GAME_PAUSED)
            world.updateClouds(renderer.cam.position);
    }

    private void updateReady() {
        // Any touch event starts play, and the tutorial hand is reset for the next time the ready
        // state is shown.
        if (game.getInput().getTouchEvents().size() > 0) {
            ReadyHand.initialize();
            state = GAME_RUNNING;
        }

        // Picks the hand's animation step from ReadyHand's flags: minimize when the finger is not
        // moving, otherwise waiting or moving.
        if (!ReadyHand.FINGER_MOVING)
            ReadyHand.minimize();
        else if (ReadyHand.FINGER_WAITING)
            ReadyHand.waiting();
        else
            ReadyHand.moving();
    }

    private void updateRunning(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        int len = touchEvents.size();

        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            touchPoint.set(event.x, event.y);
            // Converts the screen touch into the same 320x480 coordinates used by the button
            // rectangles.
            guiCam.touchToWorld(touchPoint);

            // A touch-down on the pause button pauses the game at once. The return skips the
            // remaining events and world.update for this frame.
            if (event.type == Input.TouchEvent.TOUCH_DOWN)
                if (OverlapTester.pointInRectangle(pauseBounds, touchPoint)) {
                    state = GAME_PAUSED;
                    return;
                }

            // With the candy in the air or the camera moving, the lift of the resume tap only
            // clears justUnPaused.
            if (event.type == Input.TouchEvent.TOUCH_UP && (world.candy.candyInAir || world.state == World.WORLD_STATE_ADVANCE))
                justUnPaused = false;

            // Touches can only shape the candy while it sits with the bird, not while it is
            // flying.
            if (!world.candy.candyInAir) {

                // Only the first touch-down of a drag records the offset. Right after it,
                // potentialTouchPoint equals the candy's current position.
                if (event.type == Input.TouchEvent.TOUCH_DOWN && goAheadDistance) {
                    distanceX = world.candy.position.x - touchPoint.x;
                    distanceY = world.candy.position.y - touchPoint.y;
                    goAheadDistance = false;

                    potentialTouchPoint.set(touchPoint.x + distanceX, touchPoint.y + distanceY);
                }

                // Drags are ignored while justUnPaused is set, so the finger that tapped resume
                // cannot move the candy.
                if (!justUnPaused && event.type == Input.TouchEvent.TOUCH_DRAGGED) {
                    potentialTouchPoint.set(touchPoint.x + distanceX, touchPoint.y
                            + distanceY);

                    // Inside the current bird's range circle, the candy follows the finger
                    // directly.
                    if (OverlapTester.pointInCircle(
                            world.birds.get(world.currentBird).range, potentialTouchPoint))
                    {
                        world.candy.position.set(potentialTouchPoint);
                    } else {
                        // Outside the range, the candy is held on the circle's edge along the
                        // direction from the bird toward the finger target.
                        world.birds.get(world.currentBird).angle = potentialTouchPoint.sub(world.birds.get(world.currentBird).position).angle();

                        // Converts degrees to radians. For example, 90 degrees gives pi/2, so cos is
                        // 0 and sin is 1, and the candy sits 16 units straight above the bird.
                        float turning = world.birds.get(world.currentBird).angle * (1 / 180f) * (float) Math.PI;
                        float turningCos = (float) Math.cos(turning);
                        float turningSin = (float) Math.sin(turning);

                        world.candy.position.set(turningCos
                                * Bird.BIRD_RANGE_RADIUS
                                + world.birds.get(world.currentBird).position.x, turningSin
                                * Bird.BIRD_RANGE_RADIUS
                                + world.birds.get(world.currentBird).position.y);

                        // The offset is recomputed from the clamped spot, so moving the finger
                        // back inward moves the candy at once instead of first covering the
                        // distance lost outside the circle.
                        distanceX = world.candy.position.x - touchPoint.x;
                        distanceY = world.candy.position.y - touchPoint.y;

                        potentialTouchPoint.set(touchPoint.x + distanceX, touchPoint.y
                                + distanceY);
                    }
                }

                // No throw is made while the world advances.
                if (event.type == Input.TouchEvent.TOUCH_UP && world.state != World.WORLD_STATE_ADVANCE) {
                    if (justUnPaused) { // just clicked play, don't throw
                        justUnPaused = false;
                        // Clears any leftover speed so the candy stays where it is when the resume
                        // tap is lifted.
                        world.candy.velocity.set(0, 0);
                        return;
                    }
                    world.throwBackOk = false;
                    world.candy.candyInAir = true;
                    // Throw speed comes from the fling scaled by deltaTime / 28, with the Y part
                    // negated. For example, a fling X of 2800 at deltaTime 0.016 gives an X speed
                    // of 1.6.
                    world.candy.velocity.set(glGame.getFlingX() * deltaTime
                                    / 28f, -glGame.getFlingY()
                                    * deltaTime / 28f
                    );

                    goAheadDistance = true;

                    Assets.playSwish();
                } // touch up
            } // not in air
        } // touchevents

        // The world steps once per frame, after every touch event has been handled.
        world.update(deltaTime);
        updateScore();

        if (world.state == World.WORLD_STATE_ADVANCE)
            renderer.advanceCam();

        // On entering game over, the last score is submitted, added to Settings and saved, and
        // this branch then hands control to updateGameOver.
        if (world.state == World.WORLD_STATE_GAME_OVER) {
            Assets.playCollision();
            state = GAME_OVER;

            glGame.onEnteredScore(lastScore);
            Settings.addScore(lastScore);
            Settings.save(glGame);


            Log.d("ADS", "adCount = " + Settings.adCount);
            // adCount goes 0, 1, 2, 3 over successive game overs. At 3 the ad is tried, and
            // adCount goes back to 0 only if the ad was loaded. If it was not loaded, the count
            // stays at 3 and the next game over tries again.
            if(Settings.adCount>=3) {
                // Posting to the main looper defers the show, and isLoaded is checked when the
                // posted Runnable runs, not when it is posted.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable(){
                    @Override
                    public void run() { // run on UI thread
                        if(MainActivity.interstitialAd.isLoaded()) {
                            MainActivity.interstitialAd.show();
                            Settings.adCount = 0;
                        }
                    }
                });
            }
            else
                Settings.adCount++;
        }
    }

    private void playBirdSound() {
        birdSoundCounter++;
        // When the threshold is reached, the sound plays and a new random threshold is drawn.
        if (birdSoundCounter >= nextBirdSound) {
            Assets.playBird();
            birdSoundCounter = 0;
            nextBirdSound = random.nextInt(901) - 100;
        }
    }

    private void updateScore() {
        // The score string is rebuilt only when the score changes, and the new value is copied
        // into Settings.score.
        if (world.score != lastScore) {
            lastScore = world.score;
            scoreString = "" + lastScore;

            Settings.score = world.score;
        }
    }

    private void updatePaused() {

        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        int len = touchEvents.size();

        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            touchPoint.set(event.x, event.y);
            guiCam.touchToWorld(touchPoint);

            // Tapping the pause button again resumes play. justUnPaused makes the lift of this
            // same tap a no-op in updateRunning, or here when it comes in the same frame.
            if (event.type == Input.TouchEvent.TOUCH_DOWN)
                if (OverlapTester.pointInRectangle(pauseBounds, touchPoint)) {
                    state = GAME_RUNNING;
                    justUnPaused = true;
                }

            // Only finger lifts act on the menu and sound buttons. Any lift also clears
            // justUnPaused.
            if (event.type != Input.TouchEvent.TOUCH_UP)
                continue;
            justUnPaused = false;

            if (OverlapTester.pointInRectangle(menuPausedBounds, touchPoint)) {
                // Settings are saved before returning to the main menu.
                Settings.save(glGame);
                game.setScreen(new MainMenuScreen(game));
            }

            if (OverlapTester.pointInRectangle(soundBounds, touchPoint))
                Settings.soundEnabled = !Settings.soundEnabled;

        } // touch events

    }

    private void updateGameOver() {

        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        int len = touchEvents.size();

        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            touchPoint.set(event.x, event.y);
            guiCam.touchToWorld(touchPoint);

            if (event.type == Input.TouchEvent.TOUCH_UP) {

                if (OverlapTester.pointInRectangle(okBounds, touchPoint)) {
                    // Replaces the touch vectors, batcher, world and renderer with new ones, and
                    // both score values are reset so the HUD and World start again at 0.
                    potentialTouchPoint = new Vector2();
                    touchPoint = new Vector2();

                    batcher = new SpriteBatcher(glGraphics, 1000);

                    worldListener = new World.WorldListener() {
                    };

                    world = new World(worldListener);
                    renderer = new WorldRenderer(glGraphics, batcher, world);

                    scoreString = "0";
                    lastScore = 0;
                    world.score = 0;

                    state = GAME_READY;
                }

                // Shares the current scoreString through the system chooser as a plain-text
                // message.
                if (OverlapTester.pointInRectangle(shareBounds, touchPoint)) {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

                    shareIntent.setType("text/plain");
                    String shareBody = "OMG! I just scored " + scoreString + " in Birds Candy Pass! Can you beat my score? http://play.google.com/store/apps/details?id=com.raltetix.birdscandypass";
                    String shareSub = "Birds Candy Pass";

                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

                    glGame.getContext().startActivity(Intent.createChooser(shareIntent, "Share using"));
                }

                // Opens achievements if the player is signed in; otherwise the tap starts sign-in
                // instead.
                if (OverlapTester.pointInRectangle(achievementsBounds, touchPoint)) {
                    if (glGame.isSignedIn()) {
                        glGame.onShowAchievementsRequested();
                    } else {
                        glGame.beginUserInitiatedSignIn();
                    }
                }

                if (OverlapTester.pointInRectangle(leaderboardBounds, touchPoint)) {
                    if (glGame.isSignedIn()) {
                        glGame.onShowLeaderboardRequested();
                    } else {
                        glGame.beginUserInitiatedSignIn();
                    }
                }
            }

            // Unlike the buttons above, this check runs for every event type, so a touch-down on
            // the menu button is enough to leave.
            if (OverlapTester.pointInRectangle(menuGameOverBounds, touchPoint))
                game.setScreen(new MainMenuScreen(game));

        } // touch events

    }

    @Override
    public void present(float deltaTime) {
        GL10 gl = glGraphics.getGL();
        // Each frame clears the screen, then enables textures and alpha blending for the sprites.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        renderer.render();

        // The world is drawn with the renderer's own camera, then the GUI camera is set for the
        // HUD on top.
        guiCam.setViewportAndMatrices();

        // The darkening layer is drawn in its own batch with the background texture, before the
        // items batch starts, so it sits under the HUD.
        if (state == GAME_OVER || state == GAME_PAUSED)
            renderAlpha();

        batcher.beginBatch(Assets.items);
        renderHearts();

        switch (state) {
            case GAME_READY:
                presentReady();
                break;
            case GAME_RUNNING:
                presentRunning();
                break;
            case GAME_PAUSED:
                presentPaused();
                break;
            case GAME_OVER:
                presentGameOver();
                break;
        }
        batcher.endBatch();

        gl.glDisable(GL10.GL_BLEND);
    }

    public void renderHearts() {
        // Hearts lost so far. With lives 2 all three hearts are live; with lives 1 the first
        // heart, at x 240, is dead. Hearts sit 25 units apart at x 240, 265 and 290.
        int dead = 2 - world.lives;
        for (int i = 0; i < 3; i++)
            if (i < dead)
                batcher.drawSprite(240f + 25 * i, 440f, Heart.HEART_WIDTH, Heart.HEART_HEIGHT, Assets.heartDead);
            else
                batcher.drawSprite(240f + 25 * i, 440f, Heart.HEART_WIDTH, Heart.HEART_HEIGHT, Assets.heartLive);
    }

    private void renderAlpha() {
        batcher.beginBatch(Assets.background);
        batcher.drawSprite(160, 240, 320, 480, Assets.blackAlpha);
        batcher.endBatch();
    }

    private void presentPaused() {
        // Width of the score drawn at scale 2, used to centre it on x 160. If glyphWidth were 16,
        // "12" would be 16*2*2-16 = 48 wide, so it would start at x 136.
        float score_size = Assets.font.glyphWidth * scoreString.length() * 2 - Assets.font.glyphWidth;
        Assets.font.drawText(batcher, scoreString, 160 - score_size / 2, 420, 2);
        // The play button is drawn where the pause button was, so pauseBounds also serves as the
        // resume button.
        batcher.drawSprite(40, 454, 32, 30, Assets.playBtn);
        // Drawn centred at (160, 250), which matches menuPausedBounds (120, 238, 80, 25). The
        // sound sprite at (160, 200) matches soundBounds.
        batcher.drawSprite(160, 250, 80, 25, Assets.menuBtn);
        if (Settings.soundEnabled)
            batcher.drawSprite(160, 200, 32, 30, Assets.soundBtnOn);
        else
            batcher.drawSprite(160, 200, 32, 30, Assets.soundBtnOff);
    }

    private void presentReady() {
        // The hand sprite switches to its touched image when FINGER_TOUCHED is set. Its size is
        // scaled by FINGER_ZOOM and it is rotated by FINGER_ANGLE.
        if (!ReadyHand.FINGER_TOUCHED)
            batcher.drawSprite(ReadyHand.FINGER_X, ReadyHand.FINGER_Y, ReadyHand.FINGER_WIDTH
                    * ReadyHand.FINGER_ZOOM, ReadyHand.FINGER_HEIGHT
                    * ReadyHand.FINGER_ZOOM, ReadyHand.FINGER_ANGLE,
                    Assets.finger);
        else
            batcher.drawSprite(ReadyHand.FINGER_X, ReadyHand.FINGER_Y, ReadyHand.FINGER_WIDTH
                    * ReadyHand.FINGER_ZOOM, ReadyHand.FINGER_HEIGHT
                    * ReadyHand.FINGER_ZOOM, ReadyHand.FINGER_ANGLE,
                    Assets.fingerTouched);
    }

    private void presentRunning() {
        float score_size = Assets.font.glyphWidth * scoreString.length() * 2 - Assets.font.glyphWidth;
        Assets.font.drawText(batcher, scoreString, 160 - score_size / 2, 420, 2);
        batcher.drawSprite(40, 454, 32, 30, Assets.pauseBtn);
    }

    private void presentGameOver() {
        batcher.drawSprite(160, 390, 158, 32, Assets.gameOverText);
        batcher.drawSprite(160, 300, 192, 128, Assets.gameOverBg);
        // Button sprite centres match their tap areas. For example, okBounds (64, 178) plus half
        // of 80x25 gives (104, 190.5).
        batcher.drawSprite(104, 190, 80, 25, Assets.okBtn);
        batcher.drawSprite(216, 190, 80, 25, Assets.shareBtn);
        batcher.drawSprite(216, 142, 80, 25, Assets.menuBtn);

        String scoreTxt = "score";
        String bestTxt = "best";
        String bestScore = "" + Settings.highscore;

        // These widths are for scale-1 text. Each line is shifted left by half its width, then
        // right by half a glyph.
        float score_size = Assets.font.glyphWidth * scoreString.length();
        float best_size = Assets.font.glyphWidth * bestScore.length();
        float bestTxt_size = Assets.font.glyphWidth * bestTxt.length();
        float scoreTxt_size = Assets.font.glyphWidth * scoreTxt.length();

        Assets.font.drawText(batcher, scoreTxt, 160 - scoreTxt_size / 2 + Assets.font.glyphWidth / 2, 337);
        Assets.font.drawText(batcher, scoreString, 160 - score_size / 2 + Assets.font.glyphWidth / 2, 312);
        Assets.font.drawText(batcher, bestTxt, 160 - bestTxt_size / 2 + Assets.font.glyphWidth / 2, 287);
        Assets.font.drawText(batcher, bestScore, 160 - best_size / 2 + Assets.font.glyphWidth / 2, 262);

        // These buttons are drawn from their own bounds, so the image and the tap area always line
        // up.
        batcher.drawSprite(achievementsBounds.lowerLeft.x + achievementsBounds.width/2,
                achievementsBounds.lowerLeft.y + achievementsBounds.height/2,
                achievementsBounds.width,
                achievementsBounds.height,
                Assets.achievementsBtn);

        batcher.drawSprite(leaderboardBounds.lowerLeft.x + leaderboardBounds.width/2,
                leaderboardBounds.lowerLeft.y + leaderboardBounds.height/2,
                leaderboardBounds.width,
                leaderboardBounds.height,
                Assets.leaderboardBtn);
    }

    @Override
    public void pause() {
        // When the app is paused, a running or ready game becomes paused, but a finished game
        // stays on the game-over screen.
        if (state != GAME_OVER)
            state = GAME_PAUSED;
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
