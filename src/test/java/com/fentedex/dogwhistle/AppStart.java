package com.fentedex.dogwhistle;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the app as its launcher does, and waits, bounded, for what its threads hand to the main
 * looper.
 */
final class AppStart {

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class, so fields declared in a superclass are
		// not found.
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static void idleUntil(Callable<Boolean> done) throws Exception {
		// Up to 300 rounds with a 10 ms sleep in each, then the test fails.
		for (int i = 0; i < 300; i++) {
			// Runs whatever worker threads have posted so far before checking.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/**
	 * Runs the splash until it starts the next activity, and returns that intent.
	 */
	static Intent splash() throws Exception {
		ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
		Intent[] started = new Intent[1];
		idleUntil(() -> {
			// Delayed messages fire only when the looper clock moves. 100 ms per round covers
			// splashDuration well within 300 rounds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return (started[0] = shadowOf(splash).getNextStartedActivity()) != null;
		});
		return started[0];
	}

	/**
	 * The main screen reached from the splash, once its threads and first layout have run.
	 */
	static ActivityController<MainActivity> main() throws Exception {
		return main(splash());
	}

	static ActivityController<MainActivity> main(Intent intent) throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(
				MainActivity.class, intent).setup();
		MainActivity main = controller.get();
		// Ready once a choice is selected and the first bubble is laid out. Bubble ids start at
		// item_choice_oval.
		idleUntil(() -> main.selectedChoice != null
				&& main.findViewById(R.layout.item_choice_oval) != null);
		return controller;
	}
}
