/*
 * Slides a layer in horizontally over 15 frames while fading it in, with both driven by the
 * interpolated progress time/15. The int constructor instead snaps the layer straight to the end
 * state that the animated path reaches.
 */
package pl.evvinex.UIEngine.animations.ready;

import com.badlogic.gdx.Gdx;

import pl.evvinex.UIEngine.animations.Animation;
import pl.evvinex.UIEngine.animations.Interpolator;
import pl.evvinex.UIEngine.animations.LayerEffects;

public class BasicAnimation implements Animation {
	
	private Interpolator interpolator;
	private boolean noAnimation;

	public BasicAnimation() {
		interpolator = new BasicInterpolator();
	}
	
	/**
	 * The argument is not read, and interpolator stays null here, so getInterpolation returns null
	 * for such instances.
	 */
	public BasicAnimation(int nonAnimation) {
		noAnimation = true;
	}


	@Override
	public boolean animateLayer(LayerEffects layer, int time) {
		if(!noAnimation) {
		layer.fade = interpolator.getValue((float) time / getTimeFrames());
		// Example on an 800-wide screen: fade 0 gives -400, fade 0.5 gives 0, and fade 1 gives
		// 400, which matches the width/2 of the instant branch.
		layer.pos_x =  - Gdx.graphics.getWidth()/2+(Gdx.graphics.getWidth() * layer.fade);
		} else {
			layer.fade = 1;
			layer.pos_x = Gdx.graphics.getWidth() / 2;
		}
		// Completion is reported once time reaches 15, in either mode.
		return time >= getTimeFrames();
	}

	@Override
	public Interpolator getInterpolation() {
		return interpolator;
	}

	@Override
	public int getTimeFrames() {
		return 15;
	}

}
