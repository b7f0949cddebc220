package com.velmetia.weapon.sound.simulator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Loader image that shows the given frames in order, over and over. startAnim may be called from
 * any thread: the frames change on the UI thread.
 */
public class LoadingView extends ImageView {
	private static final int FRAME_DELAY = 150;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int[] mImageIds;
	private int mFrame = 0;

	private final Runnable mNextFrame = new Runnable() {
		@Override
		public void run() {
			setImageResource(mImageIds[mFrame]);
			mFrame = (mFrame + 1) % mImageIds.length;
			mHandler.postDelayed(this, FRAME_DELAY);
		}
	};

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageIds(int[] imageIds) {
		mImageIds = imageIds;
	}

	public void startAnim() {
		mHandler.post(mNextFrame);
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mNextFrame);
		super.onDetachedFromWindow();
	}
}
