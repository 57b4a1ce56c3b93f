package com.raltetix.framework.just;

public interface Game {
    Input getInput();

    Audio getAudio();

    /** Pauses and disposes of the current screen, then resumes and runs the new one. */
    void setScreen(Screen screen);

    Screen getStartScreen();
}
