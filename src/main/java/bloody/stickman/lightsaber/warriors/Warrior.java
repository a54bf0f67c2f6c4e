/*
 * Models a fighter as a state machine with standing, moving, attacking, hurt and dead states,
 * advanced by update. It also has a short sideways push that startAttack starts. Each transition
 * method sets state and resets stateTime, which update uses for timed changes. In the attacking
 * state, comboStep moves from 0 to 1 after 0.1s. Step 2 returns to standing after 0.4s, and the
 * hurt state turns into dead after 4s. Every position change is followed by updateBounds.
 */
package bloody.stickman.lightsaber.warriors;

import bloody.stickman.framework.GameObject;

public class Warrior extends GameObject {

    // States
    static final int STATE_STANDING = 0;
    static final int STATE_MOVING = 1;
    static final int STATE_ATTACKING = 2;
    static final int STATE_HURT = 3;
    static final int STATE_DEAD = 4;
    float health;
    boolean invulnerable;
    int state;
    float stateTime;
    int comboStep;
    int speed;
    int moveSpeed;
    boolean attacking;
    int damage;
    float attackTimer;
    boolean facingLeft;

    public Warrior() {
        super(0.0F, 0.0F, 40.0F, 128.0F);
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;
        // health grows by the elapsed seconds on every update; startAttack sets it to 0 and
        // spawnAt to 100.
        health += deltaTime;
        // Pushes the warrior along x for 0.1s
        if (attacking) {
            // The push moves damage*1000*deltaTime per frame for 0.1s, with the sign of damage
            // setting the direction. For example, damage 1 at deltaTime 0.016 moves 16 units per
            // frame, about 100 in total.
            attackTimer += deltaTime;
                if (attackTimer >= 0.1F) {
                    attacking = false;
                } else {
                // The push runs regardless of state, so it also applies while standing or hurt.
                position.add(damage * 1000 * deltaTime, 0.0F);
                updateBounds();
            }
        }

        switch (state) {
            case STATE_STANDING:
                break;
            case STATE_MOVING:
                // speed holds only the direction (±1); for example, 300 * -1 * 0.02 moves -6
                // units.
                position.add(moveSpeed * speed * deltaTime, 0.0F);
                updateBounds();
                break;
            case STATE_ATTACKING:
                switch (comboStep) {
                    case 0:
                        // Step 0 lasts 0.1s of stateTime before moving on to step 1.
                        if (stateTime >= 0.1F) {
                            comboStep = 1;
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        if (stateTime >= 0.4F) {
                            stand();
                        }
                        break;
                }
                break;
            case STATE_HURT:
                // A hurt warrior becomes dead 4s after startHurt reset stateTime.
                if (stateTime >= 4.0F) {
                    die();
                }
                break;
        }
    }

    public void spawnAt(float x, float y) {
        position.set(x, y);
        updateBounds();
        setSpeed(1);
        stand();
        // Default speed; EnemyWarrior replaces it when it starts moving.
        moveSpeed = 300;
        attacking = false;
        health = 100.0F;
        invulnerable = false;
        facingLeft = false;
    }

    public void setSpeed(int direction) {
        this.speed = direction;
    }

    public void stand() {
        this.state = STATE_STANDING;
        stateTime = 0.0F;
    }

    public void knockBack(int force) {
        // Flips the direction against the force, so force 1 gives speed -1, and then enters the
        // hurt state. This ends any push and stops the moving-state step.
        speed = force * -1;
        startHurt();
    }

    public void startMoving() {
        state = STATE_MOVING;
        stateTime = 0.0F;
    }

    public void startAttack(int damage) {
        attacking = true;
        attackTimer = 0.0F;
        this.damage = damage;
        health = 0.0F;
    }

    public void startBlock() {
        // A block can only start from standing or moving; calls made while attacking, hurt or dead
        // are ignored.
        if (state == STATE_STANDING || state == STATE_MOVING) {
            state = STATE_ATTACKING;
            stateTime = 0.0F;
            comboStep = 0;
        }
    }

    public void startHurt() {
        state = STATE_HURT;
        stateTime = 0.0F;
        attacking = false;
    }

    public void die() {
        state = STATE_DEAD;
        stateTime = 0.0F;
    }

    public boolean isAlive() {
        // A hurt warrior already counts as not alive, so EnemyWarrior stands still once its target
        // is hurt.
        return state != STATE_HURT && state != STATE_DEAD;
    }
}
