/*
 * Checks which intent a click on the clock face starts, using Robolectric's package manager. It
 * covers a package chosen in default preferences, a scanned clock app cached as "clock_package" in
 * the "garteTra.Widget.Clock" preferences, the date-settings fallback, and the back side. Each
 * test gets a fresh launcher and a reset back-side flag.
 */
package com.garteTra.NumberClock.view;

import static com.garteTra.NumberClock.view.ClockExample.install;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.garteTra.launcher.desktop.garteTraLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClockViewTest {
	garteTraLauncher launcher;
	ClockView clock;
	SharedPreferences cache;

	@Before
	public void setUp() {
		launcher = Robolectric.setupActivity(garteTraLauncher.class);
		// isOnbackSide is static, so a true value set by backSideClickOpensNothing would otherwise
		// carry into later tests.
		WidgetNumberClock.isOnbackSide = false;
		clock = new WidgetNumberClock(launcher).clockView;
		cache = launcher.getSharedPreferences("garteTra.Widget.Clock", Context.MODE_PRIVATE);
	}

	Intent click() {
		// onClick is expected to report the click as handled on every path, even the back side;
		// the helper then returns the started intent or null.
		assertTrue(clock.onClick(0, 0));
		return shadowOf(launcher).getNextStartedActivity();
	}

	void choose(String name) {
		PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("CLOCKpackagerName", name).commit();
	}

	@Test
	public void chosenPackageOpensOrFallsBackToDateSettings() {
		install("com.example.notes", "1", 0, true);
		install("com.android.deskclock", "1", ApplicationInfo.FLAG_SYSTEM, true);
		choose("com.example.notes");
		Intent opened = click();
		assertEquals("com.example.notes", opened.getPackage());
		// The launch intent must carry exactly FLAG_ACTIVITY_NEW_TASK and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
		choose("com.missing.app");
		// A chosen package that is not installed falls back to date settings, and the chosen path
		// writes nothing to the cache.
		assertEquals(Settings.ACTION_DATE_SETTINGS, click().getAction());
		assertNull(cache.getString("clock_package", null));
	}

	@Test
	public void scanOpensSystemClockAppAndStoresIt() {
		install("com.a.clock", "1", ApplicationInfo.FLAG_SYSTEM, true);
		install("com.android.clockwidget", "1", ApplicationInfo.FLAG_SYSTEM, true);
		install("com.example.clock", "1", 0, true);
		install("com.android.noversion.clock", null, ApplicationInfo.FLAG_SYSTEM, true);
		install("com.vendor.xtime", "1", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, true);
		// Of the five installs, only the FLAG_UPDATED_SYSTEM_APP package is expected to be opened,
		// and it is then stored as the cached clock app.
		assertEquals("com.vendor.xtime", click().getPackage());
		assertEquals("com.vendor.xtime", cache.getString("clock_package", null));
		// Putting a non-system package into the cache shows that a cached value is used ahead of a
		// new scan.
		cache.edit().putString("clock_package", "com.example.clock").commit();
		assertEquals("com.example.clock", click().getPackage());
	}

	@Test
	public void scanFallsBackToDateSettings() {
		assertEquals(Settings.ACTION_DATE_SETTINGS, click().getAction());
		assertNull(cache.getString("clock_package", null));
		// The package has no launcher activity, yet it is still cached, and the click falls back
		// to date settings.
		install("com.android.deskclock", "1", ApplicationInfo.FLAG_SYSTEM, false);
		assertEquals(Settings.ACTION_DATE_SETTINGS, click().getAction());
		assertEquals("com.android.deskclock", cache.getString("clock_package", null));
	}

	@Test
	public void backSideClickOpensNothing() {
		install("com.android.deskclock", "1", ApplicationInfo.FLAG_SYSTEM, true);
		// On the back side the click still reports handled, but no activity starts.
		WidgetNumberClock.isOnbackSide = true;
		assertNull(click());
	}
}
