package com.raltetix.framework.implementation;

import com.raltetix.framework.just.Game;
import com.raltetix.framework.just.Screen;

/** A screen of a GLGame, drawn through its GlGraphics. */
public abstract class GLScreen extends Screen {
    protected final GlGraphics glGraphics;
    protected final GLGame glGame;

    public GLScreen(Game game) {
        super(game);
        glGame = (GLGame) game;
        glGraphics = glGame.getGLGraphics();
    }
}
