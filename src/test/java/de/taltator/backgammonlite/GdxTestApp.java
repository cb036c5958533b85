/*
 * Points Gdx.app at a proxy Application whose only working method is getPreferences. Each
 * preferences name maps to one LwjglPreferences on a file of that name inside the folder, kept in
 * a map that belongs to this install call.
 */
package de.taltator.backgammonlite;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Test double for Gdx.app: logging goes nowhere and preferences are the desktop backend's
 * files in the given folder, so a new double on the same folder is the game started again.
 */
class GdxTestApp {
	static void install(final File folder) {
		final Map<String, Preferences> preferences = new HashMap<String, Preferences>();
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] { Application.class },
				(proxy, method, args) -> {
					if (method.getName().equals("getPreferences")) {
						String name = (String) args[0];
						// The first request for a name creates it, and later requests return the
						// cached object, so unflushed values stay visible until install is called
						// again.
						if (!preferences.containsKey(name))
							preferences.put(name, new LwjglPreferences(new FileHandle(new File(folder, name))));
						return preferences.get(name);
					}
					return null;
				});
	}
}
