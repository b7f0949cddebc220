// Stand-in for the AdMob SDK's banner view, compiled with the app: an empty view that never loads
// or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// No ad is ever shown, so the banner takes no room.
		setMeasuredDimension(0, 0);
	}
}
