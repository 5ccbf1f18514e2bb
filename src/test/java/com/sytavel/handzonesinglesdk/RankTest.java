/*
 * Signs in with Play services installed and one leaderboard configured, following sign-in by the
 * request codes of activities started for result. A failed silent sign-in opens the sign-in
 * screen, and leaderboard calls made while signed out open it again. An empty id or a score
 * submitted while signed out only logs. After a successful sign-in result, the first board's score
 * is read and the leaderboard screen opens.
 */
package com.sytavel.handzonesinglesdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.games.Games;
import com.sytavel.handzonesinglesdk.googleapi.GoogleApiController;
import com.sytavel.handzonesinglesdk.model.SytavelSingleSdkInitConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 1, 9-11 with Google Play services: sign-in, leaderboards and scores. */
public class RankTest extends SdkTestBase {
    //下一个startActivityForResult的requestCode，没有则为-1
    private int nextRequestCode() {
        // The looper is drained first so that starts posted by the SDK are seen, and the taken
        // intent is removed from the queue.
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started == null ? -1 : started.requestCode;
    }

    @Test
    public void signInLeaderboardsAndScores() {
        installPlayServices();
        SytavelSingleSdkInitConfig config = config();
        config.openRank = true;
        config.google_leaderboard_ids = new String[]{"board"};
        init(config);
        //静默登录失败，打开登录界面
        assertEquals(GoogleApiController.RC_SIGN_IN, nextRequestCode());

        //未登录
        sdk.showLeaderboards("board");
        assertEquals(GoogleApiController.RC_SIGN_IN, nextRequestCode());
        sdk.showLeaderboards("");
        // An empty id starts nothing and only logs.
        assertEquals(-1, nextRequestCode());
        assertEquals(1, logged("打开排行榜 ID位空"));
        sdk.submitScore("board", 10);
        assertEquals(1, logged("上传分数到排行榜失败 没登录账号"));
        // A cancelled result leaves the player signed out, so the next leaderboard call asks for
        // sign-in again.
        sdk.onActivityResult(GoogleApiController.RC_SIGN_IN, Activity.RESULT_CANCELED, null);
        sdk.showLeaderboards("board");
        assertEquals(GoogleApiController.RC_SIGN_IN, nextRequestCode());

        //登录成功后读取第一个排行榜上已有的分数
        Games.getLeaderboardsClient(activity, null).submitScore("board", 42);
        // 42 is stored in the games client before sign-in so that the read done after sign-in has
        // a value to log.
        sdk.onActivityResult(GoogleApiController.RC_SIGN_IN, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT, "player@example.com"));
        idle();
        assertEquals(1, logged("LeaderBoard: 42"));

        sdk.showLeaderboards("board");
        assertEquals(GoogleApiController.RC_LEADERBOARD_UI, nextRequestCode());
        sdk.submitScore("board", 99);
        // A second sign-in reads 99, the score just submitted, and starts no activity.
        sdk.onActivityResult(GoogleApiController.RC_SIGN_IN, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT, "player@example.com"));
        idle();
        assertEquals(1, logged("LeaderBoard: 99"));
        assertEquals(-1, nextRequestCode());
    }
}
