/*
 * Loads interstitial ads and shows one on some calls to showAd. The constructor initialises the
 * ads SDK and starts the first load; the load callback stores the ad in the shared interstitialAd
 * field. Once an ad has been shown, the field is cleared and a new load starts, so a fresh ad is
 * waiting for the next show. showAd counts its calls against showCounter.
 */
package com.meltarix.timelyalarm.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.jetbrains.annotations.NotNull;

public final class AdManager {
    private InterstitialAd interstitialAd;

    // counts showAd calls; the ad is shown on every fourth call
    private int showCounter;

    /**
     * The context passed in is kept and used for every load, including reloads after an ad is
     * shown.
     */
    private final Context appContext;

    public AdManager(@NotNull Context context) {
        appContext = context;

        // The SDK is initialised before loadAd runs, so the first request goes to an initialised
        // SDK.
        MobileAds.initialize(context);

        loadAd();
    }

    private final void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                appContext,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves the field null, and nothing in this class retries,
                        // so showAd shows nothing until another loadAd call.
                        interstitialAd = null;
                        Log.i("success", loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        // Reading the field into a local lets the null check and the callback
                        // setup use the same reference.
                        InterstitialAd locAd = interstitialAd;

                        if (locAd != null) {
                            locAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "The ad was dismissed.");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // The ad that was just shown is dropped and a replacement is
                                    // loaded at once.
                                    interstitialAd = null;
                                    loadAd();
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }

                        Log.i("TAG", "onAdLoaded");
                    }
                }
        );
    }

    /**
     * With the counter at 0, 1 and 2 it only increments; at 3 it shows the stored ad if there is
     * one and goes back to 0. If no ad is loaded at that point, the counter still resets, so the
     * next chance comes four calls later.
     */
    public final void showAd(Activity activity) {
        if (showCounter == 3) {
            InterstitialAd currentAd = interstitialAd;
            if (currentAd != null) {
                currentAd.show(activity);
            }

            showCounter = 0;
        } else {
            ++showCounter;
        }
    }
}
