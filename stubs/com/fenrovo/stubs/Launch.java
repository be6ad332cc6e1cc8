package com.fenrovo.stubs;

import com.fenrovo.reeds.GLActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches GLActivity under Robolectric with the app's manifest and resources, then
 * does what GLSurfaceView's thread does on a device, with the recording GL stand-in, printing each
 * frame's GL calls. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		GLActivity activity=Robolectric.buildActivity(GLActivity.class).setup().get();
		RecordingGL recorder=new RecordingGL();
		activity.renderer.onSurfaceCreated(recorder.gl, null);
		activity.renderer.onSurfaceChanged(recorder.gl, 480, 800);
		// Draws three frames only, where GLSurfaceView's thread keeps calling onDrawFrame until
		// paused.
		for(int frame=1; frame<=3; frame++) {
			recorder.calls.clear();
			activity.renderer.onDrawFrame(recorder.gl);
			System.out.println("Frame "+frame+":");
			for(String call : recorder.calls)
				System.out.println("  "+call);
		}
	}
}
