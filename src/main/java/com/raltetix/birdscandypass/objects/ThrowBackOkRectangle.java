/*
 * A 64 by 64 object with no behaviour beyond the position and bounds it gets from GameObject.
 */
package com.raltetix.birdscandypass.objects;

import com.raltetix.framework.GameObject;

public class ThrowBackOkRectangle extends GameObject {
    public static final float THROWBACKRECTANGLE_WIDTH = 64;
    public static final float THROWBACKRECTANGLE_HEIGHT = 64;

    public ThrowBackOkRectangle(float x, float y) {
        super(x, y, THROWBACKRECTANGLE_WIDTH, THROWBACKRECTANGLE_HEIGHT);
    }
}
