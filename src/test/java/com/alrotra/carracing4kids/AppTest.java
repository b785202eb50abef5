package com.alrotra.carracing4kids;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app on the phone that the start uses. Each test begins as a new process would, and
 * ends the game as Close does, so that no game thread of one test runs into the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	Phone phone;

	@Before
	public void newProcess() {
		// The static count outlives a test in the same process, so it is reset as a new process
		// would have it.
		IntroActivity.adEventCount = 0;
		phone = new Phone();
	}

	@After
	public void endGame() throws InterruptedException {
		// The fail flags are put back, so the next test starts with loads, shows and updates
		// succeeding.
		MainActivity.running = false;
		AdView.failLoads = false;
		RewardedAd.failLoads = false;
		RewardedAd.failShows = false;
		ConsentInformation.failUpdates = false;
		ConsentInformation.adsRefused = false;
		ConsentInformation.privacyOptions = ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
		// Gives the game threads time to see running false and leave their loops.
		Thread.sleep(100);
	}

	/** Launches the app and runs it until the game shows, then lets it draw a few frames. */
	MainSurfaceView startGame() {
		phone.launch();
		// Waits at most 150 runs of 100 ms, about 15 s, for the assets.
		for (int i = 0; i < 150 && game() == null; i++)
			phone.run(100);
		phone.run(100);
		return game();
	}

	/** The height at which the first row of the car grid is centred, as the game draws and hit-tests it. */
	static float firstRowCentre(MainSurfaceView game) {
		// With a view height of 2000 and a sprite height of 200: 2000 * 0.136 + 100 = 372.
		return game.viewHeight * (0.1f + 0.008f * 4.5f) + game.spriteBitmaps[0].getHeight() / 2f;
	}

	/** Taps the first car of the grid. */
	void tapFirstCar(MainSurfaceView game) {
		phone.tap(game.viewWidth / 4f, firstRowCentre(game));
	}

	/** Whether the screen shows the first car of the grid where a tap picks it. */
	boolean showsGrid(MainSurfaceView game) {
		Bitmap car = game.spriteBitmaps[0];
		int pixel = phone.screen().getPixel(game.viewWidth / 4, (int) firstRowCentre(game));
		// Needs an exact ARGB match between the screen and the sprite's centre pixel.
		return car.getPixel(car.getWidth() / 2, car.getHeight() / 2) == pixel;
	}

	/** The game view of the activity in front once it has loaded, or null. */
	MainSurfaceView game() {
		Activity front = phone.front();
		View view = front == null ? null : Phone.gameView(front.getWindow().getDecorView());
		// The cast holds only when the game view is a MainSurfaceView.
		return view != null && ((MainSurfaceView) view).assetsLoaded ? (MainSurfaceView) view : null;
	}
}
