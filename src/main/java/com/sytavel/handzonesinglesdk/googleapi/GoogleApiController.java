/*
 * Connects the game to Google Play Games sign-in and leaderboards through a lazily created
 * singleton bound to one Activity. initGoogleApi must run first because the other methods read the
 * Activity it stores. Sign-in tries the cached account, then a silent sign-in, and only then the
 * sign-in screen launched with RC_SIGN_IN. The host Activity must pass its results to
 * onActivityResult so that a successful sign-in on that screen reaches onConnected, which loads
 * the player's all-time public score on the first configured leaderboard. showLeaderboards and
 * submitScore each check the last signed-in account again before they use the leaderboards client.
 */
package com.sytavel.handzonesinglesdk.googleapi;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.sytavel.handzonesinglesdk.SytavelSingleSDK;
import com.sytavel.handzonesinglesdk.utils.LogUtils;

public class GoogleApiController {


    /**
     * Request code for the leaderboard screen; onActivityResult branches only on RC_SIGN_IN, so
     * results for this code are not handled.
     */
    public static final int RC_LEADERBOARD_UI = 9004;
    /**
     * Request code for the interactive sign-in screen; the host Activity must pass results with
     * this code to onActivityResult.
     */
    public static final int RC_SIGN_IN = 0;


    private static GoogleApiController sInstance;

    /**
     * Creates the instance on the first call; the second null check inside the lock stops two
     * threads that raced past the first check from each creating one.
     */
    public static GoogleApiController getInstance() {
        if (sInstance == null) {
            synchronized (GoogleApiController.class) {
                if (sInstance == null) {
                    sInstance = new GoogleApiController();
                }
            }
        }
        return sInstance;
    }


    //全局Acivity
    private Activity mActivity;
    private String mAccountName;

    /**
     * The Activity kept here is used by every later sign-in and leaderboard call, and sign-in
     * starts at once.
     */
    public void initGoogleApi(Activity activity) {
        mActivity = activity;
        signInSilently();
    }

    private void signInSilently() {

        GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(mActivity);
        // The cached account counts as connected only if it already holds every games scope;
        // otherwise a silent attempt runs first, so the UI is shown only when that attempt fails.
        if (GoogleSignIn.hasPermissions(signInAccount, signInOptions.getScopeArray())) {
            // Already signed in.
            onConnected();

        } else {
            // Haven't been signed-in before. Try the silent sign-in first.
            GoogleSignInClient signInClient = GoogleSignIn.getClient(mActivity, signInOptions);
            Task<GoogleSignInAccount> task = signInClient.silentSignIn();
            // The listener is scoped to the Activity, so the Tasks library removes it when the
            // Activity stops and a late result is then dropped.
            task.addOnCompleteListener(mActivity, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        onConnected();
                    } else {
                        // Player will need to sign-in explicitly using via UI
                        startSignInIntent();
                    }
                }
            });
        }
    }

    /**
     * 显示登录界面
     * 登不登录的 另说
     */
    private void startSignInIntent() {
        LogUtils.i("登录账号");
        // This is reached from a task callback and from showLeaderboards, whose calling thread is
        // not fixed, so the launch is posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleSignInClient signInClient = GoogleSignIn.getClient(mActivity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
                Intent intent = signInClient.getSignInIntent();
                // The outcome returns through onActivityResult under RC_SIGN_IN.
                mActivity.startActivityForResult(intent, RC_SIGN_IN);
            }
        });
    }

    //打开排行榜
    public void showLeaderboards(String leaderboardId) {
        // A null or empty id is logged and nothing opens.
        if (TextUtils.isEmpty(leaderboardId)) {
            LogUtils.i("打开排行榜 ID位空");
            return;
        }
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(mActivity);
        // Without a usable account this shows the sign-in screen instead; the leaderboard is not
        // opened after sign-in, so the caller has to ask again.
        if (signInAccount != null && GoogleSignIn.hasPermissions(signInAccount)) {

            LogUtils.i("打开排行榜:" + leaderboardId);
            LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(mActivity, signInAccount);
            leaderboardsClient.getLeaderboardIntent(leaderboardId)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            mActivity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    LogUtils.i("打开失败:" + e.getMessage());
                }
            });

        } else {
            // Not signed in to Google Play Games
            startSignInIntent();
        }
    }

    /**
     * Reached from all three sign-in paths: cached account, silent success and a successful result
     * from the sign-in screen.
     */
    private void onConnected() {

        LogUtils.i("登录谷歌商店成功");
        loadCurrentPlayerLeaderboardScore();
    }


    //上传排名
    public void submitScore(String leaderboardId, long score) {

        // A null or empty id returns without logging.
        if (TextUtils.isEmpty(leaderboardId)) {
            return;
        }
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(mActivity);
        if (signInAccount != null && GoogleSignIn.hasPermissions(signInAccount)) {
            LogUtils.i("上传分数到排行榜:" + score);
            LeaderboardsClient leaderboardsClient = Games.getLeaderboardsClient(mActivity, signInAccount);
            // No completion is observed, so the log above records only the attempt, not a stored
            // score.
            leaderboardsClient.submitScore(leaderboardId, score);
        } else {
            // Not signed in to Google Play Games
            LogUtils.i("上传分数到排行榜失败 没登录账号");
        }
    }

    //获取当前玩家在第一个排行榜的分数
    private void loadCurrentPlayerLeaderboardScore() {
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(mActivity);
        if (signInAccount != null && GoogleSignIn.hasPermissions(signInAccount)) {
            // Only the first configured id is read; for ids {"a", "b"} the score for "a" alone is
            // loaded.
            String[] ids = SytavelSingleSDK.getInstance().getInitConfig().google_leaderboard_ids;
            if (ids == null || ids.length < 1) {
                return;
            }
            String leaderboardId = ids[0];
            if (TextUtils.isEmpty(leaderboardId)) {
                return;
            }
            Games.getLeaderboardsClient(mActivity, signInAccount)
                    .loadCurrentPlayerLeaderboardScore(leaderboardId,
                            LeaderboardVariant.TIME_SPAN_ALL_TIME,
                            LeaderboardVariant.COLLECTION_PUBLIC)
                    .addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                        @Override
                        public void onSuccess(AnnotatedData<LeaderboardScore> leaderboardScoreAnnotatedData) {
                            // The data holds no score when the player has none on this
                            // leaderboard, so that case logs instead of reading the raw score.
                            if (leaderboardScoreAnnotatedData.get() != null) {
                                LogUtils.i("LeaderBoard: " + Long.toString(leaderboardScoreAnnotatedData.get().getRawScore()));
                            } else {
                                LogUtils.i("LeaderBoard: .get() is null");
                            }

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            LogUtils.i("LeaderBoard: FAILURE");
                        }
                    });

        }
    }


    /**
     * resultCode is not read; success is taken only from the sign-in result carried in data.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                onConnected();
            } else {
                // With no status message, the status code is appended to the fixed text instead,
                // so the log always has content.
                String message = result.getStatus().getStatusMessage();
                if (message == null || message.isEmpty()) {
                    message = "登录失败" + result.getStatus().getStatusCode();
                }
                LogUtils.i(message);
            }
        }
    }

}
