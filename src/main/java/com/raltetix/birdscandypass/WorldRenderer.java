/*
 * Draws the game world through a 320 by 480 camera. render sets the camera matrices, then draws
 * the background tiles in one batch and the clouds, bricks, platforms, birds, candy and confetti
 * in a second batch. advanceCam scrolls the camera right toward the midpoint between
 * world.currentBird and the next bird, moving the background tiles and clouds less than the camera
 * to give parallax. Once the camera passes that midpoint it calls world.normalize and recycles
 * background tiles that have left the screen. Both the constructor and advanceCam read world.birds
 * at index currentBird + 1, so the world must always hold a bird after the current one.
 */
package com.raltetix.birdscandypass;

import android.util.Log;

import com.raltetix.birdscandypass.objects.Bird;
import com.raltetix.birdscandypass.objects.Brick;
import com.raltetix.birdscandypass.objects.Candy;
import com.raltetix.birdscandypass.objects.Cloud;
import com.raltetix.birdscandypass.objects.Confetti;
import com.raltetix.birdscandypass.objects.Platform;
import com.raltetix.framework.Math.Vector2;
import com.raltetix.framework.gl.Camera2D;
import com.raltetix.framework.gl.SpriteBatcher;
import com.raltetix.framework.implementation.GlGraphics;

import java.util.ArrayList;
import java.util.List;

public class WorldRenderer
{
    SpriteBatcher batcher;
    World world;
    Camera2D cam;
    GlGraphics glGraphics;
    /**
     * Centre points of the background tiles, each 320 wide, kept in left-to-right order so index 0
     * is always the leftmost.
     */
    public List<Vector2> backgrounds;

    public WorldRenderer(GlGraphics glGraphics, SpriteBatcher batcher, World world)
    {
        this.glGraphics = glGraphics;
        this.batcher = batcher;
        this.world = world;
        // The camera's view is 320 by 480 world units, which matches the tile width and the tile
        // centre height of 240 used below.
        this.cam = new Camera2D(glGraphics, 320, 480);
        // start centred between the current bird and the next one
        cam.position.x = (world.birds.get(world.currentBird +1).position.x + world.birds.get(world.currentBird).position.x) / 2;

        backgrounds = new ArrayList<Vector2>();
        initializeBackgrounds();

    }

    public void initializeBackgrounds(){
            for (int i = 0; i < 3; i++) {
                // Three tiles centred at 160, 480 and 800 cover x from 0 to 960.
                int x = (i * 320) + 160;
                Vector2 bg = new Vector2(x, 240);
                backgrounds.add(bg);
        }
    }

    public void normalizeBackgrounds(){
        for (int i = 0; i < backgrounds.size(); i++) {
            // A tile is recycled once its centre is more than 165 left of the screen's left edge,
            // which puts the whole 320-wide tile off screen. The new tile goes 320 right of the
            // last one so the strip stays unbroken. For example, with the camera at 600 the left
            // edge is 440 and the threshold is 275, so the tile at 160 is removed and a tile at
            // 1120 is added.
            if(backgrounds.get(0).x < (cam.position.x - cam.frustumWidth / 2) - (165)){
                backgrounds.remove(0);
                backgrounds.add(new Vector2(backgrounds.get(backgrounds.size()-1).x + 320, 240));
                Log.d("WorldRenderer: ", "backgrounds: " + backgrounds.size());
            }
        }
    }


    public void advanceCam(){
            float farAway;

            // This is the same midpoint the constructor centres the camera on.
            farAway = (world.birds.get(world.currentBird + 1).position.x + world.birds.get(world.currentBird).position.x) / 2;

            if (cam.position.x <= farAway) {
                // Backgrounds move 3 while the camera moves 4, so on screen they drift only 1 unit
                // per step. Clouds move 1 minus their speed, which is between about 0.67 and 1, so
                // each cloud lags by a different amount.
                cam.position.x += 4;
                for (int i = 0; i < backgrounds.size(); i++) {
                    backgrounds.get(i).x += 3;
                }
                for (Cloud cloud : world.clouds) {
                    cloud.position.x += (1 - cloud.speed);
                }
            } else {
                // World positions are adjusted relative to the camera x, and background tiles that
                // fell off screen are then recycled.
                world.normalize(cam.position.x);
                normalizeBackgrounds();

            }
        }


    public void render() {
        // The matrices must be set before either batch draws.
        cam.setViewportAndMatrices();
        renderBackground();
        renderObjects();
    }

    public void renderBackground(){
                // The background is drawn in its own batch before the objects, so every object
                // appears on top of it.
                batcher.beginBatch(Assets.background);
                for (Vector2 bg: backgrounds) {
                    batcher.drawSprite(bg.x, bg.y, cam.frustumWidth, cam.frustumHeight, Assets.backgroundRegion);
                }
                batcher.endBatch();
    }

    public void renderObjects() {
        // The calls below set the layering: clouds are drawn farthest back and confetti on top.
        batcher.beginBatch(Assets.items);
        renderClouds();
        renderBricks();
        renderPlatforms();
        renderBirds();
        renderCandy();
        renderConfetti();
        batcher.endBatch();
    }

    public void renderClouds(){
        int len = world.clouds.size();
        for (int i = 0; i < len; i++) {
            Cloud cloud = world.clouds.get(i);
            batcher.drawSprite(cloud.position.x, cloud.position.y, cloud.width, cloud.height, Assets.clouds.get(cloud.TYPE));
        }
    }

    public void renderConfetti(){
        if(!world.confetti.isEmpty()) {
            int len = world.confetti.size();
            for (int i = 0; i < len; i++) {
                Confetti confetti = world.confetti.get(i);
                batcher.drawSprite(confetti.position.x, confetti.position.y, Confetti.CONFETTI_WIDTH, Confetti.CONFETTI_HEIGHT, Assets.confetti.get(confetti.TYPE));
            }
        }
    }

    public void renderBricks(){
        int len = world.bricks.size();
        for (int i = 0; i < len; i++) {
            Brick brick = world.bricks.get(i);
            batcher.drawSprite(brick.position.x, brick.position.y,  Brick.BRICK_WIDTH, Brick.BRICK_HEIGHT, Assets.brick);
        }
    }

    public void renderPlatforms(){
        int len = world.platforms.size();
        for (int i = 0; i < len; i++) {
            Platform platform = world.platforms.get(i);
            batcher.drawSprite(platform.position.x, platform.position.y, Platform.PLATFORM_WIDTH, Platform.PLATFORM_HEIGHT, Assets.platform);
        }
    }

    public void renderCandy(){
        batcher.drawSprite(world.candy.position.x, world.candy.position.y, Candy.CANDY_WIDTH, Candy.CANDY_HEIGHT, Assets.candy);
    }

    public void renderBirds(){
        int len = world.birds.size();
        for (int i = 0; i < len; i++) {
            Bird bird = world.birds.get(i);
            // every bird after the first is drawn mirrored
            if(i<=0)
                batcher.drawSprite(bird.position.x, bird.position.y, Bird.BIRD_WIDTH, Bird.BIRD_HEIGHT, Assets.bird);
            else
                batcher.drawSprite(bird.position.x, bird.position.y, -Bird.BIRD_WIDTH, Bird.BIRD_HEIGHT, Assets.bird);
        }
    }
}
