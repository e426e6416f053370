/*
 * Static helpers for the ad SDK: loadBanner swaps a BANNER_HEIGHT_50 AdView into a given container
 * and requests an ad, while loadInterstitialAndShow requests a full-screen ad and shows it from
 * its own load callback. Both substitute a fixed placement id when the caller passes null. Callers
 * pass ids read from string resources.
 */
package com.sollera.databaseapp;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AdsLoader {
    public static void loadBanner(Context context, FrameLayout adContainer, @Nullable String placementId) {
        Log.d("FacebookAdsLoader", "loadBanner: loading banner ad");
        if (placementId == null) {
            placementId = "YOUR_PLACEMENT_ID";
        }
        // Earlier views are removed before the add, so the container holds just this AdView, which
        // ActivityBigPic.onDestroy relies on when it reads child 0.
        AdView adView = new AdView(context, placementId, AdSize.BANNER_HEIGHT_50);

        // Clear the ad container
        adContainer.removeAllViews();

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    public static void loadInterstitialAndShow(Context context, @Nullable String placementId) {
        Log.d("FacebookAdsLoader", "loadInterstitialAndShow: loading");
        if (placementId == null) {
            placementId = "YOUR_PLACEMENT_ID";
        }
        // Declared final so the anonymous listener can call show() on this same instance once it
        // has loaded.
        final InterstitialAd interstitialAd = new InterstitialAd(context, placementId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            // Showing happens only here, after a successful load; onError does nothing, so a
            // failed request simply shows no ad.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // The listener travels inside the load config, so it must be built before loadAd is
        // called.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
}
