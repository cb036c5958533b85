/*
 * Loads a texture by base name, using the "-hd.png" file when an HD version is flagged and the
 * resolution scale is exactly 2, and ".png" otherwise.
 */
package de.prirafen.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class PTexture {
	
	public Texture texture;
	
	public PTexture(String filename, Boolean hdVersionAvailable) {
		if ((hdVersionAvailable) && (P.tools.getResScale() == 2.0f)) {
			texture = new Texture(Gdx.files.internal(filename) + "-hd.png");
		}
		else {
			texture = new Texture(Gdx.files.internal(filename) + ".png");			
		}
		
	}
}
