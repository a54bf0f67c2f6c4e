/*
 * Robolectric tests that drive the whole game through Host: the real Main activity, a counting GL
 * stub, frames at 60 per second and taps in 720x480 game coordinates. They check the level menu's
 * locks, spawning and scoring in a live duel, and the saved and submitted result of a loss. They
 * also cover the pause overlay, restart and home transitions with the interstitial check, sign-in
 * prompts, music calls and what a frame draws. Static state in SaveData, Assets, Games and
 * AdManager is set or read directly, and Host.fresh resets the save and sign-in state.
 */
package bloody.stickman.lightsaber.warriors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.view.MotionEvent;

import bloody.stickman.framework.Music;

import com.google.android.gms.games.Games;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DuelTest {
    Host host;

    @Test
    public void lockedLevelsPlayTheErrorSoundAndAnUnlockedOneStartsAtItsThreshold() {
        host = Host.duel();
        Host.Count error = new Host.Count();
        Assets.errorSound = error;
        SaveData.score = 600;
        host.tap(265, 161);
        assertEquals(1, error.plays);
        assertEquals(0, host.game().screenState);
        assertEquals(2, host.count(Assets.button3));
        host.tap(455, 255);
        assertEquals(1, host.game().screenState);
        assertEquals(600, SaveData.duel.score);
    }

    @Test
    public void enemiesComeFromTheSidesAndTheWalkingPlayerKnocksOneDownAndScores() {
        host = Host.duel();
        PlayGamesHelper.startSignIn();
        host.tap(265, 255);
        DuelEngine duel = SaveData.duel;
        // Spawns land more than 370 from the centre x of 360, outside the 720 wide view.
        assertTrue(Math.abs(duel.enemies[0].position.x - 360) > 370);

        // Holding the lower left for 0.3 s walks the player left, to about 90 units from 360.
        host.touch(MotionEvent.ACTION_DOWN, 70, 70);
        host.run(0.3f);
        host.touch(MotionEvent.ACTION_UP, 70, 70);
        host.frame();
        assertEquals(-1, duel.player.speed);
        assertEquals(270, duel.player.position.x, 6);

        // An enemy is placed by hand 100 to the player's left, and the tap at 650,70 attacks it.
        EnemyWarrior enemy = duel.enemies[9].spawnAt(duel.player.position.x - 100, 208, duel.player, 0);
        enemy.stand();
        host.tap(650, 70);
        host.run(0.2f);
        assertEquals(3, enemy.state);
        assertEquals(10, SaveData.score);
        // The first kill adds 10 to the score and one step to the achievement. 0.2 s later a
        // ribbon sprite is drawn under the enemy at y 80.
        assertEquals(1, (int) Games.Achievements.steps.get("ACHIEVEMENT_ID_5"));
        host.run(0.2f);
        assertSame(Assets.ribbonSprites[0], host.drawnAt(enemy.position.x, 80));
    }

    @Test
    public void thePlayerKnockedDownLosesAndTheDefeatIsSavedAndSubmitted() throws IOException {
        host = Host.duel();
        SaveData.score = 1800;
        PlayGamesHelper.startSignIn();
        host.tap(455, 161);
        host.lose();
        assertEquals(3, host.game().screenState);
        assertEquals("1800", host.saved(5));
        assertEquals(1800L, (long) Games.Leaderboards.scores.get("LEADERBOARD_ID_1"));
        assertTrue(Games.Leaderboards.scores.containsKey("LEADERBOARD_ID_2"));
        assertTrue(Games.Achievements.unlocked.get("ACHIEVEMENT_ID_6"));
    }

    @Test
    public void pauseButtonOrHidingPausesAndTheOverlayResumesAndTogglesSound() {
        host = Host.duel();
        host.tap(265, 255);
        // screenState 2 is the overlay: 508,314 turns sound off and 212,314 resumes to state 1,
        // and pausing the activity brings back state 2.
        host.pause();
        assertEquals(2, host.game().screenState);
        host.tap(508, 314);
        assertFalse(SaveData.soundEnabled);
        host.tap(212, 314);
        assertEquals(1, host.game().screenState);
        host.controller.pause();
        assertEquals(2, host.game().screenState);
    }

    @Test
    public void restartAndHomeFadeOutThroughTheAdCheckToANewDuelOrTheMenu() {
        host = Host.duel();
        GameScreen first = host.game();
        host.tap(265, 255);
        host.pause();
        // 360,314 restarts: the old screen stays for 0.4 s while the interstitial check shows one
        // ad, and 1.8 s later a new GameScreen runs.
        host.tap(360, 314);
        host.run(0.4f);
        assertSame(first, host.main.screen);
        assertEquals(1, AdManager.adMobInterstitial.shown);
        host.run(1.8f);
        GameScreen second = host.game();
        assertNotSame(first, second);

        host.tap(265, 255);
        host.lose();
        // After a loss, 168,130 leads to a new duel within 0.8 s, and later the overlay's 508,166
        // goes home to the menu.
        host.tap(168, 130);
        host.run(0.8f);
        assertNotSame(second, host.game());

        host.tap(265, 255);
        host.pause();
        host.tap(508, 166);
        host.run(0.4f);
        assertTrue(host.main.screen instanceof MainMenuScreen);
    }

    @Test
    public void overlayAchievementsAskToSignInWhenSignedOutAndOpenOnceSignedIn() throws IOException {
        host = Host.duel();
        host.tap(265, 255);
        host.pause();
        host.tap(212, 166);
        host.frame();
        assertTrue(host.game().signInPrompt);
        host.tap(455, 146);
        assertEquals("false", host.saved(2));
        host.tap(360, 166);
        host.frame();
        host.tap(265, 146);
        assertEquals("true", host.saved(2));
        host.frame();
        assertTrue(PlayGamesHelper.isSignedIn());
        host.tap(212, 166);
        assertEquals(0x19D, host.startedForResult());

        host.tap(212, 314);
        host.lose();
        host.tap(424, 130);
        assertEquals(0x86, host.startedForResult());
    }

    /**
     * Records play and stop calls instead of passing them to the player, so the test can check
     * their order; super still prepares the asset.
     */
    static class Tape extends Music {
        final List<String> calls = new ArrayList<String>();

        Tape(AssetFileDescriptor descriptor) throws IOException {
            super(descriptor);
        }

        @Override
        public void play() {
            calls.add("play");
        }

        @Override
        public void stop() {
            calls.add("stop");
        }
    }

    @Test
    public void theDuelPlaysMusicOnlyWhileSoundIsOnAndPausingStopsItUntilResumed() throws IOException {
        host = Host.fresh();
        SaveData.signInPromptPending = false;
        host.run(1.5f);
        Tape tape;
        // The descriptor is opened only to construct the Tape, and it closes once the constructor
        // returns.
        try (AssetFileDescriptor descriptor = host.main.getAssets().openFd("nullSLW.ogg")) {
            tape = new Tape(descriptor);
        }
        Assets.music = tape;
        host.tap(296, 130);
        host.tap(168, 130);
        host.run(0.8f);
        host.tap(265, 255);
        // Entering the duel has recorded no calls; the overlay's sound toggle and then resume
        // record stop followed by play.
        assertEquals(List.of(), tape.calls);
        host.pause();
        host.tap(508, 314);
        host.tap(212, 314);
        assertEquals(List.of("stop", "play"), tape.calls);
    }

    @Test
    public void theDuelDrawsTheFightersAtTheirHeightTheMarksIconsAndScoreDigits() {
        host = Host.duel();
        host.frame();
        assertEquals(4, host.count(Assets.scoreIcon));
        host.tap(265, 255);
        DuelEngine duel = SaveData.duel;
        // Setting slot 3 of the history to 500 makes a ribbon sprite appear at x 500, y 80.
        duel.positionHistory[3] = 500;
        duel.score = 1234;
        host.frame();
        // The standing player is drawn at x 360, 112 above its ground y of 208.
        assertSame(Assets.leftStanceFrames[1], host.drawnAt(360, 208 + 112));
        assertSame(Assets.ribbonSprites[3], host.drawnAt(500, 80));
        // The pause icon sits at 32,448, the same spot Host.pause presses, and dotFramesRow2[4] is
        // drawn exactly once for score 1234.
        assertSame(Assets.pauseIcon, host.drawnAt(32, 448));
        assertEquals(1, host.count(Assets.dotFramesRow2[4]));
    }
}
