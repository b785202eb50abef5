/*
 * Robolectric tests for the pause screen that Back opens during a game. Each test starts the game,
 * presses Back to bring PauseActivity to the front, then clicks buttons by name and checks the
 * activity in front, the intents sent, the music players' states or a view's visibility. The
 * consent test changes the static ConsentInformation.privacyOptions, which later screens read.
 */
package com.alrotra.carracing4kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.android.ump.ConsentInformation;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import resources.StringIds;
import resources.ViewIds;

public class PauseActivityTest extends AppTest {

	/** Starts the game and presses Back on it. */
	Activity pause() {
		startGame();
		phone.back();
		// The pause screen must be in front before it is handed to the caller.
		assertTrue(phone.front() instanceof PauseActivity);
		return phone.front();
	}

	@Test
	public void backOnTheGameOpensThePauseScreenAndBackOrResumeReturns() {
		Activity pause = pause();
		// Every text on the pause screen, the consent button included, must use IntroActivity's
		// font.
		for (int id : new int[] {ViewIds.title, ViewIds.resume, ViewIds.close, ViewIds.share, ViewIds.reviews,
				ViewIds.contacts, ViewIds.consent})
			assertSame(IntroActivity.font, ((TextView) pause.findViewById(id)).getTypeface());
		assertSame(pause.findViewById(ViewIds.adContainer), IntroActivity.secondBannerAd.getParent());
		phone.back();
		assertTrue(phone.front() instanceof MainActivity);
		// A second Back on the game pauses again, so resume is tested from a fresh pause screen.
		phone.back();
		phone.click("resume");
		assertTrue(phone.front() instanceof MainActivity);
	}

	@Test
	public void closeStopsTheGameReleasesTheMusicAndEndsTheApp() {
		MainSurfaceView game = startGame();
		phone.back();
		phone.click("close");
		assertTrue(phone.ended);
		assertFalse(MainActivity.running);
		// Close must release both music players, which their shadows report as END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(game.calmMusic).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(game.fastMusic).getState());
		assertTrue(phone.front().isFinishing());
	}

	@Test
	public void shareReviewsAndContactsSendTheLinks() {
		Activity pause = pause();
		String appLink = pause.getString(StringIds.appLink);
		phone.click("share");
		phone.click("reviews");
		phone.click("contacts");
		// Each click sends one intent, in click order: share at 0, reviews at 1, contacts at 2.
		assertEquals(3, phone.sent.size());
		assertEquals(Intent.ACTION_CHOOSER, phone.sent.get(0).getAction());
		// The chooser carries the actual send intent in EXTRA_INTENT.
		Intent shared = phone.sent.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals(appLink, shared.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Intent.ACTION_VIEW, phone.sent.get(1).getAction());
		assertEquals(Uri.parse(appLink), phone.sent.get(1).getData());
		assertEquals(Uri.parse(pause.getString(StringIds.contactLink)), phone.sent.get(2).getData());
	}

	@Test
	public void consentButtonShowsOnlyWhenPrivacyOptionsAreRequired() {
		Activity pause = pause();
		assertEquals(View.VISIBLE, pause.findViewById(ViewIds.consent).getVisibility());
		phone.click("consent");
		phone.back();
		// The status is changed while the game is in front, and the pause screen opened by the
		// next Back is expected to hide the consent button.
		ConsentInformation.privacyOptions = ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED;
		phone.back();
		assertEquals(View.GONE, phone.front().findViewById(ViewIds.consent).getVisibility());
	}
}
