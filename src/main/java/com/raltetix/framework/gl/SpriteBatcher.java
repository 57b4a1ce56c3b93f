/*
 * Draws many textured quads with one GL call. beginBatch binds a texture and resets the counts,
 * and each drawSprite appends four x, y, u, v vertices to a float array. endBatch copies those
 * vertices into a direct buffer and draws them through an index buffer, which the constructor
 * builds once because every quad shares the same two-triangle pattern.
 */
package com.raltetix.framework.gl;

import com.raltetix.framework.implementation.GlGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects up to maxSprites sprites of one texture between beginBatch and endBatch, and draws them
 * with one glDrawElements call. Each vertex is x, y, u, v.
 */
public class SpriteBatcher {
    final GlGraphics glGraphics;
    final float[] verticesBuffer;
    final FloatBuffer vertices;
    final ShortBuffer indices;
    int bufferIndex;
    int numSprites;

    public SpriteBatcher(GlGraphics glGraphics, int maxSprites) {
        this.glGraphics = glGraphics;
        // Sixteen floats per sprite, four vertices of four floats each; more than maxSprites
        // sprites in one batch runs past the array and throws.
        verticesBuffer = new float[maxSprites * 4 * 4];
        vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Six 2-byte indices per sprite. GL reads them as unsigned shorts, so vertex numbers up to
        // 65535 fit and maxSprites can be at most 16384.
        indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        for (int i = 0; i < maxSprites; i++) {
            // Sprite i owns vertices 4i to 4i+3 and draws triangles (0,1,2) and (2,3,0) of them;
            // for example, sprite 1 gives 4, 5, 6, 6, 7, 4.
            short first = (short) (i * 4);
            indices.put(first).put((short) (first + 1)).put((short) (first + 2))
                    .put((short) (first + 2)).put((short) (first + 3)).put(first);
        }
        indices.flip();
    }

    public void beginBatch(Texture texture) {
        texture.bind();
        // Only the counters reset: old floats stay in the array, but endBatch copies just the
        // first bufferIndex of them.
        numSprites = 0;
        bufferIndex = 0;
    }

    public void endBatch() {
        GL10 gl = glGraphics.getGL();
        vertices.clear();
        vertices.put(verticesBuffer, 0, bufferIndex);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        vertices.position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
        // Both pointers share one buffer with a 16-byte stride; starting at float 2 makes the
        // texture pointer read u, v.
        vertices.position(2);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
        indices.position(0);
        gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /** (x, y) is the centre. A negative width mirrors the sprite. */
    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        addSprite(x - halfWidth, y - halfHeight, x + halfWidth, y - halfHeight,
                x + halfWidth, y + halfHeight, x - halfWidth, y + halfHeight, region);
    }

    /** As above, turned counter-clockwise by angle degrees around the centre. */
    public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        double radians = Math.toRadians(angle);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        // Each corner is its unturned offset rotated by the angle. At 90 degrees (cos 0, sin 1)
        // the first corner lands at (x + halfHeight, y - halfWidth).
        addSprite(x - halfWidth * cos + halfHeight * sin, y - halfWidth * sin - halfHeight * cos,
                x + halfWidth * cos + halfHeight * sin, y + halfWidth * sin - halfHeight * cos,
                x + halfWidth * cos - halfHeight * sin, y + halfWidth * sin + halfHeight * cos,
                x - halfWidth * cos - halfHeight * sin, y - halfWidth * sin + halfHeight * cos, region);
    }

    /** Corners counter-clockwise from the lower left; the image's top row is v1. */
    private void addSprite(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4,
                           TextureRegion region) {
        putVertex(x1, y1, region.u1, region.v2);
        putVertex(x2, y2, region.u2, region.v2);
        putVertex(x3, y3, region.u2, region.v1);
        putVertex(x4, y4, region.u1, region.v1);
        numSprites++;
    }

    private void putVertex(float x, float y, float u, float v) {
        verticesBuffer[bufferIndex++] = x;
        verticesBuffer[bufferIndex++] = y;
        verticesBuffer[bufferIndex++] = u;
        verticesBuffer[bufferIndex++] = v;
    }
}
