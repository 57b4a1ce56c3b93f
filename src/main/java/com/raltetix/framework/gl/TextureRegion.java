package com.raltetix.framework.gl;

/** A rectangle of a texture, given in pixels from its top-left corner. */
public class TextureRegion {
    public final float u1, v1, u2, v2;
    public final Texture texture;

    public TextureRegion(Texture texture, float x, float y, float width, float height) {
        this.texture = texture;
        this.u1 = x / texture.width;
        this.v1 = y / texture.height;
        this.u2 = u1 + width / texture.width;
        this.v2 = v1 + height / texture.height;
    }
}
