/*
 * Shows a level picker and then a second page that moves on, on a 720 by 480 camera view. Each
 * update first advances the shared TransitionState. While it fades, touches are dropped, and when
 * it finishes the next screen is picked from SaveData.screenIndex. A tap counts only on release.
 * On the picker it sets selectedLevel from one of five buttons, or on the back button it switches
 * to the second page, where any tap starts the fade-out. render draws the picker parts only while
 * choosingLevel is set.
 */
package bloody.stickman.lightsaber.warriors;

import bloody.stickman.framework.GameHost;
import bloody.stickman.framework.core.Screen;
import bloody.stickman.geometry.Collision;
import bloody.stickman.geometry.Rect;
import bloody.stickman.geometry.Vec2;
import bloody.stickman.framework.graphics.Camera;
import bloody.stickman.framework.graphics.SpriteBatch;
import bloody.stickman.framework.input.TouchEvent;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class LevelSelectScreen extends Screen {
    SpriteBatch batch = this.renderer.spriteBatch;
    Camera viewport = new Camera(this.glContext, 720.0f, 480.0f);
    Vec2 touchPoint = new Vec2();
    /**
     * Five 64 by 64 hit boxes at x = 282 + 74·i, so 282, 356, 430, 504 and 578, all at y 200;
     * render draws the matching icons from the same formula.
     */
    Rect[] levelButtons = new Rect[5];
    Rect backButton;
    Rect startButton;
    int selectedLevel;
    boolean choosingLevel;
    boolean leaving;
    boolean touchHeld;

    public LevelSelectScreen(GameHost game) {
        super(game);
        for (int i = 0; i < 5; i++) {
            this.levelButtons[i] = new Rect(i * 74 + 282, 200.0f, 64.0f, 64.0f);
        }
        this.backButton = new Rect(382.0f, 106.0f, 160.0f, 64.0f);
        this.startButton = new Rect(350.0f, 200.0f, 160.0f, 64.0f);
        // Levels count from 1, so selectedLevel is the button index plus one.
        this.selectedLevel = 1;
        this.choosingLevel = true;
        this.leaving = false;
        this.touchHeld = false;
        init();
        // Starts the fade-in; updateTransition reports true for its 0.3 seconds, so no taps are
        // handled until it ends.
        TransitionState.start();
    }

    private boolean updateTransition(float delta) {
        TransitionState.advance(delta);
        // States 1 to 3 are the fade-in, the fade-out and the dark hold; returning true makes
        // update skip input for that frame.
        switch (TransitionState.state) {
            case 1:
            case 2:
            case 3:
                return true;
            case 4:
                // screenIndex 0 opens GameScreen and 1 the main menu; any other value falls
                // through to default and returns false, so input handling goes on.
                switch (SaveData.screenIndex) {
                    case 0:
                        this.game.setScreen(new GameScreen(this.game));
                        return true;
                    case 1:
                        this.game.setScreen(new MainMenuScreen(this.game));
                        return true;
                }
            default:
                return false;
        }
    }

    private void init() {
    }

    private void release() {
    }

    @Override
    public void onShow() {
        init();
    }

    @Override
    public void update(float delta) {
        // Key events are fetched and left unused; only touches are handled.
        this.game.getInput().getKeyEvents();
        List<TouchEvent> events = this.game.getInput().getTouchEvents();

        if (updateTransition(delta)) {
            return;
        }

        // leaving is set by a back tap when selectedLevel is 4 or more, so the rating page opens
        // once, on the following update, before that update's touches.
        if (this.leaving) {
            this.renderer.openRatingPage();
            this.leaving = false;
        }

        for (int i = 0; i < events.size(); i++) {
            TouchEvent event = events.get(i);
            this.touchPoint.set(event.x, event.y);
            // Maps the raw touch into the 720 by 480 camera space that the button rectangles use.
            this.viewport.unproject(this.touchPoint);

            // Type 0 is taken as a press and 1 as a release; touchHeld makes a release act only
            // after a press seen by this screen, so a release with no earlier press here is
            // ignored.
            if (event.type == 0) {
                this.touchHeld = true;
            } else if (event.type == 1 && this.touchHeld) {
                this.touchHeld = false;
                if (this.choosingLevel) {
                    for (int j = 0; j < this.levelButtons.length; j++) {
                        if (Collision.contains(this.levelButtons[j], this.touchPoint)) {
                            Assets.playSound(Assets.crocSound);
                            this.selectedLevel = j + 1;
                            // Stops at the first level hit; the back-button check below still runs
                            // for the same tap.
                            break;
                        }
                    }
                    if (Collision.contains(this.backButton, this.touchPoint)) {
                        Assets.playSound(Assets.plinSound);
                        if (this.selectedLevel >= 4) {
                            this.leaving = true;
                        }
                        // The rate prompt is turned off only in memory; save is not called here.
                        SaveData.ratePromptEnabled = false;
                        this.choosingLevel = false;
                    }
                } else {
                    // On the second page a release anywhere starts the fade-out with no ad check,
                    // so TransitionState goes from 2 straight to 4 after 0.3 seconds.
                    Assets.playSound(Assets.keyPressedSound);
                    TransitionState.startWithCheck(false);
                }
            }
        }
    }

    @Override
    public void onHide() {
        release();
    }

    @Override
    public void render(float delta) {
        GL10 gl = this.glContext.getGL();
        this.viewport.update();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.batch.begin(Assets.mainAtlas);
        this.batch.draw(360.0f, 240.0f, 720.0f, 480.0f, Assets.healthBarSegments[0]);
        this.batch.draw(360.0f, 32.0f, 720.0f, 64.0f, Assets.topBarSprite);
        this.batch.draw(362.0f, 399.0f, 664.0f, 128.0f, Assets.bottomPanelSprite);

        if (this.choosingLevel) {
            this.batch.draw(362.0f, 428.0f, 600.0f, 32.0f, Assets.headerSprite);
            this.batch.draw(462.0f, 220.0f, 440.0f, 280.0f, Assets.dotSprite);
            this.batch.draw(462.0f, 220.0f, 416.0f, 256.0f, Assets.barSprite);
            this.batch.draw(462.0f, 308.0f, 368.0f, 32.0f, Assets.footerSprite);
            for (int i = 0; i < 5; i++) {
                // An icon is filled when its 1-based number is at most selectedLevel: with
                // selectedLevel 3, icons 0 to 2 are filled. The +32 is half the 64 button size
                // used by the hit boxes.
                this.batch.draw(i * 74 + 282 + 32, 232.0f, 64.0f, 64.0f, this.selectedLevel > i ? Assets.starIcon : Assets.emptyStarIcon);
            }
            this.batch.draw(462.0f, 138.0f, 160.0f, 64.0f, Assets.button1);
            this.batch.draw(462.0f, 138.0f, 80.0f, 24.0f, Assets.smallButton);
        } else {
            this.batch.draw(362.0f, 428.0f, 600.0f, 32.0f, Assets.subHeaderSprite);
        }

        this.batch.draw(168.0f, 228.0f, 296.0f, 384.0f, Assets.sidePanelSprite);
        // Drawn last inside the batch so the fade covers every other sprite.
        TransitionState.draw(this.renderer, 0.0f);
        this.batch.end();
        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    @Override
    public void dispose() {
    }
}
