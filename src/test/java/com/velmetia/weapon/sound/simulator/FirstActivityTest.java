/*
 * Robolectric tests of the home screen. Each test builds a fresh FirstActivity and drives one of
 * three things: the category images, the more-apps offer dialog shown on start, or the exit dialog
 * opened by Back. It then checks the started intent, the clip playing and whether the dialog is
 * showing. install marks offered packages as present, and HostTest.storeHandles makes market or
 * web links resolvable; both must run before the home screen is built for that build to see them.
 */
package com.velmetia.weapon.sound.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FirstActivityTest extends HostTest {

	/**
	 * setup runs create, start and resume, so the offer dialog shown on start is already up when
	 * this returns.
	 */
	private FirstActivity home() {
		return Robolectric.buildActivity(FirstActivity.class).setup().get();
	}

	/**
	 * Registers the entry's mUri as an installed package name; the shared package manager keeps it
	 * for the rest of the test.
	 */
	private static void install(More more) {
		PackageInfo info = new PackageInfo();
		info.packageName = more.mUri;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void categoryImagesOpenTheirListsWithClickAndSlide() {
		FirstActivity home = home();
		int[] images = { R.id.handgun, R.id.rifle, R.id.machinegun };
		Class<?>[] lists = { HandGun.class, Rifle.class, MachineGun.class };
		// Each click should start the matching list class, play the click clip on the last created
		// player and set out_to_left as the enter animation. getNextStartedActivity takes the
		// intent off the queue, so each pass sees only its own.
		for (int i = 0; i < 3; i++) {
			home.findViewById(images[i]).performClick();
			assertEquals(lists[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			assertEquals(clip(R.raw.click), playing());
			assertEquals(R.anim.out_to_left, shadowOf(home).getPendingTransitionEnterAnimationResourceId());
		}
	}

	@Test
	public void moreAppsOfferIsTheFirstAppNotInstalled() {
		home();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals(MoreappData.mores[0].mDis, ((TextView) offer.findViewById(R.id.ti)).getText().toString());
		assertEquals(MoreappData.mores[0].mImgResId, backgroundOf(offer.findViewById(R.id.imageicon)));

		// With entry 0 installed, a newly built home screen should offer entry 1 instead.
		install(MoreappData.mores[0]);
		home();
		offer = ShadowDialog.getLatestDialog();
		assertEquals(MoreappData.mores[1].mDis, ((TextView) offer.findViewById(R.id.ti)).getText().toString());

		// Once every entry is installed no offer appears, so the latest dialog is still the one
		// from the previous build.
		for (More more : MoreappData.mores) {
			install(more);
		}
		home();
		assertSame(offer, ShadowDialog.getLatestDialog());
	}

	@Test
	public void moreAppsOkOpensWebLinkElseMarketAndNoOrCloseDismiss() {
		FirstActivity home = home();
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.OK).performClick();
		// No store app is registered yet, so OK should fall back to the web store link and dismiss
		// the offer.
		assertEquals("http://play.google.com/store/apps/details?id=" + MoreappData.mores[0].mUri,
				shadowOf(home).getNextStartedActivity().getDataString());
		assertFalse(offer.isShowing());

		// With a market handler present, the same OK should open a market: link with ACTION_VIEW.
		storeHandles("market");
		home = home();
		offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.OK).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + MoreappData.mores[0].mUri, store.getDataString());

		// NO and close should each dismiss without starting anything; a new home screen is built
		// for each button because a click closes the offer.
		for (int button : new int[] { R.id.NO, R.id.close }) {
			home = home();
			offer = ShadowDialog.getLatestDialog();
			offer.findViewById(button).performClick();
			assertFalse(offer.isShowing());
			assertNull(shadowOf(home).getNextStartedActivity());
		}
	}

	@Test
	public void backOpensOneExitDialogWhoseButtonsRateQuitOrClose() {
		FirstActivity home = home();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back is consumed (true), while other keys are handed on (false).
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.exit), ((TextView) exit.findViewById(R.id.title)).getText().toString());
		// A repeated Back, with repeat count 1, must not open a second exit dialog.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent.changeTimeRepeat(back, 1, 1));
		assertSame(exit, ShadowDialog.getLatestDialog());

		exit.findViewById(R.id.OK).performClick();
		assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
		assertFalse(exit.isShowing());

		// Close only dismisses, while NO, labelled yes, finishes the activity.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
		assertFalse(home.isFinishing());

		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		Button quit = ShadowDialog.getLatestDialog().findViewById(R.id.NO);
		assertEquals(home.getString(R.string.yes), quit.getText().toString());
		quit.performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void exitRateFallsBackToWebLinkWithoutMarket() {
		// Only http links resolve here, so rating from the exit dialog takes the web link.
		storeHandles("http");
		FirstActivity home = home();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.OK).performClick();
		assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(),
				shadowOf(home).getNextStartedActivity().getDataString());
	}
}
