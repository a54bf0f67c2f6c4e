/*
 * Wraps one GameHelper and the hosting Activity in static state for Play Games sign-in,
 * achievements and leaderboards. init must run first, since the other methods dereference
 * gameHelper or lock on activity. onStart, onStop and onActivityResult forward activity lifecycle
 * calls. updateTimer polls roughly once a second to set signInState, which GameScreen uses to pick
 * a label. Score submission does nothing unless signed in, and the show methods return false so
 * callers can open a sign-in prompt.
 */
package bloody.stickman.lightsaber.warriors;

import android.app.Activity;
import android.content.Intent;

import bloody.stickman.framework.games.GameHelper;

import com.google.android.gms.games.Games;

public class PlayGamesHelper {
	public static GameHelper gameHelper;
	public static Activity activity;
	/**
	 * 2 means signed in with a connected client, 1 means the client is connecting, and 0 means
	 * anything else.
	 */
	public static int signInState;
	public static final String[] achievementIds = new String[] {
		"ACHIEVEMENT_ID_1",
		"ACHIEVEMENT_ID_2",
		"ACHIEVEMENT_ID_3",
		"ACHIEVEMENT_ID_4",
		"ACHIEVEMENT_ID_5"};
	public static float elapsedTime = 0;
	
	public static void startSignIn() {
       	gameHelper.signIn(activity);
	}
	
	public static void updateSignInState() {
		if (hasAchievementsAccess())
			signInState = 2;
		else if (hasLeaderboardAccess())
			signInState = 1;
		else 
			signInState = 0;
	}
	
	/**
	 * At 0.016 s per tick, the state refreshes once the sum passes 1, after about 63 ticks.
	 * Resetting to 0 drops the remainder.
	 */
	public static void updateTimer(float deltaTime) {
		elapsedTime += deltaTime;
		if (elapsedTime > 1) {
			elapsedTime = 0;
			updateSignInState();
		}
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
		gameHelper.onActivityResult(requestCode, resultCode, intent);
	}
	
	/**
	 * The GameHelper is built only once and reused across later inits, but the activity and
	 * listener are replaced on every call.
	 */
	public static void init(Activity activity) {
		PlayGamesHelper.activity = activity;
		PlayGamesHelper.signInState = 0;
		if (gameHelper == null) {
			gameHelper = new GameHelper(activity, 1);
			gameHelper.setAutoSignIn(false);
			gameHelper.setShowErrorDialogs(false);
		}
		gameHelper.setListener(new GameHelper.Listener() {
			@Override
			public void onSignInFailed() {
				SaveData.logError("onSignInFailed()");
			}
			@Override
			public void onSignInSucceeded() {
				SaveData.logError("onSignInSucceeded()");
			}
		});
	}
	
	public static void onStart() {
		gameHelper.onStart();
	}
	
	public static void onStop() {
		gameHelper.onStop();
	}
	
	public static void connect() {
		gameHelper.connect();
	}
	
	public static boolean isConnected() {
		synchronized (activity) {
			return gameHelper.isSignedIn();
		}
	}
	
	public static boolean isSignedIn() {
		return gameHelper.isSignedIn();
	}
	
	public static boolean hasAchievementsAccess() {
		synchronized (activity) {
			return gameHelper.isSignedIn() && 
				gameHelper.getApiClient().isConnected();
		}
	}
	
	public static boolean hasLeaderboardAccess() {
		synchronized (activity) {
			return gameHelper.getApiClient().isConnecting();
		}
	}

	/**
	 * Nesting the lock is allowed because Java monitors are reentrant on the same activity.
	 */
	public static boolean isSignedOut() {
		synchronized (activity) {
			return !hasAchievementsAccess() && !hasLeaderboardAccess();
		}
	}
	
	/**
	 * Increments each listed achievement by one step, and only while signed in.
	 */
	public static void unlockAchievements() {
		if (isSignedIn()) {
			for (int i = 0; i < achievementIds.length; i++)
				Games.Achievements.increment(gameHelper.getApiClient(), achievementIds[i], 1);
		}
	}
	
	//unlocked once the last level threshold has been reached
	public static void submitLevelScore() {
		if (isConnected() && SaveData.reachedThreshold(3))
			Games.Achievements.unlock(gameHelper.getApiClient(), "ACHIEVEMENT_ID_6");
	}
	
	public static void submitScores() {
		if (isConnected()) {
			Games.Leaderboards.submitScore(gameHelper.getApiClient(),
				"LEADERBOARD_ID_1", SaveData.score);
			Games.Leaderboards.submitScore(gameHelper.getApiClient(),
				"LEADERBOARD_ID_2", SaveData.bestScore);
		}
	}
	
	/**
	 * Opens the platform achievements screen only when hasAchievementsAccess holds. Otherwise it
	 * returns false without side effects.
	 */
	public static boolean showAchievements() {
		if (hasAchievementsAccess()) {
			activity.startActivityForResult(Games.Achievements
					.getAchievementsIntent(gameHelper.getApiClient()), 0x19D);
			return true;
		}
		return false;
	}
	
	public static boolean showLeaderboards() {	
		if (hasAchievementsAccess()) {
			activity.startActivityForResult(Games.Leaderboards
					.getAllLeaderboardsIntent(gameHelper.getApiClient()), 0x86);
			return true;
		}
		return false;
	}
}
