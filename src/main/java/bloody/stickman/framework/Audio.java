/*
 * Loads short sounds into one shared SoundPool and opens music tracks, both from files in the
 * app's assets. Any read failure becomes an unchecked exception that names the file. Each Sound
 * keeps its load id in that pool.
 */
package bloody.stickman.framework;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Sounds and music from the assets folder.
 */
public class Audio {
    final AssetManager assets;
    /**
     * At most 20 streams of this pool can sound at the same time.
     */
    final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(20).build();

    public Audio(Activity activity) {
        this.assets = activity.getAssets();
    }

    public Sound newSound(String name) {
        try (AssetFileDescriptor descriptor = assets.openFd(name)) {
            // The id that load returns is what Sound later plays and unloads.
            return new Sound(soundPool, soundPool.load(descriptor, 1));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + name + "'", e);
        }
    }

    public Music newMusic(String name) {
        try (AssetFileDescriptor descriptor = assets.openFd(name)) {
            return new Music(descriptor);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + name + "'", e);
        }
    }
}
