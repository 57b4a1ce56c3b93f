package com.raltetix.framework;

import com.raltetix.framework.Math.Rectangle;
import com.raltetix.framework.Math.Vector2;

/** A thing in the world: its position, and bounds whose lower-left corner starts at (x, y). */
public class GameObject {
    public final Vector2 position;
    public final Rectangle bounds;

    public GameObject(float x, float y, float width, float height) {
        this.position = new Vector2(x, y);
        this.bounds = new Rectangle(x, y, width, height);
    }
}
