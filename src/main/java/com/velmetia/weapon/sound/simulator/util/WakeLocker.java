/*
 * Holds a screen-dim wake lock so the display stays on; the lock is acquired as soon as the object
 * is built, and acquire and release can then cycle it.
 */
package com.velmetia.weapon.sound.simulator.util;

import android.content.Context;
import android.os.PowerManager;

public final class WakeLocker {

	static final String TAG = "WakeLocker";

	private PowerManager.WakeLock mLock;
	private Context mContext;
	private String mTag;

	public WakeLocker(Context context, String tag) {
		mContext = context;
		mTag = tag;
		mLock = create();
		mLock.acquire();
	}

	private PowerManager.WakeLock create() {
		PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, mTag);
		// Not counted, so one release frees the lock however often it was acquired.
		wakeLock.setReferenceCounted(false);
		return wakeLock;
	}

	public final void acquire() {
		if (mLock == null) {
			mLock = create();
		}
		mLock.acquire();
		ALog.d(TAG, "acquire a WakeLock");
	}

	/**
	 * Does nothing unless the lock is held; after releasing, the lock is dropped so the next
	 * acquire builds a new one.
	 */
	public final void release() {
		if (mLock != null && mLock.isHeld()) {
			mLock.release();
			mLock = null;
			ALog.d(TAG, "release a WakeLock");
		}
	}
}
