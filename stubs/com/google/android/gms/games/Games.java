// Stand-in for the Play Games services, which no registry here serves: achievements and
// leaderboards are kept on this device, and their screens are plain intents.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Games {
    public static class Achievements {
        public static final Map<String, Integer> steps = new HashMap<String, Integer>();
        public static final Map<String, Boolean> unlocked = new HashMap<String, Boolean>();

        public static void increment(GoogleApiClient client, String id, int count) {
            Integer sent = steps.get(id);
            // Steps never cap or unlock here; Play Games unlocks the achievement at its step
            // total.
            steps.put(id, (sent == null ? 0 : sent) + count);
        }

        public static void unlock(GoogleApiClient client, String id) {
            unlocked.put(id, true);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    public static class Leaderboards {
        public static final Map<String, Long> scores = new HashMap<String, Long>();

        public static void submitScore(GoogleApiClient client, String id, long score) {
            // This replaces any earlier score; Play Games keeps the player's best.
            scores.put(id, score);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }
    }
}
