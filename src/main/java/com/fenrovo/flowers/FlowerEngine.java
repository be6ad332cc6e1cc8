/*
 * Sets up textures and settings when the surface is created, and sets the projection and picks the
 * portrait or landscape flower set on each resize. Each frame then advances a time of day, scrolls
 * two copies of each cloud layer, and draws clouds, optional grass, flowers from far to near, and
 * particles. A subclass supplies drawClouds and must fill flowersPortrait, flowersLandscape and
 * particles before init runs; context must be set by then too. Calls must come in the order init,
 * resize, drawFrame, because drawFrame uses the settings, arrays and flower set that the first two
 * create.
 */
package com.fenrovo.flowers;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLU;

import com.fenrovo.landscapewallpaper.LandscapeSettings;
import com.fenrovo.opengl.Color;
import com.fenrovo.opengl.Fader;
import com.fenrovo.opengl.Image;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a field of flowers on a ground plane under two moving cloud layers; a final engine gives
 * the flower images and draws its clouds.
 */
public abstract class FlowerEngine {
	private static final float TIMER_STEP=0.0002f;		// time of day added each frame (one day in 5000 frames)
	private static final float CLOUD_SIZE=100f;			// width and height of a cloud image
	private static final float HIGH_CLOUD_STEP=0.05f;	// distance the high clouds move each frame
	private static final float LOW_CLOUD_STEP=0.08f;	// distance the low clouds move each frame
	/**
	 * Full sway cycles per day: the sine in drawFrame turns 80 times as the timer runs from 0 to
	 * 1, so one sway takes 5000/80 = 62.5 frames; particles circle at a quarter of that rate.
	 */
	private static final float SWAYS_PER_DAY=80f;

	public Context context;		// handed in by the renderer
	public boolean initialized;

	public Image[] flowersPortrait;
	public Image[] flowersLandscape;
	public Image[] particles;

	public FlowerSettings fs;
	public LandscapeSettings ls;	// the same settings as fs

	public Image highClouds;
	public Image lowClouds;
	public Image grass;
	public PointF highClouds1, highClouds2;		// the two copies of the high layer, moving along x
	public PointF lowClouds1, lowClouds2;		// the two copies of the low layer, moving along y
	public Fader highCloudFader;
	public Fader lowCloudFader;
	public float timer;		// time of day, 0 to 1

	private Image[] flowers;		// portrait or landscape set, as the surface's shape says

	private final Random random=new Random();
	/**
	 * Shuffling only changes which image each depth slot gets; slot i still sets depth and place,
	 * and its image is order[i] modulo the set size.
	 */
	private int[] order;		// image of each flower, counted through the set
	private float[] across;		// place of each flower across the view, -1 to 1
	/**
	 * Width over height; it stays 1 until resize sets it.
	 */
	private float aspect=1f;

	public void init(GL10 gl) {
		fs=new FlowerSettings(context);
		// load replaces the defaults the constructor set with the stored values.
		fs.load();
		ls=fs;

		highClouds=new Image(-50, 0, R.drawable.clouds2, CLOUD_SIZE, CLOUD_SIZE);
		lowClouds=new Image(-50, 0, R.drawable.c3, CLOUD_SIZE, CLOUD_SIZE);
		grass=new Image(-50, 0, R.drawable.grass, 100f, 50f);
		highClouds1=new PointF(0f, 0f);
		// The second copy starts one image width to the left of the first, so the two tile edge to
		// edge as they move right.
		highClouds2=new PointF(-CLOUD_SIZE, 0f);
		lowClouds1=new PointF(0f, 0f);
		// The low layer tiles the same way along y, with its second copy one image height below
		// the first.
		lowClouds2=new PointF(0f, -CLOUD_SIZE);
		// night, dawn, noon, dusk
		highCloudFader=new Fader(new Color(0.15f, 0.15f, 0.3f, 0.6f), new Color(1f, 0.7f, 0.6f, 0.9f),
				new Color(1f, 1f, 1f, 1f), new Color(1f, 0.6f, 0.4f, 0.9f));
		lowCloudFader=new Fader(new Color(0.1f, 0.1f, 0.2f, 0.7f), new Color(0.9f, 0.6f, 0.5f, 0.9f),
				new Color(0.9f, 0.9f, 0.95f, 1f), new Color(0.8f, 0.5f, 0.4f, 0.9f));

		// Iterating the subclass's arrays throws if any of them is still null, so they must be
		// filled before init; every image gets its own texture name here.
		for(Image[] images : new Image[][]{flowersPortrait, flowersLandscape, particles, {highClouds, lowClouds, grass}})
			for(Image image : images)
				image.loadTexture(gl, context);

		order=new int[fs.flowerCount];
		across=new float[fs.flowerCount];
		// Without shuffling, slot i shows image i, so with 5 images the slots cycle through images
		// 0 to 4.
		for(int i=0; i<order.length; i++) {
			order[i]=i;
			across[i]=random.nextFloat()*2f-1f;
		}
		// Fisher–Yates shuffle: j runs from 0 to i, so every order of the slots is equally likely.
		if(fs.randomFlowerOrder)
			for(int i=order.length-1; i>0; i--) {
				int j=random.nextInt(i+1);
				int swap=order[i];
				order[i]=order[j];
				order[j]=swap;
			}

		gl.glClearColor(0.4f, 0.6f, 0.9f, 1f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Client states are enabled once here because every Image.draw sets both pointers and
		// relies on them.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		initialized=true;
	}

	public void resize(GL10 gl, int width, int height) {
		aspect=(float) width/height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The far plane at 100 clips anything deeper, so the farthest flower, at minus
		// maxDistance, stays visible only while maxDistance is at most 100.
		GLU.gluPerspective(gl, 45f, aspect, 1f, 100f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// A square surface counts as landscape.
		flowers=height>width ? flowersPortrait : flowersLandscape;
	}

	public void drawFrame(GL10 gl) {
		// The remainder keeps the timer between 0 and 1: 0.9998 plus 0.0002 comes back to 0.
		timer=(timer+TIMER_STEP)%1f;
		highCloudFader.setValue(timer);

		highClouds1.x+=HIGH_CLOUD_STEP;
		highClouds2.x+=HIGH_CLOUD_STEP;
		// Copy 1 is checked against copy 2's already moved position, then copy 2 against copy 1's
		// result, so a copy that passes 100 lands exactly one image behind the other.
		highClouds1.x=wrap(highClouds1.x, highClouds2.x);
		highClouds2.x=wrap(highClouds2.x, highClouds1.x);
		lowClouds1.y+=LOW_CLOUD_STEP;
		lowClouds2.y+=LOW_CLOUD_STEP;
		lowClouds1.y=wrap(lowClouds1.y, lowClouds2.y);
		lowClouds2.y=wrap(lowClouds2.y, lowClouds1.y);

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// drawClouds runs before the blend function below is set, so the clouds use whatever blend
		// mode it sets itself or the previous frame left.
		drawClouds(gl);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		if(fs.showGrass) {
			ground(gl);
			// Turning the 100 by 50 grass quad by -90 degrees about x lays it flat on the ground,
			// reaching from the ground origin 50 units away from the camera.
			gl.glRotatef(-90f, 1f, 0f, 0f);
			grass.draw(gl);
		}

		// Far flowers first, so nearer ones cover them.
		float scale=fs.flowerSize/10f;
		for(int i=0; i<order.length; i++) {
			// Depth runs from -maxDistance for slot 0 towards -1 for the last slot: with 30
			// flowers and maxDistance 20, slot 0 sits at -20 and slot 29 at about -1.63.
			float z=-1f-(fs.maxDistance-1f)*(order.length-i)/order.length;
			ground(gl);
			// Multiplying by the depth keeps each flower at the same place on screen whatever its
			// depth; at 45 degrees the half-width at depth d is about 0.41·aspect·d, so the factor
			// 0.4 keeps flowers just inside the edges.
			gl.glTranslatef(across[i]*-z*aspect*0.4f, 0f, z);
			// The angle is in degrees about the view axis: swayLevel 40 gives at most ±4, and
			// adding across[i] to the phase keeps the flowers out of step.
			gl.glRotatef((float) Math.sin((timer*SWAYS_PER_DAY+across[i])*2*Math.PI)*fs.swayLevel/10f, 0f, 0f, 1f);
			gl.glScalef(scale, scale, 1f);
			// flowers is null until resize has run, and an empty set would divide by zero here.
			flowers[order[i]%flowers.length].draw(gl);
		}

		// The default particleSize of 30 gives a scale of 1.
		float size=fs.particleSize/30f;
		for(int i=0; i<particles.length; i++) {
			// Each particle goes round its path 20 times a day, offset by an equal share of a
			// turn, so 4 particles sit a quarter of a turn apart.
			double angle=(timer*SWAYS_PER_DAY/4+i/(float) particles.length)*2*Math.PI;
			// Loading the identity takes the particles off the tilted ground and places them at a
			// fixed depth of 10 in front of the camera.
			gl.glLoadIdentity();
			gl.glTranslatef((float) Math.sin(angle)*3f, (float) Math.cos(angle*3)*2f, -10f);
			gl.glScalef(size, size, 1f);
			particles[i].draw(gl);
		}
	}

	/** A copy of a cloud layer that has moved a whole image on is put back behind the other copy. */
	private static float wrap(float position, float other) {
		return position>=CLOUD_SIZE ? other-CLOUD_SIZE : position;
	}

	/** Starts a transform on the ground plane: lowered to the ground level and tilted by the ground angle. */
	private void ground(GL10 gl) {
		gl.glLoadIdentity();
		gl.glRotatef(fs.groundAngle, 1f, 0f, 0f);
		// groundLevel 20 lowers the plane by 2 units.
		gl.glTranslatef(0f, -fs.groundLevel/10f, 0f);
	}

	/**
	 * Called each frame right after the clear and before the ground and flowers, so whatever it
	 * draws lies behind them.
	 */
	public abstract void drawClouds(GL10 gl);
}
