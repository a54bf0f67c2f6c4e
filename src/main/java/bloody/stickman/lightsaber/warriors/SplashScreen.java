/*
 * Shows a full-screen splash image for about a second while game assets load, then opens the main
 * menu. update only counts time and steps through firstFrame and fadingOut, and render clears the
 * view and draws the one image each frame.
 */
package bloody.stickman.lightsaber.warriors;

import bloody.stickman.framework.GameHost;
import bloody.stickman.framework.core.Screen;
import bloody.stickman.framework.graphics.Camera;
import bloody.stickman.framework.graphics.SpriteBatch;

import javax.microedition.khronos.opengles.GL10;

public class SplashScreen extends Screen {
    float elapsed;
    SpriteBatch batch = new SpriteBatch(this.glContext, 5);
    Camera viewport = new Camera(this.glContext, 720.0f, 480.0f);
    boolean firstFrame = true;
    boolean fadingOut = false;

    public SplashScreen(GameHost game) {
        super(game);
        this.elapsed = 0.0f;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void update(float delta) {
        // Input is fetched and discarded; the splash takes no taps.
        this.game.getInput().getTouchEvents();
        this.game.getInput().getKeyEvents();
        this.elapsed += delta;
        // Assets.loadAll runs on the second update, not the first.
        if (this.firstFrame) {
            this.firstFrame = false;
            this.fadingOut = true;
        } else if (this.fadingOut) {
            Assets.loadAll(this.renderer);
            this.fadingOut = false;
        } else if (this.elapsed > 1.0f) {
            this.game.setScreen(new MainMenuScreen(this.game));
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void render(float delta) {
        GL10 gl = this.glContext.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        this.viewport.update();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        this.batch.begin(Assets.splashAtlas);
        this.batch.draw(360.0f, 240.0f, 720.0f, 480.0f, Assets.splashImage);
        this.batch.end();
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    @Override
    public void dispose() {
    }
}
