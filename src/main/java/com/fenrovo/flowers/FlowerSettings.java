/*
 * Holds the flower wallpaper's tunable values on top of the landscape settings. loadCustom reads
 * them from SharedPreferences and saveCustom writes them back, and each first lets the superclass
 * handle its own values. Four settings can be locked by a boolean resource. A locked setting
 * always takes its resource default on load and is skipped on save. The lock flags stay false
 * until loadCustom has run, so saving before loading writes all four settings.
 */
package com.fenrovo.flowers;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrovo.landscapewallpaper.LandscapeSettings;

public class FlowerSettings extends LandscapeSettings
{
	public int flowerSize;		// size of flowers
	public int flowerCount;		// number of flowers
	public int groundAngle;		// angle of ground plane
	public int groundLevel;		// level of ground plane
	public int particleSize;	// size of particles
	public int maxDistance;		// maximum distance
	public int swayLevel;		// sway level
	
	public boolean lockedGroundAngle;			// flag for if ground angle is locked
	public boolean lockedMaxDistance;			// flag for if max distance is locked
	public boolean lockedShowGrass;				// flag for if grass is shown is locked
	public boolean lockedRandomFlowerOrder;		// flag for if random flower order is locked
	
	public boolean randomFlowerOrder;	// flag for if we generate random flower order
	public boolean showGrass;			// flag for if grass is shown

    public FlowerSettings (Context context)
    {
        super (context);
    }
    
    @Override
    public void loadCustom (SharedPreferences preferences)
    {
        super.loadCustom (preferences);

    	// The lock flags are read first because the branches below test them. Reading them later
    	// would let those branches see false or stale locks.
    	lockedMaxDistance = context.getResources ().getBoolean (R.bool.LockedMaxDistance);
    	lockedGroundAngle = context.getResources ().getBoolean (R.bool.LockedGroundAngle);
    	lockedShowGrass = context.getResources ().getBoolean (R.bool.LockedShowGrass);
    	lockedRandomFlowerOrder = context.getResources ().getBoolean (R.bool.LockedRandomFlowerOrder);

    	flowerSize = preferences.getInt ("flower_size", context.getResources ().getInteger (R.integer.FlowerSizeDefault));
    	// Unlike the other values, this one falls back to the literal 30 instead of a resource
    	// default and has no lock.
    	particleSize = preferences.getInt ("particle_size", 30);

    	flowerCount = preferences.getInt ("flower_count", context.getResources ().getInteger (R.integer.FlowerCountDefault));
    	groundLevel = preferences.getInt ("ground_level", context.getResources ().getInteger (R.integer.GroundLevelDefault));

        // Each locked branch ignores the stored value. For example, if preferences hold
        // random_flower_order = false but the setting is locked, the field still gets
        // RandomFlowerOrderDefault.
        if (!lockedRandomFlowerOrder)
        	randomFlowerOrder = preferences.getBoolean ("random_flower_order", context.getResources ().getBoolean (R.bool.RandomFlowerOrderDefault));
        else
        	randomFlowerOrder = context.getResources ().getBoolean (R.bool.RandomFlowerOrderDefault);

        if (!lockedMaxDistance)
        	maxDistance = preferences.getInt ("max_distance", context.getResources ().getInteger (R.integer.MaxDistanceDefault));
        else
        	maxDistance = context.getResources ().getInteger (R.integer.MaxDistanceDefault);

        if (!lockedGroundAngle)
        	groundAngle = preferences.getInt ("ground_angle", context.getResources ().getInteger (R.integer.GroundAngleDefault));
        else
        	groundAngle = context.getResources ().getInteger (R.integer.GroundAngleDefault);
            
        if (!lockedShowGrass)
        	showGrass = preferences.getBoolean ("show_grass", context.getResources ().getBoolean (R.bool.ShowGrassDefault));
        else
        	showGrass = context.getResources ().getBoolean (R.bool.ShowGrassDefault);
    }
    
    @Override
    public void saveCustom (SharedPreferences.Editor editor)
    {
        super.saveCustom (editor);
        
        editor.putInt ("flower_count", flowerCount);
        editor.putInt ("particle_size", particleSize);
        editor.putInt ("flower_size", flowerSize);
        editor.putInt ("ground_level", groundLevel);

        // Skipping the write leaves any earlier stored value in preferences, but loadCustom
        // ignores it while the lock resource stays true.
        if (!lockedRandomFlowerOrder)
        	editor.putBoolean ("random_flower_order", randomFlowerOrder);

        if (!lockedShowGrass)
        	editor.putBoolean ("show_grass", showGrass);

        if (!lockedGroundAngle)
        	editor.putInt ("ground_angle", groundAngle);

        if (!lockedMaxDistance)
        	editor.putInt ("max_distance", maxDistance);
    }

    @Override
    public void loadDefaults ()
    {
        // This override adds no flower defaults of its own. The flower fields get their fallbacks
        // only in loadCustom.
        super.loadDefaults ();
    }
}
