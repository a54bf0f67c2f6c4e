package bloody.stickman.framework.core;

import bloody.stickman.framework.GameHost;

/**
 * One screen of the game. The host updates and renders the current one on every frame.
 */
public abstract class Screen {
    protected final GameHost game;
    protected final GameRenderer renderer;
    protected final GLContext glContext;

    public Screen(GameHost game) {
        this.game = game;
        this.renderer = (GameRenderer) game;
        this.glContext = renderer.glContext;
    }

    public abstract void onShow();

    public abstract void update(float delta);

    public abstract void onHide();

    public abstract void render(float delta);

    public abstract void dispose();
}
