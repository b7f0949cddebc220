/*
 * Two dialog helpers for an Activity. popUpShareList2 finds the activities that can handle a send
 * intent, keeps those whose package matches one of four fixed name fragments, and lists them in a
 * custom dialog; tapping an entry launches that exact activity with a copy of the intent.
 * handleRequestRate counts app opens in SharedPreferences and shows a rate dialog on every Nth
 * open until the user chooses to rate.
 */
package com.velmetia.weapon.sound.simulator.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmetia.weapon.sound.simulator.R;

import java.util.ArrayList;
import java.util.List;

public class MiscUtil {

	static final String TAG = "MiscUtil";
	
	/**
	 * Filtered share targets, filled on the first popUpShareList2 call and reused by every later
	 * call for the life of the process, whatever intent is then passed.
	 */
	static ArrayList<ResolveInfo> shareRi = null;

	/**
	 * Copies the intent and pins it to the chosen package and activity class, so the system
	 * launches that target directly instead of offering a chooser.
	 */
	private static void startResolvedActivity(Activity activity, Intent orgIntent, ResolveInfo selRI) {
		Intent startIntent = new Intent(orgIntent);
		ActivityInfo ai = selRI.activityInfo;
		ComponentName component = new ComponentName(ai.applicationInfo.packageName, ai.name);
		startIntent.setComponent(component);
		activity.startActivity(startIntent);
	}

	public static void popUpShareList2(final Intent sendIntent, final Activity activity, int shareDialogTitilResId) {
		
		final PackageManager pm = activity.getPackageManager();
		// Only the first call queries the PackageManager; if nothing matched, the cached empty
		// list gives a dialog with no rows.
		if(shareRi == null){
			shareRi = new ArrayList<ResolveInfo>();
			List<ResolveInfo> matches = pm.queryIntentActivities(sendIntent, 0);
	
			for (ResolveInfo info : matches) {
				String pName = info.activityInfo.packageName;
				String appName = info.loadLabel(pm).toString();
				ALog.d(TAG, appName + "," + pName);
				// Substring match, so any package whose name contains a fragment is kept.
				if(pName.contains("com.facebook.katana") 
						|| pName.contains("com.twitter.android") 
						|| pName.contains("com.google.android.gm") 
						|| pName.contains("com.android.mms")
						){
					shareRi.add(info);
				}
			}
		}
		
		final LayoutInflater inflater = activity.getLayoutInflater();
        final View selDialogView = inflater.inflate(R.layout.select_dialog_custom, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(activity)
        .setTitle(shareDialogTitilResId)
        .setView(selDialogView)
        .create();
        
        final ListView listView = (ListView)selDialogView.findViewById(R.id.select_listview);
        listView.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = activity.getLayoutInflater().inflate(R.layout.resolve_list_item_custom, null);
				ResolveInfo info = shareRi.get(position);
				ImageView shareIcon = (ImageView)view.findViewById(R.id.share_item_icon);
				TextView tv = (TextView)view.findViewById(R.id.share_item_text1);
				tv.setText(info.loadLabel(pm));
				shareIcon.setImageDrawable(info.loadIcon(pm));
				return view;
			}
			
			@Override
			public long getItemId(int position) {
				return position;
			}
			
			// Rows are read by position from shareRi here and in the click listener, so getItem is
			// not used.
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return shareRi.size();
			}
		});
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		ResolveInfo info = shareRi.get(position);
				startResolvedActivity(activity, sendIntent, info);
				alertDialog.dismiss();
        	}
		});
        alertDialog.show();
	}

	final static String TIMES_OPEN_APP = "times_open_app";
	final static String APP_RATED = "app_rated";
	final static int ALERT_COUNT_OPEN_APP = 5;

	/**
	 * A countPerAlert of zero or less falls back to ALERT_COUNT_OPEN_APP. The open count is stored
	 * with commit() before any dialog appears, and the dialog shows only when the count is a
	 * multiple of countPerAlert: with 5 it appears on opens 5, 10, 15. The negative button just
	 * closes it, so counting goes on; the positive one opens the market page for packageName and
	 * stores APP_RATED, after which calls do nothing.
	 */
	public static void handleRequestRate(int countPerAlert, 
			final SharedPreferences prefs,
			final Activity activity,
			final String packageName,
			String tag, 
			final View rateDialogView,
			int messageTextId, int buttonRateLaterTextId, int buttonRateNowTextId
			) {
		if (countPerAlert <= 0) {
			countPerAlert = ALERT_COUNT_OPEN_APP;
		}
		boolean rated = prefs.getBoolean(APP_RATED, false);
		if (!rated) {
			int countOpen = prefs.getInt(TIMES_OPEN_APP, 0);
			countOpen++;
			prefs.edit().putInt(TIMES_OPEN_APP, countOpen).commit();
			ALog.d(tag, "times_open_app count: " + countOpen);
			if (countOpen >= countPerAlert && countOpen%countPerAlert==0) {
				ALog.d(tag, "Popup rate dialog... ");
				AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setView(rateDialogView)
				.setTitle(messageTextId)
				.setNegativeButton(buttonRateLaterTextId, null)
				.setPositiveButton(buttonRateNowTextId, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Uri uri = Uri.parse("market://details?id="+packageName);
						Intent rateIntent = new Intent(Intent.ACTION_VIEW).setData(uri);
						activity.startActivity(rateIntent);
						prefs.edit().putBoolean(APP_RATED, true).commit();
					}
				})
				;
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		}
	}
}
