/*
 * Robolectric tests of the three weapon lists reached from the home screen. list builds a home
 * screen, clicks a category image and opens the list that the click's intent names. row builds a
 * row view from the list's adapter, and tap clicks a row and returns the intent it started. Since
 * list always builds new activities, a pick that survives between calls is kept outside the
 * activity instance; HandGun keeps its pick in its own static field. menu drives the settings
 * dialog shared by lists and screens.
 */
package com.velmetia.weapon.sound.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WeaponListTest extends HostTest {

	/** Opens a category's list from the home screen, as a person does. */
	static Activity list(int category) throws Exception {
		FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
		home.findViewById(category).performClick();
		return open(shadowOf(home).getNextStartedActivity());
	}

	/**
	 * Uses no recycled view, so the row reflects the list's current pick.
	 */
	static View row(Activity list, int position) {
		ListView rows = list.findViewById(R.id.list_guns);
		return rows.getAdapter().getView(position, null, rows);
	}

	/**
	 * Passes the built row to the click so the list can update its aim image; the result is null
	 * when the tap started nothing.
	 */
	static Intent tap(Activity list, int position) {
		ListView rows = list.findViewById(R.id.list_guns);
		rows.performItemClick(row(list, position), position, position);
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void listsShowTheirWeaponsAndOpenTheirScreens() throws Exception {
		int[] categories = { R.id.handgun, R.id.rifle, R.id.machinegun };
		Weapon[][] data = { HandGunData.weapons, RifleData.weapons, MachineGunData.weapons };
		Class<?>[] screens = { HandGunshow.class, Rifleshow.class, MachineGunshow.class };
		for (int c = 0; c < 3; c++) {
			Activity list = list(categories[c]);
			ListView rows = list.findViewById(R.id.list_guns);
			assertEquals(data[c].length, rows.getAdapter().getCount());
			// A positive height shows the list is given room on screen after layout.
			assertTrue(rows.getHeight() > 0);
			for (int i = 0; i < data[c].length; i++) {
				assertEquals(data[c][i].mName, ((TextView) row(list, i).findViewById(R.id.ItemTitle)).getText().toString());
				assertEquals(data[c][i].mIconResId, backgroundOf(row(list, i).findViewById(R.id.ItemImage)));
			}
			// Picks the last row as the edge case. The screen intent should carry it in weapon_id,
			// and only that row should show aim2 while every other row shows aim1.
			int picked = data[c].length - 1;
			Intent screen = tap(list, picked);
			assertEquals(screens[c].getName(), screen.getComponent().getClassName());
			assertEquals(picked, screen.getIntExtra("weapon_id", -1));
			for (int i = 0; i < data[c].length; i++) {
				assertEquals(i == picked ? R.drawable.aim2 : R.drawable.aim1, backgroundOf(row(list, i).findViewById(R.id.aim)));
			}
		}
	}

	@Test
	public void eachListKeepsItsOwnPick() throws Exception {
		// Each list gets a different pick. After rebuilding, handgun row 1 and machinegun row 3
		// still show aim2, while rifle row 1, not picked, shows aim1, so the lists do not share
		// one pick.
		tap(list(R.id.handgun), 1);
		tap(list(R.id.machinegun), 3);
		tap(list(R.id.rifle), 2);
		assertEquals(R.drawable.aim2, backgroundOf(row(list(R.id.handgun), 1).findViewById(R.id.aim)));
		assertEquals(R.drawable.aim2, backgroundOf(row(list(R.id.machinegun), 3).findViewById(R.id.aim)));
		assertEquals(R.drawable.aim1, backgroundOf(row(list(R.id.rifle), 1).findViewById(R.id.aim)));
	}

	@Test
	public void secondTapTakesNoAdPathAndBackClosesList() throws Exception {
		// For the handgun and machinegun lists, a second tap starts no screen even after 1 s of
		// looper time, and the list stays open.
		for (int category : new int[] { R.id.handgun, R.id.machinegun }) {
			Activity list = list(category);
			tap(list, 0);
			tap(list, 1);
			idle(1000);
			assertNull(shadowOf(list).getNextStartedActivity());
			assertFalse(list.isFinishing());
			// Both the back view and the Back key finish the list, while other keys return false
			// so the system handles them.
			list.findViewById(R.id.back).performClick();
			assertTrue(list.isFinishing());
			list = list(category);
			assertFalse(list.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
			list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(list.isFinishing());
		}
	}

	/** Opens the settings menu and taps a row, or its close button when row is -1. */
	static Dialog menu(Activity screen, int row) {
		// Whichever path is taken, a row or the close button, the dialog must end up dismissed.
		screen.findViewById(R.id.setting).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView rows = menu.findViewById(R.id.lv1);
		if (row < 0) {
			menu.findViewById(R.id.close).performClick();
		} else {
			rows.performItemClick(null, row, row);
		}
		assertFalse(menu.isShowing());
		return menu;
	}

	@Test
	public void settingsMenuSharesRatesAndOffersMoreApps() throws Exception {
		// Covers two lists and one rifle weapon screen, since all three offer the same settings
		// menu.
		Activity[] screens = { list(R.id.handgun), list(R.id.machinegun), open(tap(list(R.id.rifle), 0)) };
		for (Activity screen : screens) {
			// Closing first lets the test read the three row labels and shows that close starts
			// nothing.
			ListView rows = menu(screen, -1).findViewById(R.id.lv1);
			assertEquals("Share App", rows.getAdapter().getItem(0));
			assertEquals("Rate App", rows.getAdapter().getItem(1));
			assertEquals("More App", rows.getAdapter().getItem(2));
			assertNull(shadowOf(screen).getNextStartedActivity());

			// Share should start a chooser titled share_title around a text/plain send whose
			// subject is share_url. Rate opens the market link for this app, and More opens the
			// offer dialog with entry 0, because nothing is installed.
			menu(screen, 0);
			Intent chooser = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals(screen.getString(R.string.share_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("text/plain", send.getType());
			assertEquals(screen.getString(R.string.share_url), send.getStringExtra(Intent.EXTRA_SUBJECT));

			menu(screen, 1);
			assertEquals("market://details?id=" + app.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());

			menu(screen, 2);
			Dialog offer = ShadowDialog.getLatestDialog();
			assertEquals(MoreappData.mores[0].mDis, ((TextView) offer.findViewById(R.id.ti)).getText().toString());
		}
	}
}
