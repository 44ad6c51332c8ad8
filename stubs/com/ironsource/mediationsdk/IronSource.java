// Stand-in for ironSource mediation (not served): init completes, every load succeeds and shows play their callbacks locally.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every callback is posted to the main thread. Interstitial show: onAdOpened, onAdShowSucceeded,
 * an impression, onAdClosed. Rewarded show: onAdOpened, an impression, onAdRewarded, onAdClosed.
 * Showing with no loaded ad reports onAdShowFailed. Impressions carry zero revenue.
 */
public final class IronSource {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static volatile LevelPlayInterstitialListener interstitialListener;
    private static volatile LevelPlayRewardedVideoListener rewardedListener;
    private static volatile boolean interstitialReady;
    private static volatile boolean rewardedReady;

    private IronSource() {
    }

    /**
     * The context and app key are ignored here, while the real SDK uses them to set up mediation
     * before it reports completion.
     */
    public static void init(Context context, String appKey, InitializationListener listener) {
        MAIN.post(() -> {
            if (listener != null) listener.onInitializationComplete();
        });
    }

    /** The test suite is a screen of the real SDK; here it does nothing. */
    public static void launchTestSuite(Context context) {
    }

    /**
     * Lifecycle calls do nothing in this stub, while the real SDK needs them to forward resume and
     * pause to its ad network adapters.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    private static void reportImpression(String adUnit) {
        // The network is always "ironSource" here, while the real SDK names the network that
        // served the ad.
        ImpressionData data = new ImpressionData("ironSource", adUnit, 0.0, "UNDISCLOSED");
        for (ImpressionDataListener listener : impressionListeners) listener.onImpressionSuccess(data);
    }

    // Banner

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (banner == null) throw new IllegalArgumentException("banner is null");
        MAIN.post(() -> {
            if (banner.destroyed) return;
            if (banner.getLevelPlayBannerListener() != null) banner.getLevelPlayBannerListener().onAdLoaded(new AdInfo());
            reportImpression("banner");
        });
    }

    /**
     * Only a flag is set here, which stops a pending load callback, while the real call also tears
     * down the banner's view and ad.
     */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
    }

    // Interstitial

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        MAIN.post(() -> {
            interstitialReady = true;
            LevelPlayInterstitialListener l = interstitialListener;
            if (l != null) l.onAdReady(new AdInfo());
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        MAIN.post(() -> {
            LevelPlayInterstitialListener l = interstitialListener;
            AdInfo info = new AdInfo();
            if (!interstitialReady) {
                if (l != null) l.onAdShowFailed(new IronSourceError(509, "No ads to show"), info);
                return;
            }
            interstitialReady = false;
            if (l != null) {
                l.onAdOpened(info);
                l.onAdShowSucceeded(info);
            }
            reportImpression("interstitial");
            if (l != null) l.onAdClosed(info);
        });
    }

    // Rewarded video

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void loadRewardedVideo() {
        MAIN.post(() -> {
            rewardedReady = true;
            LevelPlayRewardedVideoListener l = rewardedListener;
            if (l != null) l.onAdReady(new AdInfo());
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedReady;
    }

    public static void showRewardedVideo() {
        MAIN.post(() -> {
            LevelPlayRewardedVideoListener l = rewardedListener;
            AdInfo info = new AdInfo();
            if (!rewardedReady) {
                if (l != null) l.onAdShowFailed(new IronSourceError(509, "No ads to show"), info);
                return;
            }
            rewardedReady = false;
            if (l != null) l.onAdOpened(info);
            reportImpression("rewarded_video");
            if (l != null) {
                l.onAdRewarded(info);
                l.onAdClosed(info);
            }
        });
    }
}
