/*
 * Wraps one MediaPlayer at a time: load swaps in a clip, play restarts it from the beginning, and
 * release frees it.
 */
package com.velmetia.weapon.sound.simulator.util;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public final class SoundPlayer {
	public final Context context;
	private MediaPlayer playing;

	public SoundPlayer(Context ctx) {
		context = ctx;
	}

	public final boolean isPlaying() {
		return playing != null && playing.isPlaying();
	}

	/**
	 * Frees any previous clip first; MediaPlayer.create returns null on failure, and play then
	 * does nothing.
	 */
	public final void load(int id) {
		if (playing != null) {
			playing.release();
			playing = null;
		}
		
		playing = MediaPlayer.create(context, id);
	}

	public final void play() {
		if (playing == null) {
			return;
		}
		try {
			// A clip still playing is stopped and prepared again, since a stopped MediaPlayer must
			// be prepared before it can start.
			if (playing != null && playing.isPlaying()) {
				playing.stop();
				playing.prepare();
			}

			playing.seekTo(0);
			playing.setVolume(10, 10);
			playing.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void release() {
		if (playing != null) {
			playing.release();
			playing = null;
		}
	}
}
