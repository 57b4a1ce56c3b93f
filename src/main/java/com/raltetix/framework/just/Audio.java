package com.raltetix.framework.just;

public interface Audio {
    /** Loads a sound from the app's assets. */
    Sound newSound(String fileName);
}
