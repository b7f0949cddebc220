/*
 * Robolectric tests of the weapon screens opened by tapping a list row. They cover the shown image
 * and clips, fire on tap with its background flash, wrap-round paging, the music volume bar, and
 * fire by shake, whose sensor listener and wake lock follow pause and resume. Sound checks compare
 * the clip of the last created player with clip(id), because HostTest records each MediaPlayer the
 * app creates.
 */
package com.velmetia.weapon.sound.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

public class WeaponScreenTest extends HostTest {

	@Test
	public void screensPlayPickedWeaponFireOnTapAndWrapRound() throws Exception {
		int[] categories = { R.id.handgun, R.id.rifle, R.id.machinegun };
		Weapon[][] data = { HandGunData.weapons, RifleData.weapons, MachineGunData.weapons };
		for (int c = 0; c < 3; c++) {
			Weapon[] weapons = data[c];
			int last = weapons.length - 1;
			// Opening on the last weapon should show its image and play its selected sound.
			Activity screen = open(WeaponListTest.tap(WeaponListTest.list(categories[c]), last));
			assertEquals(weapons[last].mImgResId, imageOf(screen.findViewById(R.id.weapon_img)));
			assertEquals(clip(weapons[last].mSSound), playing());

			// A tap plays fight sound 0; 50 ms of looper time later the root background is bkg2.
			screen.findViewById(R.id.weapon_img).performClick();
			assertEquals(clip(weapons[last].mFSound[0]), playing());
			idle(50);
			assertEquals(R.drawable.bkg2, backgroundOf(screen.findViewById(R.id.root_layout)));

			// next from the last weapon wraps to index 0 and pre from 0 wraps back to the last,
			// each playing that weapon's selected sound.
			screen.findViewById(R.id.next).performClick();
			assertEquals(weapons[0].mImgResId, imageOf(screen.findViewById(R.id.weapon_img)));
			assertEquals(clip(weapons[0].mSSound), playing());
			screen.findViewById(R.id.pre).performClick();
			assertEquals(weapons[last].mImgResId, imageOf(screen.findViewById(R.id.weapon_img)));
			assertEquals(clip(weapons[last].mSSound), playing());
			// One more pre and next in turn must not finish the screen.
			screen.findViewById(R.id.pre).performClick();
			screen.findViewById(R.id.next).performClick();
			assertFalse(screen.isFinishing());

			screen.findViewById(R.id.back).performClick();
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void volumeBarFollowsAndSetsMusicVolume() throws Exception {
		Intent picked = WeaponListTest.tap(WeaponListTest.list(R.id.rifle), 0);
		// The controller is built but not yet set up, so the volume of 3 is in place before the
		// screen reads it during setup.
		ActivityController<Rifleshow> front = Robolectric.buildActivity(Rifleshow.class, picked);
		AudioManager audio = (AudioManager) front.get().getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		Activity screen = front.setup().get();
		SeekBar bar = screen.findViewById(R.id.sound);
		// The bar's range is the music stream's maximum, and moving it to 7 should set the stream
		// to 7.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
		assertEquals(3, bar.getProgress());
		assertTrue(bar.getHeight() > 0);
		bar.setProgress(7);
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void shakeFiresAtMostOncePer400msAndOnlyInFront() throws Exception {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Robolectric has no accelerometer by default, so one is added before the screen registers
		// for it.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		Intent picked = WeaponListTest.tap(WeaponListTest.list(R.id.machinegun), 2);
		ActivityController<MachineGunshow> front = Robolectric.buildActivity(MachineGunshow.class, picked).setup();
		MachineGunshow screen = front.get();
		// Readings of 40 on two axes, then -40, make a strong shake in each direction.
		SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[] { 40, 40, 0 }).build();
		SensorEvent shakeBack = SensorEventBuilder.newBuilder(accelerometer, new float[] { -40, -40, 0 }).build();
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

		// One shake should create exactly one new player, for fight sound 0 of weapon 2, and
		// vibrate for 100 ms; the reverse shake right after it adds no player.
		int fired = players.size() + 1;
		shadowOf(sensors).sendSensorEventToListeners(shake);
		shadowOf(sensors).sendSensorEventToListeners(shakeBack);
		assertEquals(fired, players.size());
		assertEquals(clip(MachineGunData.weapons[2].mFSound[0]), playing());
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
		idle(50);
		assertEquals(R.drawable.bkg2, backgroundOf(screen.findViewById(R.id.root_layout)));
		// After more than 400 ms of real time a shake fires again, so the limit follows the clock
		// rather than looper time.
		Thread.sleep(410);
		shadowOf(sensors).sendSensorEventToListeners(shake);
		assertEquals(fired + 1, players.size());

		assertTrue(shadowOf(sensors).hasListener(screen));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// pause must drop the sensor listener and release the wake lock, and resume must take both
		// back.
		front.pause();
		assertFalse(shadowOf(sensors).hasListener(screen));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		front.resume();
		assertTrue(shadowOf(sensors).hasListener(screen));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		// Volume keys are handed on, while Back finishes the screen.
		assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}
}
