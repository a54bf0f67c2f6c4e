/*
 * Plays or unloads one sample held in the SoundPool that Audio shares, with the same volume on
 * both channels.
 */
package bloody.stickman.framework;

import android.media.SoundPool;

public class Sound {
    final SoundPool soundPool;
    final int soundId;

    public Sound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    public void play(float volume) {
        // The arguments are priority 0, no loop and rate 1, which is normal speed.
        soundPool.play(soundId, volume, volume, 0, 0, 1);
    }

    public void dispose() {
        soundPool.unload(soundId);
    }
}
