package com.velmetia.weapon.sound.simulator.util;

import android.util.Log;

import com.velmetia.weapon.sound.simulator.BuildConfig;

/**
 * Debug log that is written only while BuildConfig.DEBUG is set.
 */
public final class ALog {
	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag, msg);
		}
	}
}
