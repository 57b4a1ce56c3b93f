/*
 * A 2 by 2 confetti piece with a random colour index from 0 to 24. It has a horizontal step ex
 * below 4 in either direction, and an upward boost ey from 0 to 9 that shrinks by reduceEy at
 * every update.
 */
package com.raltetix.birdscandypass.objects;

import com.raltetix.birdscandypass.World;
import com.raltetix.framework.DynamicGameObject;

import java.util.Random;

public class Confetti extends DynamicGameObject {
    public final static int CONFETTI_WIDTH = 2;
    public final static int CONFETTI_HEIGHT = 2;

    public final int TYPE;

    float reduceEy;
    float ex;
    float ey;

    public Confetti(float x, float y) {
        super(x, y, CONFETTI_WIDTH, CONFETTI_HEIGHT);
        Random rand = new Random();
        TYPE = rand.nextInt(25);
        ey = rand.nextInt(10);
        boolean randBool = rand.nextBoolean();
        ex = rand.nextInt(4);
        ex = ex + rand.nextFloat();
        if(!randBool) ex = -ex;
        reduceEy = rand.nextFloat();
    }

    public void update(){
        ey -= reduceEy;
        velocity.add(World.gravity.x, World.gravity.y);
        // x moves by the fixed ex each step, while y moves by the velocity built up from gravity
        // plus the shrinking ey.
        position.add(ex, (velocity.y+ey));
    }
}
