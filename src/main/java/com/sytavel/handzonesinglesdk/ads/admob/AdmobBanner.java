/*
 * Places one fixed-size AdMob banner directly on the activity's window decor view and keeps it
 * loading. The constructor builds the view, positions it at the bottom, attaches it and starts the
 * first request; the controller later toggles visibility and top or bottom placement through
 * setVisible and setBannerPos. A failed load schedules another attempt twenty seconds later on a
 * background timer, which hands the reload back to the UI thread, so attempts repeat until one
 * succeeds.
 */
package com.sytavel.handzonesinglesdk.ads.admob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sytavel.handzonesinglesdk.utils.LogUtils;
import com.sytavel.handzonesinglesdk.utils.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AdmobBanner extends AdListener {
    private AdView adView;
    private Activity activity;
    private String bannerId;

    public AdmobBanner(Activity activity, final String bannerId) {
        this.activity = activity;
        this.bannerId = bannerId;
        // Attaching to the decor view lets the banner sit over the activity's own content without
        // any container in its layout.
        final ViewGroup rootView = (ViewGroup) (this.activity.getWindow().getDecorView());
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerId);
        adView.setAdListener(this);
        // Runs before addView, while the view has no layout params yet, so setBannerPos creates
        // fresh ones that addView then uses.
        setBannerPos(false);
        rootView.addView(adView);
        loadBanner();
    }

    /**
     * Counts load attempts, including retries, only for the log line.
     */
    int count = 0;

    private void loadBanner() {
        count++;
        LogUtils.i("加载横幅 ..." + count);
        adView.loadAd(AdmobController.getAdRequest());
    }

    public void setBannerPos(boolean isTop) {
        // Null on the first call from the constructor; after attachment the existing params are
        // reused and only their margins change.
        FrameLayout.LayoutParams pa = (FrameLayout.LayoutParams) adView.getLayoutParams();
        if (pa == null) {
            pa = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        if (isTop) {
            // Zero margins pin the banner to the top edge.
            pa.setMargins(0, 0, 0, 0);
        } else {
            // Bottom placement is done with a top margin of the screen height less the banner's own
            // height; only non-all-screen devices also subtract the navigation bar height, e.g.
            // 1920 - 126 - 150 = 1644.
            int bannerH = AdSize.BANNER.getHeightInPixels(activity);
            if (ScreenUtils.isAllScreenDevice(activity)) {
                pa.setMargins(0, ScreenUtils.getScreenH(activity) - bannerH, 0, 0);
            } else {
                pa.setMargins(0, (ScreenUtils.getScreenH(activity) - ScreenUtils.getNavigationBarHeight(activity) - bannerH), 0, 0);
            }
        }
        adView.setLayoutParams(pa);
    }

    public void setVisible(boolean isVisible) {
        if (isVisible) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.clearAnimation();
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        LogUtils.i("Code to be executed when an ad finishes loading");
        LogUtils.i("横幅加载完成");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        LogUtils.i("横幅加载失败:" + errorCode);
        // Retry loading after a delay
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task stops the one-shot timer's thread once it has fired.
                timer.cancel();
                // TimerTask runs on the timer's own thread, so the reload is posted back to the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
            }
        };
        timer.schedule(task, 20000);
    }

    @Override
    public void onAdOpened() {
        LogUtils.i("横幅打开");
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
        LogUtils.i("横幅关闭");
    }

    @Override
    public void onAdClicked() {
    }
}
