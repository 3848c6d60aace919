// Stands in for com.google.android.gms.ads.AdRequest (Google Mobile Ads is not rebuilt).
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
