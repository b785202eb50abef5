package com.alrotra.carracing4kids;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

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
		IntroActivity.adEventCount = 0;
		phone = new Phone();
	}

	@After
	public void endGame() throws InterruptedException {
		MainActivity.running = false;
		h0.i_2.failLoads = false;
		u0.a_2.failLoads = false;
		u0.a_2.failShows = false;
		b1.c_2.failUpdates = false;
		b1.c_2.privacyOptions = b1.c_2.c_3.REQUIRED;
		Thread.sleep(100);
	}

	/** Launches the app and runs it until the game shows, then lets it draw a few frames. */
	MainSurfaceView startGame() {
		phone.launch();
		for (int i = 0; i < 150 && game() == null; i++)
			phone.run(100);
		phone.run(100);
		return game();
	}

	/** Taps a car of the grid (row, column); its sprite is spriteBitmaps[row * 3 + column]. */
	void tapCar(MainSurfaceView game, int row, int column) {
		float h = game.viewHeight * 0.008f;
		float top = game.viewHeight * 0.1f + h * 3;
		for (int i = 0; i < row; i++)
			top += game.spriteBitmaps[i * 3].getHeight() + h * 6;
		phone.tap(game.viewWidth / 4f * (column + 1), top + h * 1.5f + game.spriteBitmaps[row * 3].getHeight() / 2f);
	}

	/** Whether the screen shows the first car of the grid where a tap picks it. */
	boolean showsGrid(MainSurfaceView game) {
		Bitmap car = game.spriteBitmaps[0];
		float h = game.viewHeight * 0.008f;
		int y = (int) (game.viewHeight * 0.1f + h * 4.5f + car.getHeight() / 2f);
		return car.getPixel(car.getWidth() / 2, car.getHeight() / 2) == phone.screen().getPixel(game.viewWidth / 4, y);
	}

	/** The game view of the activity in front once it has loaded, or null. */
	MainSurfaceView game() {
		Activity front = phone.front();
		View view = front == null ? null : Phone.gameView(front.getWindow().getDecorView());
		return view != null && ((MainSurfaceView) view).assetsLoaded ? (MainSurfaceView) view : null;
	}
}
