/*
 * Shows the main layout, builds a FlowerRenderer around an engine of the class held in engineClass
 * and hands it to the GL view, which calls it from its own thread. The unlock button opens
 * fullVersionURL as a view intent, and the view pauses and resumes with the activity. engineClass
 * must be set before onCreate reaches initRenderer, because the renderer creates the engine at
 * once.
 */
package com.fenrovo.flowers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the flower scene in a GL view, with a button that opens the full version.
 */
public class FlowerActivity extends Activity {
	public Class<? extends FlowerEngine> engineClass;	// engine the renderer creates
	public String fullVersionURL;						// address the button opens
	public FlowerRenderer renderer;

	private GLSurfaceView glView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		glView=findViewById(R.id.glview);
		initRenderer();
		// setRenderer comes after initRenderer because the view needs the renderer to exist when
		// it is attached.
		glView.setRenderer(renderer);

		findViewById(R.id.btnUnlockSettings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fullVersionURL)));
			}
		});
	}

	public void initRenderer() {
		renderer=new FlowerRenderer(this, engineClass);
	}

	@Override
	protected void onPause() {
		super.onPause();
		glView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
	}
}
