// Stand-in for the Google Mobile Ads SDK's ad request; a() builds it.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
