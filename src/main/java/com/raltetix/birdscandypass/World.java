/*
 * Runs the game model: a row of four birds 160 apart, brick columns between neighbors, a strip of
 * ground tiles, drifting clouds, confetti and one candy thrown from the current bird. update moves
 * the candy and tests collisions only while it is in the air and the state is RUNNING. Catching
 * the candy at bird 1 scores, spawns confetti and sets ADVANCE, which holds until normalize is
 * called with the camera x; it shifts the birds by one, recycles tiles and bricks and returns to
 * RUNNING. Landing on the ground costs a life and puts the candy back on the current bird, or ends
 * the game when no lives remain.
 */
package com.raltetix.birdscandypass;

import android.util.Log;

import com.raltetix.birdscandypass.objects.Bird;
import com.raltetix.birdscandypass.objects.Brick;
import com.raltetix.birdscandypass.objects.Candy;
import com.raltetix.birdscandypass.objects.Cloud;
import com.raltetix.birdscandypass.objects.Confetti;
import com.raltetix.birdscandypass.objects.Platform;
import com.raltetix.birdscandypass.objects.ThrowBackOkRectangle;
import com.raltetix.framework.Math.OverlapTester;
import com.raltetix.framework.Math.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class World {
    public interface WorldListener {
    }

    public static final Vector2 gravity = new Vector2(0,-.5f);

    /**
     * Only RUNNING lets the candy move; in ADVANCE and GAME_OVER it stays still while confetti
     * keeps falling.
     */
    public final static int WORLD_STATE_RUNNING = 0;
    public final static int WORLD_STATE_PAUSED = 1;
    public final static int WORLD_STATE_GAME_OVER = 2;
    public static final int WORLD_STATE_ADVANCE = 3;

    public List<Confetti> confetti;
    public List<Bird> birds;
    public List<Brick> bricks;
    public List<Cloud> clouds;
    public List<Platform> platforms;

    public Candy candy;

    /**
     * Area around bird 0 that the candy must leave before bird 0 may catch it again.
     */
    private ThrowBackOkRectangle throwBackOkRectangle;

    public  int state;
    public int score;
    public int lives;
    public boolean throwBackOk;
    /**
     * Index of the throwing bird: 0 while running, 1 after a catch until normalize drops the first
     * bird and resets it to 0.
     */
    public int currentBird;

    public World(WorldListener listener) {
        initializeWorld();
        state = WORLD_STATE_RUNNING;
        score = 0;
        // Two lives give three drops: the first two take lives from 2 to 0 and reset the candy;
        // the third sets GAME_OVER.
        lives = 2;
        throwBackOk = false;
    }

    public void update(float deltaTime) {

            if (candy.candyInAir && state == WORLD_STATE_RUNNING) {
                candy.update();
                checkCollisions();
            }

        updateConfetti();

        checkGameOver();

    }

    public void checkGameOver() {
        // y 64 is ground level; the candy is clamped there, and on reset its bounds are moved with
        // it so collisions use the new spot.
        if(candy.position.y <= 64) {
            candy.position.y = 64;
            if(lives > 0) {
                lives--;
                candy.position.set(birds.get(currentBird).position.x, birds.get(currentBird).position.y);
                candy.bounds.lowerLeft.set(candy.position);
                candy.candyInAir = false;

            } else {
                lives--;
                state = WORLD_STATE_GAME_OVER;
            }

        }
    }

    public void updateClouds(Vector2 cam) {

        int len = clouds.size();

        for(int i = 0; i < len; i++) {
            Cloud cloud = clouds.get(i);
            cloud.position.x -= cloud.speed;

            // A cloud 200 left of the camera is replaced by one 200 to 400 ahead, at y 250 to 460
            // with type 0 to 2.
            if(cloud.position.x < cam.x - 200) {
               clouds.remove(i);
                // The next cloud moves into i, and the new one appended below moves from the next
                // frame on.
                i--;
                len--;

                Random rand = new Random();
                int y = rand.nextInt(211) + 250; //250...460
                int type = rand.nextInt(3);
                int shift = rand.nextInt(201) + 200;

                Cloud cloud1 = new Cloud(cam.x + shift, y, 0, 0, type);
                clouds.add(cloud1);

                Log.d("gamescreen: ", "clouds: " + clouds.size());

            }

        }

    }


    public void updateConfetti() {
        if (!confetti.isEmpty()) {
            int len = confetti.size();

            for (int i = 0; i < len; i++) {
                confetti.get(i).update();

                // A piece is dropped once it falls below y -5.
                if (confetti.get(i).position.y < -5) {
                    confetti.remove(i);
                    // Stepping i and len back after a removal updates the next piece at i and
                    // keeps the loop bound within the shrunken list.
                    i--;
                    len--;

                }

            }

        }
    }

    /**
     * Birds must exist before the throw-back area, bricks and candy, which all read bird
     * positions.
     */
    public void initializeWorld() {
        currentBird = 0;
        initializeArrays();
        initializeClouds();
        initializeBirds();
        initializeThrowbackOkRectangle();
        initializePlatforms();
        initializeBricks();
        initializeCandy();
    }

    private void initializeThrowbackOkRectangle() {
        throwBackOkRectangle = new ThrowBackOkRectangle(birds.get(0).position.x, birds.get(0).position.y);
    }

    public void initializeArrays() {
        birds = new ArrayList<Bird>();
        platforms = new ArrayList<Platform>();
        bricks = new ArrayList<Brick>();
        confetti = new ArrayList<Confetti>();
        clouds = new ArrayList<Cloud>();
    }

    public void initializeCandy() {
        candy = new Candy(birds.get(currentBird).position.x, birds.get(currentBird).position.y);
        candy.bounds.lowerLeft.set(candy.position);
        candy.candyInAir = false;
    }

    public void initializeClouds() {

        Random rand = new Random();
        for (int i = 0; i < 3; i++) {
            int x;

            // The first cloud starts at x 106, 212 or 318; each later one is placed 106 to 360
            // right of the one before.
            if (i == 0) {
                 x = rand.nextInt(3);
                switch(x) {
                    case 0:
                        x = 106;
                        break;
                    case 1:
                        x = 212;
                        break;
                    case 2:
                        x = 318;
                        break;
                    default:
                        x = 106;
                        break;
                }
            } else {
                x = (int) clouds.get(clouds.size() - 1).position.x + rand.nextInt(255) + 106;
            }

            int y = rand.nextInt(211) + 250; //250...460
            int type = rand.nextInt(3);

            Cloud cloud = new Cloud(x, y, 0, 0, type);
            clouds.add(cloud);
        }

    }

    private void initializeBricks() {
        for (int i = 0; i < 3; i++) {
            // With birds at 80, 240, 400 and 560 the three columns stand at 160, 320 and 480,
            // three, four and five bricks high, each topped by a brick marked top.
            float dist = birds.get(currentBird + 1).position.x - birds.get(currentBird).position.x;
            float x = (dist / 2) + birds.get(currentBird).position.x;
            Brick brick = new Brick(x, i * 32);
            if (i == 2) {
                brick.top = true;
            }
            bricks.add(brick);
        }

        for (int i = 0; i < 4; i++) {
            float dist = birds.get(currentBird + 2).position.x - birds.get(currentBird + 1).position.x;
            float x = (dist / 2) + birds.get(currentBird + 1).position.x;
            Brick brick = new Brick(x, i * 32);
            if (i == 3) {
                brick.top = true;
            }
            bricks.add(brick);
        }

        for (int i = 0; i < 5; i++) {
            float dist = birds.get(currentBird + 3).position.x - birds.get(currentBird + 2).position.x;
            float x = (dist / 2) + birds.get(currentBird + 2).position.x;
            Brick brick = new Brick(x, i * 32);
            if (i == 4) {
                brick.top = true;
            }
            bricks.add(brick);
        }
    }

    private void initializePlatforms() {
        for (int i = -5; i <= 26; i++) {
            Platform p = new Platform(i * 64, 32);
            platforms.add(p);
        }

    }

    private void initializeBirds() {
        float x = 80f;
        currentBird = 0;
        // Four birds are needed because the third brick column reads bird currentBird + 3.
        for (int i = 0; i < 4; i++) {
            Bird bird = new Bird(x, 80f);
            birds.add(bird);
            x+= 160;
        }
    }

    public void checkCollisions() {
        checkBirdCollision();
        // Bird test runs first; a catch sets ADVANCE, but bricks and the throw-back test still run
        // this frame.
        checkBrickCollision();
        checkThrowbackOk();
    }

    public void checkBrickCollision() {
        int len = bricks.size();

        for (int i = 0; i < len; i++) {
            Brick brick = bricks.get(i);

            if (OverlapTester.overlapRectangles(candy.bounds, brick.bounds)) {
                Log.d("World: ", "velocity Y: " + candy.velocity.y);
                candy.hitBrick(brick);
                Log.d("World: ", "velocity Y: " + candy.velocity.y);

            } else {
                candy.wasHit = false;
            }

        }

    }

    public void checkBirdCollision() {

            // Bird 0 can catch the candy back only after it has left the throw-back area; that
            // stops the flight and scores nothing.
            if (throwBackOk == true) {
                if (OverlapTester.overlapRectangles(candy.bounds, birds.get(0).bounds)) {
                    candy.candyInAir = false;
                    throwBackOk = false;
                }
            }


        // Bird 1 is the target: the flight stops, and unless the game is over a clap plays and the
        // world advances.
        if (OverlapTester.overlapRectangles(candy.bounds, birds.get(1).bounds)) {
            candy.candyInAir = false;
            if (state != WORLD_STATE_GAME_OVER) {
                Assets.playClap();
                advance();
            }

        }

    }

    private void checkThrowbackOk() {
        // Set on the first frame the candy is outside the area; nothing in this method clears it.
        if (!OverlapTester.overlapRectangles(candy.bounds, throwBackOkRectangle.bounds)) {
            throwBackOk = true;
        }

    }

    public void advance() {
        currentBird = 1;
        buildConfetti();
        score++;
        state = WORLD_STATE_ADVANCE;
    }

    public void buildConfetti() {

        int len = 0;
        // Ten pieces per point, capped at 400. advance calls this before score++, so the first
        // catch (score 0) makes none, the second makes 10, and from score 40 on each catch makes
        // 400.
        if (score <= 40) {
            len = score*10;
        } else {
            len = 400;
        }

        for (int i = 0; i < len; i++) {
            Confetti conf = new Confetti(candy.position.x, candy.position.y);
            confetti.add(conf);
        }
    }

    public void updateBricks() {
        Random rand = new Random();
        // Builds a column of 2 to 10 bricks midway between birds currentBird + 2 and + 3; after
        // normalize shifts birds 80..560 to 240..720, that is x = 640.
        int lim = rand.nextInt(9) + 2;

        for (int i = 0; i < lim; i++) {
            float dist = birds.get(currentBird + 3).position.x - birds.get(currentBird + 2).position.x;
            float x = (dist / 2) + birds.get(currentBird + 2).position.x;
            Brick brick = new Brick(x, i * 32);
            if (i == lim-1) {
                brick.top = true;
            }
            bricks.add(brick);
        }

    }


    public void removeBricks(float camPositionX) {
        int len = bricks.size();

        for (int i = 0; i < len; i++ ) {
            Brick brick = bricks.get(i);

            // Bricks more than 300 left of the camera are removed; i and len step back so the
            // brick that slides into i is checked and the bound matches the shorter list.
            if (brick.position.x < camPositionX - 300) {
                bricks.remove(i);
                i--;
                len--;
            }

        }

    }

    public void updatePlatforms(float camPositionX) {
        // Tiles are kept within the camera x ± 288, that is half the 320 view plus two 64-wide
        // tiles.
        float left = camPositionX - 160 - 128;
        float right = camPositionX + 160 + 128;

        // Add
        while (platforms.get(platforms.size() - 1).position.x < right) {
            // Each pass appends a tile 64 right of the last and drops the first, so the count
            // stays the same while the strip slides right.
            Platform p = new Platform(platforms.get(platforms.size() - 1).position.x + 64, 32);
            platforms.add(p);
            platforms.remove(0);
        }

        // Remove
        while (platforms.get(0).position.x < left) {
            // Any tiles still left of the window are dropped.
            platforms.remove(0);
        }
    }


    public void normalize(float camPositionX) {

        // A new bird 160 right of the last is added and the first removed, so the bird that caught
        // the candy becomes bird 0 and the list keeps four entries.
        Bird bird = new Bird(birds.get(birds.size() - 1).position.x + 160, 80);
        birds.add(bird);
        birds.remove(0);
        currentBird = 0;

        // Rebuilt so the throw-back area sits on the new bird 0.
        initializeThrowbackOkRectangle();

        updatePlatforms(camPositionX);
        removeBricks(camPositionX);

        updateBricks();

        // Resumes play; the next throw starts from the new bird 0.
        state = WORLD_STATE_RUNNING;
    }

}
