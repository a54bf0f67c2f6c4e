// Stand-in for the Google Mobile Ads SDK's listener: a() loaded, b() closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }
}
