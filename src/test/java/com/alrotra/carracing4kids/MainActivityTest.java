/*
 * Runs the game screen through the phone. It covers loading the saved progress, the banner moved
 * in from the intro, the wait for the three ad reports and its ten-second limit, saving while the
 * game runs, the banner without network, the ending of the old loops on recreate, and music across
 * pause. Each test reads MainActivity's static state, which AppTest leaves to a new process.
 */
package com.alrotra.carracing4kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.storage.DrawableResIds;
import app.storage.FileCache;

public class MainActivityTest extends AppTest {
	final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void gameScreenShowsTheSavedProgressTheBannerAndTheCarGrid() {
		GameProgress saved = new GameProgress();
		saved.currentLevel = 4;
		saved.selectedCar = 17;
		// Written before launch, so the game has to read these values back from the file.
		FileCache.writeObject(context, "savedData.dat", saved);
		MainSurfaceView game = startGame();
		assertEquals(4, MainActivity.savedData.currentLevel);
		assertEquals(17, MainActivity.savedData.selectedCar);
		assertEquals(View.INVISIBLE, MainActivity.linearContainer.getVisibility());
		View bannerFrame = phone.front().findViewById(DrawableResIds.bannerFrame);
		// The banner that the intro built is moved into this frame of the game screen.
		assertSame(bannerFrame, IntroActivity.bannerAd.getParent());
		assertEquals(View.VISIBLE, bannerFrame.getVisibility());
		assertTrue(showsGrid(game));
	}

	@Test
	public void loaderGoesOnOnceTheThreeAdReportsArrive() {
		phone.launch();
		phone.run(3000);
		assertEquals(3, IntroActivity.adEventCount);
		assertNotNull(game());
	}

	@Test
	public void loaderWaitsAtMostTenSecondsForTheAdReports() {
		// a count that the three reports do not bring to three
		IntroActivity.adEventCount = 1;
		phone.launch();
		// At 6 s the game still waits for the reports. By 13 s the ten-second limit has passed,
		// and the game loads without them.
		phone.run(6000);
		assertNull(game());
		phone.run(7000);
		assertNotNull(game());
	}

	@Test
	public void progressIsSavedWhileTheGameRuns() {
		startGame();
		MainActivity.savedData.currentLevel = 3;
		MainActivity.savedData.selectedCar = 9;
		// The test expects the running game to have written its progress to the file within 1.6 s.
		phone.run(1600);
		GameProgress saved = (GameProgress) FileCache.readObject(context, "savedData.dat");
		assertEquals(3, saved.currentLevel);
		assertEquals(9, saved.selectedCar);
	}

	@Test
	public void bannerHidesWithoutNetwork() {
		// Turned off before launch, so the game screen starts with no network.
		phone.network(false);
		startGame();
		assertEquals(View.GONE, phone.front().findViewById(DrawableResIds.bannerFrame).getVisibility());
	}

	@Test
	public void recreatingTheGameEndsTheOldActivitysLoops() {
		startGame();
		phone.run(1600);
		// Java names the first anonymous class inside LoadDataTask with "$1", and the threads
		// running its code are counted here as the save loop.
		String save = MainActivity.LoadDataTask.class.getName() + "$1";
		long saving = threadsIn(save), gaming = threadsIn(MainSurfaceView.class.getName());
		// recreate() replaces the activity under the same controller. After 2 s the counts must be
		// as before, so the old activity's loops have ended.
		phone.activities.peek().recreate();
		phone.run(2000);
		assertEquals(saving, threadsIn(save));
		assertEquals(gaming, threadsIn(MainSurfaceView.class.getName()));
	}

	/** How many threads run code of that class. */
	static long threadsIn(String className) {
		// A thread counts once if any frame of its stack is in the class. Code of a nested class
		// carries the nested name, so it is not counted here.
		return Thread.getAllStackTraces().values().stream()
				.filter(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().equals(className)))
				.count();
	}

	@Test
	public void musicPausesWithTheGameAndTheFittingTrackPlaysAgain() {
		MainSurfaceView game = startGame();
		assertTrue(game.calmMusic.isPlaying());
		// The first Back pauses the game and its music, and a second Back resumes both.
		phone.back();
		assertTrue(game.paused);
		assertFalse(game.calmMusic.isPlaying());
		phone.back();
		assertFalse(game.paused);
		assertTrue(game.calmMusic.isPlaying());

		tapFirstCar(game);
		// This spot, at 90% of the width and 70% of the height, is the boost control, which
		// switches to the fast track.
		phone.tap(game.viewWidth * 0.9f, game.viewHeight * 0.7f);
		phone.back();
		assertFalse(game.fastMusic.isPlaying());
		phone.back();
		assertTrue(game.fastMusic.isPlaying());
		assertFalse(game.calmMusic.isPlaying());
	}
}
