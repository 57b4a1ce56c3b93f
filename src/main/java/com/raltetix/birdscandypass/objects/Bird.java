/*
 * A 32 by 32 bird that also holds a circle of radius 16 centred at its starting position, plus a
 * rotation angle that starts at 0.
 */
package com.raltetix.birdscandypass.objects;

import com.raltetix.framework.GameObject;
import com.raltetix.framework.Math.Circle;

public class Bird extends GameObject {

    public final static float  BIRD_WIDTH = 32;
    public final static float BIRD_HEIGHT = 32;
    public final static float BIRD_RANGE_RADIUS = 16;

    public Circle range;
    public float angle;
    public Bird(float x, float y) {
        super(x, y, BIRD_WIDTH, BIRD_HEIGHT);
        this.range = new Circle(x, y, BIRD_RANGE_RADIUS);
        this.angle = 0;
    }
}
