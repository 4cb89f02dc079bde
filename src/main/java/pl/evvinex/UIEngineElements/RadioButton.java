/*
 * Builds a labelled radio button whose image switches between an off and an on texture, and which
 * can join a RadioGroup. The constructor computes size but does not call setSpace, so the image
 * and text are placed only when setSpace is called. Touch handling arms on touchDown inside the
 * bounds, keeps the arm only while a drag stays inside, and completes on touchUp. A completed tap
 * turns an off button on through changeStatus, which hands it to the group, and the click listener
 * fires on every completed tap.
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

public class RadioButton extends Widget implements WidgetInterface {

	private boolean clicked;
	private TextField tf;
	private JDSprite s;
	private float clickedX;
	private float clickedY;
	boolean status = false;
	Texture tex_on;
	Texture tex_off;
	public SpaceSize size;
	private OnClickListener longListener;
	private boolean isLongListener;
	private OnClickListener listener;
	private boolean isListener;
	float spriteWidth;
	private float spriteHeight;
	private OnClickListener onselected;
	float textfieldWidth;
	private RadioGroup group;
	
	
	/**
	 * size_k is the image's share of width, and the text takes the rest with no gap: width 200 and
	 * size_k 0.15 give 30 and 170.
	 */
	public RadioButton(float width, float size_k, Texture tex_off, Texture tex_on, String text, BitmapFont font) {
		spriteWidth=size_k*width;
		textfieldWidth=(1-(size_k))*width;
		this.tex_on = tex_on;
		this.tex_off = tex_off;
		this.s= new JDSprite();
		s.sprite= new Sprite(tex_off);
		s.sprite.setBounds(0, 0, spriteWidth, height);
		// The aspect ratio comes from the off texture, and the on texture is drawn in the same
		// bounds.
		spriteHeight = (float)tex_off.getHeight()/(float)tex_off.getWidth()*spriteWidth;
		tf = new TextField(textfieldWidth, font, text, 0x8);
		
		this.size=new SpaceSize(width, Math.max(tf.height, spriteHeight), Space.TYPE_PIXELS);
	}

	public void setSpace(Space space) {
		space.setBounds(this);
		// sprite is vertically centred within the space
		s.sprite.setBounds(x, y + space.getHeight()/2-spriteHeight/2, spriteWidth, spriteHeight);
		tf.setSpace(new Space(x+spriteWidth, y-space.getHeight()/2+tf.height/2, space.getWidth()-spriteWidth, space.getHeight(), 0, Space.TYPE_PIXELS));
	}
	
	@Override
	public void update(float dx, float dy){
		s.sprite.setPosition(s.sprite.getX()+dx, s.sprite.getY()+dy);
		tf.move(dx, dy);
	}
	
	@Override
	public void draw(Renderer renderer, float deltaTime, Scissors scissors, CameraEffects camEffect) {
		renderer.beginSpriteBatch();	
		
	    boolean onScreen=true;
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
			if (clicked){
				s.sprite.setScale(1f);

			}
		}
	}
	
	@Override
	public void touchDown(float screenX, float screenY, int pointer, int button, EventCounter ec){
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
				
				clicked = false;
				// The flag ends set only if the pointer is still inside, so sliding off cancels
				// the tap.
				if (screenX>x && screenX<(x+width) && screenY>y && screenY<(y+height))
					clicked = true;
			}
			
			ec.event();
		}
	}
	
	/**
	 * onselected fires only when turned on. fromRadioGroup true forwards the change to the group,
	 * which calls back with false, so the calls end there. For a tap on B in a group of A and B: B
	 * turns on and onselected fires, then setSelected turns A and B off and B on again, firing
	 * onselected a second time.
	 */
	public void changeStatus(boolean value, boolean fromRadioGroup){
		this.status = value;
		if (value){
			s.sprite.setTexture(tex_on);
			if (onselected!=null)
			onselected.fire();
		} else 
			s.sprite.setTexture(tex_off);
	    if (group!=null&&fromRadioGroup)
			group.setSelected(this);
	}
	
	@Override
	public void touchUp (int screenX, int screenY, int pointer, int button, EventCounter ec){
		if (clicked){

			clicked = false;
			if (ec.first()){
				// A tap never turns a button off; for an on button only the listener fires.
				if (!status)
				changeStatus(!status, true);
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
	 * RadioGroup's constructor calls this; passing false keeps setup from calling setSelected, and
	 * isFirst sets the starting state.
	 */
	public void setRadio(RadioGroup group, boolean isFirst){
		this.group = group;
		changeStatus(isFirst, false);
	}
	
	public void setOnClickListener(OnClickListener onClick){
		isListener = true;
		this.listener = onClick;
	}
	
	public void setOnLongPressListener(OnClickListener onClick){
		isLongListener = true;
		this.longListener = onClick;
	}
	
	public void setOnSelected(OnClickListener onselected){
		this.onselected = onselected;
	}
	
}
