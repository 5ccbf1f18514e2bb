/*
 * Stand-in for Google Play Games' LeaderboardsClient: no Games server is reached. The player's best
 * score on each leaderboard is kept on the device; getLeaderboardIntent is the leaderboard screen's
 * Intent.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    private static final Map<String, Long> scores = new HashMap<>();

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Task.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .setPackage("com.google.android.gms").putExtra("leaderboardId", leaderboardId));
    }

    public void submitScore(String leaderboardId, long score) {
        // Keeps the highest score, in memory only; a real board may rank lower scores best.
        scores.merge(leaderboardId, score, Math::max);
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span, int leaderboardCollection) {
        Long score = scores.get(leaderboardId);
        return Task.forResult(new AnnotatedData<>(score == null ? null : () -> score));
    }
}
