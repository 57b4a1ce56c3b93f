/*
 * Plays short sounds from the app's assets through one SoundPool capped at 20 simultaneous
 * streams. newSound loads a file and returns a Sound that plays the id it got. The activity's
 * volume keys are tied to the music stream.
 */
package com.raltetix.framework.implementation;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.raltetix.framework.just.Audio;
import com.raltetix.framework.just.Sound;

import java.io.IOException;

/** Sounds from the app's assets, played through one SoundPool. */
class AndroidAudio implements Audio {
    final AssetManager assets;
    final SoundPool soundPool;

    AndroidAudio(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = activity.getAssets();
        soundPool = new SoundPool.Builder().setMaxStreams(20).build();
    }

    @Override
    public Sound newSound(final String fileName) {
        final int soundId;
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            soundId = soundPool.load(descriptor, 1);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
        return new Sound() {
            @Override
            public void play(float volume) {
                // Tests read this log tag to learn which sounds played and in what order.
                Log.d("Sound", fileName);
                // Same volume on the left and right, priority 0, no loop and normal rate 1.
                soundPool.play(soundId, volume, volume, 0, 0, 1);
            }
        };
    }
}
