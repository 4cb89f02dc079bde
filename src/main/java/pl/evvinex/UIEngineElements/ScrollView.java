/*
 * Stacks child widgets top-down inside its bounds and scrolls them vertically once their summed
 * height exceeds its own. A touch inside arms scrolling; pan then moves every child by deltaY, and
 * correct keeps the content from leaving a gap at either end. When the content fits, setNonMovable
 * pins the first child to the top. Each frame draw re-checks the total height, then draws children
 * inside a scissor of the view's bounds. getAllWidgetsHeight updates lastHeight as a side effect.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.ArrayList;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissor;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDSprite;

public class ScrollView extends Widget implements WidgetInterface {

	public static int VERTICAL= 2;
	public static int HORIZONTAL= 1;
	
	private float clickX;
	private float clickY;
	private boolean clicked;
	private boolean movable;
	private JDSprite sprite;
	private int type = 0;
	private float lastHeight;
	
	public ScrollView(Space space, Texture backround, int type, float margin){
		space.setBounds(this, margin);
		this.sprite = new JDSprite();
		this.sprite.sprite = new Sprite(backround);
		this.sprite.sprite.setBounds(space.getX(), space.getY(), space.getWidth(), space.getHeight());
		this.widgets = new ArrayList<Widget>();
		this.areWidgets = true;
		this.type = type;
	}
	
	public ScrollView(Space space, int type){
		space.setBounds(this);
		this.widgets = new ArrayList<Widget>();
		this.areWidgets = true;
		this.type = type;
	}
	
	@Override
	public void touchDown(float screenX, float screenY, int pointer, int button, EventCounter ec) {
		// clicked is reset on every touch, so a pan scrolls only when the latest touch began
		// inside the view; the event then goes on to Widget.touchDown.
		clicked = false;
		if (screenX>x && screenX<(x+width) && screenY>y && screenY<(y+height)){
			clicked = true;
			clickX = screenX;
			clickY = screenY;
		}
		
		super.touchDown(screenX, screenY, pointer, button, ec);
		
	}
	
	@Override
	public void pan(float x, float y, float deltaX, float deltaY, EventCounter ec) {
		// Moves children vertically only; deltaX is ignored.
		if (clicked)
			if (movable){
			for (int i=0;i<this.widgets.size(); i++)
				this.widgets.get(i).move(0, deltaY);
			
			// drag far enough: cancel pending clicks on the children
			if (Math.abs(clickY-y)>2)
				for (int i=0;i<this.widgets.size(); i++)
					this.widgets.get(i).touchDragged(-999999, -99999, 0, ec);
			
			correct();
		}
	}

	@Override
	public void draw(Renderer renderer, float deltaTime, Scissors scissors, CameraEffects camEffect) {
		// lastHeight is read before getAllWidgetsHeight overwrites it, so this branch runs only
		// when the total changed since the last call, which add, remove and updateUI also make.
		if (this.lastHeight!=this.getAllWidgetsHeight()){
			if (this.getAllWidgetsHeight()>this.getHeight()){
				this.movable = true;
				this.correct();
				System.out.println("tak");
			}
			else {
				System.out.println("NIE");
				this.movable = false;
				this.setNonMovable();
			}
		}
		renderer.beginSpriteBatch();
		
		if (sprite!=null)
			renderer.render(sprite, camEffect);
			
		// Flushing before adding the scissor draws the background unclipped, and flushing before
		// removing it draws the children while the clip is active.
		renderer.batch.flush();
		scissors.addScissor(new Scissor(x, y, width, height, camEffect));
		
		for (int i=0; i<widgets.size(); i++){
				
			widgets.get(i).draw(renderer, deltaTime, scissors, camEffect);
		}
		
		renderer.batch.flush();
		scissors.clearLastScissor();
	}
	
	public void add(Widget widget){
		this.widgets.add(widget);
		// Each child after the first goes directly below the previous one. When the content fits,
		// setNonMovable shifts all so the first top meets the view top. With view y 0, height 250
		// and three 100-high children, they land at 150, 50 and -50, and movable becomes true.
		if (this.getAllWidgetsHeight()>this.getHeight()){
			if (this.widgets.size()>1)
			widget.setPosition(this.x, this.widgets.get(this.widgets.size()-2).getY()-widget.getHeight());
			else 
			widget.setPosition(this.x, this.y+this.getHeight()-widget.getHeight());
			this.movable = true;
		}
		else {
			this.movable = false;
			if (this.widgets.size()>1)
			widget.setPosition(this.x, this.widgets.get(this.widgets.size()-2).getY()-widget.getHeight());
			
			this.setNonMovable();
		}
	}
	
	public void remove(Widget widget){
		this.widgets.remove(widget);
		if (this.getAllWidgetsHeight()>this.getHeight()){
			this.movable = true;
			this.correct();
		}
		else {
			this.movable = false;
			
			this.setNonMovable();
		}
	}
	
	// keeps the content from scrolling past the top or bottom edge
	private void correct(){
		// If the first child's top is below the view top, all move up by the gap; then, if the
		// last child's bottom is above the view bottom, all move down. From 230, 130, 30 the last
		// bottom is 30 above 0, so all move by -30 to 200, 100, 0.
		if (this.widgets.size()>0){
			if (this.widgets.get(0).getY()+this.widgets.get(0).getHeight()<this.getY()+this.getHeight()){
				float moveTo =this.getY()+this.getHeight()-(this.widgets.get(0).getY()+this.widgets.get(0).getHeight());
				for (int i=0;i<this.widgets.size(); i++)
					this.widgets.get(i).move(0, moveTo);
			}
			if (this.widgets.get(this.widgets.size()-1).getY()>this.getY()){
				float moveTo =this.getY()-this.widgets.get(this.widgets.size()-1).getY();
				for (int i=0;i<this.widgets.size(); i++)
					this.widgets.get(i).move(0, moveTo);
			}
		}
	}
	
	private void setNonMovable(){
		
		if (this.widgets.size()>0){
			// The shift aligns the first child's top with the view top, and each child is also
			// snapped to the view's x.
			float moveTo =this.getY()+this.getHeight()-(this.widgets.get(0).getY()+this.widgets.get(0).getHeight());
			for (int i=0;i<this.widgets.size(); i++){
				this.widgets.get(i).move(0, moveTo);
				this.widgets.get(i).setPosition(this.x, this.widgets.get(i).getY());
			}
		}
	}
	
	public float getAllWidgetsHeight(){
		float value = 0;
		for (int i=0; i<this.widgets.size(); i++)
			value+=this.widgets.get(i).getHeight();
		
		this.lastHeight = value;
		return value;
	}

	public void updateUI(){
		if (this.widgets.size()>=1){
			// Children are restacked from the view's top, each directly below the previous, before
			// movable is recomputed.
			float actY = this.y+this.getHeight();
			for (int i=0; i<this.widgets.size(); i++){
				
			this.widgets.get(i).setPosition(this.x, actY-this.widgets.get(i).getHeight());
			actY-=this.widgets.get(i).getHeight();
			}
		}
		if (this.getAllWidgetsHeight()>this.getHeight()){
			this.movable = true;
		}
		else {
			this.movable = false;
			this.setNonMovable();
		}
	}
	
}
