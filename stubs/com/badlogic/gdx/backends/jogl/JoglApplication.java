/*
 * Runs on the LWJGL backend, unlike libGDX's JOGL-based class.
 */
package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

/**
 * Stand-in for libGDX's JOGL backend, which no registry serves: it hands the game to the LWJGL
 * backend, which takes the same arguments.
 */
public class JoglApplication extends LwjglApplication {

	public JoglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL2) {
		super(listener, title, width, height, useGL2);
	}
}
