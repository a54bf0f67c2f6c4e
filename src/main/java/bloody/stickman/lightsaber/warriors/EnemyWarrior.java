/*
 * Drives a computer-controlled fighter on top of Warrior. spawnAt sets the target and a level from
 * 0 to 9 taken from the score, then faces the target and starts moving. While the fighter is
 * standing or moving, update runs decideAction every 0.5s. decideAction randomly switches between
 * standing and moving, or, based on distance and the level tables, may call startBlock. Each move
 * start draws a new speed from that level's range, and every roll uses SaveData.random.
 */
package bloody.stickman.lightsaber.warriors;

public class EnemyWarrior extends Warrior {

    // Movement randomness, more varieties for further levels
    public static final int[] maxMoveSpeeds = {90, 110, 130, 150, 170, 190, 210, 230, 250, 270};
    public static final int[] minMoveSpeeds = {70, 90, 110, 130, 150, 170, 190, 210, 230, 250};
    /**
     * Every entry is 0, so the 80 to 148 distance band never blocks.
     */
    public static final int[] baseAttackChances = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    // Attack chances are rolled every decision cycle
    // When too close
    public static final int[] closeAttackChances = {0, 0, 5, 10, 15, 20, 25, 30, 35, 40};
    // When too far
    public static final int[] farAttackChances = {15, 20, 25, 30, 35, 40, 45, 50, 55, 60};
    int level;
    float decisionTimer;
    Warrior target;

    /**
     * nextInt(100) yields 0 to 99, so this returns true with a chance-percent probability: 0 never
     * succeeds and 100 always does.
     */
    private boolean rollPercent(int chance) {
        return SaveData.random.nextInt(100) < chance;
    }

    private void decideAction() {
        if (!target.isAlive()) {
            stand();
            return;
        }

        // Takes the absolute horizontal distance; vertical offset is ignored.
        float distToTarget = position.x - target.position.x;
        if (distToTarget < 0.0F) {
            distToTarget *= -1.0F;
        }

        // Random movements
        if (state == STATE_STANDING) {
            // A standing enemy starts moving 90% of the time and a moving one stops 20% of the
            // time. Either switch returns early, so the distance checks below run only when the
            // state was left unchanged.
            if (rollPercent(90)) {
                startMoving();
                return;
            }
        } else if (state == STATE_MOVING) {
            if (rollPercent(20)) {
                stand();
                return;
            }
        }

        // Behavior according to level
        float tooClose = 80.0F;
        float tooFar = 148.0F;
        float twoClose = tooFar + 25.0F;

        if (distToTarget <= tooClose) {
            // The inner reach is (level+1)*2 + 60, which gives 62 at level 0 and 80 at level 9. At
            // level 9 it equals tooClose, so the whole close band qualifies.
            if (distToTarget <= (level + 1) * 2 + 60) {
                if (rollPercent(closeAttackChances[level])) {
                    startBlock();
                }
            }
        } else if (distToTarget <= tooFar) {
            if (rollPercent(baseAttackChances[level])) {
                startBlock();
            }
        } else if (distToTarget <= twoClose) {
            // A 0% roll never succeeds, so the 148 to 173 band never blocks.
            if (rollPercent(0)) {
                startBlock();
            }
        } else if (distToTarget > twoClose) {
            if (rollPercent(farAttackChances[level])) {
                startBlock();
            }
        }
    }

    private void pickMoveSpeed() {
        int randomRange = maxMoveSpeeds[level] - minMoveSpeeds[level];
        // Level 3, for example, gives a range of 20, so the speed lands between 130 and 149;
        // nextInt excludes its bound.
        moveSpeed = minMoveSpeeds[level] + SaveData.random.nextInt(randomRange);
    }

    public EnemyWarrior spawnAt(float x, float y, Warrior target, int score) {
        super.spawnAt(x, y);
        this.target = target;
        // Every 20 points of score adds one level, capped at 9; score 45 gives level 2, and score
        // 250 gives 12, which is clamped to 9.
        level = (score / 20);
        level = level <= 9 ? level : 9;
        SaveData.logError("Sending enemy level " + level);
        // Direction is -1 when the target is to the left, so the enemy walks toward it.
        setSpeed(target.position.x < position.x ? -1 : 1);
        // level must already be set here, because the overridden startMoving reads it to pick a
        // speed.
        startMoving();
        return this;
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // The timer only accumulates while standing or moving and is not reset on other states, so
        // a partial interval carries over after a block or a hurt.
        if (state == STATE_STANDING || state == STATE_MOVING) {
            decisionTimer += deltaTime;
            if (decisionTimer >= 0.5F) {
                decideAction();
                decisionTimer = 0.0F;
            }
        }
    }

    @Override
    public void startMoving() {
        // Replaces the moveSpeed set by the base class, such as the 300 from spawnAt, with a
        // level-based speed.
        super.startMoving();
        pickMoveSpeed();
    }
}
