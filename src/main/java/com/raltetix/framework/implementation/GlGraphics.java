package com.raltetix.framework.implementation;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

/** The GL of the current surface and the size of the view it fills, in pixels. */
public class GlGraphics {
    final GLSurfaceView glView;
    GL10 gl;

    GlGraphics(GLSurfaceView glView) {
        this.glView = glView;
    }

    public GL10 getGL() {
        return gl;
    }

    public int getWidth() {
        return glView.getWidth();
    }

    public int getHeight() {
        return glView.getHeight();
    }
}
