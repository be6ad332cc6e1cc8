/*
 * Turns a time of day into a colour by blending linearly between neighbouring keys, and writes the
 * result into interval in place, so anyone holding that object sees each update.
 */
package com.fenrovo.opengl;

/**
 * Fades between key colours spread evenly over one day: value 0 is the first key, and the last
 * key fades back into the first as the value reaches 1.
 */
public class Fader {
	public Color interval=new Color(0f, 0f, 0f, 0f);	// colour at the last value set

	private final Color[] keys;

	public Fader(Color... keys) {
		this.keys=keys;
	}

	public void setValue(float value) {
		// With four keys, a value of 0.375 gives position 1.5: index 1 and part 0.5, halfway from
		// the second key to the third.
		float position=(value-(float) Math.floor(value))*keys.length;
		int index=(int) position%keys.length;
		float part=position-(int) position;
		Color from=keys[index];
		Color to=keys[(index+1)%keys.length];
		interval.red=from.red+(to.red-from.red)*part;
		interval.green=from.green+(to.green-from.green)*part;
		interval.blue=from.blue+(to.blue-from.blue)*part;
		interval.alpha=from.alpha+(to.alpha-from.alpha)*part;
	}
}
