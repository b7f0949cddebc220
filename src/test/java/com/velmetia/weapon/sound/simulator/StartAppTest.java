/*
 * Tests of the launch path and the splash screen. Time is advanced with HostTest.idle on the main
 * looper, apart from the real-time wait for the first loader frame. start opens each started
 * intent in turn and collects the activities' simple names until one starts nothing.
 */
package com.velmetia.weapon.sound.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start: `mvn -B test -Dtest=StartAppTest` opens the manifest's launcher activity as
 * the system would, lets each screen run 5 s on the main looper and prints every activity that
 * opens.
 */
public class StartAppTest extends HostTest {

	static List<String> start() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		List<String> opened = new ArrayList<>();
		// The loop stops when an activity starts nothing within its 5 s. getNextStartedActivity
		// removes the intent from the queue, so each intent is opened once.
		while (intent != null) {
			Activity activity = open(intent);
			opened.add(activity.getClass().getSimpleName());
			System.out.println("opened " + activity.getClass().getSimpleName());
			idle(5000);
			intent = shadowOf(activity).getNextStartedActivity();
		}
		return opened;
	}

	@Test
	public void launcherSplashGoesToHome() throws Exception {
		assertEquals(Arrays.asList("MainActivity", "FirstActivity"), start());
	}

	@Test
	public void splashShowsTitlesAndLoaderFramesInOrder() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("World War 2", ((TextView) splash.findViewById(R.id.wartext)).getText().toString());
		assertEquals("Guns", ((TextView) splash.findViewById(R.id.wartext1)).getText().toString());
		LoadingView loader = splash.findViewById(R.id.main_imageview);
		// The first frame can arrive after setup returns, so this waits up to 500 rounds of 10 ms
		// real time, running pending main-looper tasks each round.
		for (int i = 0; i < 500 && loader.getDrawable() == null; i++) {
			Thread.sleep(10);
			idle(0);
		}
		int[] frames = { R.drawable.loader_frame_1, R.drawable.loader_frame_2, R.drawable.loader_frame_3,
				R.drawable.loader_frame_4, R.drawable.loader_frame_5, R.drawable.loader_frame_6 };
		List<Integer> seen = new ArrayList<>();
		// Samples every 10 ms of looper time and records only changes. Eight changes cover frames
		// 1 to 6 and then 1 and 2 again, proving the wrap. At 150 ms a frame that is about 1.2 s,
		// inside the 300 samples (3 s).
		for (int t = 0; t < 300 && seen.size() < 8; t++) {
			int frame = imageOf(loader);
			if (seen.isEmpty() || seen.get(seen.size() - 1) != frame) {
				seen.add(frame);
			}
			idle(10);
		}
		assertEquals(8, seen.size());
		for (int i = 0; i < seen.size(); i++) {
			assertEquals(frames[i % 6], (int) seen.get(i));
		}
	}

	@Test
	public void splashOpensHomeOnlyAfterFiveSeconds() {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		// At 4.9 s nothing has started; the next 100 ms reaches 5 s, when home starts and the
		// splash finishes.
		idle(4900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
		idle(100);
		assertEquals(FirstActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashLeftBeforeFiveSecondsOpensNothing() {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(1000);
		// Leaving at 1 s must cancel the pending start, so 5 more seconds still open nothing.
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
		idle(5000);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
