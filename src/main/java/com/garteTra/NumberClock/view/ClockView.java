/*
 * Opens a clock app when this launcher view is tapped. onClick first uses a package name saved
 * under CLOCKpackagerName. Failing that, it reads a cached choice from the garteTra.Widget.Clock
 * preferences, or builds one by having listPackages scan installed apps. When no launch intent can
 * be found for the chosen package, or no package is found, the system date settings screen opens
 * instead.
 */
package com.garteTra.NumberClock.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garteTra.launcher.UI3DEngine.View3D;
import com.garteTra.launcher.desktop.garteTraLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClockView extends View3D {
	Context mContext;
	
	private HashMap<String, String> item = new HashMap<String, String>();
	private List<String> pagList = new ArrayList<String>();

	public ClockView(String name,TextureRegion region,Context context)
	{
		super(name,region);
		mContext = context;
	}
	
	/**
	 * Builds one PInfo per installed package. When getSysPackages is false, packages whose
	 * versionName is null are left out.
	 */
	private ArrayList<PInfo> getInstalledApps(boolean getSysPackages) {
		ArrayList<PInfo> res = new ArrayList<PInfo>();
		List<PackageInfo> packs = mContext.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			if (!getSysPackages && p.versionName == null) {
				continue;
			}
			PInfo newInfo = new PInfo();
			newInfo.appname = p.applicationInfo.loadLabel(
					mContext.getPackageManager()).toString();
			newInfo.pname = p.packageName;
			newInfo.versionName = p.versionName;
			newInfo.versionCode = p.versionCode;
			res.add(newInfo);
		}
		return res;
	}

	/**
	 * Adds to pagList each package whose name is longer than 11 characters, contains clock or
	 * xtime but not widget, and is flagged as a system or updated system app. For example,
	 * com.android.deskclock has 21 characters and contains clock, so it qualifies if flagged. A
	 * package whose lookup throws is silently skipped.
	 */
	private void listPackages() {
		ArrayList<PInfo> apps = getInstalledApps(false);
		final int max = apps.size();
		for (int i = 0; i < max; i++) {
			item = new HashMap<String, String>();
			if(apps.get(i).pname.length()>11)
			{
				if( (apps.get(i).pname.indexOf("clock") != -1 || apps.get(i).pname.indexOf("xtime") != -1)
						&& (apps.get(i).pname.indexOf("widget") == -1))
				{
					try {
						PackageManager packageManager = mContext.getPackageManager();
						PackageInfo packageInfo = packageManager
								.getPackageInfo(apps.get(i).pname, 0);
						if(isSystemApp(packageInfo) || isSystemUpdateApp(packageInfo))
						{
							item.put("pname", apps.get(i).pname);
							item.put("appname", apps.get(i).appname);
							pagList.add(apps.get(i).pname);
						}
					} catch (Exception e) {
						
					}
				}	
			}									
		}
	}
	
	/**
	 * True when the FLAG_SYSTEM bit is set in the application flags.
	 */
	public boolean isSystemApp(PackageInfo pInfo) {
        return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public boolean isSystemUpdateApp(PackageInfo pInfo) {
        return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

	@Override
	public boolean onClick(float x, float y) {
		// While the widget's back side is showing, the tap is consumed without launching anything.
		if(WidgetNumberClock.isOnbackSide)
			return true;
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(garteTraLauncher.getInstance());
		// A package stored under this key takes priority over the auto-detected one.
		String clockpackage = sharedPreferences.getString("CLOCKpackagerName", null);
		if(clockpackage != null)
		{
			PackageManager packageManager = mContext.getPackageManager();
			// A null launch intent means the package has no launcher activity or is gone, so the
			// date settings open instead.
			Intent intent = packageManager.getLaunchIntentForPackage(clockpackage);
			if(intent != null) {					
				// NEW_TASK lets the activity start from a context that may not be an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
				mContext.startActivity(intent);						
			}
			else{
				Intent setDate = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
				setDate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(setDate);
			}
		}
		else
		{
		try
		{
			String cpackage = null;
			SharedPreferences sp = mContext.getSharedPreferences("garteTra.Widget.Clock", Context.MODE_PRIVATE);
			cpackage = sp.getString("clock_package", null);
			// On first use, the package list is scanned and the first match is cached. The commit
			// runs even with no match, leaving the key unset so the scan repeats on the next tap.
			if(cpackage == null)
			{
				listPackages();
				SharedPreferences.Editor editor = sp.edit();
				if(pagList.size() != 0)
				{
					// Only the first match is kept, in the order the package manager listed them.
					cpackage = pagList.get(0);
					editor.putString("clock_package", cpackage);
				}					
				editor.commit();				
			}
			
			PackageManager packageManager =mContext.getPackageManager();
			
			if(cpackage != null)
			{
				Intent intent = packageManager.getLaunchIntentForPackage(cpackage);
				if(intent != null) {					
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
					mContext.startActivity(intent);						
				}
				else{
					Intent setDate = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
					setDate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(setDate);
				}
			}
			else
			{
				Intent setDate = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
				mContext.startActivity(setDate);
			}
		}catch(Exception e)
		{
			// Any failure while resolving or launching is printed, and the tap still counts as
			// handled.
			e.printStackTrace();
		}
		}
		
		
		// Returning true marks the tap as consumed.
		return true;
	}
}
