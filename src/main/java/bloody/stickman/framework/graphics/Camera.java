package bloody.stickman.framework.graphics;

import bloody.stickman.framework.core.GLContext;
import bloody.stickman.geometry.Vec2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows a fixed width x height world, origin bottom left, over the whole surface.
 */
public class Camera {
    final GLContext glContext;
    final float frustumWidth;
    final float frustumHeight;

    public Camera(GLContext glContext, float frustumWidth, float frustumHeight) {
        this.glContext = glContext;
        this.frustumWidth = frustumWidth;
        this.frustumHeight = frustumHeight;
    }

    public void update() {
        GL10 gl = glContext.getGL();
        gl.glViewport(0, 0, glContext.getWidth(), glContext.getHeight());
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(0, frustumWidth, 0, frustumHeight, 1, -1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    /**
     * Turns a touch in view pixels, y down, into world units, y up.
     */
    public void unproject(Vec2 touch) {
        touch.x = touch.x / glContext.getWidth() * frustumWidth;
        touch.y = (1 - touch.y / glContext.getHeight()) * frustumHeight;
    }
}
