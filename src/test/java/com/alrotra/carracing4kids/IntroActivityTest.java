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

import org.junit.Test;

public class IntroActivityTest extends AppTest {

	@Test
	public void launchRunsConsentAndAdsThenOpensTheGame() {
		Activity intro = phone.launch();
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
		b1.c_2.failUpdates = true;
		h0.i_2.failLoads = true;
		phone.launch();
		phone.run(1500);
		assertEquals(3, IntroActivity.adEventCount);
		assertTrue(phone.front() instanceof MainActivity);
	}

	@Test
	public void refusedAdsLeaveNoneLoadedAndStillLetTheGameOpen() {
		b1.c_2.adsRefused = true;
		phone.launch();
		phone.run(1500);
		assertEquals(0, IntroActivity.adEventCount);
		assertTrue(phone.front() instanceof MainActivity);
	}

	@Test
	public void backWithinTheFirstSecondLeavesTheGameUnopened() {
		phone.launch();
		phone.run(300);
		phone.back();
		phone.run(1500);
		assertNull(phone.front());
	}

	@Test
	public void rewardedAdIsShownWhenReadyAndReloadedAfterDismissal() {
		phone.launch();
		shadowOf(Looper.getMainLooper()).idle();
		RewardedAdManager manager = IntroActivity.rewardedAdManager;
		u0.a_2 first = manager.rewardedAd;
		assertNotNull(first);
		manager.showRewardedAd();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, IntroActivity.adEventCount);
		assertNotSame(first, manager.rewardedAd);
	}

	@Test
	public void failedRewardedLoadIsRetriedOnShowAndFailedShowDropsTheAd() {
		u0.a_2.failLoads = true;
		phone.launch();
		shadowOf(Looper.getMainLooper()).idle();
		RewardedAdManager manager = IntroActivity.rewardedAdManager;
		assertNull(manager.rewardedAd);
		u0.a_2.failLoads = false;
		manager.showRewardedAd();
		shadowOf(Looper.getMainLooper()).idle();
		u0.a_2 loaded = manager.rewardedAd;
		assertNotNull(loaded);

		u0.a_2.failShows = true;
		manager.showRewardedAd();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(manager.rewardedAd);
		assertEquals(4, IntroActivity.adEventCount);
	}
}
