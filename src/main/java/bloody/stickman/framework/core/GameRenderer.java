/*
 * Acts as both the game's activity and its GL renderer. onCreate builds the audio, touch input,
 * file storage and a GLSurfaceView that calls back into this class. The first surface creates the
 * shared SpriteBatch and the first screen, and later surfaces keep both. Each frame measures the
 * seconds since the previous one and passes them to the current screen's update and then its
 * render. Activity pause and resume are forwarded to the view and to the screen's hide and show.
 */
package bloody.stickman.framework.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;

import bloody.stickman.framework.Audio;
import bloody.stickman.framework.FileStorage;
import bloody.stickman.framework.GameHost;
import bloody.stickman.framework.Input;
import bloody.stickman.framework.graphics.SpriteBatch;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's activity: it shows a full-screen GL view and, on the GL thread, updates and renders
 * the current screen once a frame.
 */
public abstract class GameRenderer extends Activity implements GLSurfaceView.Renderer, GameHost {
    // Shared by the menus and the duel; made with the first surface.
    public SpriteBatch spriteBatch;
    // Set once the menu, and so the loaded save, is up; Main saves on pause only then.
    public boolean saveOnPause;
    public Screen screen;
    public final GLContext glContext = new GLContext();
    GLSurfaceView glView;
    Audio audio;
    Input input;
    FileStorage fileIO;
    long frameStart;

    public abstract Screen createScene();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audio = new Audio(this);
        input = new Input();
        fileIO = new FileStorage(this);
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        glView.setOnTouchListener(input);
        setContentView(glView);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glContext.gl = gl;
        if (screen == null) {
            spriteBatch = new SpriteBatch(glContext, 200);
            screen = createScene();
            screen.onShow();
        }
        // Resetting the clock on each new surface keeps the time spent without a surface out of
        // the next frame's delta.
        frameStart = SystemClock.uptimeMillis();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        glContext.width = width;
        glContext.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.uptimeMillis();
        // For example, frames 16 ms apart give a delta of 0.016 s.
        float delta = (now - frameStart) / 1000.0f;
        frameStart = now;
        screen.update(delta);
        screen.render(delta);
    }

    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
        if (screen != null)
            screen.onShow();
    }

    @Override
    public void onPause() {
        glView.onPause();
        if (screen != null)
            screen.onHide();
        super.onPause();
    }

    @Override
    public void setScreen(Screen screen) {
        // A screen must already be current here. The old screen hides and is disposed before the
        // new one shows, and the field changes only after onShow.
        this.screen.onHide();
        this.screen.dispose();
        screen.onShow();
        this.screen = screen;
    }

    public void openRatingPage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    public Audio getAudio() {
        return audio;
    }

    @Override
    public FileStorage getFileIO() {
        return fileIO;
    }

    @Override
    public Input getInput() {
        return input;
    }
}
