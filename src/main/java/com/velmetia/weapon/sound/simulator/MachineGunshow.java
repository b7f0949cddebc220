/*
 * Shows one weapon at a time from the array that weapons() returns and plays its sounds. The user
 * can step through the array, fire by tapping the image or shaking the device, set the music
 * volume, and open a share, rate or more-apps dialog. onCreate reads the start index from the
 * launching intent. Each pre or next press wraps the static index and goes through selectWeapon,
 * which tries a StartApp ad on every fourth press before select swaps the image and sound. The
 * accelerometer listener and the wake lock are taken in onResume and dropped in onPause, and both
 * sound players are released in onDestroy.
 */
package com.velmetia.weapon.sound.simulator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.velmetia.weapon.sound.simulator.util.SoundPlayer;
import com.velmetia.weapon.sound.simulator.util.WakeLocker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MachineGunshow extends Activity implements SensorEventListener {
	static String TAG = "weaponshow";
	private Timer timer;
	/**
	 * Static, so the current position is shared by every instance of this class and outlives the
	 * screen; onCreate overwrites it from the intent each time.
	 */
	private static int index = 0;
	public AudioManager audiomanage;
	private int maxVolume;
	private int currentVolume;
	ImageButton back;
	ImageButton pre;
	ImageButton next;
	ImageButton share;
	TextView shengdan;
	AlertDialog alertDialog3;
	GridView gridview;

	ImageView img;
	ViewGroup.LayoutParams para;
	RelativeLayout lt;


	Animation am;

	/**
	 * Set once in onCreate to the length of weapons(); the pre and next handlers wrap index within
	 * 0..l-1 using it.
	 */
	public int l;

	public int j;


	public int n;
	public SeekBar soundBar;

	/**
	 * Player for the dialog click sound. playSound releases the old one before creating the next,
	 * and onDestroy releases it through release().
	 */
	public MediaPlayer mp;
	public int flag = 0;
	public int flag1 = 1;

	private SoundPlayer mSPlayer;

	private AnimationDrawable animationDrawable;
	private Handler handler;
	private Handler handler1;
	private Weapon mWeapon;

	private SharedPreferences sp;
	boolean isDebug = false;

	/**
	 * Counts pre and next selections; selectWeapon tries an ad when it reaches a multiple of four.
	 */
	private int mcount = 0;
	GestureDetector gestureDetector = null;
	private GridView localGridView;
	private List<Map<String, Object>> list;
	DialogInterface.OnCancelListener listener = null;
	/**
	 * Used only by detectShakeBySpeed, which checks the sensor at most once per this many
	 * milliseconds.
	 */
	private final static int SHAKE_DURATION_THRESHOLD = 200;
	/**
	 * detectShakeBySpeed fires only when its scaled speed is strictly greater than this.
	 */
	private final static int SHAKE_THRESHOLD = 600;
	/**
	 * Shared by both shake detectors. detectShake keeps low-pass gravity estimates here, while
	 * detectShakeBySpeed stores raw readings in the same fields.
	 */
	private float x;
	private float y;
	private float z;
	private float last_x;
	private float last_y;
	private float last_z;
	private long lastUpdate;

	/**
	 * detectShake fires only when more than this many milliseconds have passed since lastTime.
	 */
	private final static float AccelerationTimeThreshold = 400f;
	/**
	 * Minimum gravity-removed acceleration magnitude, in sensor units, for detectShake to fire.
	 */
	private final static float EraseAccelerationThreshold = 22f;

	/**
	 * Time of the last shake-triggered shot. It starts at 0, so the first strong enough shake
	 * fires at once.
	 */
	private long lastTime;
	private Sensor mSensor;

	/**
	 * The order matters: the dialog's item listener maps position 0 to share, 1 to rate and 2 to
	 * the more-apps prompt.
	 */
	private static final String[] strs = new String[] {"Share App","Rate App","More App"};
	private Vibrator vibrator = null;
	private SensorManager mSensorMgr;
	private MediaPlayer mediaPlayer01;
	private ImageSwitcher m_Switcher;
	private Vibrator mVbr;
	private WakeLocker mWakeLocker;
	private InterstitialAd interstitial;
	private StartAppAd startAppAd = new StartAppAd(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setTheme(R.style.Theme_Small);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);



		setContentView(R.layout.showweapon2);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		mVbr = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		mWakeLocker = new WakeLocker(this, getClass().getName());
		mSensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensor = mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// onPause unregisters this listener and onResume registers it again, so shakes are only
		// handled while the screen is in front.
		mSensorMgr.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);

		//1. get intent
		Intent intent = getIntent();
		// The caller must put "weapon_id" in the extras, and it must be a valid index into
		// weapons().
		index = intent.getExtras().getInt("weapon_id");
		// find the specified weapon
		mWeapon = weapons()[index];
		// Needed by the pre and next handlers to wrap around the ends of the array.
		l = weapons().length;
		// create sound player
		mSPlayer = new SoundPlayer(this);

		// The weapon must hold the sound player before any play call; select and the fire paths
		// set it again each time before playing.
		mWeapon.setSoundPlayer(mSPlayer);
		mWeapon.playSelectedSound();

		back = (ImageButton) findViewById(R.id.back);
		pre = (ImageButton) findViewById(R.id.pre);
		next = (ImageButton) findViewById(R.id.next);
		share = (ImageButton) findViewById(R.id.setting);

		gridview = (GridView) findViewById(R.id.game_gridView);


		img = (ImageView) findViewById(R.id.weapon_img);
		img.setImageResource(mWeapon.mImgResId);

		lt = (RelativeLayout) findViewById(R.id.root_layout);
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mWeapon.setSoundPlayer(mSPlayer);
				mWeapon.playFightSound();
				Handler handler1 = new Handler();
				// The background switches to bkg2 50 ms after the fire sound starts; no code here
				// switches it back.
				handler1.postDelayed(new Runnable() {
					@Override
					public void run() {
						lt.setBackgroundResource(R.drawable.bkg2);

					}
				}, 50);


			}


		});
		//1 ------------------back-------------------
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//2 ------------------pre-------------------
		pre.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Wraps below zero to the last entry: with l = 5, index 0 becomes -1 and then 4.
				index = index -1;
				if (index<0) {
					index=l-1;
				}

				selectWeapon(index);

			}
		});
		//3---------------next-------------------------------
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Wraps past the end to the first entry: with l = 5, index 4 becomes 5 and then 0.
				index = index +1;
				if (index>=l) {
					index=0;
				}
				selectWeapon(index);
			}
		});

		//4-------------------------download-------------

		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectDownload();
			}
		});

		//----------------volume------------------------------------
		soundBar=(SeekBar) findViewById(R.id.sound);
		audiomanage = (AudioManager) getSystemService(AUDIO_SERVICE);
		maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The bar runs from 0 to the stream's maximum index, so a progress value can be passed
		// straight to setStreamVolume.
		soundBar.setMax(maxVolume);
		currentVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
		soundBar.setProgress(currentVolume);




		soundBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// Flags 0 changes the volume without showing system UI. The level is then read
				// back and put on the bar, so the bar shows the level the system actually applied.
				audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC,progress,0);
				currentVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
				soundBar.setProgress(currentVolume);

			}
		});

	}
	/**
	 * The weapons this screen shows; Rifleshow and HandGunshow give their own.
	 */
	protected Weapon[] weapons() {
		return MachineGunData.weapons;
	}

	private void selectWeapon(int position) {
		// The first three presses only switch weapons. The fourth (mcount 4) calls showstartAD and
		// then still switches, because the ad call does not block select.
		mcount++;
		if (mcount%4 == 0) {
			showstartAD();
		}

		select(position);

	}

	//--------------------------------------ADS----------------------------------------
	private void showstartAD() {

		// StartApp is tried first. Only when it reports adNotDisplayed does the AdMob interstitial
		// fallback load, and that ad is shown once it finishes loading.
		startAppAd.showAd(new AdDisplayListener() {

			@Override
			public void adHidden(Ad arg0) {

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

	private void admobAD() {
		// A fresh interstitial is created on each fallback; displayInterstitial is called from
		// onAdLoaded, so it appears only after loading succeeds.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

		});
	}

	public void displayInterstitial() {
		// show is only called on an ad that has finished loading.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	// --------------------------------------------------------------

	private void select(int position) {

		if (null != timer){
			timer.cancel();
		}
		// position must be within 0..length-1; the pre and next handlers wrap it before calling.
		mWeapon = weapons()[position];
		img.setImageResource(mWeapon.mImgResId);
		mWeapon.setSoundPlayer(mSPlayer);
		mWeapon.playSelectedSound();
	}



	//-------------------------Vibration sensor mode-----------------------------

	private void vibratemode() {
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(100);
	}


	//---------------------------share------------------------------
	private void share() {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_url));
		shareIntent.putExtra(Intent.EXTRA_TEXT, "Example text");
		startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A Back press with no repeat closes the screen. Back is marked as handled, including a
		// held Back; other keys, such as volume, keep their default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void rate() {
		// Opens the store app through the market scheme. If no activity handles that,
		// ActivityNotFoundException falls through to the web store page for the same package.
		Uri uri = Uri.parse("market://details?id="
				+ getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
					+ getPackageName())));
		}
	}
	//----------------------------download dialog---------------------

	private void selectDownload() {
		Typeface.createFromAsset(getAssets(), "fonts/distress.ttf");
		final Dialog dialog = new Dialog(this,R.style.dialogStyle);
		dialog.setContentView(R.layout.s_listview);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.alpha = 1.0f;
		dialogWindow.setGravity(Gravity.CENTER);

		dialogWindow.setWindowAnimations(R.style.mystyle1);
		dialogWindow.getDecorView().setBackgroundResource(R.drawable.dialog_bg2);
		dialogWindow.setAttributes(lp);
		// Tapping outside cannot dismiss the dialog; it closes through the close button, a list
		// item or Back.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		ListView lv = (ListView) dialog.findViewById(R.id.lv1);
		Button btnClose = (Button) dialog.findViewById(R.id.close);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, strs));
		dialog.show();

		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound(0);
				dialog.dismiss();
			}

		});

		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

				// Each known position plays the click, runs its action, and then the dialog is
				// dismissed. Any other position only dismisses.
				if (position == 0) {
					playSound(0);
					share();
				}else if (position == 1) {
					playSound(0);
					rate();
				}else if (position == 2) {
					playSound(0);
					promtapp();

				}
				dialog.dismiss();
			}
		});
	}

	//sound
	public void playSound(int id) {
		// Releasing the previous click player first means at most one click player is held at a
		// time.
		if (mp != null) {
			mp.release();
			mp = null;
		}
		try {
			if (mp != null && mp.isPlaying()) { // 如果已实例化并且正在播放
				mp.stop(); // 停止
				mp.prepare(); // 使MediaPlayer处于可以播放的状态
			}

			switch (id) {
				case 0:
					// Only id 0 creates a player. Any other id leaves mp null after the release
					// above.
					mp = MediaPlayer.create(this, R.raw.click);
					mp.start();
					break;

			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public final boolean isPlaying() {
		return mp != null && mp.isPlaying();
	}
	/**
	 * Releases the click player, playing or not, and drops the reference.
	 */
	public final void release() {
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}

	private void promtapp() {
		Typeface tiface = Typeface.createFromAsset(getAssets(), "fonts/listview.ttf");
		// Walks MoreappData.mores in order and shows a dialog for the first entry whose package is
		// not installed. If every entry is installed, nothing is shown.
		for (int k = 0; k < MoreappData.mores.length; k++) {
			final More mMoreapp = MoreappData.mores[k];
			if (!isAvilible(this,mMoreapp.mUri)){
				final Dialog dialog = new Dialog(this,R.style.dialogStyle);
				dialog.setContentView(R.layout.grid);



				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.alpha = 0.9f;
				dialogWindow.setGravity(Gravity.CENTER);

				dialogWindow.setWindowAnimations(R.style.mystyle);
				dialogWindow.getDecorView().setBackgroundResource(R.drawable.dialog_bg);
				dialogWindow.setAttributes(lp);
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);

				TextView tile = (TextView) dialog.findViewById(R.id.ti);
				ImageView img = (ImageView) dialog.findViewById(R.id.imageicon);
				ImageView btnclose = (ImageView) dialog.findViewById(R.id.close);


				tile.setText(mMoreapp.mDis);
				tile.setTypeface(tiface);

				img.setBackgroundResource(mMoreapp.mImgResId);


				Button btnYes = (Button) dialog.findViewById(R.id.OK);

				Button btlNo = (Button) dialog.findViewById(R.id.NO);
				btnYes.setTypeface(tiface);
				btlNo.setTypeface(tiface);
				dialog.show();


				btnYes.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						playSound(0);

						// mUri holds the promoted app's package name, used here in the store link,
						// with the same web fallback as rate().
						Uri uri = Uri.parse("market://details?id="
								+ mMoreapp.mUri);
						Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(myAppLinkToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
									+ mMoreapp.mUri)));
						}
						dialog.dismiss();

					}
				});

				btlNo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						playSound(0);

						dialog.dismiss();
					}

				});
				btnclose.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						playSound(0);
						dialog.dismiss();
					}
				});

				// show only the first app that is not installed
				k = MoreappData.mores.length;

			}
		}

	}

	/**
	 * Collects the names of all installed packages and tests for an exact, case-sensitive match. A
	 * null package list gives false.
	 */
	private boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) { }

	@Override
	public void onSensorChanged(SensorEvent event) {
		detectShake(event);
	}

	private void detectShake(SensorEvent event) {
		// Events from any sensor other than the registered accelerometer are ignored.
		if (event.sensor == mSensor) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			// low-pass filter to separate gravity from the raw reading
			this.x = this.x * 0.9f + x * 0.1f;
			this.y = this.y * 0.9f + y * 0.1f;
			this.z = this.z * 0.9f + z * 0.1f;
			float xa = x - this.x;
			float ya = y - this.y;
			float za = z - this.z;
			float accel = (float)Math.sqrt(xa * xa + ya * ya + za * za);
			// Milliseconds since the last shot; it is large on the first event because lastTime
			// starts at 0.
			float t = System.currentTimeMillis() - lastTime;
			if (accel >= EraseAccelerationThreshold && t > AccelerationTimeThreshold) {
				mWeapon.setSoundPlayer(mSPlayer);
				mWeapon.playFightSound();
				Handler handler1 = new Handler();
				handler1.postDelayed(new Runnable() {
					@Override
					public void run() {
						lt.setBackgroundResource(R.drawable.bkg2);

					}
				}, 50);
				mVbr.vibrate(100);
				// Restarting the window here means a long shake fires at most once every 400 ms.
				lastTime = System.currentTimeMillis();
			}
		}
	}

	public void detectShakeBySpeed(SensorEvent event){
		if (event.sensor == mSensor) {
			long curTime = System.currentTimeMillis();
			// only allow one update every 200ms.
			if ((curTime - lastUpdate) > SHAKE_DURATION_THRESHOLD) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;

				x = event.values[SensorManager.DATA_X];
				y = event.values[SensorManager.DATA_Y];
				z = event.values[SensorManager.DATA_Z];

				// Example: if the sum of the three axes changes by 15 over 250 ms, speed is 15 /
				// 250 × 10000 = 600, which is not greater than 600, so nothing fires.
				float speed = (Math.abs(x + y + z - last_x - last_y - last_z) / diffTime) * 10000;

				if (speed > SHAKE_THRESHOLD) {
					// Skips firing while the weapon's player is still playing, so shots do not
					// overlap.
					if(!mWeapon.mSPlayer.isPlaying()){
						mWeapon.setSoundPlayer(mSPlayer);
						mWeapon.playFightSound();
						Handler handler1 = new Handler();
						handler1.postDelayed(new Runnable() {
							@Override
							public void run() {
								lt.setBackgroundResource(R.drawable.bkg2);

							}
						}, 50);

						mVbr.vibrate(100);
					}

				}
				// Updated on every sampled event, whether or not it fired, so each check compares
				// against the previous sample.
				last_x = x;
				last_y = y;
				last_z = z;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	protected void onResume() {
		// The wake lock is held only while the screen is resumed; onPause releases it.
		mWakeLocker.acquire();
		mSensorMgr.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
		super.onResume();
		startAppAd.onResume();
	}

	protected void onPause() {
		mWakeLocker.release();
		// Removes this listener from every sensor, stopping shake handling in the background.
		mSensorMgr.unregisterListener(this);
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the click player and then the weapon sound player created in onCreate.
		release();
		mSPlayer.release();
	}

}
