/*
 * Checks how FileCache reads saves in the app's files directory when a file is broken: the
 * previous copy must be read if the current one is broken, and null must come back when no copy
 * can be read.
 */
package com.alrotra.carracing4kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storage.FileCache;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
	final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Overwrites the named file with bytes that are no serialized object, so that reading it must
	 * fail.
	 */
	void breakFile(String name) throws IOException {
		try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
			out.write("broken".getBytes());
		}
	}

	@Test
	public void brokenCurrentFileFallsBackToThePreviousCopy() throws IOException {
		GameProgress first = new GameProgress();
		first.currentLevel = 5;
		FileCache.writeObject(context, "savedData.dat", first);
		// The second write leaves the first one as the previous copy, so the level 5 read below
		// must come from that copy.
		FileCache.writeObject(context, "savedData.dat", new GameProgress());
		breakFile("savedData.dat");
		assertEquals(5, ((GameProgress) FileCache.readObject(context, "savedData.dat")).currentLevel);
	}

	@Test
	public void nothingReadableGivesNull() throws IOException {
		assertFalse(FileCache.hasCache(context, "savedData.dat"));
		assertNull(FileCache.readObject(context, "savedData.dat"));
		// A broken previous copy alone makes hasCache report a cache, yet readObject still gives
		// null rather than throwing.
		breakFile("old_savedData.dat");
		assertTrue(FileCache.hasCache(context, "savedData.dat"));
		assertNull(FileCache.readObject(context, "savedData.dat"));
	}
}
