/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads; this API was removed in
 * play-services-ads 20 and older versions are not served here):
 * the reward a rewarded video grants (used only as a type; the stand-in grants none).
 */
package com.google.android.gms.ads.reward;

/**
 * Declares no getType or getAmount, unlike the SDK's.
 */
public interface RewardItem {
}
