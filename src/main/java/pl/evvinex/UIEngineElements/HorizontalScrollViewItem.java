/*
 * Holds a group of child widgets as one cell of the horizontal scroll view and turns taps on it
 * into listener calls. The constructor splits the parent's height into weighted spaces. init must
 * run before draw: it fixes the cell width and derives margin-inset spaces that callers fetch to
 * place children. While the cell is pressed, draw widens the shared camera view around the cell's
 * centre for its children only. A press fires the touch listener, a drag that leaves the cell
 * cancels the press, and a release on a still-pressed cell fires the click listener.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.SpaceSize;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;

/**
 * Base element on which you can add widgets
 */
public class HorizontalScrollViewItem extends Widget implements WidgetInterface {
    private OnClickListener listener, pressListener;
    private boolean isListener, isPressListener;
    private Space spaces1[], spaces2[];
    private boolean init;
    public boolean clickable, debug;
    private boolean clicked;
    private float clickedX, clickedY;

    /**
     *
     * @param scrollViewParent Parent scroll view
     * @param weights Proportions in which the item's height should be divided
     */
    public HorizontalScrollViewItem(HorizontalScrollView scrollViewParent, float ... weights){
        height = scrollViewParent.getHeight();
        // Starts from a one-pixel-wide column of the parent's height; init later builds full-width
        // copies of these spaces.
        spaces1 = new Space(0, 0, 1, height, 0, Space.TYPE_PIXELS).splitVertical(true, weights);
        widgets = new ArrayList<Widget>();
        areWidgets = true;
    }

    /**
     * Add widget to item
     * @param widget widget to add
     */
    public void add(Widget widget){
        widgets.add(widget);
    }

    /**
     * Must be called before the item is drawn
     * @param width Base item width
     * @param elements Sizes; the widest one sets the item width if it is wider than the base
     */
    public void init(float width, SpaceSize ... elements){
        // The width is the largest of the base and every element width, plus a 10% margin split
        // evenly on both sides: base 100 with elements 80 and 140 gives 140 + 14 = 154, with
        // spaces inset by 7.
        init = true;
        for(int i=0; i<elements.length; i++){
            if(elements[i].width > width) width = elements[i].width;
        }

        float margin = width * 0.1f;
        float halfMargin = margin / 2f;

        this.width = width + margin;

        spaces2 = new Space[spaces1.length];
        for(int i=0; i<spaces1.length; i++){
            Space space = spaces1[i];
            // Each space keeps its y and height but is moved right by half the margin and given
            // the width without the margin.
            spaces2[i] = new Space(space.getX() + halfMargin, space.getY(), width, space.getHeight(), 0, Space.TYPE_PIXELS);
        }
    }

    @Override
    public void update(float dx, float dy) {

    }

    @Override
    public void draw(Renderer renderer, float delta, Scissors scissors, CameraEffects cameraEffects) {
        // Drawing before init would leave spaces2 and the width unset, so it fails fast.
        if(!init) throw new RuntimeException("You have not initalized VerticalScrollViewItem!");

        boolean should = true;
        renderer.beginSpriteBatch();

        // Cells lying entirely off screen skip drawing their children.
        if(getX() > Gdx.graphics.getWidth()) should = false;
        if(getY() > Gdx.graphics.getHeight()) should = false;
        if(getX() + getWidth() < 0) should = false;
        if(getY() + getHeight() < 0) should = false;

        if(!should) return;

        // Saved so the shared cameraEffects can be restored after the children draw; the parent
        // passes the same object to every sibling.
        float w = cameraEffects.viewWidth;
        float h = cameraEffects.viewHeight;

        float viewX = cameraEffects.viewX;
        float viewY = cameraEffects.viewY;

        if(clicked){
            float staticX = getX() + getWidth() / 2f;
            float staticY = getY() + getHeight() / 2f;

            float endX = cameraEffects.viewX + cameraEffects.viewWidth;
            float endY = cameraEffects.viewY + cameraEffects.viewHeight;

            float mnoznik = 1.05f;
            // Each edge moves 5% further from the cell centre: with viewX 0, width 1000 and centre
            // 500, viewX becomes -25 and the width 1050.
            cameraEffects.viewX = (cameraEffects.viewX - staticX) * mnoznik + staticX;
            cameraEffects.viewY = (cameraEffects.viewY - staticY) * mnoznik + staticY;

            cameraEffects.viewWidth = ((endX - staticX) * mnoznik + staticX) - cameraEffects.viewX;
            cameraEffects.viewHeight = ((endY - staticY) * mnoznik + staticY) - cameraEffects.viewY;
        }

        for(int i=0; i<widgets.size(); i++) {
            widgets.get(i).draw(renderer, delta, scissors, cameraEffects);
        }

        if(clicked){
            cameraEffects.viewWidth = w;
            cameraEffects.viewHeight = h;

            cameraEffects.viewX = viewX;
            cameraEffects.viewY = viewY;
        }

        if(debug){
            renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
            renderer.getRenderer(Color.YELLOW).rect(this.x, this.y, width, height);
        }
    }

    @Override
    public void touchDown(float screenX, float screenY, int pointer, int button, EventCounter eventCounter) {
        super.touchDown(screenX, screenY, pointer, button, eventCounter);

        // Only a touch inside the bounds while eventCounter.first() holds counts as a press; it
        // fires the touch listener at once and remembers the start point.
        if(eventCounter.first() && screenX > x && screenX < x + width && screenY > y && screenY < y + height){
            if(isPressListener) pressListener.fire();
            if(eventCounter.first()) {
                clicked = true;
                clickedX = screenX;
                clickedY = screenY;
            }
            eventCounter.event();
        }
    }

    @Override
    public void touchDragged(int screenX, int screenY, int pointer, EventCounter eventCounter) {
        super.touchDragged(screenX, screenY, pointer, eventCounter);
        if(eventCounter.first() && clicked){
            if(eventCounter.first()){
                if(Math.abs(screenX - clickedX) > 3 || Math.abs(screenY - clickedY) > 3) clicked = false;
                // The cell stays pressed only while the drag point remains inside its bounds.
                clicked = false;

                if(screenX > x && screenX < x + width && screenY > y && screenY < y + height){
                    clicked = true;
                }
            }
            eventCounter.event();
        }
    }

    @Override
    public void touchUp(int screenX, int screenY, int pointer, int button, EventCounter eventCounter) {
        super.touchUp(screenX, screenY, pointer, button, eventCounter);
        if(eventCounter.first() && clicked){
            clicked = false;
            // A release fires the click listener only if the press survived the drag; clicked is
            // reset on every release.
            if(eventCounter.first() && isListener) listener.fire();
            eventCounter.event();
        }
        clicked = false;
    }

    /**
     * Fires the click listener without any touch.
     */
    public void fireListener(){
        if(isListener) listener.fire();
    }

    public Space[] getPreSpaces(){
        return spaces1;
    }

    /**
     * Null until init runs.
     */
    public Space[] getSpaces(){
        return spaces2;
    }

    public void setOnClickListener(OnClickListener listener){
        isListener = true;
        this.listener = listener;
    }

    public void setOnTouchListener(OnClickListener listener){
        isPressListener = true;
        this.pressListener = listener;
    }
}
