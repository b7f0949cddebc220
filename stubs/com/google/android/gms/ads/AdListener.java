// Stand-in for the AdMob SDK's ad listener, compiled with the app: callbacks that do nothing unless
// overridden; the stand-in SDK never calls them.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
