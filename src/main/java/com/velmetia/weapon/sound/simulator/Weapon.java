/*
 * Holds one weapon's display data and sound resource ids, and plays those sounds through a
 * SoundPlayer. Instances come only from the nested Builder, whose setters write straight into one
 * Weapon that create() returns; setSoundPlayer must be called before any play method. Each play
 * method loads its id into the player, which drops the previous clip, then starts it and returns
 * the id played, or NO_SOUND when skipped.
 */
package com.velmetia.weapon.sound.simulator;

import com.velmetia.weapon.sound.simulator.util.SoundPlayer;

import java.util.Random;

public class Weapon {

	/**
	 * Marker for a sound slot with no clip; the single-sound play methods return it without
	 * touching the player.
	 */
	public static int NO_SOUND = -1;

	public int mBgColor;

	public String mName;

	public int mImgResId;
	public int[] mFSound;
	public int mRSound;
	public int mESound;
	public int mSSound;
	public int mFireResId;
	public String mDanrong;
	public int mBulletResId;
	public int mEybulletResId;
	public int mIconResId;
	public String mInfo;
	public String mOrigin;
	public String mCaliber;
	public String mLength;
	public String mWeight;

	private Random mRand = new Random();
	/**
	 * Counts consecutive random picks equal to mLastPlaySound.
	 */
	private int mPlaySameSound = 0;
	/**
	 * Index into mFSound of the last fight sound played, not a resource id; it starts at 0, so
	 * index 0 counts as last before any play.
	 */
	private int mLastPlaySound;
	public SoundPlayer mSPlayer;

	private Weapon() {

	}

	public void setSoundPlayer(SoundPlayer soundplayer) {
		mSPlayer = soundplayer;
	}

	public int playSelectedSound() {
		if (mSSound == NO_SOUND) {
			return NO_SOUND;
		}
		mSPlayer.load(mSSound);
		mSPlayer.play();
		return mSSound;
	}

	public int playEmptySound() {
		if (mESound == NO_SOUND) {
			return NO_SOUND;
		}
		mSPlayer.load(mESound);
		mSPlayer.play();
		return mESound;
	}

	public int playRingSound() {
		if (mRSound == NO_SOUND) {
			return NO_SOUND;
		}
		mSPlayer.load(mRSound);
		mSPlayer.play();
		return mRSound;
	}

	/**
	 * mFSound needs at least one entry; with exactly one, index 0 is used and no random draw
	 * happens. With more, one index plays at most twice in a row: picks 3, 3, 3 raise the counter
	 * to 1, then 2, which forces redraws until another index comes up and resets the counter.
	 */
	public int playFightSound() {
		int size = mFSound.length;
		int sIdx = 0;
		if (size > 1) {
			sIdx = mRand.nextInt(size);
			if (sIdx == mLastPlaySound) {
				mPlaySameSound++;
				if (mPlaySameSound >= 2) {
					do {
						sIdx = mRand.nextInt(size);
					} while (sIdx == mLastPlaySound);
					mPlaySameSound = 0;
				}
			}else {
				mPlaySameSound = 0;
			}
		}
		mSPlayer.load(mFSound[sIdx]);
		mSPlayer.play();
		mLastPlaySound = sIdx;
		return mFSound[sIdx];
	}

	/**
	 * Delegates to the player, which releases its clip, playing or not.
	 */
	public void release() {
		mSPlayer.release();
	}

	public static class Builder {
		/**
		 * The single instance every setter mutates; create() hands out this same object, so
		 * setters called after create() change a Weapon already returned.
		 */
		Weapon mWp;

		public Builder() {
			mWp = new Weapon();
		}

		public Weapon create() {
			return mWp;
		}

		public Builder setWeaponName(String wName) {
			mWp.mName = wName;
			return this;
		}

		public Builder setImgRes(int imgResId) {
			mWp.mImgResId = imgResId;
			return this;
		}

		public Builder setSelectedSound(int slctSound) {
			mWp.mSSound = slctSound;
			return this;
		}

		public Builder setFightSounds(int[] fSounds) {
			mWp.mFSound = fSounds;
			return this;
		}

		public Builder setRingSound(int ringSound) {
			mWp.mRSound = ringSound;
			return this;
		}

		public Builder setEmptySound(int emptySound) {
			mWp.mESound = emptySound;
			return this;
		}

		public Builder setIconResId(int resId) {
			mWp.mIconResId = resId;
			return this;
		}

		public Builder setFireResId(int fireresId) {
			mWp.mFireResId = fireresId;
			return this;
		}
		
		public Builder setBulletResId(int bulletresId) {
			mWp.mBulletResId = bulletresId;
			return this;
		}
		
		public Builder setEybulletResId(int eybulletresId) {
			mWp.mEybulletResId = eybulletresId;
			return this;
		}
		
		
		public Builder setDanrongId(String danrongId) {
			mWp.mDanrong = danrongId;
			return this;
		}

		public Builder setwpInfo(String wInfo) {
			mWp.mInfo = wInfo;
			return this;
		}

		public Builder setwpOrigin(String wOrigin) {
			mWp.mOrigin = wOrigin;
			return this;
		}

		public Builder setwpCaliber(String wCaliber) {
			mWp.mCaliber = wCaliber;
			return this;
		}

		public Builder setwpLength(String wLength) {
			mWp.mLength = wLength;
			return this;
		}

		public Builder setwpWeight(String wWeight) {
			mWp.mWeight = wWeight;
			return this;
		}

		public Builder setBackgroundColor(int color) {
			mWp.mBgColor = color;
			return this;
		}
	}

}
