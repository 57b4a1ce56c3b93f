/*
 * A fixed 64 by 64 object that renderPlatforms draws at these constant sizes.
 */
package com.raltetix.birdscandypass.objects;

import com.raltetix.framework.GameObject;

public class Platform extends GameObject{
    public static final float PLATFORM_WIDTH = 64;
    public static final float PLATFORM_HEIGHT = 64;
    public Platform(float x, float y) {
        super(x, y, PLATFORM_WIDTH, PLATFORM_HEIGHT);
    }
}
