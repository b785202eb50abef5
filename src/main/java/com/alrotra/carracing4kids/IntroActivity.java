/*
 * Shows a full-screen intro, runs the consent check, prepares shared resources and then hands over
 * to MainActivity. The consent result picks the path: the failure callback, or a finished form
 * with canRequestAds true, leads to loadAds, which loads the font, the rewarded ad manager and two
 * banners. Otherwise only the font is loaded. On both paths MainActivity starts one second later
 * and this activity finishes. The results live in static fields that other classes read:
 * MainActivity checks font for null and moves bannerAd into its own layout.
 */
package com.alrotra.carracing4kids;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.storage.IdResIds;
import app.storage.LayoutResIds;

public class IntroActivity extends Activity {
    Handler handler = new Handler();
    /**
     * Set before every post of startMainRunnable, so MainActivity treats null as a sign that this
     * screen's work did not run in the current process.
     */
    static Typeface font;
    static RewardedAdManager rewardedAdManager;
    static AdView bannerAd;
    static AdView secondBannerAd;
    /**
     * Goes up once for each load outcome, success or failure, of either banner or any rewarded ad
     * load. It is never reset here.
     */
    static int adEventCount;
    Runnable startMainRunnable = new Runnable() {

        @Override
        public void run() {
            Intent intent = new Intent(IntroActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    };
    static ConsentInformation consentInfo;

    /**
     * consentInfo is only assigned in onCreate, so calling this earlier throws a
     * NullPointerException.
     */
    public static boolean isConsentRequired() {
        return consentInfo.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels the pending launch so MainActivity does not open after Back. loadAds posts to
        // the replaced handler, and this removes the runnable from that same current handler.
        handler.removeCallbacks(startMainRunnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutResIds.intro);

        // Marks the consent request as coming from users under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(true).build();
        consentInfo = UserMessagingPlatform.getConsentInformation(this);

        // Ads are loaded once the consent flow has finished or failed
        // loadAds runs when the consent request fails, or once the form step finishes and
        // consentInfo.canRequestAds() is true; otherwise the game starts without ads. Nothing runs
        // once Back has closed this screen.
        consentInfo.requestConsentInfoUpdate(this, params, () -> {
            if(isFinishing()) {
                return;
            }
            // formError is ignored, and the branch depends only on canRequestAds.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, (FormError formError) -> {
                if(consentInfo.canRequestAds()) {
                    loadAds();
                } else {
                    // Font only, with no ad objects, so IntroActivity.bannerAd stays null and
                    // MainActivity skips attaching a banner.
                    IntroActivity.font = Typeface.createFromAsset(getAssets(), "BMJUA_ttf.ttf");
                    handler.postDelayed(startMainRunnable, 1000);
                }
            });
        }, requestConsentError -> {
            if(!isFinishing()) {
                loadAds();
            }
        });
    }

    /**
     * Fills the shared static ad fields using this activity as their context, then schedules the
     * switch to MainActivity one second later.
     */
    public void loadAds() {
        IntroActivity.font = Typeface.createFromAsset(getAssets(), "BMJUA_ttf.ttf");
        IntroActivity.rewardedAdManager = new RewardedAdManager(this);

        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(IdResIds.bannerAdUnit));
        bannerAd.setAdSize(getAdSize());
        bannerAd.loadAd(new AdRequest.Builder().build());

        // Both listeners only count events. Nothing waits for the banners to finish loading before
        // the game starts.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adEventCount++;
            }

            @Override
            public void onAdLoaded() {
                adEventCount++;
            }
        });

        secondBannerAd = new AdView(this);
        secondBannerAd.setAdUnitId(getString(IdResIds.bannerAdUnit));
        // The second banner uses the fixed standard size, not the adaptive width.
        secondBannerAd.setAdSize(AdSize.BANNER);
        secondBannerAd.loadAd(new AdRequest.Builder().build());

        secondBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adEventCount++;
            }

            @Override
            public void onAdLoaded() {
                adEventCount++;
            }
        });

        // Replaces the field so later removeCallbacks calls act on the handler that holds this
        // post.
        handler = new Handler();
        handler.postDelayed(startMainRunnable, 1000);
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive anchored banner. For example,
     * 1080 px at density 2.75 gives 392.7, which is truncated to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);

        float density   = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int   adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
