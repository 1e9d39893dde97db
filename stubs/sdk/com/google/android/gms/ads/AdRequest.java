// Stand-in for the Google Mobile Ads SDK's AdRequest: an empty request that carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    /** Error code the stand-in ad views report to their listeners: there is no ad to show. */
    static final int NO_AD = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
