/*
 * Runs the main menu: four buttons on a 720 by 480 view that switch between two sets (normal and
 * altMode), plus a yes/no overlay about game-service sign-in. Each update ticks the helper timer,
 * then the shared TransitionState, then the Scroller; while either of the last two is busy no
 * touches are handled, and when the Scroller reports a finished pass altMode flips. Sign-in,
 * achievements and leaderboards requested by a tap are flagged and run at the start of the next
 * update. Choices that touch sign-in write SaveData to storage at once, and the fade-out always
 * leads to GameScreen.
 */
package bloody.stickman.lightsaber.warriors;

import android.app.Activity;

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

public class MainMenuScreen extends Screen {
    SpriteBatch batch = this.renderer.spriteBatch;
    Camera viewport = new Camera(this.glContext, 720.0f, 480.0f);
    Vec2 touchPoint = new Vec2();

    /**
     * Hit boxes for the four buttons, 128 apart; render draws their icons 48 to the right (half of
     * 96) at the Scroller's y, while these boxes stay at y 82.
     */
    Rect slot1Button = new Rect(120.0f, 82.0f, 96.0f, 96.0f);
    Rect slot2Button = new Rect(248.0f, 82.0f, 96.0f, 96.0f);
    Rect slot3Button = new Rect(376.0f, 82.0f, 96.0f, 96.0f);
    Rect slot4Button = new Rect(504.0f, 82.0f, 96.0f, 96.0f);
    /**
     * Yes and no boxes, tested only while confirmPending shows the overlay.
     */
    Rect yesButton = new Rect(160.0f, 114.0f, 200.0f, 96.0f);
    Rect noButton = new Rect(360.0f, 114.0f, 200.0f, 96.0f);

    /**
     * confirmPending shows the overlay and routes taps to yes/no; altMode picks the second button
     * set; the three *Pending flags carry a request to the next update.
     */
    boolean confirmPending = false;
    boolean altMode = false;
    boolean signInPending = false;
    boolean achievementsPending = false;
    boolean leaderboardsPending = false;
    boolean touchHeld = false;

    public MainMenuScreen(GameHost game) {
        super(game);
        Analytics.stop();
        this.renderer.saveOnPause = true;
        init();
        // Picks fresh variantA and variantB each time a menu is built.
        SaveData.rollVariants();
        // Sign-in runs only when the first menu of the run finds signInEnabled set. firstRun is
        // cleared last, so later menus skip it.
        if (SaveData.signInEnabled && SaveData.firstRun) {
            PlayGamesHelper.startSignIn();
        }
        // Starts the fade-in, which blocks input for 0.3 seconds.
        TransitionState.start();
        Scroller.setRange(130, -96);
        SaveData.firstRun = false;
    }

    private boolean updateTransition(float delta) {
        TransitionState.advance(delta);
        switch (TransitionState.state) {
            case 1:
            case 2:
            case 3:
                return true;
            case 4:
                // Every finished fade-out from this menu goes to GameScreen, whichever button
                // started it.
                this.game.setScreen(new GameScreen(this.game));
                return true;
            default:
                return false;
        }
    }

    private void init() {
    }

    private void release() {
    }

    private void resetSelection() {
    }

    @Override
    public void onShow() {
        init();
    }

    @Override
    public void update(float delta) {
        this.game.getInput().getKeyEvents();
        List<TouchEvent> events = this.game.getInput().getTouchEvents();
        // Runs before the transition check, so the helper timer keeps counting during fades and
        // scrolls.
        PlayGamesHelper.updateTimer(delta);

        if (updateTransition(delta)) {
            return;
        }

        // Scroller.update returning true marks the end of a pass; flipping altMode then swaps what
        // the four buttons do. For example, slot3 in normal mode starts a pass that ends in
        // altMode, and slot1 in altMode starts one back.
        if (Scroller.update(delta)) {
            this.altMode = !this.altMode;
        }
        // Taps are dropped while a pass runs; the hit boxes stay fixed while the drawn buttons
        // move.
        if (Scroller.isActive()) {
            return;
        }
        // Sign-in requested by a tap on the previous update starts here and ends this update, so
        // the touches fetched this time are dropped.
        if (this.signInPending) {
            this.signInPending = false;
            PlayGamesHelper.startSignIn();
            return;
        }

        // Achievement and leaderboard requests run without returning, so touches are still handled
        // in the same update.
        if (this.achievementsPending) {
            this.achievementsPending = false;
            PlayGamesHelper.showAchievements();
        }
        if (this.leaderboardsPending) {
            this.leaderboardsPending = false;
            PlayGamesHelper.showLeaderboards();
        }

        for (int i = 0; i < events.size(); i++) {
            TouchEvent event = events.get(i);
            this.touchPoint.set(event.x, event.y);
            this.viewport.unproject(this.touchPoint);

            // A release acts only after a press seen by this screen, and each accepted release
            // matches at most one button through the else-if chain.
            if (event.type == 0) {
                this.touchHeld = true;
            } else if (event.type == 1 && this.touchHeld) {
                this.touchHeld = false;
                // While the overlay is up only yes and no respond; a tap elsewhere leaves it open.
                if (this.confirmPending) {
                    // Both answers clear signInPromptPending and save at once. Yes also unlocks and
                    // defers sign-in to the next frame through signInPending. Returning drops the
                    // rest of this frame's events.
                    if (Collision.contains(this.yesButton, this.touchPoint)) {
                        Assets.playSound(Assets.keyPressedSound);
                        this.confirmPending = false;
                        SaveData.signInPromptPending = false;
                        SaveData.signInEnabled = true;
                        SaveData.save(this.game.getFileIO());
                        this.signInPending = true;
                        return;
                    } else if (Collision.contains(this.noButton, this.touchPoint)) {
                        Assets.playSound(Assets.keyPressedSound);
                        this.confirmPending = false;
                        SaveData.signInPromptPending = false;
                        SaveData.signInEnabled = false;
                        SaveData.save(this.game.getFileIO());
                        return;
                    }
                } else if (Collision.contains(this.slot1Button, this.touchPoint)) {
                    if (this.altMode) {
                        // nextInt(3) picks one of three swing sounds, index 0 to 2.
                        Assets.playSound(Assets.lightsaberSwingSounds[SaveData.random.nextInt(3)]);
                        Scroller.start();
                        return;
                    }
                    Assets.playSound(Assets.keyPressedSound);
                    // With the prompt pending, the first tap opens the confirm overlay instead
                    // of starting the game. The flag cleared here is saved only once an answer is
                    // chosen.
                    if (SaveData.signInPromptPending) {
                        SaveData.signInPromptPending = false;
                        this.confirmPending = true;
                        return;
                    } else {
                        // false means no interstitial check, so the fade-out goes straight to
                        // state 4 and GameScreen.
                        TransitionState.startWithCheck(false);
                        return;
                    }
                } else if (Collision.contains(this.slot2Button, this.touchPoint)) {
                    if (this.altMode) {
                        Assets.playSound(Assets.keyPressedSound);
                        // Without access the confirm overlay opens instead, and its yes answer
                        // enables sign-in.
                        if (PlayGamesHelper.hasAchievementsAccess()) {
                            this.achievementsPending = true;
                            return;
                        }
                        this.confirmPending = true;
                        return;
                    }
                    // Toggled only in memory here; it reaches storage with the next SaveData.save
                    // call.
                    SaveData.soundEnabled = !SaveData.soundEnabled;
                    resetSelection();
                    Assets.playSound(Assets.keyPressedSound);
                } else if (Collision.contains(this.slot3Button, this.touchPoint)) {
                    if (this.altMode) {
                        Assets.playSound(Assets.keyPressedSound);
                        if (PlayGamesHelper.hasAchievementsAccess()) {
                            // The leaderboard button also gates on hasAchievementsAccess.
                            this.leaderboardsPending = true;
                            return;
                        }
                        this.confirmPending = true;
                        return;
                    }
                    Assets.playSound(Assets.lightsaberSwingSounds[SaveData.random.nextInt(3)]);
                    Scroller.start();
                    return;
                } else if (Collision.contains(this.slot4Button, this.touchPoint)) {
                    Assets.playSound(Assets.keyPressedSound);
                    if (!this.altMode) {
                        ((Activity) this.game).finish();
                        return;
                    } else if (PlayGamesHelper.isSignedOut()) {
                        SaveData.signInEnabled = true;
                        SaveData.signInPromptPending = false;
                        SaveData.save(this.game.getFileIO());
                        this.signInPending = true;
                        return;
                    } else {
                        SaveData.signInPromptPending = false;
                        SaveData.signInEnabled = false;
                        SaveData.save(this.game.getFileIO());
                        PlayGamesHelper.onStop();
                    }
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
        this.batch.draw(360.0f, 240.0f, 720.0f, 480.0f, Assets.tinyDotFrames[9]);
        this.batch.draw(360.0f, 328.0f, 400.0f, 232.0f, Assets.logoSprite);
        // The label frame is chosen by signInState, so that value must be a valid index into
        // labelFrames.
        this.batch.draw(632.0f, 12.0f, 176.0f, 24.0f, Assets.labelFrames[PlayGamesHelper.signInState]);

        // The overlay replaces the button row; its first sprite covers the whole view.
        if (this.confirmPending) {
            this.batch.draw(360.0f, 240.0f, 720.0f, 480.0f, Assets.tinyDotFrames[4]);
            this.batch.draw(360.0f, 240.0f, 480.0f, 352.0f, Assets.dotSprite);
            this.batch.draw(360.0f, 240.0f, 440.0f, 312.0f, Assets.barSprite);
            this.batch.draw(360.0f, 284.0f, 360.0f, 128.0f, Assets.panel);
            this.batch.draw(265.0f, 146.0f, 160.0f, 64.0f, Assets.button1);
            this.batch.draw(265.0f, 146.0f, 112.0f, 24.0f, Assets.label1);
            this.batch.draw(455.0f, 146.0f, 160.0f, 64.0f, Assets.button2);
            this.batch.draw(455.0f, 146.0f, 112.0f, 24.0f, Assets.label2);
        } else {
            // Buttons are drawn at the Scroller's current y, so they slide during a pass while the
            // touch boxes stay put.
            float scrollY = Scroller.position;
            if (this.altMode) {
                this.batch.draw(168.0f, scrollY, 96.0f, 96.0f, Assets.cellR1C5);
                this.batch.draw(296.0f, scrollY, 96.0f, 96.0f, Assets.cellR1C0);
                this.batch.draw(424.0f, scrollY, 96.0f, 96.0f, Assets.cellR1C1);
                // The fourth alt icon follows sign-in status, matching slot4's two actions.
                this.batch.draw(552.0f, scrollY, 96.0f, 96.0f, PlayGamesHelper.isSignedOut() ? Assets.cellR1C3 : Assets.cellR1C4);
            } else {
                this.batch.draw(168.0f, scrollY, 96.0f, 96.0f, Assets.cellR0C0);
                // The sound icon follows soundEnabled, so a slot2 tap changes it.
                this.batch.draw(296.0f, scrollY, 96.0f, 96.0f, SaveData.soundEnabled ? Assets.cellR0C2 : Assets.cellR0C3);
                this.batch.draw(424.0f, scrollY, 96.0f, 96.0f, Assets.cellR1C2);
                this.batch.draw(552.0f, scrollY, 96.0f, 96.0f, Assets.cellR0C5);
            }
        }

        TransitionState.draw(this.renderer, 0.0f);
        this.batch.end();
        gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_TEXTURE_2D);
    }

    @Override
    public void dispose() {
    }
}
