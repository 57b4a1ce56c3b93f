/*
 * A background cloud whose TYPE picks both its sprite and its drawn size: 64 by 32 for type 0 and
 * 32 by 32 for any other type. Its random speed reduces how far it moves during camera scrolling.
 */
package com.raltetix.birdscandypass.objects;

import com.raltetix.framework.GameObject;

import java.util.Random;

public class Cloud extends GameObject {

    public final int TYPE;

    public float speed;
    public float width;
    public float height;
    public Cloud(float x, float y, float width, float height, int TYPE) {
        super(x, y, width, height);
        this.TYPE = TYPE;

        // The width and height set here are what renderClouds uses; the constructor's own size
        // arguments go only to the superclass.
        switch (TYPE){
            case 0:
                this.width = 64;
                this.height = 32;
                break;

            default:
                this.height = 32;
                this.width = 32;
                break;
        }

        Random rand = new Random();
        // nextFloat returns a value from 0 up to but not including 1, so speed falls between 0 and
        // one third. A zero is replaced by 0.1.
        speed = rand.nextFloat() / 3f;
        if(speed == 0) speed = 0.1f;

    }


}
