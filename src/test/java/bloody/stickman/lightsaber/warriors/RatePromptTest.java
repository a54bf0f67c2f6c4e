/*
 * Checks the rate prompt that follows a lost round when the best score is over 300. It waits for
 * input and tapped stars select a rating. Confirming three stars switches the prompt off and five
 * stars opens the store page. The prompt then leaves for the duel or the menu, whichever the
 * defeat-screen tap chose.
 */
package bloody.stickman.lightsaber.warriors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    Host host;

    /**
     * A round lost with a best score over 300, then restart (x 168) or home (x 552) on the defeat
     * screen: the fade-out, the ad's dark hold, then the prompt's fade-in.
     */
    LevelSelectScreen prompt(float x) {
        host = Host.duel();
        SaveData.score = 400;
        host.tap(265, 255);
        host.lose();
        host.tap(x, 130);
        host.run(2.2f);
        return (LevelSelectScreen) host.main.screen;
    }

    @Test
    public void thePromptWaitsForThePlayerThenLeavesForTheRestartedDuel() {
        LevelSelectScreen prompt = prompt(168);
        host.run(1);
        // A further second with no input keeps the same prompt on screen.
        assertEquals(prompt, host.main.screen);
        host.tap(462, 138);
        host.tap(100, 400);
        host.run(0.4f);
        assertTrue(host.main.screen instanceof GameScreen);
    }

    @Test
    public void tappingAStarSelectsThatManyStars() {
        LevelSelectScreen prompt = prompt(168);
        // x 462 selects the third star, so the five icons split into three filled and two empty.
        host.tap(462, 232);
        assertEquals(3, prompt.selectedLevel);
        assertEquals(3, host.count(Assets.starIcon));
        assertEquals(2, host.count(Assets.emptyStarIcon));
    }

    @Test
    public void confirmingThreeStarsTurnsThePromptOffAndOpensNoPage() {
        prompt(168);
        host.tap(462, 232);
        host.tap(462, 138);
        host.frame();
        assertFalse(SaveData.ratePromptEnabled);
        assertNull(shadowOf(host.main).getNextStartedActivity());
    }

    @Test
    public void confirmingFiveStarsOpensTheRatingPage() {
        prompt(168);
        // x 610, 148 pixels right of the third star, picks the fifth, so the stars sit about 74
        // pixels apart.
        host.tap(610, 232);
        host.tap(462, 138);
        host.frame();
        Intent page = shadowOf(host.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("market://details?id=bloody.stickman.lightsaber.warriors", page.getDataString());
    }

    @Test
    public void afterHomeThePromptLeavesForTheMenu() {
        prompt(552);
        host.tap(462, 138);
        // The same confirm-then-tap sequence that restarted the duel leads to the menu when home
        // was chosen.
        host.tap(100, 400);
        host.run(0.4f);
        assertTrue(host.main.screen instanceof MainMenuScreen);
    }
}
