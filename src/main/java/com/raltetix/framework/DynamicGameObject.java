package com.raltetix.framework;

import com.raltetix.framework.Math.Vector2;

/** A game object that moves: its velocity in world units per update. */
public class DynamicGameObject extends GameObject {
    public final Vector2 velocity;

    public DynamicGameObject(float x, float y, float width, float height) {
        super(x, y, width, height);
        velocity = new Vector2();
    }
}
