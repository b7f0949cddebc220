package com.velmetia.weapon.sound.simulator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part, as the README's start does it: Robolectric's MediaPlayer is told how to play
 * media, and each player the app creates is kept so a test can tell which clip it plays.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
	protected static final Application app = RuntimeEnvironment.getApplication();
	protected final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void host() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** Starts the activity that an intent names, as the system does with a started intent. */
	static Activity open(Intent intent) throws ClassNotFoundException {
		Class<?> cls = Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The clip of the last player created, if it is playing. */
	DataSource playing() {
		MediaPlayer last = players.get(players.size() - 1);
		return last.isPlaying() ? shadowOf(last).getDataSource() : null;
	}

	DataSource clip(int rawId) {
		DataSource ds = shadowOf(MediaPlayer.create(app, rawId)).getDataSource();
		players.remove(players.size() - 1);
		return ds;
	}

	static int imageOf(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Lets an installed app handle ACTION_VIEW links of one scheme, and no other link. */
	static void storeHandles(String scheme) {
		ComponentName store = new ComponentName("store." + scheme, "store." + scheme + ".Store");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
		shadowOf(app).checkActivities(true);
	}
}
