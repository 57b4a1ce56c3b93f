/*
 * A 20 by 18 heart object with a top flag that defaults to false; it adds no behaviour of its own.
 */
package com.raltetix.birdscandypass.objects;

import com.raltetix.framework.GameObject;

public class Heart extends GameObject{

        public final static float HEART_WIDTH = 20;
        public final static float HEART_HEIGHT = 18;

        public boolean top = false;

        public Heart(float x, float y)
        {
            super(x, y, HEART_WIDTH, HEART_HEIGHT);
        }
}
