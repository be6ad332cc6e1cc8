/*
 * A mutable RGBA holder whose fields Fader and Image change in place; nothing keeps the values
 * within 0 to 1.
 */
package com.fenrovo.opengl;

/**
 * A colour with alpha, each part from 0 to 1.
 */
public class Color {
	public float red, green, blue, alpha;

	public Color(float red, float green, float blue, float alpha) {
		this.red=red;
		this.green=green;
		this.blue=blue;
		this.alpha=alpha;
	}
}
