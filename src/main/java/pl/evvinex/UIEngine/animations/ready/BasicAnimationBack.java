/*
 * Mirror of the slide-in: fade runs from 1 toward 0 over 15 frames, and pos_x follows it from
 * width/2 toward -width/2.
 */
package pl.evvinex.UIEngine.animations.ready;

import com.badlogic.gdx.Gdx;

import pl.evvinex.UIEngine.animations.Animation;
import pl.evvinex.UIEngine.animations.Interpolator;
import pl.evvinex.UIEngine.animations.LayerEffects;

public class BasicAnimationBack implements Animation {
	
	private Interpolator interpolator;

	public BasicAnimationBack() {
		interpolator = new BasicInterpolator();
	}

	@Override
	public boolean animateLayer(LayerEffects layer, int time) {
		// Progress time/15 is inverted, so the layer fades out as it slides left.
		layer.fade = 1 - interpolator.getValue((float) time / getTimeFrames());
		layer.pos_x =  - Gdx.graphics.getWidth()/2+(Gdx.graphics.getWidth() * layer.fade);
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
