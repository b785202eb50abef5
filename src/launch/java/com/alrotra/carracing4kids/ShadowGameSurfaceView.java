package com.alrotra.carracing4kids;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The compositor's part for a SurfaceView: its holder hands out a real surface of the view's size,
 * backed by an ImageReader, and reports it created and changed once the view is laid out, so that
 * frames drawn on it can be read back.
 */
@Implements(SurfaceView.class)
public class ShadowGameSurfaceView extends ShadowSurfaceView {
	@RealObject SurfaceView surfaceView;
	final GameSurfaceHolder holder = new GameSurfaceHolder();

	@Implementation
	protected SurfaceHolder getHolder() {
		// The listener is added once, on the first getHolder call.
		if (!holder.listening) {
			holder.listening = true;
			surfaceView.addOnLayoutChangeListener(holder);
		}
		return holder;
	}

	/** The last frame posted on the surface, or null before the first. */
	public Bitmap frame() {
		return holder.frame();
	}

	static class GameSurfaceHolder implements SurfaceHolder, View.OnLayoutChangeListener {
		final List<Callback> callbacks = new ArrayList<>();
		boolean listening;
		ImageReader reader;
		// The one image acquired from the reader: its buffer shows the last frame posted.
		Image image;

		@Override
		public void onLayoutChange(View view, int left, int top, int right, int bottom,
				int oldLeft, int oldTop, int oldRight, int oldBottom) {
			int width = right - left, height = bottom - top;
			// The reader is made once, at the first layout with a positive size. Later layouts do
			// not resize it.
			if (reader != null || width <= 0 || height <= 0)
				return;
			reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
			// Copies, so that a callback may add or remove callbacks while they are told.
			for (Callback callback : new ArrayList<>(callbacks))
				callback.surfaceCreated(this);
			// Every callback hears surfaceCreated before any hears surfaceChanged.
			for (Callback callback : new ArrayList<>(callbacks))
				callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
		}

		/**
		 * Synchronized with unlockCanvasAndPost, so a read never overlaps a post.
		 */
		synchronized Bitmap frame() {
			if (image == null && reader != null)
				image = reader.acquireNextImage();
			if (image == null)
				return null;
			Image.Plane plane = image.getPlanes()[0];
			ByteBuffer buffer = plane.getBuffer();
			int width = image.getWidth(), height = image.getHeight(), stride = plane.getRowStride();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// the native renderer leaves the bytes in B, G, R, A order
					int i = y * stride + x * 4;
					pixels[y * width + x] = (buffer.get(i + 3) & 255) << 24 | (buffer.get(i + 2) & 255) << 16
							| (buffer.get(i + 1) & 255) << 8 | (buffer.get(i) & 255);
				}
			}
			return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		}

		@Override
		public Surface getSurface() {
			// There is no surface before the first sized layout.
			return reader == null ? null : reader.getSurface();
		}

		@Override
		public Canvas lockCanvas() {
			return getSurface().lockCanvas(null);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return getSurface().lockCanvas(dirty);
		}

		@Override
		public Canvas lockHardwareCanvas() {
			return getSurface().lockHardwareCanvas();
		}

		/** Posts a frame; frame() waits for it, so that a screenshot never shows one half drawn. */
		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			getSurface().unlockCanvasAndPost(canvas);
		}

		@Override
		public Rect getSurfaceFrame() {
			// An empty rectangle before the first sized layout.
			return reader == null ? new Rect() : new Rect(0, 0, reader.getWidth(), reader.getHeight());
		}

		@Override
		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		@Override
		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		@Override
		public boolean isCreating() {
			// Always false, as the callbacks are told within onLayoutChange.
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}
	}
}
