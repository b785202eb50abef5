/*
 * Tests the race on the game view. The first tests go through the phone: picking a car, steering
 * by drag, the boost, coins, crashes, clearing a level and the ad on level 6. The later ones build
 * a bare 1000 x 2000 view and call its rules directly: where obstacles spawn, scroll speed and
 * progress, and collisions. Fields that the game thread reads are set while the test holds the
 * holder's monitor.
 */
package com.alrotra.carracing4kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainSurfaceViewTest extends AppTest {

	/** Starts a race with the first car, with the obstacles kept far ahead. */
	MainSurfaceView race() {
		MainSurfaceView game = startGame();
		tapFirstCar(game);
		// The holder is the monitor that its unlockCanvasAndPost holds, so no frame is being
		// posted while the fields change.
		synchronized (game.getHolder()) {
			// There is one obstacle for each lane but one, so two lanes give obstacles[0] alone,
			// and each is moved a million pixels ahead of the car.
			for (int i = 0; i < MainActivity.savedData.selectedTrack - 1; i++)
				game.obstacles[i].offsetY = -1e6f;
		}
		return game;
	}

	@Test
	public void tapOnACarStartsARaceAndDragsSteerWithinTheRoad() {
		MainSurfaceView game = race();
		assertTrue(game.playing);
		assertEquals(0, game.playerBitmapIndex);
		float halfCar = game.spriteBitmaps[0].getWidth() / 2f;
		float y = game.viewHeight * 0.5f;
		// A drag of a full view width to the left pins the car at the road margin plus half a car,
		// so the car never leaves the road.
		phone.drag(game.player.positionX, y, game.player.positionX - game.viewWidth, y);
		assertEquals(game.getRoadMargin() + halfCar, game.player.positionX, 0.01f);
		phone.drag(game.player.positionX, y, game.player.positionX + game.viewWidth, y);
		assertEquals(game.viewWidth - game.getRoadMargin() - halfCar, game.player.positionX, 0.01f);
	}

	@Test
	public void aTapBeforeTheCarsAreLoadedIsIgnored() {
		phone.launch();
		MainSurfaceView game = null;
		// Steps 10 ms at a time until MainActivity is in front, so the tap lands before the cars
		// are loaded.
		for (int i = 0; i < 300 && game == null; i++) {
			phone.run(Phone.STEP);
			if (phone.front() instanceof MainActivity)
				game = (MainSurfaceView) Phone.gameView(phone.front().getWindow().getDecorView());
		}
		phone.tap(180, 264);
		assertFalse(game.playing);
	}

	@Test
	public void hSpeedsUpAndLSlowsDown() {
		MainSurfaceView game = race();
		float speed = game.getScrollSpeed();
		// Boost sits at 70% of the height and the slow-down control at 85%, both at 90% of the
		// width.
		phone.tap(game.viewWidth * 0.9f, game.viewHeight * 0.7f);
		assertTrue(game.boosted);
		assertEquals(speed * 2, game.getScrollSpeed(), 0.01f);
		assertTrue(game.fastMusic.isPlaying());
		assertFalse(game.calmMusic.isPlaying());
		phone.tap(game.viewWidth * 0.9f, game.viewHeight * 0.85f);
		assertFalse(game.boosted);
		assertTrue(game.calmMusic.isPlaying());
		assertFalse(game.fastMusic.isPlaying());
	}

	@Test
	public void drivingOverACoinAddsTheLevelToTheScore() {
		MainSurfaceView game = race();
		MainActivity.savedData.currentLevel = 3;
		// The score is read from selectedCar, and the test expects a coin to add the current level
		// to it: 3 here.
		int score = MainActivity.savedData.selectedCar;
		synchronized (game.getHolder()) {
			// With the coin placed on the car, the next frames collect it.
			game.pickups[0].x = game.player.positionX;
			game.pickups[0].y = game.player.positionY;
		}
		phone.run(100);
		assertEquals(score + 3, MainActivity.savedData.selectedCar);
		assertTrue(game.pickups[0].collected);
		assertTrue(game.pickups[0].burstFrames > 0);
	}

	@Test
	public void hittingAnObstacleEndsTheRunAndShowsTheGridAgain() {
		MainSurfaceView game = race();
		phone.tap(game.viewWidth * 0.9f, game.viewHeight * 0.7f);
		synchronized (game.getHolder()) {
			// Boosted first, so the test can check that a crash also ends the boost and its fast
			// music.
			game.obstacles[0].offsetX = game.player.positionX;
			game.obstacles[0].offsetY = game.player.positionY;
		}
		phone.run(100);
		assertFalse(game.playing);
		assertFalse(game.boosted);
		assertTrue(game.calmMusic.isPlaying());
		assertFalse(game.fastMusic.isPlaying());
		assertTrue(showsGrid(game));
	}

	@Test
	public void reachingTheGoalClearsTheLevelAndChangesTheLanes() {
		MainSurfaceView game = race();
		synchronized (game.getHolder()) {
			// One tick short of the level's length, so the next update reaches the goal and moves
			// level 1 to 2 and 2 lanes to 3.
			game.elapsedTicks = game.levelDuration - 1;
		}
		phone.run(100);
		assertFalse(game.playing);
		assertTrue(game.messageFrames > 0);
		assertEquals(2, MainActivity.savedData.currentLevel);
		assertEquals(3, MainActivity.savedData.selectedTrack);
		// no rewarded ad on level 2
		assertEquals(3, IntroActivity.adEventCount);
		phone.run(2000);
		tapFirstCar(game);
		assertTrue(game.playing);
		// a second obstacle and coin for the third lane
		assertNotNull(game.obstacles[1]);
		assertNotNull(game.pickups[1]);
	}

	@Test
	public void levelSixShowsTheRewardedAd() {
		MainSurfaceView game = race();
		RewardedAd ad = IntroActivity.rewardedAdManager.rewardedAd;
		synchronized (game.getHolder()) {
			// Clearing level 5 makes level 6, which shows the rewarded ad.
			MainActivity.savedData.currentLevel = 5;
			game.elapsedTicks = game.levelDuration - 1;
		}
		phone.run(100);
		assertEquals(6, MainActivity.savedData.currentLevel);
		// shown, dismissed and loaded again
		assertEquals(4, IntroActivity.adEventCount);
		assertNotSame(ad, IntroActivity.rewardedAdManager.rewardedAd);
	}

	/** A game view of 1000 x 2000 that is not on screen, for its rules alone. */
	MainSurfaceView view() {
		// Built without a window or a surface, so only the fields set here give the sizes and
		// positions.
		MainSurfaceView view = new MainSurfaceView(RuntimeEnvironment.getApplication(), null);
		view.viewWidth = 1000;
		view.viewHeight = 2000;
		MainActivity.savedData = new GameProgress();
		view.obstacles[0] = new CarSpecs();
		view.player.positionX = 500;
		view.player.positionY = 1600;
		return view;
	}

	@Test
	public void obstaclesTakeTheLanesInTurnOnThreeOrFourLanesAndAtRandomOnTwo() {
		MainSurfaceView view = view();
		MainActivity.savedData.selectedTrack = 3;
		// On a 1000-wide view, three lanes lie 166.67 apart, four lie 150 apart, and two lie 200
		// apart. On three or four lanes each spawn moves one lane to the right and wraps to the
		// leftmost.
		for (float x : new float[] {500, 666.67f, 333.33f}) {
			view.spawnObstacle(0);
			assertEquals(x, view.obstacles[0].offsetX, 0.01f);
		}
		MainActivity.savedData.selectedTrack = 4;
		for (float x : new float[] {425, 575, 725, 275}) {
			view.spawnObstacle(0);
			assertEquals(x, view.obstacles[0].offsetX, 0.01f);
		}
		MainActivity.savedData.selectedTrack = 2;
		for (int i = 0; i < 20; i++) {
			view.spawnObstacle(0);
			assertTrue(view.obstacles[0].offsetX == 400 || view.obstacles[0].offsetX == 600);
			// Each new obstacle starts more than 1000, half the view's height, above the player.
			assertTrue(view.obstacles[0].offsetY < view.player.positionY - 1000);
		}
	}

	@Test
	public void boostDoublesTheScrollAndTheProgressButNotTheObstaclesRelativeSpeed() {
		MainSurfaceView view = view();
		// The unboosted scroll is 12. One update adds one tick, and a boosted one adds two, which
		// takes 1 to 3.
		assertEquals(12, view.getScrollSpeed(), 0.01f);
		view.updatePlayer();
		assertEquals(1, view.elapsedTicks);
		view.boosted = true;
		assertEquals(24, view.getScrollSpeed(), 0.01f);
		view.updatePlayer();
		assertEquals(3, view.elapsedTicks);
		for (boolean boosted : new boolean[] {false, true}) {
			view.boosted = boosted;
			view.spawnObstacle(0);
			// An obstacle's own speed stays between 7 and 11 whether or not the boost is on.
			assertTrue(view.obstacles[0].speed >= 7 && view.obstacles[0].speed <= 11);
		}
	}

	@Test
	public void onlyTheCentralPartsOfTwoCarsCollideAndAHitCostsOneLife() {
		MainSurfaceView view = view();
		view.spriteBitmaps = new Bitmap[ResourceIdTable.resourceIds.length];
		// The same 100 x 200 bitmap stands for every sprite, so both cars are 100 wide.
		java.util.Arrays.fill(view.spriteBitmaps, Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
		view.player.lives = 1;
		// The player is at x 500, so centres 81 apart miss and 79 apart hit. The limit lies near
		// 80% of a car's width.
		view.obstacles[0].offsetX = 581;
		view.obstacles[0].offsetY = 1600;
		view.collideObstacles();
		assertEquals(1, view.player.lives);
		view.obstacles[0].offsetX = 579;
		view.collideObstacles();
		// Two calls on the same overlap cost one life in all: lives go from 1 to 0, and the
		// obstacle is marked hit.
		view.collideObstacles();
		assertEquals(0, view.player.lives);
		assertTrue(view.obstacles[0].hit);
	}
}
