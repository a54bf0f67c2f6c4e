/*
 * Opens streams to named files in the app's private internal storage, and the caller must close
 * each one; a missing file comes out of readFile as an IOException.
 */
package bloody.stickman.framework;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files in the app's private storage.
 */
public class FileStorage {
    final Context context;

    public FileStorage(Context context) {
        this.context = context;
    }

    public InputStream readFile(String name) throws IOException {
        return context.openFileInput(name);
    }

    public OutputStream writeFile(String name) throws IOException {
        // MODE_PRIVATE replaces any earlier content of the file rather than appending to it.
        return context.openFileOutput(name, Context.MODE_PRIVATE);
    }
}
