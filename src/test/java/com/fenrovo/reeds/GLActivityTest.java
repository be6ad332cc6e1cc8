/*
 * Checks that GLActivity, once set up by Robolectric, holds a GL view whose renderer drives a
 * FinalEngine, and that the unlock button asks to view the full version's market page.
 */
package com.fenrovo.reeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GLActivityTest {
	@Test
	public void startShowsTheGLViewWithTheReedEngine() {
		GLActivity activity=Robolectric.buildActivity(GLActivity.class).setup().get();

		assertTrue(activity.findViewById(R.id.glview) instanceof GLSurfaceView);
		// The renderer must use the very engine the activity exposes.
		assertSame(activity.renderer.engine, activity.engine);
		assertEquals(FinalEngine.class, activity.engine.getClass());
	}

	@Test
	public void buttonOpensTheFullVersion() {
		GLActivity activity=Robolectric.buildActivity(GLActivity.class).setup().get();

		activity.findViewById(R.id.btnUnlockSettings).performClick();

		// Robolectric records started intents instead of launching them; this takes the next one
		// recorded.
		Intent intent=shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.fenrovo.reedsfull", intent.getDataString());
	}
}
