// Stand-in for the Google Mobile Ads SDK's interstitial: every request loads at once, and show()
// shows the loaded ad, which the player closes at once. No ad server is asked and nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public String adUnitId;
    public int shown;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        shown++;
        listener.onAdClosed();
    }
}
