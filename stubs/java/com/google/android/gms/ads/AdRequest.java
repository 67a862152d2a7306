/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads; this API was removed in
 * play-services-ads 20 and older versions are not served here):
 * an ad request.
 */
package com.google.android.gms.ads;

/**
 * The Builder has no setters here, unlike the SDK's, which adds keywords and test devices.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
