package com.alrotra.carracing4kids;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import app.storage.IdResIds;

import h0.m_2;

/**
 * Holds one rewarded ad at a time and reloads it after each dismissal.
 */
public class RewardedAdManager {
    Context context;
    u0.a_2 rewardedAd;

    public RewardedAdManager(Context context) {
        this.context = context;
        // Initialises the ads SDK with an empty callback; loading starts right away without
        // waiting.
        MobileAds.a(context, new n0.c_2() {
            @Override
            public void a(n0.b_2 initializationStatus) {

            }
        });
        loadRewardedAd();
    }
    private void loadRewardedAd() {
        h0.g_2 adRequest = new h0.g_2.a_2().g();
        u0.a_2.b(context, context.getString(IdResIds.idId5), adRequest, new u0.b_2() {

            @Override
            public void a(m_2 loadAdError) {
                IntroActivity.adEventCount++;
                // A failed load leaves no ad; the next showRewardedAd call retries.
                rewardedAd = null;
            }

            public void b(u0.a_2 ad) {
                IntroActivity.adEventCount++;
                rewardedAd = ad;
                // Drop the ad and reload after it is dismissed, drop it when showing fails
                rewardedAd.c(new h0.l_2() {
                    @Override
                    public void b() {
                        rewardedAd = null;
                        loadRewardedAd();
                    }

                    @Override
                    public void c(h0.b_2 adError) {
                        rewardedAd = null;
                    }
                });
            }
        });
    }

    public void showRewardedAd() {
        if(rewardedAd != null) {
            // context must be an Activity here; IntroActivity passes itself.
            rewardedAd.e((Activity) context);
        } else {
            // No ad ready: nothing is shown now, only a new load starts.
            loadRewardedAd();
        }
    }
}
