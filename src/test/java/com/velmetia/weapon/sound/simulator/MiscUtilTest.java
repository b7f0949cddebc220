/*
 * Robolectric tests of MiscUtil's share list and rate prompt, run against a plain Activity. The
 * share test installs text/plain senders and reads the labels of the dialog's rows. The rate tests
 * call handleRequestRate once per simulated app open with one SharedPreferences file, so the open
 * count and rated state kept there carry over between calls in a test.
 */
package com.velmetia.weapon.sound.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velmetia.weapon.sound.simulator.util.MiscUtil;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MiscUtilTest extends HostTest {

	private final Activity activity = Robolectric.setupActivity(Activity.class);

	/**
	 * Adds an activity named <package>.Send that answers ACTION_SEND of text/plain, so a query for
	 * share targets finds it.
	 */
	private static void installSender(String packageName) throws Exception {
		ComponentName sender = new ComponentName(packageName, packageName + ".Send");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(sender);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(sender, filter);
	}

	/**
	 * Builds the row view straight from the adapter with no recycled view and reads its label;
	 * rows are expected to show the activity class name.
	 */
	private static String label(ListView list, int row) {
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(R.id.share_item_text1)).getText().toString();
	}

	@Test
	public void shareListOffersOnlyKnownAppsAndStartsThePickedOne() throws Exception {
		String[] known = { "com.facebook.katana", "com.twitter.android", "com.google.android.gm", "com.android.mms" };
		// A sender outside the four known packages is installed too, and it must not appear among
		// the rows.
		installSender("com.example.notes");
		for (String packageName : known) {
			installSender(packageName);
		}
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hi");
		MiscUtil.popUpShareList2(send, activity, R.string.share_title);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.findViewById(R.id.select_listview);
		Set<String> rows = new HashSet<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(label(list, i));
		}
		Set<String> expected = new HashSet<>();
		for (String packageName : known) {
			expected.add(packageName + ".Send");
		}
		assertEquals(expected, rows);

		// The rows are compared as a set, so their order is not fixed; row 2's label is read first
		// and then matched against the component of the started intent.
		String picked = label(list, 2);
		list.performItemClick(null, 2, 2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(picked, started.getComponent().getClassName());
		assertEquals("hi", started.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(dialog.isShowing());
	}

	/**
	 * Returns the dialog this call opened, or null when the latest alert dialog is unchanged; this
	 * works because each newly shown dialog becomes the latest.
	 */
	private AlertDialog ask(SharedPreferences prefs, int countPerAlert) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		MiscUtil.handleRequestRate(countPerAlert, prefs, activity, "com.velmetia.weapon.sound.simulator", "test",
				new View(activity), R.string.rate, R.string.share_title, R.string.yes);
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		return latest == before ? null : latest;
	}

	@Test
	public void rateDialogEveryNthOpenUntilRated() {
		SharedPreferences prefs = app.getSharedPreferences("rate", 0);
		// With a count of 3, only open 3 of opens 1 to 5 should prompt, and the negative button
		// declines without stopping later prompts.
		for (int open = 1; open <= 5; open++) {
			AlertDialog dialog = ask(prefs, 3);
			assertEquals(open == 3, dialog != null);
			if (dialog != null) {
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			}
		}
		// The sixth open prompts again, three after open 3. Positive starts the market link once
		// the main looper runs, and from then on no open prompts.
		ask(prefs, 3).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals("market://details?id=com.velmetia.weapon.sound.simulator",
				shadowOf(activity).getNextStartedActivity().getDataString());
		for (int open = 0; open < 6; open++) {
			assertNull(ask(prefs, 3));
		}

		// A new prefs file with count 0 is expected to prompt first on its fifth open.
		SharedPreferences fresh = app.getSharedPreferences("fresh", 0);
		for (int open = 1; open <= 5; open++) {
			assertEquals(open == 5, ask(fresh, 0) != null);
		}
	}
}
