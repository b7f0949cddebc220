/*
 * Shows a list of the weapons in MachineGunData, marks the last chosen row with an aim icon, and
 * opens MachineGunshow for the tapped weapon. Each tap rebuilds the row maps and the adapter from
 * the static array. The chosen position is kept in a static field, so it outlives this activity
 * instance. Every second tap asks StartApp for an interstitial, and an AdMob interstitial is
 * requested when none is shown. A settings button opens a dialog whose rows share the app, open
 * its store page, or offer the first listed app that is not installed, each with a click sound
 * from one shared MediaPlayer.
 */
package com.velmetia.weapon.sound.simulator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.velmetia.weapon.sound.simulator.util.ALog;
import com.velmetia.weapon.sound.simulator.util.SoundPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MachineGun extends Activity {
	
	AlertDialog alertDialog3;
	public SeekBar soundBar; 
	TextView shengdan;
	/**
	 * Row maps built by setdata, one per weapon and in array order; the adapter reads the keys
	 * tFlag, image, title, info and aim.
	 */
	private List<Map<String, Object>> mylist;
	/**
	 * Rows that are also in this list are reported as disabled by the adapter; it is created empty
	 * on each load and nothing here adds to it, so every row stays clickable.
	 */
	private List<Map<String, Object>> splitList;
	/**
	 * Player for the click sound; playSound releases the previous one before creating the next,
	 * and release frees it when the activity is destroyed.
	 */
	public MediaPlayer mp;
	private MediaPlayer mediaPlayer01;
	private int currentVolume;
	private int maxVolume;
	public AudioManager audiomanage;
	public int j;
	public int k;
	public int n;
	private Handler handler;
	private Handler handler1;
	static String TAG = "main";
	Animation am;
	public int flag = 0; 
	public int flag1 = 1; 
	boolean isDebug = false;
	GestureDetector gestureDetector=null;
	View  lt;
	GridView gridview;
	private InterstitialAd interstitial;
	private Typeface typeFace; 
	private Typeface typeFace1;
	private Typeface typeFace2;
	 private ListView  listView;
	 

	 private ListViewAdapter listViewAdapter;
	 private SoundPlayer mSPlayer;
	 private Weapon mWeapon;
	 ViewGroup.LayoutParams para; 
	 /**
	  * Counts list taps so that every second tap triggers an interstitial.
	  */
	 public int count;
	 More mMoreapp;
	 /**
	  * Array position of the chosen weapon; being static, the aim mark survives a new instance of
	  * this activity in the same process.
	  */
	 private static int index = 0;
	 /**
	  * First visible row, saved before the adapter is replaced so the list can scroll back to it.
	  */
	 private static int index1 = 0;
	 DialogInterface.OnCancelListener listener = null;
	 private StartAppAd startAppAd = new StartAppAd(this);
	  /**
	   * Order matters: selectDownload maps row 0 to share, 1 to rate and 2 to promtapp.
	   */
	  private static final String[] strs = {"Share App", "Rate App", "More App"};

	
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		 // The theme and the window features are set before setContentView, because requesting a
		 // window feature after the content is set throws.
		 setTheme(R.style.Theme_Small); 
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.main1);
		
		AdView adView = (AdView)findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	            .build();
	    adView.loadAd(adRequest);
		typeFace = Typeface.createFromAsset(getAssets(), "fonts/Dickson.ttf");
		typeFace1 = Typeface.createFromAsset(getAssets(), "fonts/Dickson.ttf");
		typeFace2 = Typeface.createFromAsset(getAssets(), "fonts/Dickson.ttf");
		listView = (ListView) findViewById(R.id.list_guns);
		ImageButton share = (ImageButton) findViewById(R.id.setting);
		ImageButton back = (ImageButton) findViewById(R.id.back);
		
		// listView must already be found, since loaddata attaches the new adapter to it.
		loaddata();
		

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


		 @Override
		 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: taps 1, 2, 3 and 4 show an ad only on taps 2 and 4.
		count++;
		if (count % 2 == 0) {
		  showstartAD();
		}
		 // The list is rebuilt so that setdata moves the aim icon to the tapped row; the adapter
		 // is replaced, so the scroll position is saved first and restored afterwards.
		 index = position;
		 index1 = listView.getFirstVisiblePosition();
		 loaddata();
		 listViewAdapter.notifyDataSetChanged();
		 listView.setSelection(index1);
		 Intent myIntent = new Intent();
			myIntent.setClass(MachineGun.this, MachineGunshow.class); 
			// MachineGunshow receives the tapped array position as weapon_id.
			myIntent.putExtra("weapon_id", index);
			
			myIntent.putExtra("POSITION", j); 
			startActivity(myIntent);
			overridePendingTransition(R.anim.in_from_right, 
					R.anim.out_to_left);
		 }
		});
		listView.setOnFocusChangeListener(new View.OnFocusChangeListener(){

		 @Override
		 public void onFocusChange(View v, boolean hasFocus) {
		 // When focus changes, the selection returns to the chosen weapon.
		 listView.setSelection(index);
		 }
		});

		back.setOnClickListener(new View.OnClickListener() {
			 
  	      @Override
  	      public void onClick(View v) {
  	   
  	    	  MachineGun.this.finish();
  	      	}
  	      
  	      });
		
		share.setOnClickListener(new View.OnClickListener() {
			 
  	      @Override
  	      public void onClick(View v) {
  	   
  	    	selectDownload();
  	      	}
  	      
  	      });
 
	}


	
	/**
	 * Both lists and the adapter are replaced rather than updated, so notifyDataSetChanged in
	 * onItemClick acts on the new adapter.
	 */
	private void loaddata() {
		 mylist = new ArrayList<Map<String, Object>>(); 
		 splitList = new ArrayList<Map<String, Object>>();
		 setdata();
		listViewAdapter = new ListViewAdapter(this, mylist, splitList);
		listView.setAdapter(listViewAdapter);
		
		 }

private void setdata() {
	// k holds the weapon count. A row gets aim2 only where its position equals the static index;
	// with index 3, the fourth row gets aim2 and all others aim1.
	k = MachineGunData.weapons.length;	
	for (int i = 0; i < k; i++) {
		  mWeapon = MachineGunData.weapons[i];
		 Map<String, Object> map = new HashMap<String, Object>();
		 // tFlag has the same value on every row.
		 map.put("tFlag", "p");
		 map.put("image", mWeapon.mIconResId);
		 map.put("title", mWeapon.mName);
		 map.put("info", mWeapon.mInfo);
		 if (i == index) {
		 map.put("aim", R.drawable.aim2);
		} else {
		 map.put("aim", R.drawable.aim1);
		 }
		 mylist.add(map);
		 }
		
}
/**
 * Sends plain text through a chooser, with the subject taken from the share_url string.
 */
private void share() {
	Intent shareIntent = new Intent(Intent.ACTION_SEND);
	shareIntent.setType("text/plain");
	shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_url));
	shareIntent.putExtra(Intent.EXTRA_TEXT, "Example text");
	startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
	}
/**
 * Only adNotDisplayed acts: when no StartApp ad shows, an AdMob interstitial is requested instead,
 * and the other callbacks do nothing.
 */
private void showstartAD() {
	startAppAd.showAd(new AdDisplayListener(){
		@Override
		public void adClicked(Ad arg0) {

		};
		@Override
		public void adDisplayed(Ad arg0) {

		};
		@Override
		public void adHidden(Ad arg0) {

		};
		@Override
		public void adNotDisplayed(Ad arg0) {

		    admobAD();

		};
		});
	}
	
 /**
  * A new InterstitialAd is built for each request. It shows itself from onAdLoaded through
  * displayInterstitial, and a failed load is ignored, so no ad appears.
  */
 private void admobAD() {
		interstitial = new InterstitialAd(this);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");

		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		// Set the AdListener.
		interstitial.setAdListener(new AdListener() {
		public void onAdLoaded() {
		displayInterstitial();
		}

	public void onAdFailedToLoad(int errorCode) {
		}
		});
	}
	
/**
 * Does nothing unless the interstitial has finished loading.
 */
public void displayInterstitial() {
	if (interstitial.isLoaded()) {
		interstitial.show();
		}
	}
 /**
  * Back is consumed, and only a first Back press acts. Other keys, such as volume, keep their
  * default handling.
  */
 public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			finish();
		}

		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}
 private void rate() {
		
		   // The market: scheme opens the store app; if no activity handles it,
		   // ActivityNotFoundException is caught and the same page opens by web URL.
		   Uri uri = Uri.parse("market://details?id=" + getPackageName());
		   Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		   try {
		     startActivity(myAppLinkToMarket);
		   } catch (ActivityNotFoundException e) {
		     startActivity(new Intent(Intent.ACTION_VIEW,
		                                 Uri.parse("http://play.google.com/store/apps/details?id="
		                                    + getPackageName())));
		   }
		}
/**
 * The font styles the dialog's title and both buttons; if every listed app is installed, the loop
 * runs to the end and no dialog appears.
 */
private void promtapp() {
	Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/listview.ttf");
	
		// 只顯示第一個尚未安裝的應用
		for (int k = 0; k < MoreappData.mores.length; k++) {
		mMoreapp = MoreappData.mores[k];
		if (!isAvilible(this, mMoreapp.mUri)) {

			final Dialog dialog = new Dialog(this, R.style.dialogStyle);
			dialog.setContentView(R.layout.grid);
			Window window = dialog.getWindow();
			
			// 设置显示动画
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = 1.0f;
			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.mystyle);
			window.getDecorView().setBackgroundResource(R.drawable.dialog_bg);
			window.setAttributes(lp);
			
			// 設置點選外部不取消對話視窗
			dialog.setCanceledOnTouchOutside(false);
			// 重新調整對話視窗寬度和高度
			dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
			WindowManager.LayoutParams.WRAP_CONTENT);

			TextView tile = (TextView) dialog.findViewById(R.id.ti);
			ImageView img = (ImageView) dialog.findViewById(R.id.imageicon);
			ImageView btnclose = (ImageView) dialog
			.findViewById(R.id.close);
			tile.setText(mMoreapp.mDis);
			img.setBackgroundResource(mMoreapp.mImgResId);
			Button btnYes = (Button) dialog.findViewById(R.id.OK);
			Button btlNo = (Button) dialog.findViewById(R.id.NO);
			tile.setTypeface(font1);
			btnYes.setTypeface(font1);
			btlNo.setTypeface(font1);
			dialog.show();

			// 设置按钮监听
			btnYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				playSound(0);

				// Unlike rate, this tries the web URL first and falls back to market:.
				Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
				+ mMoreapp.mUri);
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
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
			btlNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				playSound(0);
				dialog.dismiss();
				}
			});
			btnclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			playSound(0);
			dialog.dismiss();
			}
			});

			// Setting the loop counter to the array length ends the loop, so mMoreapp keeps the
			// shown entry that the button listeners read later.
			k = MoreappData.mores.length;
			}
			}

			}
			/**
			 * Collects every installed package name and checks whether the given one is among
			 * them; a null package list yields false.
			 */
			private boolean isAvilible(Context context, String packageName) {
			final PackageManager packageManager = context.getPackageManager();//获取packagemanager
			List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
			List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
			//从pinfo中将包名字逐一取出，压入pName list中
			if(pinfo != null){
			for(int i = 0; i < pinfo.size(); i++){
			String pn = (String)pinfo.get(i).packageName;
			pName.add(pn);
			}
			}
			return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
			}
/**
 * Dialog listing the strs rows; a tap outside does not close it, and any row tap dismisses it
 * after its action runs.
 */
private void selectDownload() {

	
	Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/distress.ttf");
	final Dialog dialog = new Dialog(this, R.style.dialogStyle);
	dialog.setContentView(R.layout.s_listview);
	Window window = dialog.getWindow();
	
	// 设置显示动画
	WindowManager.LayoutParams lp = window.getAttributes();
	lp.alpha = 1.0f;
	window.setGravity(Gravity.CENTER);
	window.setWindowAnimations(R.style.mystyle1);
	window.getDecorView().setBackgroundResource(R.drawable.dialog_bg2);
	window.setAttributes(lp);
	
	// 設置點選外部不取消對話視窗
	dialog.setCanceledOnTouchOutside(false);
	// 重新調整對話視窗寬度和高度
	dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
	WindowManager.LayoutParams.WRAP_CONTENT);

	ListView lv = (ListView) dialog.findViewById(R.id.lv1);
	
	Button  btnClose= (Button) dialog.findViewById(R.id.close);
	lv.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, strs));
	dialog.show();

	btnClose.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	playSound(0);
	dialog.dismiss();
	}
	});
	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	long id) {
			if (position == 0) {
				playSound(0);
				share();
			} else if (position == 1) {
				playSound(0);
				rate();
			} else if (position == 2) {
				playSound(0);
				promtapp();
	
			}
			 
			dialog.dismiss();
			}
		});
		}
		/**
		 * The old player is released before a new one is created, so at most one click player is
		 * held; only index 0 has a sound, and any other value leaves mp null.
		 */
		public void playSound(int index) {

			if (mp != null) {
			mp.release();
			mp = null;
	 
			}

			try {
	 
			if (mp != null && mp.isPlaying()) {
	 
			mp.stop();
			mp.prepare();
	 
			}

			// 根据传入参数的不同，用create方法创建MediaPlayer对象

			switch (index) {
			case 0:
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
		if (mp != null && mp.isPlaying()) {
			return true;
		}

		return false;

	}

	/**
	 * Called from onDestroy; once mp is null, further calls do nothing.
	 */
	public final void release() {
		if (mp != null) {

			// The player is released, playing or not, and the reference is dropped.
			mp.release();
			mp = null;

		}
	}
	@Override
	public void onBackPressed() {
	super.onBackPressed();
	}
	/**
	 * StartAppAd is given the activity's resume and pause at the same points in the lifecycle.
	 */
	@Override
	protected void onResume() {
	super.onResume();
	startAppAd.onResume();
	ALog.d(TAG, "onResume(), finish.");
	}

	@Override
	protected void onPause() {
	super.onPause();
	startAppAd.onPause();
	ALog.d(TAG, "onPause().");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		release();
		ALog.d(TAG, "onDestroy().");
	}

/**
 * Shows the maps built by setdata; isEnabled reports a row as disabled if its map is also in
 * splitData.
 */
private class ListViewAdapter extends BaseAdapter {
	 private List<String> listTag = null;
	 private Context context;
	 private LayoutInflater listContainer;
	 private List<Map<String, Object>> listData;
	 private List<Map<String, Object>> splitData;
	 private Typeface typeFace;
	 private Typeface typeFace1;
	 private Typeface typeFace2;
	 public ListViewAdapter(Context context,
	 List<Map<String, Object>> listData, List<Map<String, Object>> splitData) {
	 this.context = context;
	 listContainer = LayoutInflater.from(context);
	 this.listData = listData;
	 this.splitData = splitData;
	 typeFace = Typeface.createFromAsset(getAssets(), "fonts/listview.ttf");
	 typeFace1 = Typeface.createFromAsset(getAssets(), "fonts/listview.ttf");
	 typeFace2 = Typeface.createFromAsset(getAssets(), "fonts/listview.ttf");
	 }
	 @Override
	 public int getCount() {
	 return listData.size();
	 }
	@Override
	public Object getItem(int position) {
	 return listData.get(position);
	 }
	@Override
	public long getItemId(int position) {
	 return position;
	}
	public boolean isEnabled(int position) {
	 return splitData.contains(listData.get(position)) ? false
	  : super.isEnabled(position);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	 // list_item is inflated only when there is no view to reuse, and its child views are cached
	 // in a ListItemView tag. Every field is set again on each call, because a reused view still
	 // shows an earlier row.
	 ListItemView listItemView = null;
	 View view = convertView;
	 if (convertView == null) 
	 {
	 listItemView = new ListItemView();
	 view = listContainer
	  .inflate(R.layout.list_item, null);
	 listItemView.tflag = 
	  (TextView) view.findViewById(R.id.tFlag);
	 listItemView.image = 
	  (ImageView) view.findViewById(R.id.ItemImage);
	 listItemView.title = 
	  (TextView) view.findViewById(R.id.ItemTitle);
	 listItemView.info = 
		  (TextView) view.findViewById(R.id.Iteminfo);
	 listItemView.aim = (ImageView) view.findViewById(R.id.aim);
	 view.setTag(listItemView);
	 } 
	else 
	{
	 listItemView = (ListItemView) view.getTag();
	}
	listItemView.tflag.setText((String) listData.get(position).get(
	"tFlag"));
	// image and aim hold drawable ids that setdata stores as Integer.
	listItemView.image.setBackgroundResource((Integer) listData
	 .get(position).get("image"));
	listItemView.title.setText((String) listData.get(position).get(
	"title"));
	listItemView.info.setText((String) listData.get(position).get(
			 "info"));
	 listItemView.aim.setBackgroundResource((Integer) listData
			 .get(position).get("aim"));
	listItemView.title.setTypeface(typeFace1);
	listItemView.info.setTypeface(typeFace2);
	return view;
	}
	/**
	 * Holder cached on each row view so that reusing a view skips findViewById.
	 */
	public final class ListItemView { // 自定义控件集合
	 

	public ImageView image;
	 public TextView title;
	 public TextView info;
	 public ImageView aim;

	 public TextView   tflag;
	 public TextView   tag;
	 
	}
}
}
