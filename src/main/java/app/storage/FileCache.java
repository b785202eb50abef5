package app.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Each cache entry is one serialized object stored in the app's private files directory under its
 * cacheId, with the previous copy kept alongside it as "old_" + cacheId.
 */
public abstract class FileCache {

	/**
	 * True when either the current file or its "old_" backup exists, because readObject can fall
	 * back to the backup.
	 */
	public synchronized static Boolean hasCache(Context context, String cacheId) {
		File file1 = new File(((new StringBuilder(String.valueOf(context
				.getFilesDir().getAbsolutePath()))).append("/").toString())
				+ cacheId);
		File file2 = new File(((new StringBuilder(String.valueOf(context
				.getFilesDir().getAbsolutePath()))).append("/old_").toString())
				+ cacheId);
		return Boolean.valueOf(file1.exists() || file2.exists());
	}

	/**
	 * Returns null when neither the file nor its "old_" backup can be deserialized. The recursive
	 * fallback stops after one step because an id that already starts with "old_" is not retried.
	 */
	public synchronized static Object readObject(Context context,
			String cacheId) {
		ObjectInputStream objectInputStream = null;
		FileInputStream fileInputStream = null;

		File file = new File(((new StringBuilder(String.valueOf(context
				.getFilesDir().getAbsolutePath()))).append("/").toString())
				+ cacheId);

		Object readObject = null;
		try {
			fileInputStream = new FileInputStream(file);
			objectInputStream = new ObjectInputStream(fileInputStream);
			readObject = objectInputStream.readObject();

		} catch (Exception exception) {
			// fall back to the previous copy kept under the "old_" prefix
			if (!cacheId.startsWith("old_"))
				readObject = readObject(context, (new StringBuilder("old_"))
						.append(cacheId).toString());
		} finally {

			// The object stream wraps the file stream, so the file stream is closed separately in
			// case the ObjectInputStream constructor failed after the file was opened.
			if (objectInputStream != null)
				try {
					objectInputStream.close();
				} catch (IOException ioexception) {
				}

			if (fileInputStream != null)
				try {
					fileInputStream.close();
				} catch (IOException ioexception1) {
				}

		}
		return readObject;
	}

	/**
	 * Every failure is swallowed, so callers cannot tell whether the write happened.
	 */
	@SuppressWarnings("resource")
	public synchronized static void writeObject(Context context, String cacheId,
			Object obj) {
		ObjectOutputStream objectOutputStream = null;
		FileOutputStream fileoutputstream = null;

		try {
			File file = new File(((new StringBuilder(String.valueOf(context
					.getFilesDir().getAbsolutePath()))).append("/").toString())
					+ cacheId);

			// keep the current file as the "old_" backup before overwriting it
			if (file.exists()) {
				File new_file = new File(
						((new StringBuilder(String.valueOf(context.getFilesDir()
								.getAbsolutePath()))).append("/old_")
								.toString())
								+ cacheId);

				// The rename must happen before the new FileOutputStream truncates the file. If
				// serialization then fails partway, readObject finds a broken current file and
				// falls back to this backup.
				file.renameTo(new_file);

			}
			fileoutputstream = new FileOutputStream(new File(
					((new StringBuilder(String.valueOf(context.getFilesDir()
							.getAbsolutePath()))).append("/").toString())
							+ cacheId));

			objectOutputStream = new ObjectOutputStream(fileoutputstream);

			objectOutputStream.writeObject(obj);
		} catch (Exception exception) {

		} finally {
			if (objectOutputStream != null)
				try {
					objectOutputStream.close();
				} catch (IOException ioexception) {
				}

			if (fileoutputstream != null)
				try {
					fileoutputstream.close();
				} catch (IOException ioexception1) {
				}
		}
	}

}
