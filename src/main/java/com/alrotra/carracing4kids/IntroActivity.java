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

import b1.f_2;

import app.storage.IdResIds;
import app.storage.LayoutResIds;

import h0.h_2;
import h0.i_2;
import h0.m_2;

/**
 * Launcher screen: runs the consent flow, loads the shared ads and font into static fields, then
 * opens MainActivity after one second.
 */
public class IntroActivity extends Activity {
    Handler handler = new Handler();
    static Typeface font;
    static RewardedAdManager rewardedAdManager;
    static i_2 bannerAd;
    static i_2 secondBannerAd;
    static int adEventCount;
    /**
     * Opens the game and finishes this screen so Back does not return to the intro.
     */
    Runnable startMainRunnable = new Runnable() {

        @Override
        public void run() {
            Intent intent = new Intent(IntroActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    };
    static b1.c_2 consentInfo;

    /**
     * Throws if called before onCreate has assigned consentInfo.
     */
    public static boolean isConsentRequired() {
        return consentInfo.a() == b1.c_2.c_3.REQUIRED;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels the pending start so the game does not open after the user leaves.
        handler.removeCallbacks(startMainRunnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutResIds.layoutId1);

        b1.d_2 params = new b1.d_2.a_2().b(true).a();
        consentInfo = f_2.a(this);

        // Ads are loaded once the consent flow has finished or failed
        IntroActivity self = this;
        // loadAds runs when the consent request fails, or once the form step finishes and
        // consentInfo.b() is true; otherwise the game starts without ads. Nothing runs once Back
        // has closed this screen.
        consentInfo.c(this, params, () -> {
            if(self.isFinishing()) {
                return;
            }
            f_2.b(self, (b1.e_2 formError) -> {
                if(consentInfo.b()) {
                    self.loadAds();
                } else {
                    IntroActivity.font = Typeface.createFromAsset(getAssets(), "BMJUA_ttf.ttf");
                    handler.postDelayed(startMainRunnable, 1000);
                }
            });
        }, requestConsentError -> {
            if(!self.isFinishing()) {
                self.loadAds();
            }
        });
    }

    public void loadAds() {
        // MainActivity treats a null font as a lost process, so this must be set before the game
        // opens.
        IntroActivity.font = Typeface.createFromAsset(getAssets(), "BMJUA_ttf.ttf");
        IntroActivity.rewardedAdManager = new RewardedAdManager(this);

        bannerAd = new i_2(this);
        bannerAd.setAdUnitId(getString(IdResIds.idId1));
        bannerAd.setAdSize(getAdSize());
        bannerAd.b(new h0.g_2.a_2().g());

        // Both callbacks only count events; nothing reads adEventCount here.
        bannerAd.setAdListener(new h0.d_2() {
            @Override
            public void f(m_2 adError) {
                adEventCount++;
            }

            @Override
            public void n() {
                adEventCount++;
            }
        });

        secondBannerAd = new i_2(this);
        secondBannerAd.setAdUnitId(getString(IdResIds.idId1));
        secondBannerAd.setAdSize(h_2.m);
        secondBannerAd.b(new h0.g_2.a_2().g());

        secondBannerAd.setAdListener(new h0.d_2() {
            @Override
            public void f(m_2 adError) {
                adEventCount++;
            }

            @Override
            public void n() {
                adEventCount++;
            }
        });

        // Replacing the handler means onBackPressed only cancels callbacks posted after this
        // point.
        handler = new Handler();
        handler.postDelayed(startMainRunnable, 1000);
    }

    /**
     * Converts the screen width from pixels to dp, e.g. 1080 px at density 2.625 gives 411 dp.
     */
    private h_2 getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);

        float density   = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int   adWidth = (int) (adWidthPixels / density);

        return h_2.a(this, adWidth);
    }
}
