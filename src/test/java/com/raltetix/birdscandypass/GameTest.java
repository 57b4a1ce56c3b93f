/*
 * Robolectric tests that drive MainActivity through a Player, feeding it touches, flings and
 * frames. They check the screens, world state, saved preferences, started intents, GL call counts
 * and the sounds logged under the "Sound" tag. Each test starts a new Player. setUp opens the
 * saved preferences and empties the recorded leaderboard submissions, so one test doesn't see
 * another's scores.
 */
package com.raltetix.birdscandypass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.google.android.gms.games.GamesClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

/** What the game does, each played through MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class GameTest {
    SharedPreferences saved;

    @Before
    public void setUp() {
        saved = RuntimeEnvironment.getApplication().getSharedPreferences(Settings.SAVE, Context.MODE_PRIVATE);
        GamesClient.submittedScores.clear();
    }

    String sounds() {
        // Joins every message logged under the "Sound" tag. AndroidAudio logs each played file
        // name there, so the result is the play order.
        return ShadowLog.getLogsForTag("Sound").stream().map(log -> log.msg).collect(Collectors.joining(" "));
    }

    @Test
    public void startLoadsEverythingAndShowsTheMenuWithTheBest() throws Exception {
        // Written before the Player exists, so the menu built at start sees a best of 7.
        saved.edit().putInt("highscore", 7).commit();
        Player p = new Player();
        assertTrue(p.view instanceof GLSurfaceView);
        MainMenuScreen menu = (MainMenuScreen) p.screen();
        assertEquals("best: 7", menu.scoreString);
        // These widths come from the decoded bitmaps, so they also show that the textures were
        // really loaded.
        assertEquals(512, Assets.items.width);
        assertEquals(1024, Assets.background.width);
        assertTrue(Assets.clap != null && Assets.bird5 != null && Assets.swish5 != null && Assets.collision3 != null);
        p.frames(1);
        // the background batch and the menu's batch, each frame
        assertEquals(4, (int) p.glThread.calls.get("glDrawElements"));
    }

    @Test
    public void startButtonShowsItsPressedImageAndOpensTheGame() throws Exception {
        Player p = new Player();
        // A down alone only marks the button pressed; the screen changes on the up.
        p.touch(MotionEvent.ACTION_DOWN, 95, 190);
        p.frames(1);
        assertTrue(((MainMenuScreen) p.screen()).overStartBtn);
        p.touch(MotionEvent.ACTION_UP, 95, 190);
        p.frames(1);
        assertEquals(GameScreen.GAME_READY, ((GameScreen) p.screen()).state);
    }

    @Test
    public void soundButtonTogglesAndPausingSavesIt() {
        Player p = new Player();
        p.tap(227, 205);
        assertFalse(Settings.soundEnabled);
        // Pausing the activity's controller is what writes the sound setting to the preferences.
        p.controller.pause();
        assertFalse(saved.getBoolean("soundOn", true));
    }

    @Test
    public void rateButtonOpensTheStorePage() throws Exception {
        Player p = new Player();
        p.tap(227, 172);
        // The rate button starts a VIEW intent aimed at this package's store page.
        Intent intent = shadowOf(p.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.raltetix.birdscandypass", intent.getDataString());
        // Makes starting the store fail; the second tap checks that the menu survives this and
        // stays up.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no store app
        p.tap(227, 172);
        assertTrue(p.screen() instanceof MainMenuScreen);
    }

    @Test
    public void menuAchievementsAndLeaderboardSignInFirst() {
        Player p = new Player();
        // While signed out, the first tap only signs in, and no activity starts until the second
        // tap.
        p.tap(97, 88);
        assertTrue(p.activity.isSignedIn());
        assertNull(shadowOf(p.activity).getNextStartedActivity());
        p.tap(97, 88);
        assertEquals(GamesClient.ACTION_SHOW_ACHIEVEMENTS, shadowOf(p.activity).getNextStartedActivity().getAction());
        p.tap(227, 88);
        ShadowActivity.IntentForResult board = shadowOf(p.activity).getNextStartedActivityForResult();
        assertEquals(Settings.RC_LEADERBOARD_UI, board.requestCode);
        assertEquals(Settings.leaderboard_main_leaderboard, board.intent.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void readyAnimatesTheFingerUntilATouchStartsPlay() throws Exception {
        Player p = new Player();
        GameScreen game = p.startGame();
        p.frames(5);
        assertTrue(com.raltetix.birdscandypass.objects.ReadyHand.FINGER_ZOOM < 2);
        assertEquals(GameScreen.GAME_READY, game.state);
        p.tap(300, 300);
        assertEquals(GameScreen.GAME_RUNNING, game.state);
    }

    @Test
    public void aFlungCandyClearsTheColumnIsCaughtAndTheCameraMovesOn() throws Exception {
        Player p = new Player();
        GameScreen game = p.play();
        // 44.8 and 28 units a 10 ms step on a 960x1410 px view: a fling of 13440 and -8225 px/s.
        // The clock moves in whole ms, 16 a frame, so the throw is 13440 * 0.016 / 28 = 7.68 and
        // 4.7 units a frame, less the frame's gravity.
        p.fling(80, 80, 44.8f, 28);
        assertTrue(game.world.candy.candyInAir);
        assertEquals(7.68, game.world.candy.velocity.x, 0.01);
        // The throw's 4.7 less this 4.2 leaves 0.5 units of gravity taken off in the first frame.
        assertEquals(4.2, game.world.candy.velocity.y, 0.01);
        p.frames(80);
        assertEquals(1, game.world.score);
        assertEquals(240, game.world.birds.get(0).position.x, 0);
        assertEquals(World.WORLD_STATE_RUNNING, game.world.state);
        assertTrue(game.renderer.cam.position.x > 320);
        // Bird calls can come at any time, so they are stripped out before checking that the
        // throw's swish came before the catch's clap.
        assertTrue(sounds().replaceAll("bird\\d.wav ?", "").matches("swish\\d.wav clap.wav ?"));
        p.frames(800); // a bird calls at least every 800 frames
        assertTrue(sounds().contains("bird"));
    }

    @Test
    public void theCandyFollowsTheFingerInRangeAndThreeDropsEndTheGame() throws Exception {
        saved.edit().putInt("highscore", 3).commit();
        Player p = new Player();
        p.tap(97, 88); // sign in
        GameScreen game = p.play();
        p.touch(MotionEvent.ACTION_DOWN, 80, 80);
        p.touch(MotionEvent.ACTION_MOVE, 86, 84);
        p.frames(1);
        // touches come in whole pixels, a third of a unit
        assertEquals(86, game.world.candy.position.x, 0.2);
        assertEquals(84, game.world.candy.position.y, 0.2);
        p.touch(MotionEvent.ACTION_MOVE, 120, 120);
        p.frames(1);
        // pinned on the range's rim, 16 units from the bird at 45 degrees
        assertEquals(80 + 11.31, game.world.candy.position.x, 0.2);
        assertEquals(80 + 11.31, game.world.candy.position.y, 0.2);
        // A second's pause before the lift keeps the release from being a fling, so the candy
        // leaves with no speed and drops.
        p.time += 1000;
        p.touch(MotionEvent.ACTION_UP, 120, 120);
        p.frames(20);
        assertEquals(1, game.world.lives);
        assertFalse(game.world.candy.candyInAir);
        assertEquals(80, game.world.candy.position.x, 0);
        p.drop();
        p.drop();
        assertEquals(GameScreen.GAME_OVER, game.state);
        assertTrue(sounds().contains("collision"));
        // Only signed-in players submit, which is why the test signed in first; the score sent is
        // 0.
        assertEquals("[" + Settings.leaderboard_main_leaderboard + ": 0]", GamesClient.submittedScores.toString());
        assertEquals(3, saved.getInt("highscore", 0));
    }

    @Test
    public void theFourthGameOverInARowShowsTheLoadedAd() throws Exception {
        Player p = new Player();
        GameScreen game = p.startGame();
        for (int games = 1; games <= 4; games++) {
            p.tap(300, 300);
            p.loseGame();
            assertEquals(GameScreen.GAME_OVER, game.state);
            // The ad is still loaded after games one to three and is used up by the fourth, when
            // adCount wraps from 3 to 0.
            assertEquals(games < 4, MainActivity.interstitialAd.isLoaded());
            assertEquals(games % 4, Settings.adCount);
            p.tap(104, 190); // OK: a new game
            assertEquals(GameScreen.GAME_READY, game.state);
        }
    }

    @Test
    public void pauseDimsResumesTogglesSoundAndGoesToTheMenu() throws Exception {
        Player p = new Player();
        GameScreen game = p.play();
        // (40, 454) pauses the game while it is running and resumes it while it is paused.
        p.tap(40, 454);
        assertEquals(GameScreen.GAME_PAUSED, game.state);
        // Draw calls are counted before the frame, so only the paused frame's draws are compared.
        int draws = p.glThread.calls.get("glDrawElements");
        p.frames(1);
        // background, world, dimming overlay, buttons
        assertEquals(draws + 4, (int) p.glThread.calls.get("glDrawElements"));
        // (160, 200) toggles sound in the pause menu, and (160, 250) leads to the main menu.
        p.tap(160, 200);
        assertFalse(Settings.soundEnabled);
        p.tap(40, 454);
        assertEquals(GameScreen.GAME_RUNNING, game.state);
        assertFalse(game.world.candy.candyInAir);
        p.fling(80, 80, 44.8f, 28); // the resume tap's lift came while paused
        assertTrue(game.world.candy.candyInAir);
        p.tap(40, 454);
        p.resume(); // lifted with the candy in the air
        p.frames(79);
        p.fling(80, 80, 44.8f, 28);
        assertTrue(game.world.candy.candyInAir);
        p.tap(40, 454);
        p.tap(160, 250);
        assertTrue(p.screen() instanceof MainMenuScreen);
        // Going to the menu alone, with no activity pause, has stored the off setting.
        assertFalse(saved.getBoolean("soundOn", true));
    }

    @Test
    public void gameOverSharesTheScoreShowsTheLeaderboardAndGoesToTheMenu() throws Exception {
        Player p = new Player();
        p.play();
        p.loseGame();
        p.tap(216, 190);
        // Sharing goes through a chooser that wraps a text intent carrying the score.
        Intent chooser = shadowOf(p.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("OMG! I just scored 0 in"));
        // The first tap signs in and the second opens the leaderboard, as on the main menu.
        p.tap(227, 88);
        p.tap(227, 88);
        assertEquals(Settings.RC_LEADERBOARD_UI, shadowOf(p.activity).getNextStartedActivityForResult().requestCode);
        p.tap(280, 125); // right of the drawn menu button
        assertTrue(p.screen() instanceof GameScreen);
        p.tap(190, 142); // its left half
        assertTrue(p.screen() instanceof MainMenuScreen);
    }

    @Test
    public void noSoundPlaysWhileSoundIsOff() throws Exception {
        Player p = new Player();
        p.tap(227, 205);
        GameScreen game = p.play();
        p.fling(80, 80, 44.8f, 28);
        p.frames(80);
        assertEquals(1, game.world.score);
        // An empty log means Sound.play was never called, since it logs before anything else.
        assertEquals("", sounds());
    }

    @Test
    public void comingBackMakesTheSurfaceAnewAndReloadsTheTextures() throws Exception {
        Player p = new Player();
        com.raltetix.framework.gl.Texture items = Assets.items;
        // Pausing and resuming the controller drops the GL surface and makes it anew, so
        // MainActivity takes its reload branch.
        p.controller.pause();
        p.frames(2);
        p.controller.resume();
        p.frames(1);
        // Texture.load asks for a new texture name on each load, so this count covers both the
        // first loads and the reloads, while the same Texture objects are kept.
        assertEquals(4, (int) p.glThread.calls.get("glGenTextures"));
        assertTrue(items == Assets.items);
        assertTrue(p.screen() instanceof MainMenuScreen);
    }
}
