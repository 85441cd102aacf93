/*
 * Robolectric tests for the ad layer of the WordX activity. They cover the fallback house ad and
 * its clicks, the refresh timer across a menu action and pause, the ad-free rules, music resuming
 * after an ad closes, the remove-ad offer, and the operator detector. Static switches shared
 * between tests, namely adsRemoved, the detector's flags and the music player, are reset in start
 * and after each test, so one test cannot carry state into the next.
 */
package com.obbevel.common.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.RelativeLayout;

import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.activity.DataProvider;
import com.obbevel.common.sound.MusicController;
import com.obbevel.common.tracking.Tracker;
import com.obbevel.wordx.R;
import com.obbevel.wordx.Games;
import com.obbevel.wordx.WordX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	ActivityController<WordX> controller;

	/**
	 * Before the game starts, this clears the ads-removed switch and any music player left by an
	 * earlier test, and it keeps the controller for later pause and resume calls.
	 */
	WordX start() throws InterruptedException {
		ObbevelActivity.adsRemoved = false;
		MusicController.release();
		WordX game = Games.start();
		controller = Games.controller;
		return game;
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Adds or removes a package in the shadow package manager, so code that checks for installed
	 * apps sees the change.
	 */
	static void install(String pkg, boolean installed) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		if (installed) shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		else shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(pkg);
	}

	@After
	public void reset() {
		// The banner is paused so its timer does not keep running into the next test.
		if (controller != null && controller.get().adBanner != null) controller.get().adBanner.pause();
		ObbevelActivity.adsRemoved = false;
		VelcomDetector.acceptEither = false;
		VelcomDetector.cachedResult = null;
		MusicController.release();
	}

	@Test
	public void houseAdShowsCountsClicksFlipsAndRestartsOnNewGame() throws Exception {
		WordX game = start();
		AdBanner banner = game.adBanner;
		RelativeLayout adLayout = game.findViewById(R.id.adLayout);
		assertSame(banner.flipper, adLayout.getChildAt(0));
		// Polls up to 1000 times, 5 ms apart, idling the looper each time, until the fallback view
		// is the flipper's first child.
		for (int i = 0; i < 1000 && banner.flipper.getChildAt(0) != banner.fallbackView; i++) {
			Thread.sleep(5);
			Games.idle();
		}
		assertEquals(1, banner.flipper.getChildCount());
		assertSame(banner.fallbackView, banner.flipper.getChildAt(0));
		assertEquals(R.drawable.house_ad, shadowOf(banner.fallbackView.getDrawable()).getCreatedFromResId());

		// The click-count key is built from the game name.
		String clicks = "obbevel." + DataProvider.getInstance().getGameName() + ".adclicks";
		// A click opens a view intent, raises the stored click count to 1, and logs
		// ADS/CLICK/HOUSE/1 in the category/action/label/value form of Tracker.
		banner.fallbackView.performClick();
		Intent link = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://adserver.example/adforwarder.php?app=com.obbevel.wordx.full&target=web", link.getDataString());
		assertEquals(1, prefs().getInt(clicks, 0));
		assertEquals("ADS/CLICK/HOUSE/1", Tracker.getInstance().events.get(Tracker.getInstance().events.size() - 1));
		// Once the store package is installed, the next click opens a store address with referral
		// parameters instead of the web forwarder, and the count reaches 2.
		install("com.android.vending", true);
		banner.fallbackView.performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.obbevel.wordx.full&referrer=utm_source%3D"
				+ DataProvider.getInstance().getGameName() + "%26utm_medium%3Downgame%26utm_campaign%3Dbannerad",
				shadowOf(game).getNextStartedActivity().getDataString());
		assertEquals(2, prefs().getInt(clicks, 0));

		// A reported ad load followed by one refresh still leaves a single child in the flipper.
		new AdLoadListener(banner).onAdLoaded();
		new AdRefreshTask(banner).run();
		Games.idle();
		assertEquals(1, banner.flipper.getChildCount());
		Timer timer = banner.timer;
		// After menu item 300 is clicked, the banner must hold a new timer and the old one must be
		// cancelled; a cancelled Timer throws IllegalStateException on schedule.
		shadowOf(game).clickMenuItem(300);
		Games.idle();
		assertNotNull(banner.timer);
		assertNotSame(timer, banner.timer);
		assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
			public void run() {
			}
		}, 1000));
		// Pausing drops the timer, and resuming makes a new one.
		controller.pause();
		assertNull(banner.timer);
		controller.resume();
		assertNotNull(banner.timer);
		// After the resume, the first refresh leaves two children with the fallback current, and
		// the second makes adView current.
		new AdRefreshTask(banner).run();
		Games.idle();
		assertEquals(2, banner.flipper.getChildCount());
		assertSame(banner.fallbackView, banner.flipper.getCurrentView());
		new AdRefreshTask(banner).run();
		Games.idle();
		assertSame(banner.adView, banner.flipper.getCurrentView());
	}

	@Test
	public void adFreeGameHasNoBannerAndClosedAdResumesMusic() throws Exception {
		// Ads are removed through GamePrefs before start, so no banner is added to adLayout.
		new com.obbevel.common.prefs.GamePrefs(RuntimeEnvironment.getApplication(), "wordx").removeAds();
		// Registers a 1000 ms media entry for the music resource, so MediaPlayer.create gives a
		// working player in the test.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.obbevel.wordx/" + R.raw.music),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		WordX game = start();
		RelativeLayout adLayout = game.findViewById(R.id.adLayout);
		assertEquals(0, adLayout.getChildCount());
		AdController ads = AdController.getInstance();
		assertTrue(ads.isAdFree());
		// isAdFree is checked three ways, the stored remove-ad flag, the static adsRemoved switch
		// and a click count of 100000, and each one alone makes it true.
		prefs().edit().putBoolean("obbevel.bonus.removead", false).commit();
		assertFalse(ads.isAdFree());
		ObbevelActivity.adsRemoved = true;
		assertTrue(ads.isAdFree());
		ObbevelActivity.adsRemoved = false;
		prefs().edit().putInt("obbevel." + DataProvider.getInstance().getGameName() + ".adclicks", 100000).commit();
		assertTrue(ads.isAdFree() && game.prefs.isAdFree());

		// The player is read by reflection from MusicController's static field; after a pause, the
		// ad-closed callback must start it again.
		Field field = MusicController.class.getDeclaredField("player");
		field.setAccessible(true);
		MediaPlayer music = (MediaPlayer) field.get(null);
		MusicController.pause();
		assertFalse(music.isPlaying());
		ads.closedCallback.onAdClosed();
		assertTrue(music.isPlaying());
	}

	@Test
	public void removeAdOfferUpdateCheckAndOperator() throws Exception {
		Games.startScoresServer();
		// start is expected to clear the stored updatechecked flag.
		prefs().edit().putBoolean("updatechecked", true).commit();
		WordX game = start();
		assertFalse(prefs().getBoolean("updatechecked", true));

		// The app counts as ad-free only once both offer flags are set and the other package is
		// installed; each pause and resume checks again.
		install("com.obbevel.quadris", true);
		controller.pause().resume();
		assertFalse(game.prefs.isAdFree());
		game.prefs.setFlag("removeaddownloadloaded", true);
		controller.pause().resume();
		assertFalse(game.prefs.isAdFree());
		game.prefs.setFlag("removeaddownload_accepted", true);
		install("com.obbevel.quadris", false);
		controller.pause().resume();
		assertFalse(game.prefs.isAdFree());
		install("com.obbevel.quadris", true);
		controller.pause().resume();
		assertTrue(game.prefs.isAdFree());

		// Standard output is captured around the stat report and restored in finally, and the
		// report must print nothing.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log));
		try {
			new AdStatReporter(new RemoveAdChecker(game.prefs, game), RemoveAdConfig.create(game.prefs)).run();
		} finally {
			System.setOut(out);
		}
		assertEquals("", log.toString());

		// The detector needs both the recommends package and the matching operator name, unless
		// acceptEither is set, in which case the operator name alone is enough.
		install("com.velcom.recommends", true);
		VelcomDetector.detect(game);
		assertFalse(VelcomDetector.isVelcomDetected());
		shadowOf(game.getSystemService(TelephonyManager.class)).setNetworkOperatorName("VELCOM BY");
		VelcomDetector.detect(game);
		assertTrue(VelcomDetector.isVelcomDetected());
		install("com.velcom.recommends", false);
		VelcomDetector.detect(game);
		assertFalse(VelcomDetector.isVelcomDetected());
		VelcomDetector.acceptEither = true;
		VelcomDetector.detect(game);
		assertTrue(VelcomDetector.isVelcomDetected());
	}
}
