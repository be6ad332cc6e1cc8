/*
 * Holds the two cloud layer flags; the constructor starts them from defaults, and load and save
 * read them from or write them to the app's default shared preferences. load and save hand the
 * store to loadCustom and saveCustom, so a subclass can add its own keys there. A missing key
 * reads as true.
 */
package com.fenrovo.landscapewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Landscape settings kept in the app's preferences: the cloud layers.
 */
public class LandscapeSettings
{
	public Context context;

	public boolean highClouds;	// flag for if the high cloud layer is shown
	public boolean lowClouds;	// flag for if the low cloud layer is shown

    public LandscapeSettings (Context context)
    {
        this.context = context;
        loadDefaults ();
    }

    public void load ()
    {
        loadCustom (PreferenceManager.getDefaultSharedPreferences (context));
    }

    public void save ()
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences (context).edit ();
        saveCustom (editor);
        // commit writes synchronously before save returns.
        editor.commit ();
    }

    public void loadCustom (SharedPreferences preferences)
    {
        highClouds = preferences.getBoolean ("high_clouds", true);
        lowClouds = preferences.getBoolean ("low_clouds", true);
    }

    public void saveCustom (SharedPreferences.Editor editor)
    {
        editor.putBoolean ("high_clouds", highClouds);
        editor.putBoolean ("low_clouds", lowClouds);
    }

    public void loadDefaults ()
    {
        highClouds = true;
        lowClouds = true;
    }
}
