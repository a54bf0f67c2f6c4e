package bloody.stickman.framework.core;

import javax.microedition.khronos.opengles.GL10;

/**
 * The current GL surface: its GL10 and its size in pixels.
 */
public class GLContext {
    GL10 gl;
    int width;
    int height;

    public GL10 getGL() {
        return gl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
