/*
 * Static helpers for short sounds in a SoundPool and looping music in a MediaPlayer.
 * createSoundPool and loadSound prepare sounds from assets, and playSound, stopSound and
 * unloadSound act on the returned ids. startMusic and releaseMusic start and free a player. Zero
 * means no sound or stream throughout: loadSound returns it on failure, and the play, stop and
 * unload helpers skip it.
 */
package com.belvelor.phonepe.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.belvelor.phonepe.R;

import java.io.IOException;

public final class AudioHelper {

    public static int playSound(SoundPool sp, int soundID, boolean loop) {
        if (sp != null && soundID != 0) {
            // Loop count -1 repeats forever and 0 plays once; the returned stream id is what
            // stopSound needs later.
            return sp.play(soundID, 1f, 1f, 1, loop ? -1 : 0, 1f);
        }
        return 0;
    }

    public static int loadSound(SoundPool sp, AssetManager am, String file) {
        AssetFileDescriptor afd;
        try {
            afd = am.openFd(file);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        int soundId = sp.load(afd, 1);
        try {
            // The descriptor is closed right after load; a failure to close is only logged, and
            // the id is still returned.
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return soundId;
    }

    public static MediaPlayer playMusic(Context context) {
        return startMusic(context, R.raw.music_floating, new MusicCompletionListener());
    }

    public static MediaPlayer startMusic(Context context, int resId,
            MediaPlayer.OnCompletionListener listener) {
        MediaPlayer mp = null;
        try {
            mp = MediaPlayer.create(context, resId);
            mp.setLooping(true);
            mp.start();

            if (listener != null) {
                mp.setOnCompletionListener(listener);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // A state error returns null, which releaseMusic accepts without doing anything.
            mp = null;
        }
        return mp;
    }

    public static SoundPool createSoundPool() {
        // At most four streams play at once, on the system stream; the third argument is the
        // source quality.
        return new SoundPool(4, AudioManager.STREAM_SYSTEM, 100);
    }

    public static void releaseMusic(MediaPlayer mp) {
        if (mp != null) {
            // The player is stopped before release and cannot be used again afterwards.
            mp.stop();
            mp.release();
        }
    }

    public static void stopSound(SoundPool sp, int streamID) {
        if (sp != null && streamID != 0) {
            sp.stop(streamID);
        }
    }

    public static void unloadSound(SoundPool sp, int soundID) {
        if (sp != null && soundID != 0) {
            sp.unload(soundID);
        }
    }

    /** Frees the player once its music has played out. */
    static final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    }
}
