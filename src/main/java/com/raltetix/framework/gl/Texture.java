/*
 * Loads an asset bitmap into a GL texture with nearest filtering and keeps the file name, so
 * reload can upload it again after the GL context is lost. load sets width and height to the
 * bitmap's pixel size, which TextureRegion divides by. bind makes the texture current for
 * SpriteBatcher.
 */
package com.raltetix.framework.gl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import com.raltetix.framework.implementation.GLGame;
import com.raltetix.framework.implementation.GlGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/** An image from the app's assets, uploaded to GL. reload uploads it again to a new surface. */
public class Texture {
    final GlGraphics glGraphics;
    final AssetManager assets;
    final String fileName;
    int textureId;
    public int width, height;

    public Texture(GLGame game, String fileName) {
        this.glGraphics = game.getGLGraphics();
        this.assets = game.getAssets();
        this.fileName = fileName;
        load();
    }

    private void load() {
        GL10 gl = glGraphics.getGL();
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        // Each load takes a new texture name. bind reads textureId, so regions cut before a reload
        // still draw from the new upload.
        textureId = ids[0];
        try (InputStream in = assets.open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
            // Unbinds so that later texture calls can't change this one.
            gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // Width and height are read first; recycle then frees the bitmap, whose pixels GL has
            // already copied.
            bitmap.recycle();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        }
        Log.d("Texture", fileName + " " + width + "x" + height + " as texture " + textureId);
    }

    public void reload() {
        load();
    }

    public void bind() {
        glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }
}
