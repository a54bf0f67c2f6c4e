/*
 * Checks the main menu's buttons by tapping screen points, after @Before has run a fresh game for
 * 1.5 seconds, past the splash. The buttons sit on the row at y 130. Tapping x 424 scrolls to the
 * other mode, which toAltMode does, and there the same x positions act differently. The confirm
 * dialog answers yes at (265,146) and no at (455,146).
 */
package bloody.stickman.lightsaber.warriors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    Host host;

    @Before
    public void toTheMenu() {
        host = Host.fresh();
        host.run(1.5f);
    }

    MainMenuScreen menu() {
        return (MainMenuScreen) host.main.screen;
    }

    void toAltMode() {
        host.tap(424, 130);
        host.run(0.4f);
        assertTrue(menu().altMode);
    }

    @Test
    public void firstPlayAsksToSignInAndYesSignsIn() throws Exception {
        host.tap(168, 130);
        assertTrue(menu().confirmPending);
        host.tap(265, 146);
        // The choice is already in the save at tap time; the signed-in state is checked only after
        // one frame.
        assertEquals("true", host.saved(2));
        host.frame();
        assertTrue(SaveData.signInEnabled);
        assertTrue(PlayGamesHelper.isSignedIn());
    }

    @Test
    public void noKeepsThePlayerSignedOutAndThenPlayOpensTheDuelWithNoAd() throws Exception {
        host.tap(168, 130);
        host.tap(455, 146);
        host.frame();
        assertEquals("false", host.saved(2));
        assertFalse(PlayGamesHelper.isSignedIn());

        // Once the question has been answered, play goes straight to the duel with no interstitial
        // shown.
        host.tap(168, 130);
        host.run(0.4f);
        assertTrue(host.main.screen instanceof GameScreen);
        assertEquals(0, AdManager.adMobInterstitial.shown);
    }

    @Test
    public void soundButtonTurnsSoundOffAndOn() {
        Host.Count click = new Host.Count();
        Assets.keyPressedSound = click;
        host.tap(296, 130);
        assertFalse(SaveData.soundEnabled);
        assertSame(Assets.cellR0C3, host.drawnAt(296, 130));
        // The click plays only when sound is turned back on; the tap that turns it off stays
        // silent.
        assertEquals(0, click.plays);
        host.tap(296, 130);
        assertTrue(SaveData.soundEnabled);
        assertSame(Assets.cellR0C2, host.drawnAt(296, 130));
        assertEquals(1, click.plays);
    }

    @Test
    public void moreAndBackScrollTheRowOutAndBackInItsOtherMode() {
        toAltMode();
        // In the other mode the x 168 slot draws cellR1C5 and scrolls the row back to the first
        // mode.
        assertSame(Assets.cellR1C5, host.drawnAt(168, 130));
        host.tap(168, 130);
        host.run(0.4f);
        assertFalse(menu().altMode);
        assertSame(Assets.cellR0C0, host.drawnAt(168, 130));
    }

    @Test
    public void achievementsAndLeaderboardsOpenWhenSignedInAndAskToSignInWhenNot() {
        toAltMode();
        host.tap(296, 130);
        assertTrue(menu().confirmPending);
        host.tap(455, 146);

        // Once signed in, no confirmation comes first: each tap starts its screen for a result
        // straight away.
        PlayGamesHelper.startSignIn();
        host.tap(296, 130);
        assertEquals(0x19D, host.startedForResult());
        host.tap(424, 130);
        assertEquals(0x86, host.startedForResult());
    }

    @Test
    public void signInAndOutFollowTheButtonAndTheLabelFollowsWithinASecond() throws Exception {
        toAltMode();
        assertSame(Assets.cellR1C3, host.drawnAt(552, 130));
        host.tap(552, 130);
        assertEquals("true", host.saved(2));
        host.frame();
        assertTrue(PlayGamesHelper.isSignedIn());
        // 1.1 seconds is allowed for the corner label at (632,12) to catch up with the sign-in
        // state.
        host.run(1.1f);
        assertSame(Assets.labelFrames[2], host.drawnAt(632, 12));
        assertSame(Assets.cellR1C4, host.drawnAt(552, 130));

        host.tap(552, 130);
        assertEquals("false", host.saved(2));
        assertFalse(PlayGamesHelper.isSignedIn());
        host.run(1.1f);
        assertSame(Assets.labelFrames[0], host.drawnAt(632, 12));
    }

    @Test
    public void theFirstMenuSignsInAPlayerWhoseSaveSaysUnlocked() throws Exception {
        // The save is written between finish and the next fresh Host, so the new run starts from
        // it and signs in at its first menu.
        host.finish();
        Host.save("false\ntrue\ntrue\ntrue\n0\n0\n");
        host = Host.fresh();
        host.run(1.5f);
        assertTrue(PlayGamesHelper.isSignedIn());
    }

    @Test
    public void exitFinishesTheActivity() {
        // In the first mode x 552 exits instead of signing in.
        host.tap(552, 130);
        assertTrue(host.main.isFinishing());
    }

    @Test
    public void scrollerGoesDownToMinOnceAndBackUpToMax() {
        // Two 0.1-second steps reach the minimum -96, where update returns true once while the
        // scroller stays active. Another 0.2 seconds brings it back to 130 and stops it.
        Scroller.setRange(130, -96);
        Scroller.start();
        assertFalse(Scroller.update(0.1f));
        assertTrue(Scroller.update(0.1f));
        assertEquals(-96, Scroller.position, 0);
        assertTrue(Scroller.isActive());
        assertFalse(Scroller.update(0.2f));
        assertEquals(130, Scroller.position, 0);
        assertFalse(Scroller.isActive());
    }
}
