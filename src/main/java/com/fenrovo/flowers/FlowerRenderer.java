/*
 * Creates the engine by reflection and passes each GLSurfaceView callback to it on the GL thread:
 * surface creation goes to init, size changes to resize and frames to drawFrame.
 */
package com.fenrovo.flowers;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Hands the GL view's calls on to the flower engine.
 */
public class FlowerRenderer implements GLSurfaceView.Renderer {
	public FlowerEngine engine;

	public FlowerRenderer(Context context, Class<? extends FlowerEngine> engineClass) {
		try {
			// The engine class needs a no-argument constructor that this code can reach; any
			// reflective failure becomes an IllegalStateException.
			engine=engineClass.getDeclaredConstructor().newInstance();
		} catch(ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		engine.context=context;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		engine.init(gl);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		engine.resize(gl, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		engine.drawFrame(gl);
	}
}
