/*
 * Runs one duel between a player and a reusable pool of ten enemies, advanced by update with a
 * capped frame time. Each update spawns enemies at the screen edges, one from each side, and
 * applies held movement input. It then advances the player and every enemy, and resolves swings,
 * close contact and knock-downs between them. Swings are reported to a Listener, and hits raise
 * the score and free an edge for the next spawn. reset prepares a round: it places the player,
 * clears the pool, history and spawn counters, and sets ready, which the second spawn waits on.
 */
package bloody.stickman.lightsaber.warriors;

public class DuelEngine {
	   Warrior player = new Warrior();
	   /**
	    * Fixed pool reused for every spawn; the constructor fills every slot, so entries are never
	    * null.
	    */
	   EnemyWarrior enemies[] = new EnemyWarrior[10];
	   /**
	    * Stays 0 during play and becomes 1 once the player has spent more than one second in state
	    * 3.
	    */
	   int roundState;
	   // Ring buffer of x positions where warriors went down
	   float[] positionHistory;
	   /**
	    * Next positionHistory slot to write, wrapping from 19 back to 0.
	    */
	   int historyIndex;
	   /**
	    * Pool slot where nextEnemy starts its round-robin search.
	    */
	   int spawnIndex;
	   int score;
	   /**
	    * Called without a null check on every swing, so it must be assigned before update runs.
	    */
	   Listener listener;
	   /**
	    * Enemies spawned minus enemies hit by the player; 0 triggers an immediate spawn, and 1
	    * triggers a timed second spawn.
	    */
	   int spawnStage;
	   /**
	    * Held-input flags read each update; moveLeft wins when both are set.
	    */
	   boolean moveLeft;
	   boolean moveRight;
	   boolean ready;
	   float spawnTimer;
	   /**
	    * Mark which edge currently has an enemy; a player hit clears the flag for the hit enemy's
	    * side.
	    */
	   boolean spawnedLeft;
	   boolean spawnedRight;
	   
	   public DuelEngine() {
	      for(int slot = 0; slot < 10; ++slot) {
	         this.enemies[slot] = new EnemyWarrior();
	      }

	      this.positionHistory = new float[20];
	   }

	   /**
	    * Resolves an enemy's swing with a reach of 128, shorter than the player's 148; within 173
	    * the player swings back instead. Example: enemy at 500 with speed -1 and player at 400
	    * gives distance 100, a hit, while a player at 340 gives 160, a near miss.
	    */
	   private void tryStrike(EnemyWarrior enemy) {
	      this.listener.onSwing();
	      // Counts only if the player is not in state 3 or 4 and stands on the side the enemy's
	      // speed points to.
	      if(this.player.state != 3 && this.player.state != 4 && ((enemy.speed == -1 && this.player.position.x < enemy.position.x) || (enemy.speed == 1 && this.player.position.x > enemy.position.x))) {
	         float distance = enemy.position.x - this.player.position.x;
	         if(distance < 0f) {
	            distance *= -1f;
	         }

	         if(distance <= 128f) {
	            this.listener.onHit();
	            this.player.knockBack(enemy.speed);
	            enemy.invulnerable = true;
	         }
	         else if(distance <= 173f) {
	            this.listener.onNear();
	            this.player.startAttack(enemy.speed);
	         }
	      }
	   }

	   private void spawnEnemy(boolean initial) {
	      if (initial) {
	         int spawnX = 0;
	          
	         if (SaveData.random.nextInt(2) == 0) {
	            spawnX = -20;
	         }
	         else {
	            spawnX = 740;
	         }
	          
	         ++this.spawnStage;
	          
	         // A spawned enemy whose speed is -1 walks left, so it entered at the right edge.
	         if (this.nextEnemy().spawnAt(spawnX, 208f, this.player, this.score / SaveData.pointsPerUnit).speed == -1) {
	            this.spawnedRight = true;
	         }
	         else {
	        	 this.spawnedLeft = true;
	         }
	      }
	      else if(this.spawnedLeft) {
	         // The second spawn goes to the free edge: 740 if the left is taken, otherwise -20.
	         ++this.spawnStage;
	         // The last argument is the number of player hits so far, since each hit adds
	         // pointsPerUnit: after three hits it is 3.
	         this.nextEnemy().spawnAt(740f, 208f, this.player, (this.score / SaveData.pointsPerUnit));
	         this.spawnedRight = true;
	      }
	      else {
		         ++this.spawnStage;
		         this.nextEnemy().spawnAt(-20f, 208f, this.player, (this.score / SaveData.pointsPerUnit));
		         this.spawnedLeft = true;
		      }
	   }

	   private void recordPosition(float x) {
		   this.positionHistory[this.historyIndex] = x;
		   ++this.historyIndex;
		   if(this.historyIndex >= 20) {
			   this.historyIndex = 0;
		   }
	   }

	   private void resolveClash(EnemyWarrior enemy) {
		   float distance = enemy.position.x - this.player.position.x;
		   if(distance < 0f) {
			   distance *= -1;
		   }

		   if(distance <= 40f) {
			   // Pushes whichever of the two is walking back to exactly 40 units from the other:
			   // the player ahead of the enemy, the enemy back on its own side.
			   if(this.player.state == 1) {
				   // Example: an enemy at 300 with speed -1 and a walking player at 280 puts the
				   // player at 260.
				   this.player.position.x = enemy.position.x + enemy.speed * 40;
				   this.player.updateBounds();
			   }
			   else if(enemy.state == 1) {
				   enemy.position.x = this.player.position.x - enemy.speed * 40;
				   enemy.updateBounds();
			   }

			   // The enemy blocks whenever the two are within 40, whether or not anyone was moved.
			   enemy.startBlock();
		   }
	   }

	   private void updateSpawn(float delta) {
	      if(this.spawnStage == 0) {
	         this.spawnEnemy(true);
	      }
	      else if((this.ready) && this.spawnStage == 1) {
	         // The timer runs only while exactly one enemy is in play and restarts after spawning,
	         // so the second enemy follows 0.5 seconds later.
	         this.spawnTimer += delta;
	         if(this.spawnTimer > 0.5f) {
	            this.spawnTimer = 0f;
	            this.spawnEnemy(false);
	         }
	      }
	   }

	   /**
	    * Hits every enemy in front within 148, not only the nearest, so one swing can take down
	    * both enemies and lower spawnStage twice.
	    */
	   private void strikeEnemies() {
	      this.listener.onSwing();
	      EnemyWarrior[] pool = this.enemies;
	      int count = pool.length;
	      EnemyWarrior enemy;
	      for(int index = 0; index < count; ++index) {
	    	  enemy = pool[index];
	         if((enemy.state != 3) && (enemy.state != 4) && ((this.player.speed == -1 && enemy.position.x < this.player.position.x) || (this.player.speed == 1 && enemy.position.x > this.player.position.x))) {
	            float distance = this.player.position.x - enemy.position.x;
	            if(distance < 0f) {
	               distance *= -1;
	            }

	            if(distance <= 148f) {
	               this.listener.onHit();
	               enemy.knockBack(this.player.speed);
	               this.score += SaveData.pointsPerUnit;
	               SaveData.recordScore(this.score);
	               SaveData.bestScore++;
	               --this.spawnStage;
	               this.player.invulnerable = true;
	               
	               // Speed -1 means this enemy came from the right edge, so that side is freed.
	               if(enemy.speed == -1) {
	            	   spawnedRight = false;
	            	   }else{
	            	   spawnedLeft = false;
	            	   }
	               
	               PlayGamesHelper.unlockAchievements();
	            }
	            else if(distance <= 173f) {
	               this.listener.onNear();
	               enemy.startAttack(this.player.speed);
	            }
	         }
	      }
	   }

	   // Cycles through the pool for a free (down) enemy slot and resets it
	   private EnemyWarrior nextEnemy() {
	      int slot = this.spawnIndex;
	      // If no slot is in state 3 or 4, the loop ends on the slot just before the starting
	      // index, and that enemy is reused anyway.
	      for(int attempt = 0; attempt < 10; ++attempt) {
	         slot = this.spawnIndex;
	         ++this.spawnIndex;
	         if(this.spawnIndex >= 10) {
	            this.spawnIndex = 0;
	         }

	         if((this.enemies[slot].state == 3) || (this.enemies[slot].state == 4)) {
	            break;
	         }
	      }

	      // die() resets the chosen slot before the caller runs spawnAt on it.
	      this.enemies[slot].die();
	      return this.enemies[slot];
	   }

	   public void reset() {
	      this.player.spawnAt(360f, 208f);
	      this.score = 0;
	      this.roundState = 0;
	      EnemyWarrior[] pool = this.enemies;
	      int count = pool.length;
	      for(int index = 0; index < count; ++index) {
	         pool[index].die();
	      }

	      for(int index = 0; index < 20; ++index) {
	         // -500 lies left of every spawn and clamp position, so unused entries sit off the
	         // play area.
	         this.positionHistory[index] = -500f;
	      }

	      this.historyIndex = 0;
	      this.spawnIndex = 0;
	      this.spawnStage = 0;
	      this.moveLeft = false;
	      this.moveRight = false;
	      this.ready = true;
	      this.spawnTimer = 0f;
	      this.spawnedLeft = false;
	      this.spawnedRight = false;
	   }

	   public void update(float delta) {
	      // A long frame is cut to 0.02 seconds, so a 0.1 second frame advances fighters and
	      // timers only 0.02.
	      if(delta > 0.02f) {
	         delta = 0.02f;
	      }

	      this.updateSpawn(delta);
	      if(this.moveLeft) {
	         this.steer(-1);
	      }
	      else if(this.moveRight) {
	         this.steer(1);
	      }
	      else {
	         this.releasePlayer();
	      }

	      this.player.update(delta);
	      switch(this.player.state) {
	         case 1: {
	            if(this.player.position.x < 20f) {
	               this.player.position.x = 20f;
	            }
	            else if(this.player.position.x > 700f) {
	               this.player.position.x = 700f;
	            }
	            
	            break;
	         }
	         case 2: {
	            // Moving comboStep from 1 to 2 resolves each swing once, not on every frame spent
	            // in state 2.
	            if(this.player.comboStep == 1) {
	               this.player.comboStep = 2;
	               this.strikeEnemies();
	            }
	            break;
	         }
	         case 3: {
	            if(this.player.stateTime > 1f) {
	               this.roundState = 1;
	            }

	            if(this.player.stateTime > 0.28f) {
	               // facingLeft doubles as a once-only flag: after 0.28 seconds in state 3 it is
	               // set and the position is recorded a single time.
	               if(!this.player.facingLeft) {
	            	   this.player.facingLeft = true;
	                  this.recordPosition(this.player.position.x);
	               }
	            }
	            break;
	         }
	         case 4: {
	            // In state 4 the enemies are not updated at all for the rest of the frame.
	            return;
	         }
	         default: {
	            break;
	         }
	      }

	      EnemyWarrior[] pool = this.enemies;
	      int count = pool.length;
	      for(int index = 0; index < count; ++index) {
	    	  EnemyWarrior enemy = pool[index];
	         enemy.update(delta);
	         // The same comboStep hand-off makes each enemy swing strike the player once.
	         if(enemy.state == 2 && enemy.comboStep == 1) {
	        	 enemy.comboStep = 2;
	               this.tryStrike(enemy);
	         }

	         if(enemy.isAlive() && this.player.isAlive()) {
	            this.resolveClash(enemy);
	         }

	         if(enemy.state != 3) {
	            continue;
	         }

	         if(enemy.stateTime <= 0.28f) {
	            continue;
	         }
	         
	         if(enemy.facingLeft) {
	            continue;
	         }

	         enemy.facingLeft = true;
	         this.recordPosition(enemy.position.x);
	      }
	   }

	   /**
	    * From state 0 any direction starts movement; while walking, only a change of direction
	    * restarts it, so holding one key doesn't restart each frame.
	    */
	   public void steer(int movingDir) {
	      if(this.player.state == 0) {
	         this.player.setSpeed(movingDir);
	         this.player.startMoving();
	      }
	      else if(this.player.state == 1 && this.player.speed != movingDir) {
	         this.player.setSpeed(movingDir);
	         this.player.startMoving();
	      }
	   }

	   public void startAttack() {
		player.startBlock();

	   }

	   /**
	    * Runs when no direction is held, stopping a walking player.
	    */
	   public void releasePlayer() {
	      if(this.player.state == 1) {
	         this.player.stand();
	      }
	   }
	   
	   /**
	    * onSwing fires for every swing by either side, onHit when it lands, and onNear when the
	    * target is beyond reach but within 173.
	    */
	   public interface Listener {
		   void onSwing();

		   void onHit();

		   void onNear();
	}
}
