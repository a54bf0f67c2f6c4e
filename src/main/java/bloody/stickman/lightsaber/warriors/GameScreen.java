/*
 * Runs one duel screen. The constructor rebinds the shared DuelEngine in SaveData.duel to this
 * screen's sound listener, resets it, and lays out fixed hit rectangles in a 720x480 camera space.
 * Each update first lets handleScreenChange advance TransitionState and possibly swap screens. It
 * then handles deferred sign-in, achievements and leaderboard requests, routes touches through
 * either the modal sign-in prompt or the current screenState, and steps the engine while a match
 * runs. render draws the world, then the overlay for screenState, then the transition on top.
 * screenState is set by the constructor, update, checkLevelComplete and onHide.
 */
package bloody.stickman.lightsaber.warriors;

import bloody.stickman.framework.GameHost;
import bloody.stickman.geometry.Collision;
import bloody.stickman.geometry.Rect;
import bloody.stickman.geometry.Vec2;
import bloody.stickman.framework.graphics.Camera;
import bloody.stickman.framework.graphics.SpriteBatch;
import bloody.stickman.framework.input.TouchEvent;
import bloody.stickman.framework.core.Screen;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends Screen {
	// Shared duel state; its sound listener is wired in the constructor.
	DuelEngine level;
	// Batched camera and sprite renderer.
	Camera camera;
	SpriteBatch spriteBatch;
	
	// Touch coordinate scratch pad.
	Vec2 touchPoint;
	// Bounds used for movement touch zones.
	Rect leftArea;
	Rect rightArea;
	Rect attackArea;
	// Bounds used for menu buttons and modal buttons.
	Rect[] menuButtons;
	Rect pauseButton;
	Rect resumeButton;
	Rect restartButton;
	Rect soundToggleButton;
	Rect achievementsButton;
	Rect leaderboardButton;
	Rect homeButton;
	Rect restartPanelButton;
	Rect achievementsPanelButton;
	Rect leaderboardPanelButton;
	Rect homePanelButton;
	Rect yesButton;
	Rect noButton;
	/**
	 * One press flag is shared by the menu, paused and defeat panels and by the sign-in prompt. A
	 * touch down sets it and the next touch up clears it, so a release acts only after a press
	 * this screen has seen.
	 */
	boolean tapPending;
	// Deferred platform/UI requests consumed on the next update tick.
	boolean achievementsRequested;
	boolean leaderboardRequested;
	/**
	 * When true, drawOverlay paints the prompt over the paused or defeat panel, and update gives
	 * it every touch. It is set when showAchievements or showLeaderboards reports no access.
	 */
	boolean signInPrompt;
	/**
	 * Set by the prompt's yes button. The next update calls startSignIn and returns before doing
	 * anything else.
	 */
	boolean signInRequested;
	// 0: menu, 1: running match, 2: paused, 3: defeat screen.
	int screenState;
		
	// Mirrors engine sound events to Android playback.
	DuelEngine.Listener soundCallback = new DuelEngine.Listener() {
		@Override
		public void onSwing() {
			// nextInt(3) yields 0 to 2, so each sound array needs at least three entries.
			Assets.playSound(Assets.lightsaberSwingSounds[SaveData.random.nextInt(3)]);
		}

		@Override
		public void onHit() {
			Assets.playSound(Assets.lightsaberHitSounds[SaveData.random.nextInt(3)]);
		}
		
		@Override
		public void onNear() {
			Assets.playSound(Assets.lightsaberHitSound);
		}
    };
    
    public GameScreen(GameHost game) {
		super(game);
		
		// The engine comes from SaveData.duel and is shared, so every new GameScreen,
		// including one built by a transition, rebinds its listener and resets it.
		level = SaveData.duel;
		level.listener = soundCallback;
		level.reset();
		SaveData.rollVariants();
		 
		// Every Rect and draw coordinate below is in this 720x480 space. Touches are unprojected
		// into it in update.
		camera = new Camera(glContext, 720, 480);
		spriteBatch = renderer.spriteBatch;
			
		touchPoint = new Vec2();
		// A Rect takes its lower-left corner plus width and height, while spriteBatch.draw takes a
		// centre. For example, leftArea spans 0..141 on both axes, and its control icon is drawn
		// centred at (78, 68).
		leftArea = new Rect(0, 0, 141, 141);
		rightArea = new Rect(141, 0, 141, 141);
		// 579 + 141 = 720, so the attack zone fills the bottom-right corner.
		attackArea = new Rect(579, 0, 141, 141);	
		// Index j matches SaveData.levelThresholds[j] and reachedThreshold(j). Button 0 is
		// top-left, 1 top-right, 2 bottom-left and 3 bottom-right. Rect(185, 223, 160, 64) is
		// centred on (265, 255), where drawOverlay paints button 0.
		menuButtons = new Rect[4];
		menuButtons[0] = new Rect(0 + 185, 94 + 129, 160, 64);
		menuButtons[1] = new Rect(0 + 375, 94 + 129, 160, 64);
		menuButtons[2] = new Rect(0 + 185, 0 + 129, 160, 64);
		menuButtons[3] = new Rect(0 + 375, 0 + 129, 160, 64);
		pauseButton = new Rect(0, 416, 64, 64);
		// Resume's Rect(164, 266, 96, 96) is centred on (212, 314) = (106*2, 157*2), the first
		// paused icon. The other five buttons line up with the paused icons the same way.
		resumeButton = new Rect(0 + 164, 148 + 118, 96, 96);
		restartButton = new Rect(0 + 312, 148 + 118, 96, 96);
		soundToggleButton =	new Rect(0 + 460, 148 + 118, 96, 96);
		achievementsButton = new Rect(0 + 164, 0 + 118, 96, 96);
		leaderboardButton = new Rect(0 + 312, 0 + 118, 96, 96);
		homeButton = new Rect(0 + 460, 0 + 118, 96, 96);
		restartPanelButton = new Rect(0 + 120, 82, 96, 96);
		achievementsPanelButton = new Rect(0 + 248, 82, 96, 96);
		leaderboardPanelButton = new Rect(0 + 376, 82, 96, 96);
		homePanelButton = new Rect(0 + 504, 82, 96, 96);
		yesButton = new Rect(0 + 160, 2 + 112, 200, 96);
		noButton = new Rect(0 + 360, 2 + 112, 200, 96);
		
		tapPending = false;
		achievementsRequested = false;
		leaderboardRequested = false;
		signInPrompt = false;
		signInRequested = false;
		// Every new GameScreen, including a restart, opens on the level picker.
		screenState = 0;
		
		playMusic();
		Analytics.logScreen("GameScreen");
		TransitionState.start();
    }
    
    /**
     * Chooses frames by player.state: 0 stance, 1 and 2 swings, 3 walk. For states 0 to 2, an
     * invulnerable player gets a second layer drawn over the first. Width is speed times 336 (240
     * when walking), so speed's sign and size pass straight into the drawn width.
     */
    private void drawPlayer(Warrior player) {
    	switch (player.state) {
    	case 0:
    		spriteBatch.draw(player.position.x, player.position.y + 112, player.speed * 336, 224, Assets.leftStanceFrames[1]);
    		if (player.invulnerable) spriteBatch.draw(player.position.x, player.position.y + 112, player.speed * 336, 224, Assets.rightStanceFrames[1]);
    		break;
    	case 1:
			spriteBatch.draw(player.position.x, player.position.y + 112, player.speed * 336, 224, Assets.swingAnimA.getFrame(player.stateTime, 0));
			if (player.invulnerable) spriteBatch.draw(player.position.x, player.position.y + 112, player.speed * 336, 224, Assets.swingAnimE.getFrame(player.stateTime, 0));
    		break;
    	case 2:
			spriteBatch.draw(player.position.x, player.position.y + 112, player.speed * 336, 224, Assets.swingAnimB.getFrame(player.stateTime, 1));
			if (player.invulnerable) spriteBatch.draw(player.position.x, player.position.y + 112, player.speed * 336, 224, Assets.swingAnimF.getFrame(player.stateTime, 1));
    		break;
    	case 3:
			spriteBatch.draw(player.position.x, player.position.y + 104, player.speed * 240, 208, Assets.walkAnimA.getFrame(player.stateTime, 1));
    		break;
    	}
    	// The bar under the warrior is offset and sized by damage, and its frame is chosen by
    	// health. With damage 1 it is drawn at x - 20 with width -256.
    	spriteBatch.draw(player.position.x + (20 * player.damage * -1), player.position.y + 104, 256 * player.damage * -1, 48, Assets.hitAnim.getFrame(player.health, 1));
    }
    
    /**
     * Uses the same layout as drawPlayer with enemy frames. State 3 here is what drawEnemies sorts
     * on.
     */
    private void drawEnemy(EnemyWarrior enemy) {
    	switch (enemy.state) {
    	case 0:
    		spriteBatch.draw(enemy.position.x, enemy.position.y + 112, enemy.speed * 336, 224, Assets.middleStanceFrames[1]);
    		if (enemy.invulnerable) spriteBatch.draw(enemy.position.x, enemy.position.y + 112, enemy.speed * 336, 224, Assets.rightStanceFrames[1]);
    		break;
    	case 1:
			spriteBatch.draw(enemy.position.x, enemy.position.y + 112, enemy.speed * 336, 224, Assets.swingAnimC.getFrame(enemy.stateTime, 0));
			if (enemy.invulnerable) spriteBatch.draw(enemy.position.x, enemy.position.y + 112, enemy.speed * 336, 224, Assets.swingAnimE.getFrame(enemy.stateTime, 0));
    		break;
    	case 2:
    		spriteBatch.draw(enemy.position.x, enemy.position.y + 112, enemy.speed * 336, 224, Assets.swingAnimD.getFrame(enemy.stateTime, 1));
			if (enemy.invulnerable) spriteBatch.draw(enemy.position.x, enemy.position.y + 112, enemy.speed * 336, 224, Assets.swingAnimF.getFrame(enemy.stateTime, 1));
    		break;
    	case 3:
			spriteBatch.draw(enemy.position.x, enemy.position.y + 104, enemy.speed * 240, 208, Assets.walkAnimB.getFrame(enemy.stateTime, 1));
    		break;
    	}
    	spriteBatch.draw(enemy.position.x + (20 * enemy.damage * -1), enemy.position.y + 104, 256 * enemy.damage * -1, 48, Assets.hitAnim.getFrame(enemy.health, 1));
    }
    
    // Returns true while a screen transition runs or has just switched screens.
    private boolean handleScreenChange(float deltaTime) {
    	boolean changed = false;
    	TransitionState.advance(deltaTime);
    	switch (TransitionState.state) {
    	case 1:
    	case 2:
    	case 3:
    		changed = true;
    		break;
    	// Phase 4 saves, then shows the rate prompt or builds the screen chosen by
    	// SaveData.screenIndex. Any other index returns false, so this tick continues normally.
    	// Phases 1 to 3 block all input.
    	case 4:
    		// Progress is saved before any new screen is built.
    		SaveData.save(game.getFileIO());
    		// A due rate prompt takes precedence over screenIndex and opens LevelSelectScreen
    		// instead.
    		if (SaveData.isRatePromptDue()) {
    			game.setScreen(new LevelSelectScreen(game));
    			changed = true;
    			break;
    		}
    		switch (SaveData.screenIndex) {
    		case 0:
    			// The new screen's constructor resets the shared engine, so a restart starts a
    			// fresh duel.
    			game.setScreen(new GameScreen(game));
    			return true;
    		case 1:
    			game.setScreen(new MainMenuScreen(game));
    			return true;
    		default:
    			return changed;
    		}
    	}
    	return changed;
    }
    
    private void playMusic() {
    	Assets.playMusic(Assets.music);
    }
    
    /**
     * Called every running tick, right after level.update. Setting screenState to 3 first stops
     * the engine from being stepped on later ticks. Scores are submitted after the save.
     */
    private void checkLevelComplete(float deltaTime) {
    	// round over: show the defeat screen
    	if (level.roundState == 1) {
    		screenState = 3;
    		stopMusic();
    		Analytics.flush();
    		SaveData.save(game.getFileIO());
    		PlayGamesHelper.submitLevelScore();
    		PlayGamesHelper.submitScores();
    	}
    }
    
    private void pauseMusic() {
    	Assets.pauseMusic(Assets.music);
    }
    
    private void stopMusic() {
    	Assets.stopMusic(Assets.music);
    }
    
    private void drawWorld(float deltaTime) {
		drawBackground();
		drawBursts();
		drawEnemies();
    }
    
    private void drawBackground() {
		// A full-screen quad centred on (360, 240). Its region is picked by SaveData.variantA,
		// which rollVariants sets in the constructor.
		spriteBatch.draw(720 / 2, 480 / 2, 720, 480, Assets.healthBarSegments[SaveData.variantA]);
		
		// Six tiles 120 wide cover 0..720 with centres 60, 180, ..., 660 at y = 480/3 - 80 = 80.
		// The sign of the width alternates from tile to tile.
		for (int i = 0; i < 6; i++)
			spriteBatch.draw(0 + (i * 120) + (0 + 60), 480 / 3 - 80, (i % 2 == 0 ? 1 : -1) * 120, 160, Assets.sideStripes[SaveData.variantB]);
    }
    
    /**
     * Three passes set the painter's order, with later draws on top. First come state-3 enemies at
     * least 0.35 s into that state. Next the player is drawn just before the first state-3 enemy
     * younger than 0.35 s, followed by those enemies. Last come all other enemies. If no young
     * state-3 enemy exists, the player is drawn last, over everyone.
     */
    private void drawEnemies() {
		EnemyWarrior[] enemies = level.enemies;
		for (int i = 0; i < enemies.length; i++) {
			EnemyWarrior enemy = enemies[i];
			if (enemy.state == 3) {
				if (enemy.stateTime >= 350 / 1000f)
					drawEnemy(enemy);
			}
		}
		
		boolean playerDrawn = false;
		
		for (int i = 0; i < enemies.length; i++) {
			EnemyWarrior enemy = enemies[i];
			if (enemy.state == 3) {
				if (enemy.stateTime < 350 / 1000f) {
					if (!playerDrawn) {
						drawPlayer(level.player);
						playerDrawn = true;
					}
					drawEnemy(enemy);
				}
			}
		}
		
		for (int i = 0; i < enemies.length; i++) {
			EnemyWarrior enemy = enemies[i];
			if (enemy.state != 3)
				drawEnemy(enemy);
		}
		
		if (!playerDrawn) {
			drawPlayer(level.player);
		}
    }
    
    /**
     * Reads the first 20 entries of level.positionHistory, so it must hold at least that many. A
     * value of -500 or less hides the slot. SaveData.maxLives must be positive for the modulo.
     */
    private void drawBursts() {
		for (int i = 0; i < 20; i++) {
			float x = level.positionHistory[i];
			if (x > -500) {
				spriteBatch.draw(x, 480 / 3 - 80, 80 * 2, 80 * 2, Assets.ribbonSprites[i % SaveData.maxLives]);
			}
		}
    }
    
	/**
	 * Draws value one digit at a time from bigDotFrames, using SaveData.lastMessage and lastStatus
	 * as scratch strings. A minus sign would reach Integer.parseInt and throw, so value must be
	 * non-negative. Each digit advances 40 units. For 125 centred at 360: drawX = 360 - 52 = 308,
	 * digits are centred at 332, 372 and 412, and 428 is returned.
	 */
	private float drawScore(float xOffset, float yOffset, int value, boolean centered) {
		SaveData.lastMessage = String.valueOf(value);
		float drawX = xOffset;
		
		if (centered) drawX -= (SaveData.lastMessage.length() * 20) - 8;
		for (int i = 0; i < SaveData.lastMessage.length(); i++) {
			SaveData.lastStatus = SaveData.lastMessage.substring(i, i + 1);
			spriteBatch.draw(drawX + 12 + 12, yOffset, 24 * 2, 24 * 2, Assets.bigDotFrames[Integer.parseInt(SaveData.lastStatus)]);
			drawX += 12 * 2 + 16;
		}
		return drawX;
    }
    
	/**
	 * A half-size version of drawScore with a 20-unit step, where alt selects dotFramesRow2. For
	 * 42 centred at 360: drawX = 344, digits sit at 356 and 376, and 384 is returned.
	 */
	private float drawSmallScore(float xOffset, float yOffset, int value, boolean centered, boolean alt) {
		SaveData.lastMessage = String.valueOf(value);
		float drawX = xOffset;
	
		if (centered) drawX -= (SaveData.lastMessage.length() * 10) - 4;
		for (int i = 0; i < SaveData.lastMessage.length(); i++) {
			SaveData.lastStatus = SaveData.lastMessage.substring(i, i + 1);
			spriteBatch.draw(drawX + 6 + 6, yOffset, 12 * 2, 12 * 2, 
				alt ? Assets.dotFramesRow2[Integer.parseInt(SaveData.lastStatus)] : Assets.dotFrames[Integer.parseInt(SaveData.lastStatus)]);
			drawX += 6 * 2 + 8;
		}
		return drawX;
    }
    
    private void drawLabelledScore(float xOffset, float yOffset, int value, boolean centered, boolean alt) {
    	SaveData.lastMessage = String.valueOf(value);
    	float drawX = xOffset;
    	
    	// The extra 12 makes room for the icon. For 500 at 265: drawX = 265 - 38 = 227, the icon
    	// is at 239, and the digits start from 251 without centring.
    	if (centered) drawX -= (SaveData.lastMessage.length() * 10) - 4 + 12;
    	spriteBatch.draw(drawX + 12, yOffset, 24, 24, Assets.scoreIcon);
    	drawSmallScore(drawX + 12 + 12, yOffset, value, false, alt);
    }
    
    /**
     * Draws the panel for screenState over the world. The menu shows four level buttons labelled
     * with their thresholds, with button3 painted over locked ones. Only buttons 1 to 3 are ever
     * checked for locking here.
     */
    private void drawOverlay() {
    	switch (screenState) {
    	case 0: //MENU
			spriteBatch.draw(360, 480 / 2, 440 + 40, 312 + 40, Assets.dotSprite);
			spriteBatch.draw(360, 480 / 2, 440, 312, Assets.barSprite);
			spriteBatch.draw(360, 342, 176 * 2, 12 * 2, Assets.text1);
			spriteBatch.draw(265, 255, 160, 64, Assets.button1);
    		drawLabelledScore(265, 255, SaveData.levelThresholds[0], true, false);
    		spriteBatch.draw(455, 255, 160, 64, Assets.button1);
    		drawLabelledScore(455, 255, SaveData.levelThresholds[1], true, false);
    		if (!SaveData.reachedThreshold(1)) spriteBatch.draw(455, 255, 160, 64, Assets.button3);
    		spriteBatch.draw(265, 161, 160, 64, Assets.button1);
    		drawLabelledScore(265, 161, SaveData.levelThresholds[2], true, false);
    		if (!SaveData.reachedThreshold(2)) spriteBatch.draw(265, 161, 160, 64, Assets.button3);
    		spriteBatch.draw(455, 161, 160, 64, Assets.button1);
    		drawLabelledScore(455, 161, SaveData.levelThresholds[3], true, false);
    		if (!SaveData.reachedThreshold(3)) spriteBatch.draw(455, 161, 160, 64, Assets.button3);
    		break;
    	case 1: //PLAY
    		// Play icons at (78, 68), (204, 68) and (642, 68) sit inside leftArea, rightArea and
    		// attackArea.
    		drawSmallScore(360, 228 * 2, level.score, true, true);
			spriteBatch.draw(32, 224 * 2, 16 * 2, 24 * 2, Assets.pauseIcon);
			spriteBatch.draw(39 * 2, 34 * 2, 48 * 2, 48 * 2, Assets.cellR2C0);
			spriteBatch.draw(102 * 2, 34 * 2, 48 * 2, 48 * 2, Assets.cellR2C1);
			spriteBatch.draw(321 * 2, 34 * 2, 48 * 2, 48 * 2, Assets.cellR2C2);
    		break;
    	case 2: //PAUSED
			spriteBatch.draw(360, 480 / 2, 720, 480, Assets.tinyDotFrames[4]);
			// labelFrames is indexed by signInState, which updateSignInState keeps in 0..2.
			spriteBatch.draw(632, (7 + 5), 88 * 2, 12 * 2, Assets.labelFrames[PlayGamesHelper.signInState]);
			spriteBatch.draw((32 + 44), 226 * 2, 56 * 2, 12 * 2, Assets.label5);
    		drawSmallScore(152, 226 * 2, level.score, false, true);
			spriteBatch.draw((20 + 44), 206 * 2, 44 * 2, 12 * 2, Assets.label6);
			drawSmallScore((20 + 44 + 64), 206 * 2, SaveData.score, false, true);
			// The break leaves the switch early, so the pause buttons are not drawn under the
			// prompt.
			if (signInPrompt) {
				spriteBatch.draw(360, 480 / 2, 720, 480, Assets.tinyDotFrames[4]);
				spriteBatch.draw(360, 480 / 2, 440 + 40, 312 + 40, Assets.dotSprite);
				spriteBatch.draw(360, 480 / 2, 440, 312, Assets.barSprite);
				spriteBatch.draw(360, 284, 3 * 120, 128, Assets.panel);
				spriteBatch.draw(265, 146, 160, 64, Assets.button1);
				spriteBatch.draw(265, 146, 56 * 2, 12 * 2, Assets.label1);
				spriteBatch.draw(455, 146, 160, 64, Assets.button2);
				spriteBatch.draw(455, 146, 56 * 2, 12 * 2, Assets.label2);
				break;
			}
			spriteBatch.draw(106 * 2, 157 * 2, 48 * 2, 48 * 2, Assets.cellR0C0);
			spriteBatch.draw(180 * 2, 157 * 2, 48 * 2, 48 * 2, Assets.cellR0C1);
			spriteBatch.draw(254 * 2, 157 * 2, 48 * 2, 48 * 2, SaveData.soundEnabled? Assets.cellR0C2 : Assets.cellR0C3);
			spriteBatch.draw(106 * 2, 83 * 2, 48 * 2, 48 * 2, Assets.cellR1C0);
			spriteBatch.draw(180 * 2, 83 * 2, 48 * 2, 48 * 2, Assets.cellR1C1);
			spriteBatch.draw(254 * 2, 83 * 2, 48 * 2, 48 * 2, Assets.cellR0C4);
    		break;
    	case 3: //LOST
			spriteBatch.draw(360, 480 / 2, 720, 480, Assets.tinyDotFrames[4]);
			spriteBatch.draw(632, (7 + 5), 88 * 2, 12 * 2, Assets.labelFrames[PlayGamesHelper.signInState]);
			spriteBatch.draw(360, 372, 56 * 2, 12 * 2, Assets.label5);
    		drawScore(360, 157 * 2, level.score, true);
			spriteBatch.draw(324, 242, 44 * 2, 12 * 2, Assets.label6);
    		drawSmallScore(388, 242, SaveData.score, false, true);
			if (signInPrompt) {
				spriteBatch.draw(360, 480 / 2, 720, 480, Assets.tinyDotFrames[4]);
				spriteBatch.draw(360, 480 / 2, 440 + 40, 312 + 40, Assets.dotSprite);
				spriteBatch.draw(360, 480 / 2, 440, 312, Assets.barSprite);
				spriteBatch.draw(360, 284, 3 * 120, 128, Assets.panel);
				spriteBatch.draw(265, 146, 160, 64, Assets.button1);
				spriteBatch.draw(265, 146, 56 * 2, 12 * 2, Assets.label1);
				spriteBatch.draw(455, 146, 160, 64, Assets.button2);
				spriteBatch.draw(455, 146, 56 * 2, 12 * 2, Assets.label2);
				break;
			}
			// Centres 168, 296, 424 and 552 at y 130 match restartPanelButton, achievementsPanelButton,
			// leaderboardPanelButton and homePanelButton.
			spriteBatch.draw(84 * 2, 130, 48 * 2, 48 * 2, Assets.cellR0C1);
			spriteBatch.draw((84 + 64) * 2, 130, 48 * 2, 48 * 2, Assets.cellR1C0);
			spriteBatch.draw((84 + 64 + 64) * 2, 130, 48 * 2, 48 * 2, Assets.cellR1C1);
			spriteBatch.draw((84 + 64 + 64 + 64) * 2, 130, 48 * 2, 48 * 2, Assets.cellR0C4);
    		break;
    	}
    }

	@Override
	public void onShow() {
		// Music resumes only for a running match. Menu, paused and defeat states stay silent.
		if (screenState == 1)
			playMusic();
	}
	
	@Override
	public void update(float deltaTime)	{
		TouchEvent event;
		game.getInput().getKeyEvents();
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		
		// During a transition nothing else runs, including the engine step.
		if (handleScreenChange(deltaTime)) return;
		
		if (signInRequested) {
			signInRequested = false;
			PlayGamesHelper.startSignIn();
			return;
		}
		//the timer periodically refreshes the sign-in state label
		if (screenState != 1) PlayGamesHelper.updateTimer(deltaTime);
		// With no access, the modal sign-in prompt opens instead.
		if (achievementsRequested) {
			achievementsRequested = false;
			if (!PlayGamesHelper.showAchievements())
				signInPrompt = true;
		}
		if (leaderboardRequested) {
			leaderboardRequested = false;
			if (!PlayGamesHelper.showLeaderboards())
				signInPrompt = true;
		}
    	
		// Each return below ends the whole tick, so touch events after an acted-on one in the same
		// batch are not processed.
		for (int i = 0; i < touchEvents.size(); i++) {
			event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			camera.unproject(touchPoint);
			
			// event types: 0 touch down, 1 touch up, 2 drag
			if (signInPrompt) {
				// The sign-in prompt is modal: every event is consumed here, and only a release
				// after a press counts. yesButton and noButton serve as its hit boxes,
				// covering the left and right buttons drawn at (265, 146) and (455, 146).
				if (event.type == 0) {
					tapPending = true;
				} else if (event.type == 1 && tapPending) {
					tapPending = false;
					if (Collision.contains(yesButton, touchPoint)) {
						Assets.playSound(Assets.keyPressedSound);
						signInPrompt = false;
						SaveData.signInEnabled = true;
						SaveData.save(game.getFileIO());
						signInRequested = true;
						return;
					}
					if (Collision.contains(noButton, touchPoint)) {
						Assets.playSound(Assets.keyPressedSound);
						signInPrompt = false;
						SaveData.signInEnabled = false;
						SaveData.save(game.getFileIO());
						return;
					}
				}
				continue;
			}
			
			switch (screenState) {
			case 0: //MENU
				// A release over an unlocked button sets level.score to that threshold and starts
				// play. A release over a locked button plays the error sound.
				if (event.type == 0) {
					tapPending = true;
				} else if (event.type == 1 && tapPending) {
					tapPending = false;
					for (int j = 0; j < 4; j++) {
						if (Collision.contains(menuButtons[j], touchPoint)) {
							if (SaveData.reachedThreshold(j)) {
								Assets.playSound(Assets.keyPressedSound);
								level.score = SaveData.levelThresholds[j];
								screenState = 1;
								return;
							} else {
								Assets.playSound(Assets.errorSound);
							}
						}
					}
				}
				break;
			case 1: //PLAY
				// Pause acts on press and is tested first. Otherwise the fallback below would turn
				// a tap on it into an attack.
				if (Collision.contains(pauseButton, touchPoint) && event.type == 0) {
					Assets.playSound(Assets.keyPressedSound);
					screenState = 2;
					stopMusic();
					PlayGamesHelper.submitLevelScore();
					PlayGamesHelper.submitScores();
					return;
				}
				
				// A press or drag steers in a zone, and dragging between zones swaps direction. A
				// touch anywhere else attacks. Any touch up clears both move flags.
				switch (event.type) {
				case 0:
				case 2:
					if (Collision.contains(attackArea, touchPoint)) {
						level.startAttack();
					} else if (Collision.contains(leftArea, touchPoint)) {
						level.moveLeft = true;
						level.moveRight = false;
					} else if (Collision.contains(rightArea, touchPoint)) {
						level.moveLeft = false;
						level.moveRight = true;
					} else {
						level.startAttack();
					}
					break;
				case 1:
					level.moveLeft = false;
					level.moveRight = false;
					break;
				}	
				break;
			case 2: //PAUSED
				if (event.type == 0) {
					tapPending = true;
				} else if (event.type == 1 && tapPending) {
					tapPending = false;
					
					if (Collision.contains(resumeButton, touchPoint)) {
						Assets.playSound(Assets.keyPressedSound);
						screenState = 1;
						playMusic();
						return;
					}
					if (Collision.contains(restartButton, touchPoint)) {
						Assets.playSound(Assets.keyPressedSound);
						// Once the transition reaches phase 4, handleScreenChange builds a new
						// GameScreen for index 0 or MainMenuScreen for index 1.
						SaveData.screenIndex = 0;
						TransitionState.startWithCheck(true);
						return;
					}
					// Toggles SaveData.soundEnabled, which picks cellR0C2 or cellR0C3 for this button's
					// icon in the paused overlay.
					if (Collision.contains(soundToggleButton, touchPoint)) {
						SaveData.soundEnabled = !SaveData.soundEnabled;
						Assets.playSound(Assets.keyPressedSound);
						return;
					}
					if (Collision.contains(achievementsButton, touchPoint)) {
						Assets.playSound(Assets.keyPressedSound);
						achievementsRequested = true;
						return;
					}
					if (Collision.contains(leaderboardButton, touchPoint)) {
						Assets.playSound(Assets.keyPressedSound);
						leaderboardRequested = true;
						return;
					}

					if (Collision.contains(homeButton, touchPoint)) {
						Assets.playSound(Assets.keyPressedSound);
						SaveData.screenIndex = 1;
						TransitionState.startWithCheck(true);
						return;
					}
				}
				break;
			case 3: //LOST
				if (event.type == 0) {
					tapPending = true;
				} else if (event.type == 1 && tapPending) {
					tapPending = false;
					
					// Works like the paused panel, but without resume or sound buttons.
					if (Collision.contains(restartPanelButton, touchPoint)) {
						Assets.playSound(Assets.keyPressedSound);
						SaveData.screenIndex = 0;
						TransitionState.startWithCheck(true);
						return;
					}
					if (Collision.contains(achievementsPanelButton, touchPoint)) {
						Assets.playSound(Assets.keyPressedSound);
						achievementsRequested = true;
						return;
					}
					if (Collision.contains(leaderboardPanelButton, touchPoint)) {
						Assets.playSound(Assets.keyPressedSound);
						leaderboardRequested = true;
						return;
					}

					if (Collision.contains(homePanelButton, touchPoint)) {
						Assets.playSound(Assets.keyPressedSound);
						SaveData.screenIndex = 1;
						TransitionState.startWithCheck(true);
						return;
					}
				}
				break;
			}
		}
		// The engine steps after input, so this tick's move flags apply. adCallCooldown only grows
		// during a match. A round that ends this tick switches to the defeat screen before the
		// next render.
		if (screenState == 1) {
			level.update(deltaTime);
			AdManager.adCallCooldown += deltaTime;
			checkLevelComplete(deltaTime);
		}
	}
	
    @Override
    public void onHide() {
        // A running match becomes paused, so returning does not drop the player straight back into
        // play.
        if (screenState == 1)
    		screenState = 2;
        SaveData.save(game.getFileIO());
    	stopMusic();
    }

	@Override
	public void render(float deltaTime) {
    	GL10 gl = glContext.getGL();
    	
    	camera.update();
    	gl.glEnable(GL10.GL_TEXTURE_2D);   	
		// One batch on Assets.mainAtlas covers the world, overlay and transition, so every region
		// drawn must come from that atlas.
		spriteBatch.begin(Assets.mainAtlas);
		
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		drawWorld(deltaTime);
		
		drawOverlay();
		
		//screen transitions are drawn over everything
		TransitionState.draw(renderer, 0);
				
		spriteBatch.end();
		
		gl.glDisable(GL10.GL_BLEND);
        gl.glDisable(GL10.GL_TEXTURE_2D);
	}
	
	@Override
	public void dispose() {
		
	}
}
