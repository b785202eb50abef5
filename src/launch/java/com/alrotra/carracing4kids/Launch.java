package com.alrotra.carracing4kids;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app on the phone that Robolectric plays, with the actions of the file named
 * by the system property "actions", one a line: wait MS, tap X Y, drag X1 Y1 X2 Y2, back,
 * click NAME, net on|off, shot FILE. After each it prints the activity in front and the intents
 * sent to other apps. The app's files are kept in target/phone-storage between starts.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/** The phone's storage of the app's files, kept from one start to the next. */
	static final File STORAGE = new File("target/phone-storage");

	@Test
	public void start() throws Exception {
		// The app sees the files kept from the last start, and they are copied back in finally,
		// even when an action throws.
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		copy(STORAGE, files);
		try {
			run(new Phone());
		} finally {
			copy(files, STORAGE);
		}
	}

	/**
	 * Copies only the entries directly in from. A from that does not exist yet, as on the first
	 * start, gives listFiles null and copies nothing.
	 */
	static void copy(File from, File to) throws IOException {
		to.mkdirs();
		File[] list = from.listFiles();
		for (File file : list == null ? new File[0] : list)
			Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	static void run(Phone phone) throws Exception {
		phone.launch();
		report(phone, "launch");
		// Each line is trimmed and split on runs of whitespace. An action missing its arguments
		// throws.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("actions")))) {
			String[] words = line.trim().split("\\s+");
			switch (words[0]) {
			case "wait":
				phone.run(Long.parseLong(words[1]));
				break;
			case "tap":
				phone.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				break;
			case "drag":
				phone.drag(Float.parseFloat(words[1]), Float.parseFloat(words[2]),
						Float.parseFloat(words[3]), Float.parseFloat(words[4]));
				break;
			case "back":
				phone.back();
				break;
			case "click":
				phone.click(words[1]);
				break;
			case "net":
				phone.network(words[1].equals("on"));
				break;
			case "shot":
				phone.shot(words[1]);
				break;
			default:
				// Unknown words, blank lines among them, are skipped with no report.
				continue;
			}
			report(phone, line.trim());
			// The actions after the one that ended the app are not run.
			if (phone.ended) {
				System.out.println("the app ended itself");
				return;
			}
		}
	}

	static void report(Phone phone, String action) {
		Activity front = phone.front();
		StringBuilder line = new StringBuilder(action).append(": ")
				.append(front == null ? "no activity" : front.getClass().getSimpleName()).append(" in front");
		for (Intent intent : phone.sent) {
			line.append("; sent ").append(intent.getAction());
			// A chooser carries the shared intent in EXTRA_INTENT, and its data and text are the
			// ones reported.
			Intent chosen = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			if (chosen != null) {
				intent = chosen;
				line.append(" of ").append(intent.getAction());
			}
			if (intent.getData() != null)
				line.append(" ").append(intent.getData());
			if (intent.getStringExtra(Intent.EXTRA_TEXT) != null)
				line.append(" text ").append(intent.getStringExtra(Intent.EXTRA_TEXT));
		}
		// Cleared so that each sent intent is reported after one action only.
		phone.sent.clear();
		System.out.println(line);
	}
}
