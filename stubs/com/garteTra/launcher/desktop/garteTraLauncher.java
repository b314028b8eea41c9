// Stand-in for the garteTra launcher's activity (a host program, not rebuilt): keeps itself as the instance.
package com.garteTra.launcher.desktop;

import android.app.Activity;
import android.os.Bundle;

public class garteTraLauncher extends Activity {
	private static garteTraLauncher instance;

	public static garteTraLauncher getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}
}
