// Stand-in for the garteTra launcher's 3D view (a host program, not rebuilt): keeps the name and region.
package com.garteTra.launcher.UI3DEngine;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class View3D {
	public String name;
	public TextureRegion region;

	public View3D(String name, TextureRegion region) {
		this.name = name;
		this.region = region;
	}

	public boolean onClick(float x, float y) {
		return false;
	}
}
