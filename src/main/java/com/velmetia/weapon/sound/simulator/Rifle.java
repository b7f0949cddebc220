/*
 * Shows a list of weapons, marks the last picked one with a different aim icon, and opens a detail
 * screen for the tapped weapon. A tap stores the position through pick(), rebuilds the rows with
 * loaddata(), restores the scroll, then starts the activity from showClass() with the picked id as
 * "weapon_id". The data source, last pick and target screen come from four overridable methods.
 * Every second tap tries a StartApp ad and falls back to an AdMob interstitial. The button with id
 * setting opens a share, rate and more-apps menu whose clicks play a sound through one shared
 * MediaPlayer.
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

public class Rifle extends Activity {
	static String TAG = "main";
	
	private ListView listView;
	private ListViewAdapter listViewAdapter;
	private Handler handler;
	private Handler handler1;
	private Weapon mWeapon;
	private List<Map<String, Object>> splitList;
	private List<Map<String, Object>> mylist;
	/**
	 * Static, so the last picked position outlives this activity instance and is still marked when
	 * the list is reopened in the same process.
	 */
	private static int index = 0;
	/**
	 * First visible row, saved before the adapter is replaced and used to restore the scroll
	 * position.
	 */
	private static int index1;
 
	private Typeface typeFace, typeFace1, typeFace2;
	private int maxVolume, currentVolume;
	public SeekBar soundBar;
	public AudioManager audiomanage;
	private SoundPlayer mSPlayer;
	private MediaPlayer mediaPlayer01;
	private InterstitialAd interstitial;  
	/**
	 * count numbers list taps for ad pacing, and setdata() reuses k to hold the weapon count.
	 */
	public int j, k, n, count;
	public int flag=0;
	public int flag1=1;
	/**
	 * The single click-sound player: playSound() releases it before each new sound, and
	 * onDestroy() releases it at the end.
	 */
	public   MediaPlayer mp;
	
	GridView gridview;
	View lt;
	TextView shengdan;
	ViewGroup.LayoutParams para;
	AlertDialog alertDialog3;
	boolean isDebug = false;
	GestureDetector gestureDetector = null;
	Animation am;
	
	DialogInterface.OnCancelListener listener = null; 

	 More mMoreapp;
	 /**
	  * Order matters, because selectDownload() maps row 0 to share, row 1 to rate and row 2 to the
	  * more-apps prompt.
	  */
	 private static final String[] strs=new String[]{ "Share App","Rate App","More App"};
	/* custom ads here*/
	 private StartAppAd startAppAd = new StartAppAd(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate() so the window and views are created with
		// it.
		setTheme(R.style.Theme_Small);
		super.onCreate(savedInstanceState);
		
	// Window features must be requested before setContentView(), so the no-title and fullscreen
	// setup comes first.
	requestWindowFeature(Window.FEATURE_NO_TITLE);  
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
            WindowManager.LayoutParams.FLAG_FULLSCREEN);  

	/* custom ads here*/
	StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);	
	setContentView(R.layout.main1);
	//add banner ads
	AdView adView = (AdView) this.findViewById(R.id.adView);
	// The banner gets one request when the screen is created and is not reloaded on resume.
	AdRequest adRequest = new AdRequest.Builder().build();
	adView.loadAd(adRequest);
			
	/* App custom font  */
	typeFace = Typeface.createFromAsset(getAssets(), "fonts/Dickson.ttf");
	typeFace1 = Typeface.createFromAsset(getAssets(), "fonts/Dickson.ttf");
	typeFace2 = Typeface.createFromAsset(getAssets(), "fonts/Dickson.ttf");
		
	listView = (ListView) findViewById(R.id.list_guns);
	ImageButton back = (ImageButton) this.findViewById(R.id.back);
	ImageButton share = (ImageButton) this.findViewById(R.id.setting);
		
	// Builds the rows and attaches the first adapter, and needs listView assigned just above.
	loaddata();

	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			public void onItemClick(AdapterView<?> arg0, View view,int position, long arg3) {
			count++;
			// Ads come on even taps: count 1 skips, count 2 shows, count 3 skips, count 4 shows.
			if (count%2 == 0) {
			showstartAD();			}
			// The pick is stored before loaddata() so setdata() gives the new row the selected aim
			// icon.
			pick(position);
			// A new adapter resets the scroll, so the first visible row is saved here and restored
			// by setSelection() after the rebuild.
			index1 = listView.getFirstVisiblePosition();	
			loaddata();
			listViewAdapter.notifyDataSetChanged();
			listView.setSelection(index1);
					
			Intent myIntent =new Intent();
			myIntent.setClass(Rifle.this, showClass());
			// The receiving screen gets the stored position, which is also the weapon's index in
			// weapons().
			myIntent.putExtra("weapon_id", picked());
			myIntent.putExtra("POSITION", j);
			startActivity(myIntent);		
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);			
			}
		});
		
	listView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		
			public void onFocusChange(View v, boolean hasFocus) {
								// When focus changes, the list scrolls so the last picked row is
								// on screen.
								listView.setSelection(picked());				
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				finish();			
			}
		});
		
		share.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				selectDownload();
				
			}
		});	
	}
	
	/* the data, last pick and weapon screen of this list; HandGun gives its own */
	protected Weapon[] weapons() {
		// Called on every pass of setdata()'s loop, so the array must keep the same length during
		// a rebuild.
		return RifleData.weapons;
	}

	protected Class<?> showClass() {
		return Rifleshow.class;
	}

	protected int picked() {
		return index;
	}

	/**
	 * Only the stored position changes here; the mark moves when loaddata() next runs.
	 */
	protected void pick(int position) {
		index = position;
	}

	/* rebuild the list data and attach a new adapter */
	
	private void loaddata() {
		// Fresh lists are made each time, so the new adapter shares no rows with the old one.
		// splitList is left empty, which keeps every row enabled.
		mylist = new ArrayList<Map<String, Object>>();
		splitList = new ArrayList<Map<String, Object>>();
		
		setdata();

		listViewAdapter = new ListViewAdapter(Rifle.this, mylist, splitList);
		listView.setAdapter(listViewAdapter);	
	}
	
	/* fill the list with one entry per weapon, marking the selected one */
	
	private void setdata() {

		// k is the field, not a local, and ends up equal to the number of weapons.
		k = weapons().length;
         
		for (int i = 0; i < k; i++) {
						
			mWeapon = weapons()[i];

			Map<String, Object> map = new HashMap<String, Object>();
			// Each row map carries the five keys getView() reads. The image and aim values must be
			// Integer drawable ids and the rest Strings, or the casts there fail.
			map.put("tFlag", "p");
			map.put("image", mWeapon.mIconResId);
			map.put("title", mWeapon.mName);
			map.put("info", mWeapon.mInfo);
		
			// Example: when picked() returns 2, row 2 gets aim2 and every other row gets aim1.
			if (i == picked()) {
				map.put("aim", R.drawable.aim2);
			} else {
				map.put("aim", R.drawable.aim1);
			}
			mylist.add(map);
		}
		
		
	
	}
	
	/**
	 * Binds the row maps to list_item views and reuses each recycled row's holder through its tag.
	 */
	private class ListViewAdapter extends BaseAdapter {

		private Context context;
		private List<Map<String, Object>> listData;
		private LayoutInflater listContainer;
		private List<String> listTag = null;
		private List<Map<String, Object>> splitData;
		private Typeface typeFace, typeFace1, typeFace2;

		public ListViewAdapter(Context ctx, List<Map<String, Object>> listdata, List<Map<String, Object>> split) {
			context = ctx;
			listContainer = LayoutInflater.from(ctx);
			listData = listdata;
			splitData = split;
			// All three faces load the same font; getView() applies typeFace1 to titles and
			// typeFace2 to info.
			typeFace = Typeface.createFromAsset(getAssets(), "fonts/listview.ttf");
			typeFace1 = Typeface.createFromAsset(getAssets(), "fonts/listview.ttf");
			typeFace2 = Typeface.createFromAsset(getAssets(), "fonts/listview.ttf");
		}

		
		public int getCount() {
			return listData.size();
		}

		
		public Object getItem(int position) {
			return listData.get(position);
		}

		
		public long getItemId(int position) {
			return position;
		}

		public boolean isEnabled(int position) {
			// A row is disabled when its map is in the split list. List.contains compares maps by
			// equals, so any row with equal contents would also match.
			return !(splitData.contains(listData.get(position))) && super.isEnabled(position);
		}

		public final class ListItemView {
			public TextView tag;
			public TextView tflag;
			public ImageView image;
			public TextView title;
			public TextView info;
			public ImageView aim;
		}

		
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A holder is made on every call, but on the recycle path it is replaced by the one
			// stored in the tag.
			ListItemView listItemView = new ListItemView();
			if (convertView == null) {
				view = listContainer.inflate(R.layout.list_item, null);
				listItemView.tflag = (TextView) view.findViewById(R.id.tFlag);
				listItemView.image = (ImageView) view.findViewById(R.id.ItemImage);
				listItemView.title = (TextView) view.findViewById(R.id.ItemTitle);
				listItemView.info = (TextView) view.findViewById(R.id.Iteminfo);
				listItemView.aim = (ImageView) view.findViewById(R.id.aim);
											
				// The tag lets the else branch find the holder when this view comes back as
				// convertView.
				view.setTag(listItemView);
			} else {
				view = convertView;
				listItemView = (ListItemView) view.getTag();
			}

			listItemView.tflag.setText((String) listData.get(position).get("tFlag"));
			listItemView.image.setBackgroundResource((Integer) listData.get(position).get("image"));
			listItemView.title.setText((String) listData.get(position).get("title"));
			listItemView.info.setText((String) listData.get(position).get("info"));
			listItemView.aim.setBackgroundResource((Integer) listData.get(position).get("aim"));
			listItemView.title.setTypeface(typeFace1);
			listItemView.info.setTypeface(typeFace2);

			return view;
		}
	}
	
	/* custom pop up share app here */
	
	private void share() {
		// Sends plain text through the system chooser, with the subject taken from the share_url
		// string resource.
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_url));
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Example text");
			
		startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
	}
    /*custom ads here*/
    private void showstartAD(){
    	// The AdMob fallback loads only when the StartApp ad is not displayed; the other callbacks
    	// do nothing.
    	startAppAd.showAd(new AdDisplayListener() {
        	public void adNotDisplayed(Ad ad){
        		admobAD();
        	}
        	public void adDisplayed(Ad ad) {
            
            }
            public void adHidden(Ad ad) {
               
            }
            public void adClicked(Ad ad) {
              
            }
        });	  	
    }
    
    /* custom admob ads here */
    private void admobAD(){
        // A new interstitial is built on every fallback and shown as soon as it loads. A failed
        // load is dropped with no retry.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
          
        AdRequest adRequest = new AdRequest.Builder().build();
          
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
        	public void onAdLoaded() {
        		displayInterstitial();
          }
        	public void onAdFailedToLoad(int errorCode) {
          }
        });
    }
   
    public void displayInterstitial() {
    	// show() runs only on an ad that has finished loading.
    	if (interstitial.isLoaded()) {
    	    interstitial.show();
    	}
    }
    
    /* custom back key here */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Only the first down event of back finishes the activity; auto-repeats are ignored.
		 // Back is consumed; other keys, such as volume, reach the default handling.
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			 finish();
		 }
		 	return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
     }
	
	/* custom rate app here */
	private void rate(){
		 // The market scheme is tried first, and if no app handles it, the web store page for this
		 // package opens instead.
		 Uri uri = Uri.parse("market://details?id=" + getPackageName());
         Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
         try{
        	 startActivity(myAppLinkToMarket);
         }catch(ActivityNotFoundException e){
        	 startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "http://play.google.com/store/apps/details?id=" + getPackageName())));
   
         }		
	}
    
    /* promt dialog app here */
    private void promtapp() {  
    	Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/listview.ttf");
    	/* show a dialog for the first app that is not installed yet */
    	for (int k = 0; k < MoreappData.mores.length; k++) {
			// Stored in a field because the Yes handler reads it later. The loop stops right after
			// the dialog is built, so the field still names the app that was shown.
			mMoreapp = MoreappData.mores[k];
		
			if(!isAvilible(this,mMoreapp.mUri)){
				
		final Dialog dialog =new Dialog(this, R.style.dialogStyle);
     	dialog.setContentView(R.layout.grid);
     			// set dialog effects
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f;
     	window.setGravity(Gravity.CENTER);  //set dialog appear position
     	window.setWindowAnimations(R.style.mystyle);  // dialog appear and dispear acction
 	    window.getDecorView().setBackgroundResource(R.drawable.dialog_bg);// custom pop up dialog
 	    window.setAttributes(lp);
 	  	dialog.setCanceledOnTouchOutside(false);  
 	    dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
     		
     	TextView  tile=(TextView) dialog.findViewById(R.id.ti);
     	ImageView img=(ImageView) dialog.findViewById(R.id.imageicon);
     	ImageView btnclose=(ImageView) dialog.findViewById(R.id.close);
     		
     	tile.setText(mMoreapp.mDis);
     	img.setBackgroundResource(mMoreapp.mImgResId);
     
     	Button  btnYes=(Button) dialog.findViewById(R.id.OK);
     	Button  btlNo=(Button) dialog.findViewById(R.id.NO);
         
     	tile.setTypeface(font1); 
     	btnYes.setTypeface(font1);
     	btlNo.setTypeface(font1);
      
     	dialog.show();
     
     	btnYes.setOnClickListener(new View.OnClickListener() {	
     	public void onClick(View view) {
     	playSound(0);
     	// Here the web store link is tried first and the market scheme is the fallback, the
     	// reverse of rate().
     	Uri uri = Uri.parse ("http://play.google.com/store/apps/details?id="+ mMoreapp.mUri);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try{
             	startActivity(myAppLinkToMarket);
            }catch(ActivityNotFoundException e){
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + mMoreapp.mUri)));
            }
           	
        	dialog.dismiss();	
     	}
    	 });
     		
     	btlNo.setOnClickListener(new View.OnClickListener() {		
     	public void onClick(View v) {
     	playSound(0);
    	dialog.dismiss();		
    	     }
     	});
     		
     	btnclose.setOnClickListener(new View.OnClickListener() {		
	    public void onClick(View view) {
		playSound(0);
  		dialog.dismiss();
     	  }
    	});
    	// Setting k to the length ends the loop, so at most one dialog is shown. If every listed
    	// app is installed, none is shown.
    	k = MoreappData.mores.length;
    	}
      }	
    }
    
    /* check whether a package is installed */
	private boolean isAvilible(Context context, String packageName) {
	       PackageManager pkManager = context.getPackageManager();
	       // Flag 0 asks only for basic package info. The names are collected and matched exactly,
	       // and a null list gives false.
	       List<PackageInfo> pinfo = pkManager.getInstalledPackages(0);
	       List<String> pName = new ArrayList<String>();
	       if(pinfo != null){
	           for(int i = 0; i < pinfo.size(); i++){
	               String pn = pinfo.get(i).packageName;
	               pName.add(pn);
	           }
	       }
	       return pName.contains(packageName);
	}
	
	/* show the share / rate / more apps menu dialog */
	private void selectDownload() {
		
		Typeface font1 = Typeface.createFromAsset(getAssets(),"fonts/distress.ttf");
		// Menu dialog listing strs, styled and centred like the more-apps prompt.
		final Dialog dialog =new Dialog(this, R.style.dialogStyle); 
	    dialog.setContentView(R.layout.s_listview);
	    
	    // set dialog effects
	    Window window = dialog.getWindow();
	    WindowManager.LayoutParams lp = window.getAttributes();
	    lp.alpha = 1.0f;
	    window.setGravity(Gravity.CENTER);
	    window.setWindowAnimations(R.style.mystyle1);
	    window.getDecorView().setBackgroundResource(R.drawable.dialog_bg2);
	    window.setAttributes(lp);
	    // Outside taps do not close it, so it ends only through its close button or a row click.
	    dialog.setCanceledOnTouchOutside(false);  
	    dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
	    
	    ListView lv=(ListView) dialog.findViewById(R.id.lv1);
	    Button btnClose=(Button) dialog.findViewById(R.id.close);   
	    lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, strs));
	    
	    dialog.show();
	   
        btnClose.setOnClickListener(new View.OnClickListener() {
	 
	 public void onClick(View v) {
		 playSound(0);
		 dialog.dismiss();
	
		}
     });
         lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		             	
    	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    		
         	if (position ==0) {		
        	playSound(0);
        	share();  
            }else if(position==1){
    		playSound(0);
    		rate();		
           }else if(position==2){
    		playSound(0);
    		promtapp();
    		
        	} 
            // Any row click closes the menu after its action starts, including a row with no
            // matching branch.
            dialog.dismiss();	
        } 	
    });
	    
	}
	
	//here is the code for play sound
	public void playSound(int index) {
       
		// The previous player is released first, so each click starts a fresh MediaPlayer.
		if(mp != null){
			mp.release();
			mp = null;
		}
		try {
			if(mp != null){
				if(mp.isPlaying()){
					mp.stop();
					mp.prepare();
				}
			}
			// Only index 0 has a sound; any other index leaves mp null and plays nothing.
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
				
	public final boolean isPlaying(){
		// Returns false when no player exists, for example before the first click or after
		// release().
		return (mp != null)?(mp.isPlaying()):false;	
	}
		
	public final void release() {
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}

	public void onBackPressed() {

		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The ad object is told of resume and pause so it follows the activity lifecycle.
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
		// Frees the click player once the screen is gone.
		release();
     
        ALog.d(TAG, "onDestroy().");
	}
    
	

}
