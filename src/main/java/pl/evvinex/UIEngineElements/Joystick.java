/*
 * Draws an on-screen joystick: a base texture filling its space and a knob half that size centred
 * on it. A touch inside the base sprite selects it for that pointer and runs the drag logic at
 * once, so the knob jumps to the finger. While that pointer drags, the knob follows but is clamped
 * to the base radius, and osX gets the horizontal deflection from -1 to 1. Releasing that pointer
 * recentres the knob and sets osX to 0, and updateListener reports distance and angle while
 * selected.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDSprite;

public class Joystick extends Widget implements WidgetInterface {

	private JDSprite s2, s;
	private boolean isListener2;
	private boolean selected;
	private double angle1;
	private float dist;
	/**
	 * Knob size as a fraction of the base: on a 100x100 base, 0.5 gives a 50x50 knob inset 25 from
	 * each edge.
	 */
	float joystick2Percent = 0.5f;
	private int selectedPointer;
	private JoystickListener1 lst2;
	private JoystickListener1 lst;
	private float distFull;
	private boolean isListener;
	public float osX;

	public Joystick(Space space, Texture tex1, Texture tex2) {
		this.x = space.x;
		this.y = space.y;
		this.width = space.size.width;
		this.height = space.size.height;
		s = new JDSprite(tex1);
		s.sprite.setBounds(x, y, width, height);
		s2 = new JDSprite(tex2);
		s2.sprite.setBounds(x+width*(1-joystick2Percent)/2,y+height*(1-joystick2Percent)/2, width*joystick2Percent, height*joystick2Percent);

	
	}
	
	@Override
	public void draw(Renderer renderer, float deltaTime, Scissors scissors, CameraEffects camEffect) {
		s.fade = 0.3f;
		s2.fade = 0.3f;
		renderer.beginSpriteBatch();
		
		renderer.render(s, camEffect);
		
	
		renderer.render(s2, camEffect);

	}
	
	@Override
	public void touchUp (int screenX, int screenY, int pointer, int button, EventCounter ec){
		// Only the pointer that selected the joystick releases it, so a second finger lifting
		// leaves it held.
		if (selected && selectedPointer==pointer){
			selected = false;
			osX = 0;
			s2.sprite.setBounds(x+width*(1-joystick2Percent)/2,y+height*(1-joystick2Percent)/2, width*joystick2Percent, height*joystick2Percent);
		}
	}
	

	@Override
	public void touchDragged (int screenX, int screenY, int pointer, EventCounter ec){
		if (selected && selectedPointer==pointer){

			float centerX = x+width/2; float centerY = y + height/2;
			
			 // atan2 of centre minus touch points from the touch toward the centre, and adding pi
			 // turns it to point from the centre to the touch, in the range 0 to 2pi. A touch
			 // straight to the right gives pi plus pi, whose cosine is 1.
			 angle1 = Math.atan2(centerY - screenY, centerX - screenX); // get the angle of the line between two objects
			    angle1 += Math.toRadians(180);
			dist = (float) Math.sqrt(Math.pow(screenX - centerX, 2) + Math.pow(screenY - centerY, 2));
			
			distFull = dist;
			
			// The radius is half the base sprite's width, so the base is treated as a circle of
			// that width.
			float circleRadius = s.sprite.getWidth()/2;

			
			s2.sprite.setPosition(screenX - s2.sprite.getWidth()/2, screenY - s2.sprite.getHeight()/2);
			
			float distPoint = (float) Math.sqrt(Math.pow((screenX - centerX), 2)+Math.pow((screenY - centerY), 2));

			// keep the knob on the edge of the base circle
			if (dist>circleRadius){
				// Past the radius, the knob sits on the circle along the same angle and dist is
				// clamped, which keeps osX within -1 to 1.
				float edgeOffsetX = (float) (Math.cos(angle1)*circleRadius);
				float edgeOffsetY = (float) (Math.sin(angle1)*circleRadius);	
				
				s2.sprite.setPosition(centerX+edgeOffsetX - s2.sprite.getWidth()/2, centerY+edgeOffsetY - s2.sprite.getHeight()/2);
				dist = circleRadius;
			}
			
			// With radius 50, a touch 25 to the right gives dist 25, cosine 1, osX 0.5. A touch 80
			// to the left is clamped to 50 at angle pi, so osX is -1.
			osX = (float) (Math.cos(angle1)*(dist/circleRadius));
			
			System.out.println("SIEMA " + osX);
		}
		
	}
	
	@Override
	public void touchDown (float screenX, float screenY, int pointer, int button, EventCounter ec){
		System.out.println("TOUCH1");
		// The hit test uses the base sprite's bounds rather than the widget's x and y.
		if (screenX>s.sprite.getX() && screenX<(s.sprite.getX()+s.sprite.getWidth()) && screenY>s.sprite.getY() && screenY<(s.sprite.getY()+s.sprite.getHeight())){
			if (ec.first()){
				selected = true;
				
				selectedPointer=pointer;
				
				// The drag logic runs once at touch-down, so the knob position and osX reflect the
				// first touch at once.
				this.touchDragged((int)screenX, (int)screenY, selectedPointer, new EventCounter());
				System.out.println("TOUCH2");
			}
			ec.event();
		}
	}
	public void updateListener(){
		if (isListener&&selected){
			
			// dist is the clamped distance, and angle1 is in radians from 0 to 2pi.
			lst.fire(dist, (float) angle1);
		
		}
	}
	
	public void setListener(JoystickListener1 lst){
		isListener = true;
		this.lst = lst;
	}
	public void setListener2(JoystickListener1 lst){
		isListener2 = true;
		this.lst2 = lst;
	}
	
}
