/*
 * Checks the game's rules by calling World, Candy, Brick, Settings, OverlapTester and Camera2D
 * directly, and checks GameScreen's pause handling by playing through Player. Before each test a
 * fresh World is built with sound off; the Settings, camera and pause tests instead launch
 * MainActivity through Player, whose GlThread draws frames and then lets the UI thread run.
 */
package com.raltetix.birdscandypass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltetix.birdscandypass.objects.Brick;
import com.raltetix.birdscandypass.objects.Candy;
import com.raltetix.framework.Math.Circle;
import com.raltetix.framework.Math.OverlapTester;
import com.raltetix.framework.Math.Rectangle;
import com.raltetix.framework.Math.Vector2;
import com.raltetix.framework.gl.Camera2D;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the game rests on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    World world;

    @Before
    public void setUp() {
        // Settings fields are static and outlive a test, and the settings test leaves soundEnabled
        // changed, so it is reset here before every World is built.
        Settings.soundEnabled = false;
        // The anonymous listener overrides nothing, so the world's events go nowhere.
        world = new World(new World.WorldListener() {
        });
    }

    @Test
    public void aCatchAtTheNextBirdScoresMakesConfettiAndAdvances() {
        // The candy's bounds are placed at (232, 82), where the next bird is expected to catch it:
        // score goes from 3 to 4, 30 confetti appear and bird 1 becomes current.
        world.score = 3;
        world.candy.candyInAir = true;
        world.candy.bounds.lowerLeft.set(232, 82);
        world.checkBirdCollision();
        assertEquals(4, world.score);
        assertEquals(30, world.confetti.size());
        assertEquals(World.WORLD_STATE_ADVANCE, world.state);
        assertEquals(1, world.currentBird);
        assertFalse(world.candy.candyInAir);
    }

    @Test
    public void normalizeShiftsTheBirdsAndAddsAColumnBetweenTheLastTwo() {
        // advance moves the world into its advance state first, and normalize(320) is expected to
        // bring it back to running with bird 0 current.
        world.advance();
        int bricks = world.bricks.size();
        world.normalize(320);
        // After a shift of 320 the first bird is expected at x 240 and the fourth at 720, so the
        // new column at 640 stands before the last bird.
        assertEquals(240, world.birds.get(0).position.x, 0);
        assertEquals(720, world.birds.get(3).position.x, 0);
        assertEquals(0, world.currentBird);
        assertEquals(World.WORLD_STATE_RUNNING, world.state);
        Brick top = world.bricks.get(world.bricks.size() - 1);
        assertTrue(top.top);
        assertEquals(640, top.position.x, 0);
        // One brick per 32 units up to the top one: a top brick at y 96 would come with 96 / 32 +
        // 1 = 4 new bricks.
        assertEquals(top.position.y / 32 + 1, world.bricks.size() - bricks, 0);
    }

    @Test
    public void aDropCostsALifeAndPutsTheCandyBackUntilNoLifeIsLeft() {
        world.candy.candyInAir = true;
        // A candy at y 60 counts as dropped; with a life left it costs one (leaving 1) and goes
        // back to (80, 80) at rest.
        world.candy.position.set(130, 60);
        world.checkGameOver();
        assertEquals(1, world.lives);
        assertEquals(80, world.candy.position.x, 0);
        assertEquals(80, world.candy.position.y, 0);
        assertFalse(world.candy.candyInAir);
        assertEquals(World.WORLD_STATE_RUNNING, world.state);
        world.lives = 0;
        world.candy.position.set(130, 60);
        world.checkGameOver();
        assertEquals(World.WORLD_STATE_GAME_OVER, world.state);
    }

    @Test
    public void hitBrickBouncesOffATopBrickAndOffASide() {
        Brick top = new Brick(160, 64);
        top.top = true;
        Candy candy = new Candy(160, 90);
        // Falling at 3 onto a top brick at y 64, the candy is expected to bounce up at 3 and be
        // lifted to y 88.
        candy.velocity.set(1, -3);
        candy.hitBrick(top);
        assertEquals(3, candy.velocity.y, 0);
        assertEquals(88, candy.position.y, 0);

        Candy side = new Candy(150, 40);
        side.velocity.set(2, 1);
        side.hitBrick(new Brick(160, 32));
        assertEquals(-2, side.velocity.x, 0);
        // once hit, it is left alone until it is clear of the bricks
        side.hitBrick(new Brick(160, 32));
        assertEquals(-2, side.velocity.x, 0);
    }

    @Test
    public void settingsSaveAndLoadMirrorEachOtherAndAddScoreKeepsTheLargest() {
        // save and load need the activity, so a whole Player launch is made only to get one.
        MainActivity activity = new Player().activity;
        Settings.highscore = 12;
        Settings.soundEnabled = false;
        Settings.unlocked_achievement_bird_pro = true;
        Settings.adCount = 2;
        Settings.save(activity);
        Settings.highscore = 0;
        Settings.soundEnabled = true;
        Settings.unlocked_achievement_bird_pro = false;
        Settings.adCount = 0;
        Settings.load(activity);
        assertEquals(12, Settings.highscore);
        assertFalse(Settings.soundEnabled);
        assertTrue(Settings.unlocked_achievement_bird_pro);
        assertEquals(2, Settings.adCount);
        // addScore keeps the larger value: 5 leaves 12, while 13 replaces it.
        Settings.addScore(5);
        assertEquals(12, Settings.highscore);
        Settings.addScore(13);
        assertEquals(13, Settings.highscore);
    }

    @Test
    public void overlapTesterCountsEdgesAsInside() {
        Rectangle r = new Rectangle(0, 0, 10, 10);
        // A rectangle starting at x 10 only touches the one ending there, and that touch counts; a
        // gap of 1 at y 11 does not.
        assertTrue(OverlapTester.overlapRectangles(r, new Rectangle(5, 5, 10, 10)));
        assertTrue(OverlapTester.overlapRectangles(r, new Rectangle(10, 0, 10, 10)));
        assertFalse(OverlapTester.overlapRectangles(r, new Rectangle(0, 11, 10, 10)));
        assertTrue(OverlapTester.pointInRectangle(r, new Vector2(10, 10)));
        assertFalse(OverlapTester.pointInRectangle(r, new Vector2(-1, 5)));
        Circle c = new Circle(0, 0, 5);
        // (3, 4) lies exactly 5 from the centre, on the edge, and counts as inside; (4, 4) lies
        // about 5.66 away.
        assertTrue(OverlapTester.pointInCircle(c, new Vector2(3, 4)));
        assertFalse(OverlapTester.pointInCircle(c, new Vector2(4, 4)));
    }

    @Test
    public void touchToWorldTurnsViewPixelsIntoWorldUnitsAroundTheCamera() {
        Player p = new Player();
        Camera2D cam = new Camera2D(p.activity.getGLGraphics(), 320, 480);
        Vector2 touch = new Vector2(0, 0);
        // View y grows downward and world y upward, so the view's top-left corner becomes world
        // (0, 480).
        cam.touchToWorld(touch);
        assertEquals(0, touch.x, 0.01);
        assertEquals(480, touch.y, 0.01);
        cam.position.set(500, 240);
        touch.set(p.view.getWidth(), p.view.getHeight());
        // With the camera centred at (500, 240), the bottom-right corner maps to 500 + 160 = 660
        // and 240 - 240 = 0.
        cam.touchToWorld(touch);
        assertEquals(660, touch.x, 0.01);
        assertEquals(0, touch.y, 0.01);
    }

    @Test
    public void theResumeTapsLiftThrowsNothingAndAnAppPauseKeepsAGameOver() throws Exception {
        Player p = new Player();
        GameScreen game = p.play();
        // The tap at (40, 454) is expected to pause the game; Player.resume presses the same spot
        // to play again, and that press must not throw the candy.
        p.tap(40, 454);
        p.resume();
        assertEquals(GameScreen.GAME_RUNNING, game.state);
        assertFalse(game.world.candy.candyInAir);
        p.controller.pause();
        assertEquals(GameScreen.GAME_PAUSED, game.state);
        p.controller.resume();
        p.resume();
        p.loseGame();
        // Pausing the app after a lost game must not turn GAME_OVER into GAME_PAUSED.
        p.controller.pause();
        assertEquals(GameScreen.GAME_OVER, game.state);
    }
}
