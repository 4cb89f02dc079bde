/*
 * Builds a widget with an image on the left and a text field to its right, separated by a gap, and
 * turns a tap inside its bounds into a click. One total width is split by two fractions, and the
 * height is the taller of the text and the aspect-scaled image. Touches run down, dragged, up:
 * touchDown arms the clicked flag, touchDragged keeps it only while the pointer stays inside, and
 * touchUp fires the click listener. While the flag is set, draw shrinks the image to 90 percent
 * about its centre.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.SpaceSize;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDSprite;

public class ImageTextWidget extends Widget implements WidgetInterface {

	private boolean clicked;
	private TextField tf;
	private JDSprite s;
	private float clickedX;
	private float clickedY;
	boolean status = false;
	Texture tex;
	public SpaceSize size;
	private OnClickListener listener;
	private boolean isListener;
	float spriteWidth;
	private float spriteHeight;
	private OnClickListener onselected;
	private float odstep;
	float textfieldWidth;
	
	
	/**
	 * size_k and odstep_k are fractions of width for the image and the gap, and the text gets the
	 * rest. With width 200, size_k 0.2 and odstep_k 0.05, the image is 40, the gap 10 and the text
	 * 150. If the fractions sum to 1 or more, textfieldWidth is zero or negative.
	 */
	public ImageTextWidget(float width, float size_k, float odstep_k, Texture tex, String text, BitmapFont font) {
		spriteWidth=size_k*width;
		textfieldWidth=(1-(size_k+odstep_k))*width;
		this.odstep=odstep_k*width;
		this.tex = tex;
		this.s= new JDSprite();
		s.sprite= new Sprite(tex);
		s.sprite.setBounds(0, 0, spriteWidth, height);
		// The image keeps the texture's aspect ratio at the chosen width, so a 64x32 texture drawn
		// 40 wide is 20 tall.
		spriteHeight = (float)tex.getHeight()/(float)tex.getWidth()*spriteWidth;
		tf = new TextField(textfieldWidth, font, text, 0x8);
		
		// The height is the larger of the text and image heights, so the space holds both.
		this.size=new SpaceSize(width, Math.max(tf.height, spriteHeight), Space.TYPE_PIXELS);
		this.setSpace(new Space(0,0,size));
	}

	public void setSpace(Space space) {
		space.setBounds(this);
		// sprite is vertically centred within the space
		s.sprite.setBounds(x, y + space.getHeight()/2-spriteHeight/2, spriteWidth, spriteHeight);
		tf.setSpace(new Space(x+spriteWidth+odstep, y-space.getHeight()/2+tf.height/2, space.getWidth()-spriteWidth-odstep, space.getHeight(), 0, Space.TYPE_PIXELS));
	}
	
	@Override
	public void update(float dx, float dy){
		// Image and text move by the same offset, so their layout relative to each other is kept.
		s.sprite.setPosition(s.sprite.getX()+dx, s.sprite.getY()+dy);
		tf.move(dx, dy);
	}
	
	@Override
	public void draw(Renderer renderer, float deltaTime, Scissors scissors, CameraEffects camEffect) {
		renderer.beginSpriteBatch();	
		
	    boolean onScreen=true;
		// Both image and text are skipped when the image lies wholly off the screen rectangle;
		// only the image bounds are tested.
		if(s.sprite.getX() > Gdx.graphics.getWidth() ) onScreen= false;
		if(s.sprite.getY() > Gdx.graphics.getHeight() ) onScreen= false;
		if(s.sprite.getX() + s.sprite.getWidth() < 0 ) onScreen= false;
		if(s.sprite.getY() + s.sprite.getHeight() < 0 ) onScreen= false;

		if (onScreen){
			if (clicked){
				s.sprite.setOriginCenter();
				s.sprite.setScale(0.9f);
			}
			
			renderer.render(s, camEffect);
			tf.draw(renderer, deltaTime, scissors, camEffect);
			// Scale returns to 1 right after rendering, so the shrink shows only on frames while
			// clicked is set.
			if (clicked){
				s.sprite.setScale(1f);

			}
		}
	}
	
	@Override
	public void touchDown(float screenX, float screenY, int pointer, int button, EventCounter ec){
		// Strict comparisons mean a touch exactly on an edge misses. Only when the shared
		// EventCounter reports first() does this widget arm itself, but event() is recorded for
		// every hit.
		if (screenX>x && screenX<(x+width) && screenY>y && screenY<(y+height)){
			if (ec.first()){
				clicked = true;
				clickedX = screenX; clickedY = screenY;
			}
			ec.event();
		}
	}
	
	@Override
	public void touchDragged (int screenX, int screenY, int pointer, EventCounter ec){
		if (clicked){
			if (ec.first()){
				float deltaX = screenX - clickedX;
				float deltaY = (float)screenY - clickedY;

				if (Math.abs(deltaY) > 3){
					clicked = false;
				}
				
				// Whatever the movement, the flag ends set only if the pointer is still inside the
				// bounds, so sliding off cancels the click.
				clicked = false;
				if (screenX>x && screenX<(x+width) && screenY>y && screenY<(y+height))
					clicked = true;
			}
			
			ec.event();
		}
	}
	
	@Override
	public void touchUp (int screenX, int screenY, int pointer, int button, EventCounter ec){
		if (clicked){

			// The flag is cleared before the listener fires, and again after the block, so a
			// release never leaves it set.
			clicked = false;
			if (ec.first()){
				if (isListener)
				    listener.fire();
			}
			ec.event();
		}
		clicked = false;
	}
	
	public void fireListener(){
		if (isListener)
		listener.fire();
	}
	
	/**
	 * isListener must be set with the listener, because touchUp and fireListener check the flag
	 * and not the reference.
	 */
	public void setOnClickListener(OnClickListener onClick){
		isListener = true;
		this.listener = onClick;
	}
	
	public void setOnSelected(OnClickListener onselected){
		this.onselected = onselected;
	}
	
}
