/*
 * Base class for timed actions that drive a PNode. A caller sets node, calls Init, then Start,
 * then Update every frame. Subclasses turn time/duration into progress, shape it with calcEase and
 * apply it to the node. ended turns true once the accumulated time reaches duration.
 */
package de.prirafen.gdx;

public class PAction {

	public PNode node;
	public Boolean started = false;
	public Boolean ended = false;
	public float time = 0;
	public float duration = 0;
	/**
	 * When true, Init takes the start value from the node instead of pushing a given start value
	 * onto it.
	 */
	Boolean currentNodeValues = false;
	
	public enum EaseType { EaseLinear, EaseInOut, EaseExponential, EaseSineInOut, EaseOut };
	
	public void Init() {
	}
	
	public void Start() {
		started = true;
		time = 0;
	}

	public void Stop() {
		started = false;
		ended = true;
		time = 0;
	}

	public void Update(float deltaTime) {
		if (started && !ended) {
			time += deltaTime;
			// Clamping makes the last update land exactly on duration, so progress reaches exactly
			// 1.
			if (time > duration) time = duration;			
			if (time == duration) ended = true;
		}
	}
	
    /**
     * Maps progress t in 0..1 to eased progress, with rate as the exponent. EaseInOut with rate 2:
     * t 0.25 gives 0.5 * 0.5^2 = 0.125; t 0.75 gives -0.5 * ((-0.5)^2 - 2) = 0.875.
     */
    public float calcEase(EaseType easeType, float t, float rate) {
        switch (easeType) {
        case EaseLinear:                // no easing, no acceleration
            break;

        case EaseOut:                // ease out by the inverse power of rate
            t = (float) Math.pow(t, 1 / rate);
            break;
            
        case EaseInOut:			// accelerating until halfway, then decelerating
            int sign = 1;
			int r = (int) rate;
			// With an even rate, (t-2)^rate is positive, so the sign flips to mirror the second
			// half.
			if (r % 2 == 0) {
			    sign = -1;
			}
			t *= 2;
			if (t < 1) {
			    t = (float) (0.5 * Math.pow(t, rate));
			} else {
			    t = (float) (sign * 0.5f * (Math.pow(t - 2, rate) + sign * 2));
			}
            break;

        case EaseExponential:                // exponential acceleration
            // At t = 1 this yields 2^0 - 0.001 = 0.999.
            t = t == 0 ? 0 : (float) (Math.pow(2, 10 * (t / 1 - 1)) - 0.001f);
            break;

        case EaseSineInOut:
            t = (float) (-0.5f * (Math.cos(Math.PI * t) - 1));
            break;
        }
 
        return t;
    }
}
