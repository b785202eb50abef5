/*
 * Keeps at most one loaded rewarded ad. The constructor starts the Mobile Ads SDK and then
 * immediately begins a load without waiting for the empty initialization callback. Each load
 * outcome adds one to IntroActivity.adEventCount and stores either the ad or null. Dismissing a
 * shown ad clears it and starts a new load, while a failed show only clears it. showRewardedAd
 * shows the stored ad, or starts a load when none is ready. It casts context to Activity, so the
 * manager must be built with an Activity.
 */
package com.alrotra.carracing4kids;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.storage.IdResIds;

public class RewardedAdManager {
    Context context;
    /**
     * Null whenever no ad is ready: before the first load ends, after a failed load, and after a
     * show ends or fails.
     */
    RewardedAd rewardedAd;

    public RewardedAdManager(Context context) {
        this.context = context;
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        loadRewardedAd();
    }
    private void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each call sends a new request, and nothing prevents a second request while one is
        // already pending.
        RewardedAd.load(context, context.getString(IdResIds.rewardedAdUnit), adRequest, new RewardedAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                IntroActivity.adEventCount++;
                rewardedAd = null;
            }

            public void onAdLoaded(RewardedAd ad) {
                IntroActivity.adEventCount++;
                rewardedAd = ad;
                // Drop the ad and reload after it is dismissed, drop it when showing fails
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        rewardedAd = null;
                        loadRewardedAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        rewardedAd = null;
                    }
                });
            }
        });
    }

    public void showRewardedAd() {
        if(rewardedAd != null) {
            rewardedAd.show((Activity) context);
        } else {
            // Nothing is shown on this call, so the caller has to call again once the load has
            // finished.
            loadRewardedAd();
        }
    }
}
