// Stand-in for the StartApp SDK's ad, compiled with the app: no ad is ever shown, so showAd reports
// adNotDisplayed to its listener at once. It is made in field initialisers, before the activity
// has a context, so the constructor keeps nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public void showAd(AdDisplayListener listener) {
		listener.adNotDisplayed(null);
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
