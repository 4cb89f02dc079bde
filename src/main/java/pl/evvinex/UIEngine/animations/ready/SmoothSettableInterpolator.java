/*
 * Builds an easing curve as a cubic Bezier from (0,0) to (1,1), sampled into step+1 (x,y) pairs
 * stored flat in points. The two inner control points are set by an angle and distance from each
 * end. getValue maps an input x to y by linear interpolation within the sampled segment that
 * brackets it.
 */
package pl.evvinex.UIEngine.animations.ready;

import com.badlogic.gdx.utils.FloatArray;

import pl.evvinex.UIEngine.animations.Interpolator;

public class SmoothSettableInterpolator implements Interpolator {

	FloatArray points = new FloatArray();

	/**
	 * Angles are in radians, as used by Math.cos and Math.sin, and step must be above zero because
	 * t divides by it.
	 */
	public SmoothSettableInterpolator(float a_min, float a_max, float d_min, float d_max, int step) {

		{ //punkty
			float ax = (float) Math.cos(a_min) * d_min;
			float ay = (float) Math.sin(a_min) * d_min;

			// The second control point is measured back from (1,1), so a_max and d_max shape the
			// approach to the end.
			float bx = 1f - (float) Math.cos(a_max) * d_max;
			float by = 1f - (float) Math.sin(a_max) * d_max;

			float cx = 1f;
			float cy = 1f;
			
			
		   addPoints(points, 0, 0, ax, ay, bx, by, cx, cy, step);
		   
		}
	}

	public static void addPoints(FloatArray points, float xa, float ya, float xb, float yb, float xc, float yc, float xd, float yd, int step)
	{
		for(int i = 0; i <= step; i++)
		{
			float t = (i / (float )step);

			points.add(CalculateBezierPoint(t, xa, xb, xc, xd));
			points.add(CalculateBezierPoint(t, ya, yb, yc, yd));
		}
	}
	
	@Override
	public float getValue(float in) {
		float out = 0;
	    // Inputs outside every segment return 0; at a shared boundary the later segment also
	    // matches, and it yields the same point.
	    for(int i = 0; i < points.size-3; i = i + 2) {
	    	float Xa = points.get(i+0), Ya = points.get(i+1), Xb = points.get(i+2), Yb = points.get(i+3);
	    	if(Xa <= in && Xb >= in) {
	    		// Example: for a segment from (0.2,0.1) to (0.4,0.5), in 0.3 gives a = 0.5 and out
	    		// = 0.3.
	    		float a = (in-Xa) / (Xb-Xa);
	    		out = Ya+(a*(Yb-Ya));
	    	}
	    }
	    return out;
	}
	
	public float getAngle(float x1, float y1, float x2, float y2) {
		// The result is in degrees, and negative angles are shifted up by 360.
		float angle = (float) Math.toDegrees(Math.atan2(y2-y1, x2-x1));

	    if(angle < 0) angle += 360;

	    return angle;
	}

	public float getDistance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt(Math.pow(x2-x1, 2) + Math.pow(y2-y1, 2));
	}
	
	
	/**
	 * Evaluates one coordinate of a cubic Bezier with Bernstein weights; t 0 returns p0 and t 1
	 * returns p3.
	 */
	public static float CalculateBezierPoint(float t, float p0, float p1, float p2, float p3) {

		float u = 1 - t;
		float tt = t * t;
		float uu = u * u;
		float uuu = uu * u;
		float ttt = tt * t;

		float p = uuu * p0;
		p += 3 * uu * t * p1;
		p += 3 * u * tt * p2;
		p += ttt * p3;

		return p;
	}
}
