/*
 * Drives one click on the clock face outside the real launcher, set up entirely from system
 * properties. Each name in "apps" is installed as a launchable system app, and "clock" is stored
 * as the chosen package under "CLOCKpackagerName". "back" sets the static back-side flag. The run
 * then prints what onClick returned and the next activity started, or "nothing".
 */
package com.garteTra.NumberClock.view;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import com.garteTra.launcher.desktop.garteTraLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The start: plays the launcher's part and hands the clock face one click.
 * mvn -q test -Dtest=ClockExample -Dapps=com.android.deskclock,com.example.notes -Dclock=PACKAGE -Dback=true
 */
@RunWith(RobolectricTestRunner.class)
public class ClockExample {
	// Installs a package; with launches set it gets a MAIN/LAUNCHER activity.
	static void install(String name, String versionName, int flags, boolean launches) {
		// Registers the package with Robolectric's package manager; versionName may be null, and
		// flags carry bits such as FLAG_SYSTEM.
		PackageInfo p = new PackageInfo();
		p.packageName = name;
		p.versionName = versionName;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = name;
		p.applicationInfo.flags = flags;
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packageManager.installPackage(p);
		// The resolve entry answers only a MAIN/LAUNCHER intent limited to this package, naming
		// the activity name + ".Main"; without it the package is installed but has nothing to
		// launch.
		if (launches) {
			ResolveInfo r = new ResolveInfo();
			r.activityInfo = new ActivityInfo();
			r.activityInfo.packageName = name;
			r.activityInfo.name = name + ".Main";
			packageManager.addResolveInfoForIntent(
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(name), r);
		}
	}

	@Test
	public void run() {
		garteTraLauncher launcher = Robolectric.setupActivity(garteTraLauncher.class);
		// Splitting an empty or unset "apps" yields one empty string, which the isEmpty check
		// skips.
		for (String app : System.getProperty("apps", "").split(","))
			if (!app.isEmpty())
				install(app, "1.0", ApplicationInfo.FLAG_SYSTEM, true);
		PreferenceManager.getDefaultSharedPreferences(launcher).edit()
				.putString("CLOCKpackagerName", System.getProperty("clock")).commit();
		// Boolean.getBoolean is true only when the "back" property equals "true", ignoring case;
		// it is false if the property is unset.
		WidgetNumberClock.isOnbackSide = Boolean.getBoolean("back");
		boolean handled = new WidgetNumberClock(launcher).clockView.onClick(0, 0);
		// Returns null when the click started no activity.
		Intent started = shadowOf(launcher).getNextStartedActivity();
		System.out.println("onClick returned " + handled + "; started: " + (started == null ? "nothing" : started));
	}
}
