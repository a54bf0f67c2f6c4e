/*
 * Runs one screen fade through static fields shared by all screens. Screens call start or
 * startWithCheck, then call advance on each update and draw on each render. They read state to
 * decide when to block input or switch screens.
 */
package bloody.stickman.lightsaber.warriors;

import bloody.stickman.framework.core.GameRenderer;

// States: 0 idle, 1 fading in, 2 fading out, 3 holding a dark frame, 4 finished.
public class TransitionState {
    public static int state = 0;
    public static float stateTime = 0.0f;
    /**
     * Set by startWithCheck and cleared when the fade-out ends, so an ad is tried at most once per
     * fade-out.
     */
    private static boolean pendingCheck = false;

    public static void start() {
        state = 1;
        stateTime = 0.0f;
    }

    public static void advance(float delta) {
        stateTime += delta;
        switch (state) {
            case 1:
                if (stateTime >= 0.3f) {
                    stateTime = 0.0f;
                    // The fade-in returns to idle, not to 4, so no screen switch follows it.
                    state = 0;
                    return;
                }
                return;
            case 2:
                if (stateTime >= 0.3f) {
                    stateTime = 0.0f;
                    // showInterstitial runs only when pendingCheck is set. If it returns true, the
                    // screen holds dark for 1.5 seconds before state 4, so a fade-out lasts 0.3 or
                    // 1.8 seconds in all.
                    if (!pendingCheck || !AdManager.showInterstitial()) {
                        state = 4;
                    } else {
                        state = 3;
                    }
                    pendingCheck = false;
                    return;
                }
                return;
            case 3:
                if (stateTime >= 1.5f) {
                    stateTime = 0.0f;
                    state = 4;
                    return;
                }
                return;
            // States 0 and 4 never change here; 4 stays until the next start or startWithCheck.
            default:
                return;
        }
    }

    public static void draw(GameRenderer renderer, float offsetX) {
        switch (state) {
            case 1:
                // Both fade animations pick their frame from stateTime; offsetX shifts the overlay
                // sideways.
                renderer.spriteBatch.draw(360.0f + offsetX, 240.0f, 720.0f, 480.0f, Assets.tinyDotAnimReversed.getFrame(stateTime, 1));
                return;
            case 2:
                renderer.spriteBatch.draw(360.0f + offsetX, 240.0f, 720.0f, 480.0f, Assets.tinyDotAnim.getFrame(stateTime, 1));
                return;
            case 3:
                renderer.spriteBatch.draw(360.0f + offsetX, 240.0f, 720.0f, 480.0f, Assets.tinyDotFrames[9]);
                return;
            default:
                return;
        }
    }

    public static void startWithCheck(boolean checkAd) {
        pendingCheck = checkAd;
        state = 2;
        stateTime = 0.0f;
    }
}
