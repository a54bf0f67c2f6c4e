/*
 * Writes a save, then starts a fresh game and checks three things. The splash comes first with the
 * save already loaded, assets load while it shows, and the menu follows by 1.1 seconds.
 */
package bloody.stickman.lightsaber.warriors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsOnTheSplashThenTheMenuWithTheSaveAndAssetsLoaded() throws Exception {
        Host.save("false\ntrue\nfalse\nfalse\n1250\n77\n");
        Host host = Host.fresh();
        host.frame();
        assertTrue(host.main.screen instanceof SplashScreen);
        assertEquals(1250, SaveData.score);
        assertEquals(77, SaveData.bestScore);
        assertTrue(SaveData.signInEnabled);
        assertFalse(SaveData.signInPromptPending || SaveData.ratePromptEnabled || SaveData.soundEnabled);

        host.run(0.9f);
        assertTrue(host.main.screen instanceof SplashScreen);
        assertEquals(2048, Assets.mainAtlas.width);
        // 800/1024 is 0.78125, the right edge of an 800-pixel-wide image in a 1024-pixel texture.
        assertEquals(800f / 1024, Assets.splashImage.u2, 0);
        assertNotNull(Assets.music);
        assertNotNull(Assets.lightsaberHitSounds[2]);

        // At 0.9 + 0.2 = 1.1 seconds in, the menu has replaced the splash.
        host.run(0.2f);
        assertTrue(host.main.screen instanceof MainMenuScreen);
    }
}
