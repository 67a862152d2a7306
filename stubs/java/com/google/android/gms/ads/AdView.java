/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads; this API was removed in
 * play-services-ads 20 and older versions are not served here):
 * the banner ad view. It stays empty: loading an ad shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is ignored and nothing is shown here, unlike the SDK, which loads a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
