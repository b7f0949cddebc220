// Stand-in for the StartApp SDK's set-up call, compiled with the app: it does nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	public static void init(Context context, String appId, boolean returnAds) {
	}
}
