package com.garteTra.NumberClock.view;

import android.content.Context;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The NumberClock widget; holds the clock face that the launcher hands clicks to.
 */
public class WidgetNumberClock {
	// Set while the widget shows its back side.
	public static boolean isOnbackSide = false;

	public ClockView clockView;

	public WidgetNumberClock(Context context)
	{
		clockView = new ClockView("clock", new TextureRegion(), context);
	}
}
