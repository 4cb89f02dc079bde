/*
 * Contract for per-frame layer updates, with an interpolator and frame count.
 */
package pl.evvinex.UIEngine.animations;

public interface Animation {
	
	boolean animateLayer(LayerEffects layer, int time);
	Interpolator getInterpolation();
	int getTimeFrames();

}
