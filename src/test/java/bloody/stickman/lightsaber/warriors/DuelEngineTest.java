/*
 * Unit tests for DuelEngine and SaveData's score rules, run without any view. setUp fixes the
 * random seed, clears the score, installs a listener that does nothing and resets the duel.
 * Enemies are placed straight into engine slots and set standing. run steps the engine in 0.02 s
 * ticks, so each time becomes a count of ticks.
 */
package bloody.stickman.lightsaber.warriors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bloody.stickman.framework.games.GameHelper;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;

public class DuelEngineTest {
    final DuelEngine duel = new DuelEngine();

    @Before
    public void setUp() {
        PlayGamesHelper.gameHelper = new GameHelper(null, 1);
        // A fixed seed makes whatever SaveData.random drives repeat on every run.
        SaveData.random = new Random(3);
        SaveData.score = 0;
        duel.listener = new DuelEngine.Listener() {
            public void onSwing() {
            }

            public void onHit() {
            }

            public void onNear() {
            }
        };
        duel.reset();
    }

    EnemyWarrior enemyAt(int slot, float x) {
        EnemyWarrior enemy = duel.enemies[slot].spawnAt(x, 208, duel.player, 0);
        enemy.stand();
        return enemy;
    }

    void run(float seconds) {
        // Ticks are counted by rounding, so run(0.12f) is 6 ticks and run(0.52f) is 26.
        for (int i = 0; i < Math.round(seconds / 0.02f); i++)
            duel.update(0.02f);
    }

    @Test
    public void thePlayerHitsOnlyAheadWithin148AndEnemiesOnlyFacingItWithin128() {
        duel.spawnStage = 2;
        // With the player at x 360 facing left (speed -1), inReach stands exactly 148 ahead,
        // tooFar 149 ahead and behind 60 on the other side.
        EnemyWarrior inReach = enemyAt(0, 360 - 148);
        EnemyWarrior tooFar = enemyAt(1, 360 - 149);
        EnemyWarrior behind = enemyAt(2, 360 + 60);
        duel.player.setSpeed(-1);
        duel.startAttack();
        run(0.12f);
        assertEquals(3, inReach.state);
        assertEquals(0, behind.state);
        assertEquals(0, tooFar.state);
        // One knock-down within reach scores 10.
        assertEquals(10, duel.score);

        // An enemy that blocks while its speed points away leaves the player in state 0 after 0.5
        // s, but one at 128 that blocks puts the player in state 3.
        EnemyWarrior away = enemyAt(3, duel.player.position.x + 100);
        away.setSpeed(1);
        away.startBlock();
        run(0.5f);
        assertEquals(0, duel.player.state);
        EnemyWarrior facing = enemyAt(4, duel.player.position.x + 128);
        facing.startBlock();
        run(0.12f);
        assertEquals(3, duel.player.state);
        run(0.9f);
        // After the player falls, roundState is still 0 at 1.02 s and reads 1 by 1.22 s.
        assertEquals(0, duel.roundState);
        run(0.2f);
        assertEquals(1, duel.roundState);
    }

    @Test
    public void aWalkingEnemyWithin40OfAStandingPlayerIsPushedBackTo40OnItsOwnSide() {
        duel.spawnStage = 2;
        duel.player.setSpeed(1);
        EnemyWarrior ahead = enemyAt(0, duel.player.position.x + 30);
        ahead.setSpeed(-1);
        ahead.startMoving();
        EnemyWarrior behind = enemyAt(1, duel.player.position.x - 30);
        behind.setSpeed(1);
        behind.startMoving();
        duel.update(0.02f);
        // Both walkers started 30 away and end exactly 40 away, each on the side it came from.
        assertEquals(duel.player.position.x + 40, ahead.position.x, 0);
        assertEquals(duel.player.position.x - 40, behind.position.x, 0);
    }

    @Test
    public void enemiesSpawnOnBothSidesAndAKillRefillsItsSideAtALevelFromKills() {
        duel.score = 400;
        // A score of 400 and 27 ticks let both sides spawn, and the asserts tie score 400 to level
        // 2.
        duel.update(0.02f);
        run(0.52f);
        EnemyWarrior first = duel.enemies[0];
        EnemyWarrior second = duel.enemies[1];
        assertTrue(duel.spawnedLeft && duel.spawnedRight);
        assertEquals(first.speed, -second.speed);
        assertEquals(2, first.level);
        // The two spawns stand about 720 apart, within 60.
        assertEquals(720, Math.abs(first.position.x - second.position.x), 60);

        EnemyWarrior fromRight = first.speed == -1 ? first : second;
        fromRight.knockBack(1);
        duel.spawnStage = 1;
        // Clearing spawnedRight at stage 1 makes the engine refill the right side only; the refill
        // lands in slot 2, walking left from past x 700, at level 9 for score 5000.
        duel.spawnedRight = false;
        duel.score = 5000;
        run(0.52f);
        EnemyWarrior refill = duel.enemies[2];
        assertEquals(-1, refill.speed);
        assertEquals(9, refill.level);
        assertTrue(refill.position.x > 700);
    }

    @Test
    public void eachFallIsRecordedOnceAfter028SecondsInARingOf20() {
        duel.spawnStage = 2;
        // Starting at index 19 tests the ring's last slot and its wrap back to 0.
        duel.historyIndex = 19;
        EnemyWarrior enemy = enemyAt(0, 300);
        enemy.knockBack(1);
        run(0.26f);
        // The slot still holds -500 at 0.26 s and holds the fall's x of 300 by 0.30 s, so the
        // record is made just past 0.28 s.
        assertEquals(-500, duel.positionHistory[19], 0);
        run(0.04f);
        assertEquals(300, duel.positionHistory[19], 0);
        run(1);
        // After that one record the index has wrapped from 19 to 0, and another second of lying
        // down adds no second record.
        assertEquals(0, duel.historyIndex);
    }

    @Test
    public void aLongFrameAdvancesOnly002Seconds() {
        // A one-second frame moves an enemy's stateTime by only 0.02 s, so each update caps its
        // delta.
        duel.update(1);
        assertEquals(0.02f, duel.enemies[0].stateTime, 1e-6);
    }

    @Test
    public void scoreRulesKeepTheBestAndUnlockLevelsAtTheirThresholds() {
        // recordScore keeps the higher of 650 and 300; 650 reaches threshold 1 but not 2, and the
        // rate prompt needs a score above 300.
        SaveData.recordScore(650);
        SaveData.recordScore(300);
        assertEquals(650, SaveData.score);
        assertTrue(SaveData.reachedThreshold(1));
        assertFalse(SaveData.reachedThreshold(2));
        SaveData.ratePromptEnabled = true;
        SaveData.score = 300;
        assertFalse(SaveData.isRatePromptDue());
        SaveData.score = 301;
        assertTrue(SaveData.isRatePromptDue());
    }
}
