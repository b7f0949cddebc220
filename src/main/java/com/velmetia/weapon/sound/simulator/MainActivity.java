/*
 * Splash screen. It preloads an AdMob interstitial, plays a six-frame LoadingView animation, and
 * after five seconds tries a StartApp ad, falling back to the interstitial. Every way out starts
 * FirstActivity and finishes: the StartApp ad being hidden, the interstitial being closed, or the
 * interstitial not being ready when the fallback runs.
 */
package com.velmetia.weapon.sound.simulator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity {
	private LoadingView main_imageview;
	private TextView war;
	private TextView war1;
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Replaced on each onCreate. It is preloaded here so that it may be ready by the time the
	 * fallback needs it.
	 */
	private InterstitialAd interstitial;
	/**
	 * Static and created when the class loads; admobAD posts its decision through it instead of
	 * running it inline.
	 */
	public static Handler handler2 = new Handler();

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);

		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.loading);
		//admob ads
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdClosed() {

				// FirstActivity opens only after the user closes the interstitial, so the splash
				// stays until then.
				Intent intent = new Intent(MainActivity.this, FirstActivity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}
		});


		main_imageview = (LoadingView) findViewById(R.id.main_imageview);

		TextView name = (TextView)findViewById(R.id.txt);
		Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/distress.ttf");
		Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/SOFT ADDICTIONS.ttf");



		war = (TextView)findViewById(R.id.wartext);
		war1 = (TextView)findViewById(R.id.wartext1);

		war.setTypeface(font1);
		war1.setTypeface(font1);
		war.setText("World War 2");
		war1.setText("Guns");
		name.setTypeface(typeFace);


		initLoadingImages();
		// The loader animation is started from a separate thread.
		Thread thread = new Thread() {
			private void startLoader() {
				main_imageview.startAnim();

			}

			@Override
			public void run() {
				startLoader();
			}
		};
		thread.start();
		// The ad step starts 5000 ms after creation, giving the loader time to run, unless the
		// splash was left before then.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					showstartAD();
				}
			}
		}, 5000);
	}

	private void initLoadingImages() {
		// Frames are passed to the LoadingView in order, 1 through 6.
		int[] imageIds = { R.drawable.loader_frame_1, R.drawable.loader_frame_2, R.drawable.loader_frame_3,
				R.drawable.loader_frame_4, R.drawable.loader_frame_5, R.drawable.loader_frame_6 };
		main_imageview.setImageIds(imageIds);
	}

	private void showstartAD() {

		startAppAd.showAd(new AdDisplayListener() {

			@Override
			public void adHidden(Ad arg0) {
				// Once the StartApp ad closes, the app moves on to FirstActivity and ends the
				// splash.
				Intent intent = new Intent(MainActivity.this, FirstActivity.class);
				startActivity(intent);
				finish();

			}

			@Override
			public void adDisplayed(Ad arg0) {

			}

			@Override
			public void adClicked(Ad arg0) {

			}

			@Override
			public void adNotDisplayed(Ad arg0) {
				admobAD();
			}
		});
	}

	public void admobAD(){
		Runnable rev = new Runnable() {
			@Override
			public void run() {
				// Admob AD
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					Intent intent = new Intent(MainActivity.this, FirstActivity.class);
					startActivity(intent);
					finish();
				}
			}
		};
		handler2.post(rev);

	}
	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
