/*
 * Holds the label, package name and version details of one installed app.
 */
package com.garteTra.NumberClock.view;

class PInfo {

	String appname = "";

	String pname = "";

	String versionName = "";

	int versionCode = 0;

}
