/*
 * Sets the engine class and purchase link before the base onCreate runs, then keeps a typed
 * reference to the renderer's engine once the renderer is set up.
 */
package com.fenrovo.reeds;

import android.os.Bundle;

import com.fenrovo.flowers.FlowerActivity;

public class GLActivity extends FlowerActivity {
	public FinalEngine engine;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		engineClass=FinalEngine.class;
        
		fullVersionURL="market://details?id=com.fenrovo.reedsfull";

    	super.onCreate(savedInstanceState);
    }
    
    @Override
    public void initRenderer() {
    	super.initRenderer();
    	
    	engine=(FinalEngine) renderer.engine;
    }
}
