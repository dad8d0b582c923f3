/*
 * Robolectric tests of MainActivity's greeting and menu. Each test starts a fresh activity through
 * start. The menu tests click an item on the shadow activity and read the intent it started with
 * getNextStartedActivity. Some then build the started activity from that intent to check what it
 * shows.
 */
package yes.am.genius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import supplementary.mathematics.sammy.R;

/** Jobs 1, 11, 12 and 13: the home screen and the options menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the app in touch mode, as a user who taps the screen has it. */
	static MainActivity start() {
		// Set before setupActivity, so the activity is created already in touch mode.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Runs tasks posted to the main thread, such as the AdView's failed-load callback, before
		// any test looks at the views; without it the banner check below would see the banner
		// before it is hidden.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void homeGreetsGeniusOrTheStoredNameAndHidesTheEmptyBanner() {
		MainActivity activity = start();
		assertEquals("Hi Genius!!", ((TextView) activity.findViewById(R.id.username)).getText().toString());
		assertTrue(activity.findViewById(R.id.math).isShown());
		assertTrue(activity.findViewById(R.id.english).isShown());
		assertTrue(activity.findViewById(R.id.geography).isShown());
		assertTrue(activity.findViewById(R.id.iq).isShown());
		assertEquals(View.GONE, activity.findViewById(R.id.adViewHomePage).getVisibility());

		// commit writes at once, so the second activity started below reads the name; with a name
		// the greeting has one exclamation mark instead of two.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("example_text", "Sam").commit();
		assertEquals("Hi Sam!", ((TextView) start().findViewById(R.id.username)).getText().toString());
	}

	@Test
	public void menuOpensSettingsWithTheNameAndVibrationKeys() {
		MainActivity activity = start();
		// clickMenuItem goes through the activity's menu handling, and getNextStartedActivity
		// takes the intent it started off the shadow's queue.
		shadowOf(activity).clickMenuItem(R.id.setting);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

		// Building SettingsActivity from the started intent proves the preference titles come from
		// its XML.
		PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
		assertEquals("Your name", settings.findPreference("example_text").getTitle());
		assertEquals("Vibrate", settings.findPreference("notifications_new_message_vibrate").getTitle());
	}

	@Test
	public void menuOpensAbout() {
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.about);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(About.class.getName(), started.getComponent().getClassName());
		// Only checks that About can be created and set up without throwing.
		Robolectric.buildActivity(About.class, started).setup();
	}

	@Test
	public void menuRatesInTheStoreAndSharesTheStoreLink() {
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.rate);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=supplementary.mathematics.sammy", rate.getDataString());

		// With no store app the web page opens instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=supplementary.mathematics.sammy"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the web intent gets a resolving activity, so the market intent still fails and the
		// fallback is what starts.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(activity).clickMenuItem(R.id.rate);
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
		// Turned off again so the share chooser below is started without needing a resolver.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		shadowOf(activity).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the share intent in EXTRA_INTENT; its text must hold the https store
		// link.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.contains("https://play.google.com/store/apps/details?id=supplementary.mathematics.sammy"));
	}
}
