/*
 * A 32 by 32 brick whose top flag lets Candy.hitBrick bounce the candy off its upper face.
 */
package com.raltetix.birdscandypass.objects;

import com.raltetix.framework.GameObject;

public class Brick extends GameObject
{
    public final static float BRICK_WIDTH = 32;
    public final static float BRICK_HEIGHT = 32;

    public boolean top = false;

    public Brick(float x, float y)
    {
        super(x, y, BRICK_WIDTH, BRICK_HEIGHT);
        // Moves the lower-left corner of the bounds 16 left of and 16 below position, so the box
        // is centred on it.
        bounds.lowerLeft.set(position).sub(bounds.width / 2, bounds.height / 2);
    }
}
