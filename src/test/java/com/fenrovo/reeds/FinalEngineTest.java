/*
 * Drives GLActivity's renderer as GLSurfaceView would, but with the recording GL, and checks
 * FinalEngine through the GL calls it makes. Setup must run only once, and each frame must draw
 * clouds, grass, reeds and particles using the numbers in the settings. Cloud colours and
 * positions must also change over the day. Each test starts from a surface created and sized as a
 * 480 by 800 portrait screen.
 */
package com.fenrovo.reeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenrovo.flowers.FlowerSettings;
import com.fenrovo.opengl.Color;
import com.fenrovo.opengl.Image;
import com.fenrovo.stubs.RecordingGL;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reed scene as the renderer runs it. Textures: portrait reeds 1-5, landscape 6-10, clouds 11 and 12, grass 13. */
@RunWith(RobolectricTestRunner.class)
public class FinalEngineTest {
	/**
	 * Mode 5 is GL_TRIANGLE_STRIP; every Image.draw makes exactly this call, so counting it counts
	 * the images drawn.
	 */
	private static final String DRAW="glDrawArrays(5, 0, 4)";

	private GLActivity activity;
	private FinalEngine engine;
	private final RecordingGL recorder=new RecordingGL();

	@Before
	public void start() {
		activity=Robolectric.buildActivity(GLActivity.class).setup().get();
		activity.renderer.onSurfaceCreated(recorder.gl, null);
		activity.renderer.onSurfaceChanged(recorder.gl, 480, 800);
		engine=activity.engine;
	}

	/**
	 * Clearing first leaves only this frame's calls, and the copy stays fixed when later frames
	 * record more.
	 */
	private List<String> frame() {
		recorder.calls.clear();
		activity.renderer.onDrawFrame(recorder.gl);
		return new ArrayList<>(recorder.calls);
	}

	private static long count(List<String> calls, String call) {
		return calls.stream().filter(call::equals).count();
	}

	private static List<String> textures(List<String> calls) {
		return calls.stream().filter(call -> call.startsWith("glBindTexture")).collect(Collectors.toList());
	}

	/**
	 * Uses the same float formatting the recorder uses for arguments, so it matches the recorded
	 * glColor4f line.
	 */
	private static String colour(Color c) {
		return "glColor4f("+c.red+", "+c.green+", "+c.blue+", "+c.alpha+")";
	}

	private static void assertColour(float red, float green, float blue, float alpha, Color c) {
		assertEquals(red, c.red, 1e-3f);
		assertEquals(green, c.green, 1e-3f);
		assertEquals(blue, c.blue, 1e-3f);
		assertEquals(alpha, c.alpha, 1e-3f);
	}

	@Test
	public void initBuildsTheReedSetsOnce() {
		assertEquals(5, engine.flowersPortrait.length);
		assertEquals(5, engine.flowersLandscape.length);
		assertEquals(0, engine.particles.length);
		assertSame(engine.fs, engine.ls);
		assertEquals(30, engine.fs.flowerCount);
		assertEquals(40, engine.fs.swayLevel);
		// 13 textures: 5 portrait, 5 landscape, no particles, plus the two cloud images and the
		// grass.
		assertEquals(13, recorder.calls.stream().filter(call -> call.startsWith("glGenTextures")).count());

		Image[] portrait=engine.flowersPortrait;
		FlowerSettings settings=engine.fs;
		int calls=recorder.calls.size();
		// A second surface creation must leave the arrays and settings as they were and make no GL
		// calls.
		activity.renderer.onSurfaceCreated(recorder.gl, null);
		assertSame(portrait, engine.flowersPortrait);
		assertSame(settings, engine.fs);
		assertEquals(calls, recorder.calls.size());
	}

	@Test
	public void frameDrawsCloudsGrassAndTheReedsOfTheSurfacesSet() {
		List<String> calls=frame();

		assertEquals(0.0002f, engine.timer, 1e-6f);
		// Two copies of each of the two cloud layers, one grass quad and 30 reeds; there are no
		// particles.
		assertEquals(4+1+30, count(calls, DRAW));
		List<String> textures=textures(calls);
		// Bind 4 is the grass, after the four cloud binds.
		assertEquals("glBindTexture(3553, 13)", textures.get(4));
		for(int i=0; i<30; i++)
			assertEquals("glBindTexture(3553, "+(i%5+1)+")", textures.get(5+i));

		activity.renderer.onSurfaceChanged(recorder.gl, 800, 480);
		// After a landscape resize the first reed binds texture 6, the first of the landscape set.
		assertEquals("glBindTexture(3553, 6)", textures(frame()).get(5));
	}

	@Test
	public void reedsAndParticlesFollowTheFlowerSettings() {
		engine.ls.lowClouds=false;
		engine.fs.showGrass=false;
		engine.fs.flowerSize=20;
		engine.fs.groundLevel=5;
		engine.fs.groundAngle=15;
		engine.fs.maxDistance=11;
		engine.fs.particleSize=90;
		// The grass image is reused as the only particle.
		engine.particles=new Image[]{engine.grass};

		List<String> calls=frame();

		// Two high cloud copies, 30 reeds and one particle.
		assertEquals(2+30+1, count(calls, DRAW));
		// flowerSize 20 over 10 gives scale 2, groundLevel 5 over 10 gives -0.5, and maxDistance
		// 11 puts the farthest reed at z -11.
		assertEquals(30, count(calls, "glScalef(2.0, 2.0, 1.0)"));
		assertEquals(30, count(calls, "glTranslatef(0.0, -0.5, 0.0)"));
		assertEquals(30, count(calls, "glRotatef(15.0, 1.0, 0.0, 0.0)"));
		assertTrue(calls.stream().anyMatch(call -> call.endsWith(", 0.0, -11.0)")));
		int particle=calls.indexOf("glScalef(3.0, 3.0, 1.0)");
		// particleSize 90 over 30 gives scale 3, and the next call binds the particle's grass
		// texture, 13.
		assertEquals("glBindTexture(3553, 13)", calls.get(particle+1));

		// Rotations about the z axis are the sways; the angle starts after the ten characters of
		// the call name and its opening bracket.
		List<Float> sway=calls.stream().filter(call -> call.startsWith("glRotatef") && call.endsWith(", 0.0, 0.0, 1.0)"))
				.map(call -> Float.valueOf(call.substring(10, call.indexOf(',')))).collect(Collectors.toList());
		assertEquals(30, sway.size());
		// swayLevel 40 caps the sway at 4 degrees, and some reeds must be visibly off zero.
		assertTrue(sway.stream().allMatch(angle -> Math.abs(angle)<=4f));
		assertTrue(sway.stream().anyMatch(angle -> Math.abs(angle)>0.5f));
	}

	@Test
	public void cloudsDrawEachEnabledLayerTwiceInItsFaderColour() {
		List<String> calls=frame();

		assertEquals(2, count(calls, "glBindTexture(3553, 11)"));
		assertEquals(2, count(calls, "glBindTexture(3553, 12)"));
		// Blend function 1, 771 is GL_ONE with GL_ONE_MINUS_SRC_ALPHA; it must come before the
		// high clouds are drawn.
		assertTrue(calls.indexOf("glBlendFunc(1, 771)")<calls.indexOf("glBindTexture(3553, 11)"));
		assertEquals(2, count(calls, colour(engine.highCloudFader.interval)));
		assertEquals(2, count(calls, colour(engine.lowCloudFader.interval)));
		// One frame moves the first high copy from 0 to 0.05.
		assertEquals(0.05f, engine.highClouds1.x, 1e-6f);
		assertTrue(calls.contains("glTranslatef("+engine.highClouds2.x+", -50.0, 0.0)"));
		assertTrue(calls.contains("glTranslatef(0.0, "+engine.lowClouds1.y+", 0.0)"));

		// Turning the high layer off drops both its draws and its blend call.
		engine.ls.highClouds=false;
		calls=frame();
		assertEquals(0, count(calls, "glBindTexture(3553, 11)"));
		assertEquals(2, count(calls, "glBindTexture(3553, 12)"));
		assertFalse(calls.contains("glBlendFunc(1, 771)"));

		engine.ls.lowClouds=false;
		assertEquals(0, count(frame(), "glBindTexture(3553, 12)"));
	}

	@Test
	public void cloudColoursFadeOverTheDayAndCloudCopiesWrap() {
		engine.timer=0.3748f;	// to 0.375: halfway from dawn to noon
		frame();
		// 0.375 is position 1.5 of four keys: dawn (1, 0.7, 0.6, 0.9) and noon (1, 1, 1, 1)
		// average to 1, 0.85, 0.8 and 0.95.
		assertColour(1f, 0.85f, 0.8f, 0.95f, engine.highCloudFader.interval);

		engine.timer=0.8748f;	// to 0.875: halfway from dusk back to night
		frame();
		// Dusk (1, 0.6, 0.4, 0.9) and night (0.15, 0.15, 0.3, 0.6) average to 0.575, 0.375, 0.35
		// and 0.75.
		assertColour(0.575f, 0.375f, 0.35f, 0.75f, engine.highCloudFader.interval);

		engine.timer=0.9998f;	// to the next day's midnight
		engine.highClouds1.x=99.98f;
		engine.lowClouds2.y=99.95f;
		// 99.98 + 0.05 and 99.95 + 0.08 both pass 100, so each copy wraps to one image behind its
		// partner; the timer wraps to 0 and the colour to night.
		frame();
		assertEquals(0f, engine.timer, 1e-5f);
		assertColour(0.15f, 0.15f, 0.3f, 0.6f, engine.highCloudFader.interval);
		assertEquals(engine.highClouds2.x-100f, engine.highClouds1.x, 1e-3f);
		assertEquals(engine.lowClouds1.y-100f, engine.lowClouds2.y, 1e-3f);
	}
}
