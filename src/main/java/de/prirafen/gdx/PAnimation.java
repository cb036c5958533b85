/*
 * A PNode that draws frames from one of several frame lists (Anim) through a libGDX Animation.
 * Update accumulates time while not stopped. Render chooses the frame: the stored currentFrame
 * when stopped, the looping key frame when running, or a new random frame every frame duration in
 * random mode; forcedFrame overrides all of these. setAnim rebuilds the Animation from the chosen
 * Anim, so frame time changes go through it. The size comes from the first sprite scaled through
 * P.tools.
 */
package de.prirafen.gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;

public class PAnimation extends PNode {

	Animation animation;
	public Anim currentAnim;
	PTexture refTexture;
	ArrayList<Anim> anims;
	public Sprite lastFrame = null;

	float originX;
	float originY;
	
	Boolean randomFrame;
	public int currentFrame;
	float time;
	float totalTime;
	/**
	 * 0 means no limit; otherwise Update stops the animation once totalTime reaches this value.
	 */
	float maxTime;
	public boolean stopped;
	/**
	 * -1 means off; any index of 0 or more is drawn on every Render.
	 */
	public int forcedFrame;
	
	public class Anim {
		float frameTime;
		public Sprite [] frames;
		
		/**
		 * Stores each PSprite's own Sprite object, so changes made while drawing also affect that
		 * PSprite.
		 */
		public Anim(float time, PSprite [] sprites) {
			this.frameTime = time;
			this.frames = new Sprite[sprites.length]; 
			for (int i = 0; i < sprites.length; i++) {
				this.frames[i] = sprites[i].sprite;
			}
		}
	}
	
	public PAnimation(float frameTime, PSprite [] sprites, boolean defaultStopped) {
		anims = new ArrayList<Anim>();
		
		Anim anim = new Anim(frameTime, sprites);
		anims.add(anim);
		this.setAnim(0, true);
		
		// Screen size from the first frame, e.g. a 64 px frame at scale factor 1.2 becomes 76.8.
		width = P.tools.size(anim.frames[0].getWidth());
		height = P.tools.size(anim.frames[0].getHeight());
		originX = width / 2;
		originY = height / 2;
		randomFrame = false;
		currentFrame = 0;
		time = 0;
		totalTime = 0;
		maxTime = 0;
		stopped = defaultStopped;
		forcedFrame = -1;
	}
	
	/**
	 * Always edits anim 0 and switches to it, keeping the current frame index.
	 */
	public void setFrameTime(float frameTime) {
		Anim anim = anims.get(0);
		anim.frameTime = frameTime;
		setAnim(0, false);
	}
	
	public void setFrameTime(int animnr, float frameTime) {
		Anim anim = anims.get(animnr);
		anim.frameTime = frameTime;
		setAnim(animnr, false);
	}
	
	public void addAnim(float frameTime, PSprite [] sprites) {
		Anim anim = new Anim(frameTime, sprites);
		anims.add(anim);
	}
	
	/**
	 * Resets lastFrame to the first frame. With resetCurrentFrame false, the old index must still
	 * be valid in the new frame list.
	 */
	public void setAnim(int animnr, boolean resetCurrentFrame) {
		Anim anim = anims.get(animnr);
		lastFrame = anim.frames[0];
		animation = new Animation( anim.frameTime, anim.frames );
		currentAnim = anim;
		if (resetCurrentFrame) {
			currentFrame = 0;
		}
	}
	
	public void setCurrentFrame(int frame) {
		currentFrame = frame;
	}

	public void StartAnimation() {
		time = 0;
		totalTime = 0;
		maxTime = 0;
		stopped = false;
	}

	/**
	 * StartAnimation clears maxTime, so the limit has to be set after it.
	 */
	public void StartAnimation(float maxTime) {
		StartAnimation();
		this.maxTime = maxTime;
	}
	
	public void StopAnimation() {
		stopped = true;
	}
	
	public void setRandomFrame(Boolean on) {
		randomFrame = on;
	}
	
	@Override
	public void Update(float deltaTime) {
		super.Update(deltaTime);
		if (!stopped) {
			time += deltaTime;
			totalTime += deltaTime;
			if ((maxTime != 0) && (totalTime >= maxTime)) {
				StopAnimation();
			}
		} else {
			// While stopped, time is held at 0, so a restart begins at the first key frame.
			time = 0;
		}
	}
	
	@Override
	public void Render (SpriteBatch batch) {
		Sprite frame;
		
		if (stopped) {
			frame = currentAnim.frames[currentFrame];
		} else if (randomFrame == false) {
			// The index is found by identity, so stopping later freezes on the frame that was last
			// shown.
			frame = (Sprite) animation.getKeyFrame(time, true);
			for (int i = 0; i < currentAnim.frames.length; i++) {
				if (frame == currentAnim.frames[i]) {
					currentFrame = i;
					break;
				}
			}
		} else {
			// In random mode, time counts since the last pick; the previous frame stays until one
			// frame duration passes.
			if (time < animation.frameDuration) {
				frame = lastFrame;	// Last frame
			} else {
				// Determine new frame at end of cycle
				do {
					currentFrame = P.tools.random2(0, currentAnim.frames.length - 1);
					frame = currentAnim.frames[currentFrame];
				} while (frame == lastFrame);
				lastFrame = frame;
				time = 0;	// Reset time
			}
		}
		
		// Applied after the choice above, so random mode has already updated lastFrame and time.
		if (forcedFrame >= 0) {
			currentFrame = forcedFrame;
			frame = currentAnim.frames[currentFrame];
		}
		
		// The Sprite is shared, so every property is set again before each draw.
		frame.setBounds(x, y, width, height);
		frame.setColor(color.r, color.g, color.b, color.a);
		frame.setScale(scale);
		frame.setRotation(rotate);
		frame.draw(batch);
		frame.setColor(Color.WHITE);	// Necessary for other Sprite Objects
	}
	
	
	@Override
	public void setPosition(float x, float y, PositionType positionType) {
		super.setPosition(x, y, positionType);
	}
	
	@Override
	public void setScale(float scale) {
		super.setScale(scale);
	}
	
	@Override
	public void setRotate(float rotate) {
		super.setRotate(rotate);
	}

	@Override
	public Boolean onTouchDown(float x, float y) {
		return false;
	}

	/**
	 * A hit is reported only when the node is visible and the point lies in the unscaled,
	 * unrotated x/y/width/height box.
	 */
	@Override
	public Boolean onTouchUp(float x, float y) {
		if (hidden) return false;
		
		Rectangle r = new Rectangle();
		r.x = this.x;
		r.y = this.y;
		r.width = width;
		r.height = height;
		
		return P.tools.pointInRect(x, y, r);
	}
}
