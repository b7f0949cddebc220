/*
 * Robolectric tests of Weapon's sound choices and of SoundPlayer, with HostTest recording each
 * player created. weapon builds a Weapon with the given fight sounds and every other sound set to
 * NO_SOUND, and gives it a SoundPlayer of its own.
 */
package com.velmetia.weapon.sound.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.velmetia.weapon.sound.simulator.util.SoundPlayer;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class WeaponSoundTest extends HostTest {

	private static Weapon weapon(int... fightSounds) {
		Weapon weapon = new Weapon.Builder().setFightSounds(fightSounds).setSelectedSound(Weapon.NO_SOUND)
				.setEmptySound(Weapon.NO_SOUND).setRingSound(Weapon.NO_SOUND).create();
		weapon.setSoundPlayer(new SoundPlayer(app));
		return weapon;
	}

	@Test
	public void fightSoundIsDrawnAtRandomNeverThriceInARow() {
		Weapon weapon = weapon(R.raw.mg12, R.raw.mg13);
		Set<Integer> played = new HashSet<>();
		int last = 0;
		int run = 0;
		// Over 300 draws from two clips, both must come up and none may play three times running.
		// run counts the current streak, resetting to 1 on a change; last starts at 0, which is
		// not a clip id.
		for (int i = 0; i < 300; i++) {
			int sound = weapon.playFightSound();
			assertEquals(clip(sound), playing());
			run = sound == last ? run + 1 : 1;
			assertTrue(run <= 2);
			last = sound;
			played.add(sound);
		}
		assertEquals(2, played.size());

		// With a single clip every draw must return it, so the streak limit cannot block the only
		// choice.
		Weapon single = weapon(R.raw.rf14);
		for (int i = 0; i < 3; i++) {
			assertEquals(R.raw.rf14, single.playFightSound());
		}
	}

	@Test
	public void soundSetToNoSoundIsSkipped() {
		Weapon weapon = weapon(R.raw.mg12);
		// A NO_SOUND slot creates no player, and each play call returns NO_SOUND.
		int created = players.size();
		assertEquals(Weapon.NO_SOUND, weapon.playSelectedSound());
		assertEquals(Weapon.NO_SOUND, weapon.playEmptySound());
		assertEquals(Weapon.NO_SOUND, weapon.playRingSound());
		assertEquals(created, players.size());
	}

	@Test
	public void soundPlayerHoldsOnePlayerAndReplaysFromStart() {
		SoundPlayer player = new SoundPlayer(app);
		player.load(R.raw.reload1);
		MediaPlayer first = players.get(players.size() - 1);
		// Loading a second clip must release the first player, leaving it in state END.
		player.load(R.raw.reload2);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

		player.play();
		// After 100 ms the clip has moved on, and playing again restarts it at 0. HostTest gives
		// every clip 200 ms, so 300 ms later it has ended.
		idle(100);
		assertTrue(players.get(players.size() - 1).getCurrentPosition() > 0);
		player.play();
		idle(0);
		assertEquals(0, players.get(players.size() - 1).getCurrentPosition());
		assertEquals(clip(R.raw.reload2), playing());
		assertTrue(player.isPlaying());
		idle(300);
		assertFalse(player.isPlaying());
	}

	@Test
	public void soundPlayerSkipsPlayWithoutClipAndReleasesAPlayingClip() {
		SoundPlayer player = new SoundPlayer(app);
		// play with nothing loaded does nothing.
		player.play();
		assertFalse(player.isPlaying());

		player.load(R.raw.reload1);
		player.play();
		MediaPlayer clip = players.get(players.size() - 1);
		// release ends the player even while it is playing.
		player.release();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(clip).getState());
		assertFalse(player.isPlaying());
	}
}
