/*
 * Checks FlowerSettings against Robolectric's default shared preferences. Empty storage must give
 * the expected defaults, and unlocked values must survive a save and load. Locked values are
 * neither written nor read, and loadDefaults resets only the cloud flags. The first test relies on
 * storage starting empty.
 */
package com.fenrovo.flowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowerSettingsTest {
	private final Context context=RuntimeEnvironment.getApplication();
	private final SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(context);

	/**
	 * A fresh object each time, so the values come from storage rather than from memory.
	 */
	private FlowerSettings loaded() {
		FlowerSettings settings=new FlowerSettings(context);
		settings.load();
		return settings;
	}

	@Test
	public void emptyPreferencesGiveTheResourceDefaults() {
		FlowerSettings settings=loaded();

		assertEquals(30, settings.flowerSize);
		assertEquals(30, settings.flowerCount);
		assertEquals(20, settings.groundLevel);
		assertEquals(20, settings.maxDistance);
		assertEquals(10, settings.groundAngle);
		assertEquals(30, settings.particleSize);
		assertTrue(settings.showGrass);
		assertFalse(settings.randomFlowerOrder);
		assertTrue(settings.highClouds && settings.lowClouds);
		assertTrue(settings.lockedMaxDistance && settings.lockedGroundAngle
				&& settings.lockedShowGrass && settings.lockedRandomFlowerOrder);
	}

	@Test
	public void savedValuesReadBackExceptLockedOnes() {
		// Every setting, locked or not, is changed before the save, so the test sees which ones
		// reach storage.
		FlowerSettings settings=loaded();
		settings.flowerCount=12;
		settings.flowerSize=15;
		settings.groundLevel=7;
		settings.particleSize=9;
		settings.lowClouds=false;
		settings.maxDistance=99;
		settings.groundAngle=45;
		settings.showGrass=false;
		settings.randomFlowerOrder=true;
		settings.save();

		// Locked keys must not be written at all.
		for(String key : new String[]{"max_distance", "ground_angle", "show_grass", "random_flower_order"})
			assertFalse(key, preferences.contains(key));
		FlowerSettings read=loaded();
		assertEquals(12, read.flowerCount);
		assertEquals(15, read.flowerSize);
		assertEquals(7, read.groundLevel);
		assertEquals(9, read.particleSize);
		assertFalse(read.lowClouds);
		// highClouds was never changed, so it keeps its true default after the round trip.
		assertTrue(read.highClouds);

		// A value stored for a locked setting is ignored.
		preferences.edit().putInt("max_distance", 99).putInt("ground_angle", 45)
				.putBoolean("show_grass", false).putBoolean("random_flower_order", true).commit();
		// Even with the keys present, the locked settings read back as their defaults: 20, 10,
		// true and false.
		read=loaded();
		assertEquals(20, read.maxDistance);
		assertEquals(10, read.groundAngle);
		assertTrue(read.showGrass);
		assertFalse(read.randomFlowerOrder);
	}

	@Test
	public void loadDefaultsResetsOnlyTheCloudSettings() {
		FlowerSettings settings=loaded();
		settings.highClouds=false;
		settings.lowClouds=false;
		settings.flowerCount=3;

		// On FlowerSettings, loadDefaults touches only the cloud flags, so flowerCount stays 3.
		settings.loadDefaults();

		assertTrue(settings.highClouds && settings.lowClouds);
		assertEquals(3, settings.flowerCount);
	}
}
