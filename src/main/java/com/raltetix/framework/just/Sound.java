package com.raltetix.framework.just;

public interface Sound {
    /** Plays the sound once, volume 0 to 1. */
    void play(float volume);
}
