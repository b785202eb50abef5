/*
 * Drives the intro screen through the phone: consent, the banner and rewarded ads, and the
 * handover to MainActivity. It also covers consent updates, banner loads, rewarded loads and
 * rewarded shows made to fail, ads refused, and Back pressed early. AppTest resets every fail
 * switch after each test.
 */
package com.alrotra.carracing4kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentInformation;

import org.junit.Test;

public class IntroActivityTest extends AppTest {

	@Test
	public void launchRunsConsentAndAdsThenOpensTheGame() {
		Activity intro = phone.launch();
		// After 1.5 s of looper time the intro has finished and MainActivity is in front, with all
		// three ad reports counted.
		phone.run(1500);
		assertTrue(intro.isFinishing());
		assertTrue(phone.front() instanceof MainActivity);
		assertNotNull(IntroActivity.font);
		assertNotNull(IntroActivity.rewardedAdManager.rewardedAd);
		assertEquals(3, IntroActivity.adEventCount);
		// the first banner is as wide as the screen
		View decor = phone.front().getWindow().getDecorView();
		assertEquals(decor.getWidth(), IntroActivity.bannerAd.getWidth());
	}

	@Test
	public void consentUpdateAndBannerLoadsFailingStillLetTheGameOpen() {
		// A failed consent update and failed banner loads still bring the count to three, so the
		// game opens as usual.
		ConsentInformation.failUpdates = true;
		AdView.failLoads = true;
		phone.launch();
		phone.run(1500);
		assertEquals(3, IntroActivity.adEventCount);
		assertTrue(phone.front() instanceof MainActivity);
	}

	@Test
	public void refusedAdsLeaveNoneLoadedAndStillLetTheGameOpen() {
		ConsentInformation.adsRefused = true;
		phone.launch();
		phone.run(1500);
		// With ads refused no report is counted, and the intro moves on all the same.
		assertEquals(0, IntroActivity.adEventCount);
		assertTrue(phone.front() instanceof MainActivity);
	}

	@Test
	public void backWithinTheFirstSecondLeavesTheGameUnopened() {
		phone.launch();
		// At 300 ms, Back finishes the intro before it starts the game, and follow() drops it, so
		// no activity is left.
		phone.run(300);
		phone.back();
		phone.run(1500);
		assertNull(phone.front());
	}

	@Test
	public void rewardedAdIsShownWhenReadyAndReloadedAfterDismissal() {
		phone.launch();
		// idle() runs only the tasks due now, without letting time pass, so the ad loaded at
		// launch is checked at once.
		shadowOf(Looper.getMainLooper()).idle();
		RewardedAdManager manager = IntroActivity.rewardedAdManager;
		RewardedAd first = manager.rewardedAd;
		assertNotNull(first);
		manager.showRewardedAd();
		shadowOf(Looper.getMainLooper()).idle();
		// The show adds a fourth report, and the dismissal loads a new ad, so the manager holds
		// another object.
		assertEquals(4, IntroActivity.adEventCount);
		assertNotSame(first, manager.rewardedAd);
	}

	@Test
	public void failedRewardedLoadIsRetriedOnShowAndFailedShowDropsTheAd() {
		RewardedAd.failLoads = true;
		phone.launch();
		shadowOf(Looper.getMainLooper()).idle();
		RewardedAdManager manager = IntroActivity.rewardedAdManager;
		assertNull(manager.rewardedAd);
		RewardedAd.failLoads = false;
		// With no ad held, showRewardedAd loads one instead of showing it.
		manager.showRewardedAd();
		shadowOf(Looper.getMainLooper()).idle();
		RewardedAd loaded = manager.rewardedAd;
		assertNotNull(loaded);

		RewardedAd.failShows = true;
		manager.showRewardedAd();
		shadowOf(Looper.getMainLooper()).idle();
		// The failed show drops the ad, and the test expects four reports in all.
		assertNull(manager.rewardedAd);
		assertEquals(4, IntroActivity.adEventCount);
	}
}
