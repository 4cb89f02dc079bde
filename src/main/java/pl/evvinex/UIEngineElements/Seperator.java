/*
 * Draws a texture stretched over a fixed space, and draws nothing when the texture is null. draw
 * skips the sprite when it lies wholly off screen. update ignores its offsets and reapplies the
 * widget's current x, y, width and height to the sprite.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDSprite;

public class Seperator extends Widget implements WidgetInterface {

	public JDSprite s;
	public Space space;
	
	public Seperator(Space space, Texture tex) {
		this.x = space.getX();
		this.y = space.getY();
		this.width = space.getWidth();
		this.height = space.getHeight();
		this.space = space;
			
			this.s = new JDSprite();
			
			// With a null texture no sprite is made here, and update and draw return early while
			// s.sprite is null.
			if (tex!=null){
				this.s.sprite = new Sprite(tex);
				this.s.sprite.setBounds(x, y, this.width, this.height);}
	}
	
	@Override
	public void update(float dx, float dy){
		if (s.sprite == null) return;
		s.sprite.setBounds(x, y, width, height);
	}
	
	@Override
	public void draw(Renderer renderer, float deltaTime, Scissors scissors, CameraEffects camEffect) {
		if (s.sprite == null) return;
		boolean onScreen=true;
		if(s.sprite.getX() > Gdx.graphics.getWidth() ) onScreen= false;
		if(s.sprite.getY() > Gdx.graphics.getHeight() ) onScreen= false;
		if(s.sprite.getX() + s.sprite.getWidth() < 0 ) onScreen= false;
		if(s.sprite.getY() + s.sprite.getHeight() < 0 ) onScreen= false;

		if (onScreen){
		
		    renderer.beginSpriteBatch();
		    renderer.render(s, camEffect);
		}
	}
	
	
}
