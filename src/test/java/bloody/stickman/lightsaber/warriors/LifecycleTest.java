/*
 * Drives the whole game under Robolectric through the Host helper to check what happens around the
 * activity lifecycle: ads between rounds, saving on pause, a lost GL surface, asset disposal and
 * reloading the save. Every test starts with Host.fresh() or Host.duel(), taps screen points and
 * advances simulated seconds with run. It then reads static fields of AdManager, SaveData, Assets
 * and TransitionState.
 */
package bloody.stickman.lightsaber.warriors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;

import com.chartboost.sdk.Chartboost;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    Host host;

    @Test
    public void anAdBetweenRoundsNeeds30SecondsOfMatchTimeAndAlternatesNetworks() {
        host = Host.duel();
        // Chartboost.shown is a static counter in the stubbed SDK that nothing here resets, so
        // only its rise is checked.
        int chartboostShown = Chartboost.shown;
        host.tap(265, 255);
        host.pause();
        host.tap(360, 314);
        host.run(0.4f);
        assertEquals(3, TransitionState.state);
        assertEquals(1, AdManager.adMobInterstitial.shown);

        // The ad just shown set the cooldown back to 0, so a few seconds later the same taps
        // replace the GameScreen without an ad.
        host.run(1.8f);
        host.tap(265, 255);
        host.pause();
        GameScreen beforeAd = host.game();
        host.tap(360, 314);
        host.run(0.4f);
        assertNotSame(beforeAd, host.main.screen);
        assertEquals(1, TransitionState.state);

        host.run(0.4f);
        host.tap(265, 255);
        // 29.9 plus the 0.2 seconds run next passes 30, so this round ends with an ad, from
        // Chartboost this time since AdMob showed the first.
        AdManager.adCallCooldown = 29.9f;
        host.run(0.2f);
        host.pause();
        host.tap(360, 314);
        host.run(0.4f);
        assertEquals(3, TransitionState.state);
        assertEquals(chartboostShown + 1, Chartboost.shown);
    }

    @Test
    public void adRulesCooldownAlternationFallbackAndNothingLoaded() {
        host = Host.fresh();
        AdManager.adCallCooldown = 29.9f;
        assertFalse(AdManager.showInterstitial());
        AdManager.adCallCooldown = 30;
        assertTrue(AdManager.showInterstitial());
        assertEquals(0, AdManager.adCallCooldown, 0);
        assertFalse(AdManager.adMobFirst);

        // Chartboost has nothing loaded, so AdMob shows instead, its count reaching 2, and
        // adMobFirst is left false.
        AdManager.adCallCooldown = 30;
        AdManager.chartboostLoaded = false;
        assertTrue(AdManager.showInterstitial());
        assertEquals(2, AdManager.adMobInterstitial.shown);
        assertFalse(AdManager.adMobFirst);

        // With neither network loaded the call fails and the cooldown stays at 30 rather than
        // going back to 0.
        AdManager.adCallCooldown = 30;
        AdManager.adMobLoaded = false;
        AdManager.chartboostLoaded = false;
        assertFalse(AdManager.showInterstitial());
        assertEquals(30, AdManager.adCallCooldown, 0);
    }

    @Test
    public void pauseSavesOnlyOnceTheMenuHasBeenUpAndStopsTheMusic() throws IOException {
        host = Host.fresh();
        host.run(0.1f);
        DuelTest.Tape tape;
        try (AssetFileDescriptor descriptor = host.main.getAssets().openFd("nullSLW.ogg")) {
            tape = new DuelTest.Tape(descriptor);
        }
        Assets.music = tape;
        // After 0.1 seconds the menu is not up yet, so this pause stops the music but writes no
        // .save file.
        host.controller.pause();
        assertFalse(host.main.getFileStreamPath(".save").exists());
        assertEquals(List.of("stop"), tape.calls);
        host.controller.resume();
        host.run(1.5f);
        host.controller.pause();
        assertTrue(host.main.getFileStreamPath(".save").exists());
    }

    @Test
    public void startStopBackKeyAndActivityResultsReachTheAdsAndPlayGames() {
        host = Host.fresh();
        assertTrue(AdManager.chartboostLoaded);
        PlayGamesHelper.startSignIn();
        host.main.onActivityResult(0x19D, 10001, null);
        assertFalse(PlayGamesHelper.isSignedIn());
        PlayGamesHelper.startSignIn();
        host.controller.pause().stop();
        assertFalse(PlayGamesHelper.isSignedIn());
        host.controller.start().resume();
        // The stubbed Chartboost.onBackPressed returns false, so the back key reaches the activity
        // and finishes it.
        host.main.onBackPressed();
        assertTrue(host.main.isFinishing());
    }

    @Test
    public void aNewSurfaceUnloadsTheAtlasesAndTheNextBindUploadsThemAgain() {
        host = Host.fresh();
        host.run(1.5f);
        int uploads = Host.glCalls.get("glGenTextures");
        host.surface();
        assertEquals(2, (int) Host.glCalls.get("glDeleteTextures"));
        // One frame after the new surface, exactly one more glGenTextures call is counted than at
        // the menu.
        host.frame();
        assertEquals(uploads + 1, (int) Host.glCalls.get("glGenTextures"));
    }

    @Test
    public void destroyDisposesTheAssets() {
        host = Host.fresh();
        host.run(0.1f);
        host.finish();
        assertNull(Assets.lightsaberSwingSounds);
        assertNull(Assets.lightsaberHitSounds);
    }

    @Test
    public void aNewRunSeesWhatTheLastOneSaved() {
        host = Host.fresh();
        host.run(1.5f);
        SaveData.score = 900;
        SaveData.soundEnabled = false;
        host.finish();
        // Resetting the fields after finish has written them means the new Host's values can only
        // come from the save file.
        SaveData.score = 0;
        SaveData.soundEnabled = true;
        host = new Host();
        assertEquals(900, SaveData.score);
        assertFalse(SaveData.soundEnabled);
    }
}
