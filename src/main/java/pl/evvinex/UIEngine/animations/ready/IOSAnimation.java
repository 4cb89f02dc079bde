/*
 * Animates a layer over 45 frames between a start rectangle (x1,y1)-(x2,y2) and an end rectangle
 * (x3,y3)-(x4,y4). The constructors precompute centers, viewport sizes, scales and their
 * reciprocals, and animateLayer blends them by the interpolated progress. The layer's final pos_x,
 * pos_y, view_w and view_h are linear blends of the rectangle corners shifted by half the screen,
 * while scale is blended through reciprocals. The Button constructor starts from the button bounds
 * and ends on the full screen, and the reversing constructor swaps the two rectangles.
 */
package pl.evvinex.UIEngine.animations.ready;

import com.badlogic.gdx.Gdx;

import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.animations.Animation;
import pl.evvinex.UIEngine.animations.Interpolator;
import pl.evvinex.UIEngine.animations.LayerEffects;
import pl.evvinex.UIEngineElements.Button;

public class IOSAnimation implements Animation {

	private Interpolator interpolator;

	/**
	 * Corners of the start rectangle (x1,y1)-(x2,y2) and the end rectangle (x3,y3)-(x4,y4).
	 */
	float x1, y1, x2, y2, x3, y3, x4, y4;
	
	/**
	 * Half the screen size minus the first corner of each rectangle.
	 */
	private float center_first_x, center_first_y, center_final_x, center_final_y;
	
	public static final int REVERSE = 1;

	private float firstViewportW, firstViewportH, finalViewportW, finalViewportH;
	/**
	 * Screen extent divided by rectangle extent along the fitted axis; the names ending in 2 hold
	 * their reciprocals.
	 */
	float scale_first, scale_final, scale_first2, scale_final2;

	private float finalViewportW2, finalViewportH2, firstViewportW2, firstViewportH2;
	/**
	 * Button bounds as a Space, set only by the Button constructor and null otherwise.
	 */
	public Space s;
	
	private boolean fading;

	/**
	 * The start rectangle is a box of 1% of the screen at the origin, and the end rectangle is the
	 * full screen.
	 */
	public IOSAnimation() {
		interpolator = new BasicInterpolator();
		x1 = -Gdx.graphics.getWidth()/(2) * 0f;
		y1 = Gdx.graphics.getHeight() * 0f;

		x2 = Gdx.graphics.getWidth() * 0.01f;
		y2 = Gdx.graphics.getHeight() * 0.01f;

		x3 = Gdx.graphics.getWidth() * 0f;
		y3 = Gdx.graphics.getHeight() * 0f;

		x4 = Gdx.graphics.getWidth() * 1f;
		y4 = Gdx.graphics.getHeight() * 1f;

		center_first_x = Gdx.graphics.getWidth() / 2 - x1;
		center_first_y = Gdx.graphics.getHeight() / 2 - y1;
		center_final_x = Gdx.graphics.getWidth() / 2 - x3;
		center_final_y = Gdx.graphics.getHeight() / 2 - y3;
		
		calculateScal();
	}
	
	public IOSAnimation(Button bu) {
		fading = true;
		s = new Space(bu.x, bu.y, bu.width, bu.height, (float)Gdx.graphics.getWidth()/Gdx.graphics.getHeight(), Space.TYPE_PIXELS);
		interpolator = new BasicInterpolator();
		
		// The start corners come from this Space's position and size, and the end is the whole
		// screen.
		x1 = s.getX();
		y1 = s.getY();
		x2 = x1+s.getWidth();
		System.out.println("W "+ bu.width);
		y2 = y1+s.getHeight();

		x3 = Gdx.graphics.getWidth() * 0f;
		y3 = Gdx.graphics.getHeight() * 0f;

		x4 = Gdx.graphics.getWidth() * 1f;
		y4 = Gdx.graphics.getHeight() * 1f;

		center_first_x = Gdx.graphics.getWidth() / 2 - x1;
		center_first_y = Gdx.graphics.getHeight() / 2 - y1;
		center_final_x = Gdx.graphics.getWidth() / 2 - x3;
		center_final_y = Gdx.graphics.getHeight() / 2 - y3;

		float screen_aspect = (float) Gdx.graphics.getWidth() / (float) Gdx.graphics.getHeight();

		// Both rectangles need nonzero width and height, because the aspects, scales and
		// reciprocals divide by them.
		float aspect_first = (x2 - x1) / (y2 - y1);
		float aspect_final = (x4 - x3) / (y4 - y3);

		float screenW = Gdx.graphics.getWidth();
		float screenH = (float)Gdx.graphics.getHeight();

		finalViewportW = 0;
		finalViewportH = 0;

		// the start viewport always spans the full screen width
		firstViewportW = screenW;
		// Example: a 200x100 start on an 800x400 screen has aspect_first 2 against screen_aspect
		// 2, so firstViewportH is 400 and scale_first is 4.
		firstViewportH = (aspect_first/screen_aspect)*screenH;
		scale_first = Gdx.graphics.getWidth()/(x2-x1);
		System.out.println("UPDT kamery2 "+aspect_first);
		System.out.println("UPDT kamery3 "+aspect_final);

		// The full-screen end has aspect_final computed exactly like screen_aspect, so the else
		// branch runs, giving finalViewportH = screenH, finalViewportW = screenW and scale_final =
		// 1.
		if(aspect_final > screen_aspect) {
			finalViewportW = firstViewportW;
			finalViewportH = screenH*(aspect_final/screen_aspect);
			scale_final = (float)Gdx.graphics.getWidth()/(x4-x3);

		} else {
			finalViewportH = screenH;
			finalViewportW = firstViewportW*(aspect_final/screen_aspect);
			scale_final = (float)Gdx.graphics.getHeight()/(y4-y3);

		}

		// Reciprocals are stored so animateLayer can blend 1/size instead of size.
		finalViewportW2 = 1 / finalViewportW;
		finalViewportH2 = 1 / finalViewportH;
		firstViewportW2 = 1 / firstViewportW;
		firstViewportH2 = 1 / firstViewportH;

		scale_first2 = 1/scale_first;
		scale_final2 = 1/scale_final;
	}

	public IOSAnimation(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		interpolator = new BasicInterpolator();
		this.x1 = x1;
		this.y1 = y1;
		
		this.x2 = x2;
		this.y2 = y2;
		
		this.x3 = x3;
		this.y3 = y3;
		
		this.x4 = x4;
		this.y4 = y4;

		center_first_x = Gdx.graphics.getWidth() / 2 - x1;
		center_first_y = Gdx.graphics.getHeight() / 2 - y1;
		center_final_x = Gdx.graphics.getWidth() / 2 - x3;
		center_final_y = Gdx.graphics.getHeight() / 2 - y3;

		float screen_aspect = (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();

		float screenW = Gdx.graphics.getWidth();
		float screenH = (float)Gdx.graphics.getHeight();

		// both viewports span the full screen width
		firstViewportW = screenW;
		// Example: a 400x400 start on an 800x400 screen gives aspect 1 over screen aspect 2, so
		// firstViewportH is 200 and scale_first is 2.
		firstViewportH = ((x2 - x1) / (y2 - y1) / screen_aspect)*screenH;
		scale_first = Gdx.graphics.getWidth()/(x2-x1);

		finalViewportW = firstViewportW;
		finalViewportH = screenH*((x4 - x3) / (y4 - y3) / screen_aspect);
		scale_final = (float)Gdx.graphics.getWidth()/(x4-x3);

		finalViewportW2 = 1 / finalViewportW;
		finalViewportH2 = 1 / finalViewportH;
		firstViewportW2 = 1 / finalViewportW;
		firstViewportH2 = 1 / firstViewportH;

		scale_first2 = 1/scale_first;
		scale_final2 = 1/scale_final;
		System.out.println("FINALNIE SKALA "+scale_first2);
	}
	
	/**
	 * Builds the opposite transition by passing ios's end corners as the start and its start
	 * corners as the end, and recomputes everything through the 8-argument constructor, so its
	 * width fitting applies even when ios used calculateScal.
	 */
	public IOSAnimation(IOSAnimation ios, int reverse) {
		this(ios.x3, ios.y3, ios.x4, ios.y4, ios.x1, ios.y1, ios.x2, ios.y2);
	}

	// fits the start and end rectangles to the screen aspect ratio
	private void calculateScal() {
		
		float screen_aspect = (float) Gdx.graphics.getWidth() / (float) Gdx.graphics.getHeight();

		float aspect_first = (x2 - x1) / (y2 - y1);
		float aspect_final = (x4 - x3) / (y4 - y3);

		float screenW = Gdx.graphics.getWidth();
		float screenH = (float)Gdx.graphics.getHeight();


		firstViewportW = 0;
		firstViewportH = 0;
		finalViewportW = 0;
		finalViewportH = 0;
		
		
		
		// A start rectangle strictly narrower than the screen keeps full width, and others keep
		// full height; the end test below is mirrored, so an end rectangle exactly at screen
		// aspect also fits by height.
		if(aspect_first < screen_aspect) {
			firstViewportW = screenW;
			firstViewportH = (aspect_first/screen_aspect)*screenH;
			// For the default 1% start box, either branch gives a scale of about 100.
			scale_first = Gdx.graphics.getWidth()/(x2-x1);	
			System.out.println("UPDT kamery2 "+scale_first);
		} else {
			firstViewportH = screenH;
			firstViewportW = (aspect_first/screen_aspect)*screenW;
			scale_first = (float)Gdx.graphics.getHeight()/(y2-y1);	

		}
		
		if(aspect_final > screen_aspect) {
			finalViewportW = screenW;
			finalViewportH = (aspect_final/screen_aspect)*screenH;
			scale_final = (float)Gdx.graphics.getWidth()/(x4-x3);

		} else {
			finalViewportH = screenH;
			finalViewportW = (aspect_final/screen_aspect)*screenW;
			scale_final = (float)Gdx.graphics.getHeight()/(y4-y3);

		}
		
		// Without these reciprocals, animateLayer's scale blend would divide by zero-initialized
		// values.
		scale_first2 = 1/scale_first;
		scale_final2 = 1/scale_final;
	}

	@Override
	public boolean animateLayer(LayerEffects layer, int time) {
		float Intime = time;
		// fade is the interpolated progress time/45 and serves as the weight for every blend
		// below.
		float fade = interpolator.getValue(Intime / getTimeFrames());
		layer.view_w = interpolate(firstViewportW, finalViewportW, fade);
		layer.view_h = interpolate(firstViewportH, finalViewportH, fade);
		float scale = interpolate(scale_first, scale_final, fade);
		float scale2 = interpolate(scale_first2, scale_final2, fade);
		System.out.println("SCALE1 "+scale+" prevR "+(scale-layer.scale));
		System.out.println("SCALE#_F "+scale_first2+" "+scale_first+" : "+scale_final2+" "+scale_final);
		System.out.println("SCALE#@#_F "+scale+" "+(1f/scale2));
		// Scale is the reciprocal of the blended reciprocals, a harmonic blend: going from 100 to
		// 1, fade 0.5 gives 1/((0.01+1)/2) ≈ 1.98, not 50.5.
		layer.scale = 1f/scale2;
		float viewW2 = interpolate(firstViewportW2, finalViewportW2, fade);
		float viewH2 = interpolate(firstViewportH2, finalViewportH2, fade);
		layer.view_w = 1 / viewW2;
		layer.view_h = 1 / viewH2;

		layer.view_w = Gdx.graphics.getWidth();
		layer.view_h = Gdx.graphics.getHeight();
		
		float SS = ((1/scale) - scale_first2) / (scale_final2-scale_first2);
		float SS2 = (layer.scale - scale_first) / (scale_final-scale_first);

		System.out.println("SCALE#@#_F SS "+SS+" "+SS2+" "+fade);
		layer.pos_x = interpolate(center_first_x, center_final_x, fade)* layer.scale * (layer.view_w/Gdx.graphics.getWidth());
		layer.pos_y = interpolate(center_first_y, center_final_y, fade) * layer.scale * (layer.view_h/Gdx.graphics.getHeight()) ;
		// The layer stays fully opaque, and only its geometry changes.
		layer.fade = 1;
		// Corners are shifted by half the screen size using integer division, so an 801-wide
		// screen shifts by 400.
		float x1_n = Gdx.graphics.getWidth() / 2 + x1;
		float y1_n = Gdx.graphics.getHeight() / 2 + y1;
		float x2_n = Gdx.graphics.getWidth() / 2 + x2;
		float y2_n = Gdx.graphics.getHeight() / 2 + y2;
		
		
		float x3_n = Gdx.graphics.getWidth() / 2 + x3;
		float y3_n = Gdx.graphics.getHeight() / 2 + y3;
		float x4_n = Gdx.graphics.getWidth() / 2 + x4;
		float y4_n = Gdx.graphics.getHeight() / 2 + y4;
		
		float final_view_w = x4_n-x3_n;
		float first_view_w = x2_n-x1_n;
		float final_view_h = y4_n-y3_n;
		float first_view_h = y2_n-y1_n;
		// Position runs from the shifted start corner to the shifted end corner.
		layer.pos_x = interpolate(x1_n, x3_n, fade);
		layer.pos_y = interpolate(y1_n, y3_n, fade);
		// The half-screen shift cancels in these differences: for the default animation on an
		// 800x400 screen, view_w grows from 8 to 800 and reaches 404 at fade 0.5.
		layer.view_w = interpolate(first_view_w, final_view_w, fade);
		layer.view_h = interpolate(first_view_h, final_view_h, fade);
	
		// Done once time reaches 45 frames.
		return time >= getTimeFrames();
	}

	@Override
	public Interpolator getInterpolation() {
		return interpolator;
	}

	@Override
	public int getTimeFrames() {
		return 45;
	}
	
	/**
	 * Linear blend: time 0 yields a and time 1 yields b, with no clamping outside that range.
	 */
	float interpolate(float a, float b, float time) {
		return (a +(b - a) * time);
	}

}
