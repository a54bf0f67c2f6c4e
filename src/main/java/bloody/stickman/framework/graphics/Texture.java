package bloody.stickman.framework.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import bloody.stickman.framework.core.GLContext;
import bloody.stickman.framework.core.GameRenderer;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image from the assets folder. It is decoded at once and kept, so that it can be uploaded
 * again whenever the GL context is new.
 */
public class Texture {
    final GLContext glContext;
    final Bitmap bitmap;
    public final int width;
    public final int height;
    // 0 while the image is not on the GPU.
    int textureId;

    public Texture(GameRenderer renderer, String fileName) {
        this.glContext = renderer.glContext;
        try (InputStream in = renderer.getAssets().open(fileName)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        load();
    }

    private void load() {
        GL10 gl = glContext.getGL();
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        textureId = ids[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
    }

    /**
     * Uploads the image first if it is not on the GPU.
     */
    public void bind() {
        if (textureId == 0)
            load();
        glContext.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }

    public void unload() {
        glContext.getGL().glDeleteTextures(1, new int[] {textureId}, 0);
        textureId = 0;
    }

    public void dispose() {
        unload();
        bitmap.recycle();
    }
}
