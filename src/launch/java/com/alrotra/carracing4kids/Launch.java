package com.alrotra.carracing4kids;

import android.app.Activity;
import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app on the phone that Robolectric plays, with the actions of the file named
 * by the system property "actions", one a line: wait MS, tap X Y, drag X1 Y1 X2 Y2, back,
 * click NAME, net on|off, shot FILE. After each it prints the activity in front and the intents
 * sent to other apps.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Phone phone = new Phone();
		phone.launch();
		report(phone, "launch");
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
				continue;
			}
			report(phone, line.trim());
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
			Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			line.append("; sent ").append(intent.getAction());
			if (inner != null)
				intent = inner;
			if (intent.getData() != null)
				line.append(" ").append(intent.getData());
			if (intent.getStringExtra(Intent.EXTRA_TEXT) != null)
				line.append(" ").append(intent.getAction()).append(" text ").append(intent.getStringExtra(Intent.EXTRA_TEXT));
		}
		phone.sent.clear();
		System.out.println(line);
	}
}
