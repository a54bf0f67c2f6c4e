/*
 * Wraps one MediaPlayer for a music asset, which the constructor prepares at once. The prepared
 * flag records whether play has to prepare the player again after a stop.
 */
package bloody.stickman.framework;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class Music {
    final MediaPlayer mediaPlayer = new MediaPlayer();
    // A stopped player must be prepared again before it can start.
    boolean prepared;

    public Music(AssetFileDescriptor descriptor) throws IOException {
        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        mediaPlayer.prepare();
        prepared = true;
    }

    public void play() {
        // Calling play while the music is already playing does nothing.
        if (mediaPlayer.isPlaying())
            return;
        try {
            if (!prepared) {
                // A prepare is only needed after stop, and its IOException is rethrown unchecked.
                mediaPlayer.prepare();
                prepared = true;
            }
            mediaPlayer.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        mediaPlayer.stop();
        prepared = false;
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * After release the player cannot be used, so this Music must not be played again.
     */
    public void dispose() {
        mediaPlayer.release();
    }
}
