/*
 * Stand-in for Google Play Games services (sign-in, achievements, leaderboards), which no package
 * registry here serves. The player is signed in as soon as sign-in is asked for, submitted scores
 * are kept in memory, and the achievements and leaderboard screens are plain intents.
 */
package com.google.android.gms.games;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GamesClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    /** Every score submitted, as "leaderboard id: score", oldest first. */
    public static final List<String> submittedScores = new ArrayList<String>();

    private boolean signedIn;

    public boolean isSignedIn() {
        return signedIn;
    }

    public void signIn() {
        signedIn = true;
    }

    public void submitScore(String leaderboardId, long score) {
        if (!signedIn)
            throw new IllegalStateException("not signed in");
        submittedScores.add(leaderboardId + ": " + score);
    }

    public Intent getAchievementsIntent() {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }

    public Intent getLeaderboardIntent(String leaderboardId) {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }
}
