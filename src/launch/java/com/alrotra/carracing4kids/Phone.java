package com.alrotra.carracing4kids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The system's part that Robolectric leaves to its caller, for the start and the tests alike: it
 * launches the app from its launcher, brings each activity that the app starts to the front and
 * drops the finished ones, runs the main looper while real time passes, delivers touches, Back and
 * clicks, switches the network, keeps the intents sent to other apps, and takes screenshots. The
 * game view's surface comes from ShadowGameSurfaceView, given in robolectric.properties.
 */
public class Phone {
	/**
	 * The slice of real and looper time, in ms. run rounds up to whole slices: run(25) passes 30
	 * ms.
	 */
	static final int STEP = 10;

	final Application app = RuntimeEnvironment.getApplication();
	final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
	final NetworkInfo network;
	/** Intents that the app sent to other apps. */
	public final List<Intent> sent = new ArrayList<>();
	/** Whether the app asked to end its process. */
	public boolean ended;

	public Phone() {
		// the sounds' host part: every clip of the app can be played, and lasts longer than any run,
		// as each loop of a looping clip that ended would double the player's events in the queue
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		// Kept so that "net on" brings back the same network that "net off" took away.
		network = connectivity().getActiveNetworkInfo();
	}

	/** Starts the app through its launcher intent. */
	public Activity launch() {
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		return front();
	}

	public Activity front() {
		// The deque's head is the activity pushed last.
		return activities.isEmpty() ? null : activities.peek().get();
	}

	/** Runs the main looper while about ms of real time pass. */
	public void run(long ms) {
		// Stops at the slice in which the app ended.
		for (long passed = 0; passed < ms && !ended; passed += STEP) {
			try {
				// Real time passes too, so the app's own threads advance along with the looper's
				// clock.
				Thread.sleep(STEP);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
			follow();
		}
	}

	/** Starts the activities that the app asked for and drops the finished ones. */
	void follow() {
		Intent intent;
		// Activities asked for are started before finished ones are dropped, so one that finishes
		// as it starts another leaves that one in front.
		while ((intent = shadowOf(app).getNextStartedActivity()) != null)
			start(intent);
		ActivityController<? extends Activity> resumed = activities.peek();
		// Iterates over a copy because finished controllers are removed inside the loop.
		for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
			if (!controller.get().isFinishing())
				continue;
			activities.remove(controller);
			// Only the one in front is still resumed. The ones below were paused and stopped when
			// covered.
			if (controller == resumed)
				controller.pause().stop();
			controller.destroy();
		}
		// The activity uncovered was stopped, so it goes through restart before resume.
		if (resumed != null && resumed.get().isFinishing() && !activities.isEmpty())
			activities.peek().restart().resume();
	}

	void start(Intent intent) {
		// Intents without a component or for another package go to sent and start nothing.
		if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
			sent.add(intent);
			return;
		}
		// The previous one is paused before the new one is created and stopped after it resumes.
		ActivityController<? extends Activity> previous = activities.peek();
		if (previous != null)
			previous.pause();
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			activities.push(Robolectric.buildActivity(type, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		if (previous != null)
			previous.stop();
	}

	public void back() {
		front().onBackPressed();
		follow();
	}

	/**
	 * Clicks the view with that id name in the activity in front. An exit that the app asks for
	 * ends nothing but the app: it is caught here and marks the app ended.
	 */
	public void click(String name) {
		View view = front().findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
		// checkPermission allows everything, so only System.exit is stopped. The manager is
		// removed in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitRequested();
			}
		});
		try {
			view.performClick();
		} catch (ExitRequested e) {
			ended = true;
		} finally {
			System.setSecurityManager(null);
		}
		// Once ended, no activity is started or dropped.
		if (!ended)
			follow();
	}

	static class ExitRequested extends SecurityException {
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A drag as the finger makes it: down, moves a frame or two apart, up. */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Ten moves, 20 ms apart, spaced evenly. From x 100 to 200 they land on 110, 120 and so on
		// up to 200.
		for (int i = 1; i <= 10; i++) {
			run(2 * STEP);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		run(2 * STEP);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		// Touches go straight to the game view and skip the decor's dispatch.
		gameView(front().getWindow().getDecorView()).dispatchTouchEvent(event);
		event.recycle();
	}

	/** The game view in the view tree below root, or null. */
	public static SurfaceView gameView(View root) {
		// Depth first, in child order: the first SurfaceView found is returned.
		if (root instanceof SurfaceView)
			return (SurfaceView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				SurfaceView found = gameView(((ViewGroup) root).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** The phone's network state. */
	public void network(boolean on) {
		// Off leaves no active network at all.
		shadowOf(connectivity()).setActiveNetworkInfo(on ? network : null);
	}

	ConnectivityManager connectivity() {
		return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * What the screen shows: the view tree of the activity in front, with the game's last frame
	 * where the game view is, below the views drawn after it.
	 */
	public Bitmap screen() {
		View decor = front().getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		// The decor's drawing leaves no game frame. The frame is drawn over it, and then the
		// siblings after the game view, which it covered, are drawn again.
		decor.draw(canvas);
		SurfaceView game = gameView(decor);
		Bitmap frame = game == null ? null : ((ShadowGameSurfaceView) Shadow.extract(game)).frame();
		if (frame != null) {
			int[] at = new int[2];
			game.getLocationInWindow(at);
			canvas.drawBitmap(frame, at[0], at[1], null);
			ViewGroup parent = (ViewGroup) game.getParent();
			for (int i = parent.indexOfChild(game) + 1; i < parent.getChildCount(); i++) {
				View above = parent.getChildAt(i);
				// Hidden siblings are not drawn again.
				if (above.getVisibility() != View.VISIBLE)
					continue;
				above.getLocationInWindow(at);
				canvas.save();
				// View.draw uses the view's own coordinates, so the canvas is moved to the view's
				// place in the window.
				canvas.translate(at[0], at[1]);
				above.draw(canvas);
				canvas.restore();
			}
		}
		return screen;
	}

	public void shot(String file) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
