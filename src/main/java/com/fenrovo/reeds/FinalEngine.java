/*
 * Specializes the flower engine for a reed scene. On first init it fills the portrait and
 * landscape image sets with the same five reed images and leaves the particle set empty, then
 * calls the base init and sets the sway level afterwards. Cloud drawing is overridden so each
 * enabled layer is drawn twice under a tilted transform.
 */
package com.fenrovo.reeds;

import com.fenrovo.flowers.FlowerEngine;
import com.fenrovo.opengl.Image;

import javax.microedition.khronos.opengles.GL10;

public class FinalEngine extends FlowerEngine {

	@Override
	public void init(GL10 gl) {
		// The initialized guard keeps a repeated init call from rebuilding the image arrays.
		if(!initialized) {
			flowersPortrait=new Image[]{
					new Image(0,0,R.drawable.reed1, 0.25f, 1f),
					new Image(0,0,R.drawable.reed2, 0.25f, 1f),
					new Image(0,0,R.drawable.reed3, 0.25f, 1f),
					new Image(0,0,R.drawable.reed4, 0.25f, 1f),
					new Image(0,0,R.drawable.reed5, 0.25f, 1f)};
			flowersLandscape=new Image[]{
					new Image(0,0,R.drawable.reed1, 0.25f, 1f),
					new Image(0,0,R.drawable.reed2, 0.25f, 1f),
					new Image(0,0,R.drawable.reed3, 0.25f, 1f),
					new Image(0,0,R.drawable.reed4, 0.25f, 1f),
					new Image(0,0,R.drawable.reed5, 0.25f, 1f)};
				particles=new Image[]{};
	
			super.init(gl);
			
			fs.swayLevel=40;
		}
	}

	@Override
	public void drawClouds(GL10 gl) {
		// draw clouds
		if(ls.highClouds) {
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// high horizontal cloud layer
			gl.glLoadIdentity();
						
			gl.glTranslatef(-0.0f, 25.0f, -30.0f);
			gl.glRotatef(65.0f, 1.0f, 0.0f, 0.0f);
			// Only the x offset differs between the two copies, taken from highClouds1 and
			// highClouds2.
			gl.glTranslatef(highClouds1.x, -50.0f, 0.0f);
			highClouds.setColor(
					highCloudFader.interval.red,
					highCloudFader.interval.green, 
					highCloudFader.interval.blue,
					highCloudFader.interval.alpha);
			highClouds.draw(gl);
			gl.glLoadIdentity();
				
			gl.glTranslatef(-0.0f, 25.0f, -30.0f);
			gl.glRotatef(65.0f, 1.0f, 0.0f, 0.0f);
			gl.glTranslatef(highClouds2.x, -50.0f, 0.0f);
			// With no setColor between the two draws, both copies use the fader color set above.
			highClouds.draw(gl);
		}
		if(ls.lowClouds) {
			// low horizontal cloud layer
			gl.glLoadIdentity();
			
			gl.glTranslatef(0.0f, 7.0f, -30.0f);
			gl.glRotatef(65.0f, 1.0f, 0.0f, 0.0f);
			gl.glRotatef(-20.0f, 0.0f, 0.0f, 1.0f);
			gl.glTranslatef(0.0f, lowClouds1.y, 0.0f);
			// Unlike the high layer, the low fader is updated from timer here, before its color is
			// read.
			lowCloudFader.setValue(timer);
			lowClouds.setColor(
					lowCloudFader.interval.red,
					lowCloudFader.interval.green, 
					lowCloudFader.interval.blue,
					lowCloudFader.interval.alpha);
			lowClouds.draw(gl);
			// Resetting the matrix makes the second copy start from the same base transform
			// instead of stacking on the first.
			gl.glLoadIdentity();
			
			gl.glTranslatef(0.0f, 7.0f, -30.0f);
			gl.glRotatef(65.0f, 1.0f, 0.0f, 0.0f);
			gl.glRotatef(-20.0f, 0.0f, 0.0f, 1.0f);
			gl.glTranslatef(0.0f, lowClouds2.y, 0.0f);
			lowClouds.draw(gl);					
		}
	}
	
}
