/*
 * The constructor builds the vertex and texture coordinate buffers, loadTexture uploads the
 * drawable as a GL texture, and draw renders the quad as a triangle strip with its tint.
 * loadTexture must run on the GL thread with a context current before draw is called, or draw
 * binds texture name 0.
 */
package com.fenrovo.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad from (x, y) of the given width and height; its texture is a drawable resource.
 */
public class Image {
	private final int resource;	// drawable shown on the quad
	private int texture;		// GL texture name, once loaded

	private final FloatBuffer vertices;
	private final FloatBuffer textureCoordinates;
	private final Color color=new Color(1f, 1f, 1f, 1f);

	public Image(int x, int y, int resource, float width, float height) {
		this.resource=resource;
		// Corners in triangle-strip order; the bitmap's top row goes to the top edge.
		vertices=buffer(x, y, 0f, x+width, y, 0f, x, y+height, 0f, x+width, y+height, 0f);
		textureCoordinates=buffer(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f);
	}

	private static FloatBuffer buffer(float... values) {
		// Each float takes four bytes, in native order and in direct memory, as GL reads it;
		// resetting the position to 0 makes GL start reading from the first value.
		FloatBuffer buffer=ByteBuffer.allocateDirect(values.length*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	public void loadTexture(GL10 gl, Context context) {
		Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(), resource);
		int[] names=new int[1];
		gl.glGenTextures(1, names, 0);
		texture=names[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// The bitmap is uploaded at once, so it can be recycled straight after.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}

	/**
	 * The tint is multiplied with the texture under GL's default texture mode, so white leaves the
	 * image unchanged.
	 */
	public void setColor(float red, float green, float blue, float alpha) {
		color.red=red;
		color.green=green;
		color.blue=blue;
		color.alpha=alpha;
	}

	public void draw(GL10 gl) {
		// Needs GL_TEXTURE_2D and both client arrays enabled, which FlowerEngine.init does.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glColor4f(color.red, color.green, color.blue, color.alpha);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureCoordinates);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
