/*
 * Builds a fullscreen menu whose three images each play a click sound and open the hand gun, rifle
 * or machine gun screen. On creation, promtapp walks MoreappData.mores and shows a promotion
 * dialog for the first listed package that is not installed; the check uses isAvilible. The back
 * key opens an exit dialog instead of leaving directly, and that dialog can lead to rate() or
 * finish(). Every button goes through playSound, which shares the single mp player field;
 * onDestroy releases it.
 */
package com.velmetia.weapon.sound.simulator;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FirstActivity extends Activity {

	static String TAG = "FirstActivity"; //$NON-NLS-1$
	private ImageView btnhandgun, btnrifle, btnmachinegun;
	/**
	 * Holds at most one click player at a time, because playSound releases the previous one before
	 * creating another.
	 */
	public MediaPlayer mp;
	private SharedPreferences mPrefs;
	private TextView war, war1;

	private int index = 1;

	private int j;

	private SharedPreferences sp;
	private Thread thread = null;

	Typeface font, font1;

	/**
	 * Set by promtapp to the entry being promoted, and read later by that dialog's Yes button when
	 * it builds the store link.
	 */
	More mMoreapp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, because Android rejects
		// window features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_first);
		// promtapp loads its own typeface, so it does not depend on the font fields assigned below
		// it.
		promtapp();
		
		font = Typeface.createFromAsset(getAssets(), "fonts/Dickson.ttf"); //$NON-NLS-1$
		font1 = Typeface.createFromAsset(getAssets(),
				"fonts/SOFT ADDICTIONS.ttf"); //$NON-NLS-1$

		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		btnhandgun = (ImageView) findViewById(R.id.handgun);
		btnrifle = (ImageView) findViewById(R.id.rifle);
		btnmachinegun = (ImageView) findViewById(R.id.machinegun);
		war = (TextView) findViewById(R.id.wartext);
		war1 = (TextView) findViewById(R.id.wartext1);

		war.setTypeface(font1);
		war1.setTypeface(font1);

		war.setText("World War 2");
		war1.setText("Weapon");

		// The three listeners follow the same order: play the click, start the target activity,
		// then replace the default transition with the out_to_left and in_from_right animations.
		btnhandgun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(0);
				Intent intent = new Intent();
				intent.setClass(FirstActivity.this, HandGun.class);
				startActivity(intent);
				overridePendingTransition(R.anim.out_to_left,
						R.anim.in_from_right);

			}
		});

		btnrifle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(0);
				Intent intent = new Intent();
				intent.setClass(FirstActivity.this, Rifle.class);
				startActivity(intent);
				overridePendingTransition(R.anim.out_to_left,
						R.anim.in_from_right);

			}
		});

		btnmachinegun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(0);
				Intent intent = new Intent();
				intent.setClass(FirstActivity.this, MachineGun.class);
				startActivity(intent);
				overridePendingTransition(R.anim.out_to_left,
						R.anim.in_from_right);

			}
		});
	}

	/**
	 * Each call first releases any earlier player, so rapid taps never leave several players
	 * alive. Only index 0 maps to a sound; any other index leaves mp null and plays nothing.
	 */
	public void playSound(int index) {

		if (mp != null) {
			mp.release();
			mp = null;
		}

		try {
			if (mp != null) {
				if (mp.isPlaying()) {
					mp.stop();
					mp.prepare();
				}

			}

			switch (index) {
			case 0:
				// MediaPlayer.create returns a player that is already prepared, so start() can
				// follow it directly.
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

	/**
	 * Checks mp for null first, so this is false both after release() and before the first click.
	 */
	public final boolean isPlaying() {
		return mp != null && mp.isPlaying();
	}

	public final void release() {
		// The player is released, playing or not, and the mp reference is dropped.
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event opens the exit dialog, so holding the key down does not stack
		// dialogs. Back is reported as handled here; other keys, such as volume, keep their default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			HintDialog();
		}

		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void promtapp() {
		
		Typeface font1 = Typeface.createFromAsset(getAssets(),
				"fonts/listview.ttf"); //$NON-NLS-1$
		
		// Stops at the first entry whose mUri is not among the installed package names; the
		// assignment to k at the end of the if-block ends the loop. If every listed package is
		// installed, no dialog appears.
		for (int k = 0; k < MoreappData.mores.length; k++) {

			mMoreapp = MoreappData.mores[k];

			if (!isAvilible(this, mMoreapp.mUri)) {

				final Dialog dialog = new Dialog(this,
						R.style.dialogStyle);

				dialog.setContentView(R.layout.grid);

				Window window = dialog.getWindow();

				WindowManager.LayoutParams lp = window
						.getAttributes();

				lp.alpha = 1.0f;

				window.setGravity(Gravity.CENTER);
				window.setWindowAnimations(R.style.mystyle);
				window.getDecorView().setBackgroundResource(
						R.drawable.dialog_bg);

				window.setAttributes(lp);

				// Touches outside the dialog do not close it, so only Yes, No or the close image
				// dismisses it.
				dialog.setCanceledOnTouchOutside(false);

				dialog.getWindow().setLayout(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);

				final TextView tile = (TextView) dialog
						.findViewById(R.id.ti);
				ImageView img = (ImageView) dialog
						.findViewById(R.id.imageicon);
				ImageView btnclose = (ImageView) dialog
						.findViewById(R.id.close);
				tile.setText(mMoreapp.mDis);
				img.setBackgroundResource(mMoreapp.mImgResId);

				final Button btnYes = (Button) dialog
						.findViewById(R.id.OK);
				final Button btlNo = (Button) dialog
						.findViewById(R.id.NO);

				tile.setTypeface(font1);
				btnYes.setTypeface(font1);
				btlNo.setTypeface(font1);

				dialog.show();

				btnYes.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						playSound(0);

						// Tries the https-less web store link first, and falls back to the market:
						// scheme only if no activity handles the web link. mMoreapp still holds
						// this entry when the button is clicked, because the loop stops right
						// after assigning it.
						Uri uri = Uri
								.parse("http://play.google.com/store/apps/details?id="
										+ mMoreapp.mUri);
						Intent myAppLinkToMarket = new Intent(
								Intent.ACTION_VIEW, uri);
						try {
							startActivity(myAppLinkToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("market://details?id="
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

				// only promote the first app that is not installed
				k = MoreappData.mores.length;

			}
		}

	}

	/**
	 * Builds the full list of installed package names and checks membership, so the cost grows
	 * with the number of installed apps. A null list from the package manager is treated as
	 * nothing installed, and the result is false.
	 */
	private boolean isAvilible(Context context, String packageName) {
		// 获取packagemanager
		final PackageManager packageManager = context
				.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> pinfo = packageManager
				.getInstalledPackages(0);
		// 用于存储所有已安装程序的包名
		List<String> pName = new ArrayList<String>();
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
		return pName.contains(packageName);
	}

	/**
	 * Shows the exit prompt opened by the back key. The OK button is relabelled with the rate
	 * string and opens the store page. The NO button is relabelled with the yes string and closes
	 * the activity. The close image only dismisses the dialog.
	 */
	private void HintDialog() {

		final Dialog dialog = new Dialog(this, R.style.dialogStyle);
		dialog.setContentView(R.layout.hintdialog);

		Window window = dialog.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();

		lp.alpha = 1.0f;

		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.getDecorView().setBackgroundResource(R.drawable.dialog_bg1);

		window.setAttributes(lp);

		dialog.setCanceledOnTouchOutside(false);

		dialog.getWindow().setLayout(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		final TextView tile = (TextView) dialog
				.findViewById(R.id.title);
		ImageView img = (ImageView) dialog.findViewById(R.id.close);
		tile.setText(getString(R.string.exit));

		final Button btnYes = (Button) dialog.findViewById(R.id.OK);
		final Button btlNo = (Button) dialog.findViewById(R.id.NO);
		btnYes.setText(getString(R.string.rate));
		btlNo.setText(getString(R.string.yes));

		// Uses the font field assigned in onCreate, which is always set before back can be
		// pressed.
		tile.setTypeface(font);
		btnYes.setTypeface(font);
		btlNo.setTypeface(font);

		dialog.show();

		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				playSound(0);
				dialog.dismiss();
			}
		});

		btnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				playSound(0);

				rate();

				dialog.dismiss();
			}
		});

		btlNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				playSound(0);
				// The dialog is dismissed before finish(), so it is not left attached to a closing
				// activity.
				dialog.dismiss();
				finish();
			}
		});

	}

	/**
	 * Uses the reverse order of promtapp's link: the market: scheme for this app's own package
	 * comes first, and the web store URL is used only when no market app handles it.
	 */
	private void rate() {
		Uri uri = Uri.parse("market://details?id=" + getPackageName()); //$NON-NLS-1$
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" //$NON-NLS-1$
							+ getPackageName())));

		}

	}

	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the click player, if one exists, once the activity is being torn down.
		release();

	}

}
