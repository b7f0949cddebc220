/*
 * Holds one promoted app: name, description, package name in mUri, image and icon resources, and
 * background color. The constructor is private, so instances come only from the nested Builder,
 * whose setters fill the fields and chain.
 */
package com.velmetia.weapon.sound.simulator;

import java.util.Random;

public class More {
	public String mName;
	public int mImgResId;

	public int mIconResId;
	public int mBgColor;
	public static int NO_SOUND = -1;
	/**
	 * The more-apps prompt uses this as a package name, both for the installed check and in the
	 * store link.
	 */
	public String mUri;
	public String mDis;

	private More(){

	}
	private Random mRand = new Random();


	public static class Builder{
		More mWp;

		public Builder(){
			mWp = new More();

		}

		/**
		 * Returns the same instance on every call, so setter calls made after create still change
		 * it.
		 */
		public More create(){
			return mWp;
		}

		public Builder setAppName(String appName){
			mWp.mName = appName;

			return this;
		}



		public Builder setUri(String wUri){
			mWp.mUri = wUri;

			return this;
		}
		public Builder setDis(String wDis){
			mWp.mDis = wDis;

			return this;
		}
		public Builder setImgRes(int imgResId){
			mWp.mImgResId = imgResId;
			return this;
		}
		public Builder setIconResId(int resId){
			mWp.mIconResId = resId;
			return this;
		}

		public Builder setBackgroundColor(int color){
			mWp.mBgColor = color;
			return this;
		}
	}
}
