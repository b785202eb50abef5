/*
 * Stores one Java-serialized object per key in the app's internal files directory and keeps the
 * previous value under an "old_" prefix. writeObject moves the current file to that backup before
 * writing, and readObject falls back to the backup when the main file cannot be read. All three
 * methods are synchronized on the class, so reads and writes from threads of one process never
 * interleave.
 */
package app.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class FileCache {

	/**
	 * Returns true if either the main file or the backup exists, even when neither would
	 * deserialize.
	 */
	public synchronized static Boolean hasCache(Context context, String cacheId) {
		File file1 = new File(context.getFilesDir().getAbsolutePath() + "/" + cacheId);
		File file2 = new File(context.getFilesDir().getAbsolutePath() + "/old_" + cacheId);
		return file1.exists() || file2.exists();
	}

	public synchronized static Object readObject(Context context,
			String cacheId) {
		ObjectInputStream objectInputStream = null;
		FileInputStream fileInputStream = null;

		File file = new File(context.getFilesDir().getAbsolutePath() + "/" + cacheId);

		Object readObject = null;
		try {
			fileInputStream = new FileInputStream(file);
			objectInputStream = new ObjectInputStream(fileInputStream);
			// A missing or unreadable file throws here, and the catch retries once with "old_" +
			// cacheId. The prefix check stops a second level, so reading "score" tries "score",
			// then "old_score", and otherwise returns null.
			readObject = objectInputStream.readObject();

		} catch (Exception exception) {
			// fall back to the previous copy kept under the "old_" prefix
			if (!cacheId.startsWith("old_"))
				readObject = readObject(context, "old_" + cacheId);
		} finally {

			if (objectInputStream != null)
				try {
					objectInputStream.close();
				} catch (IOException ioexception) {
				}

			// This close is still needed when the ObjectInputStream constructor throws, because
			// the file stream is then open but not wrapped.
			if (fileInputStream != null)
				try {
					fileInputStream.close();
				} catch (IOException ioexception1) {
				}

		}
		return readObject;
	}

	@SuppressWarnings("resource")
	public synchronized static void writeObject(Context context, String cacheId,
			Object obj) {
		ObjectOutputStream objectOutputStream = null;
		FileOutputStream fileOutputStream = null;

		try {
			File file = new File(context.getFilesDir().getAbsolutePath() + "/" + cacheId);

			// keep the current file as the "old_" backup before overwriting it
			if (file.exists()) {
				File oldFile = new File(context.getFilesDir().getAbsolutePath() + "/old_" + cacheId);

				file.renameTo(oldFile);

			}
			fileOutputStream = new FileOutputStream(file);

			objectOutputStream = new ObjectOutputStream(fileOutputStream);

			// If serialization throws, the catch swallows it, and the "old_" copy still holds the
			// prior value for readObject's fallback.
			objectOutputStream.writeObject(obj);
		} catch (Exception exception) {

		} finally {
			if (objectOutputStream != null)
				try {
					objectOutputStream.close();
				} catch (IOException ioexception) {
				}

			if (fileOutputStream != null)
				try {
					fileOutputStream.close();
				} catch (IOException ioexception1) {
				}
		}
	}

}
