// Stand-in for the Chartboost SDK, which no registry here serves: a cache request is filled at
// once, and a shown interstitial is closed at once. No ad server is asked and nothing is drawn.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    public static int shown;
    private static ChartboostDelegate delegate;
    private static final Set<String> cached = new HashSet<String>();

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        cached.clear();
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void setAutoCacheAds(boolean autoCache) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    // No interstitial stays on screen, so the back key is never taken.
    public static boolean onBackPressed() {
        return false;
    }

    public static void cacheInterstitial(String location) {
        if (delegate.shouldRequestInterstitial(location)) {
            cached.add(location);
            delegate.didCacheInterstitial(location);
        }
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void showInterstitial(String location) {
        if (!cached.remove(location) || !delegate.shouldDisplayInterstitial(location))
            return;
        shown++;
        delegate.didDisplayInterstitial(location);
        delegate.didDismissInterstitial(location);
        delegate.didCloseInterstitial(location);
    }
}
