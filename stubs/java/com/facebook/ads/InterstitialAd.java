// Stand-in for the Audience Network SDK's interstitial, an ad service that is not rebuilt here: a
// load asks no service and reports onAdLoaded on the main thread; show() logs the placement id.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> config.listener.onAdLoaded(this));
    }

    public void show() {
        Log.i("InterstitialAd", "shown: " + placementId);
    }

    public static class LoadConfig {
        private InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
