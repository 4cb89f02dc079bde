/*
 * A row for VerticalScrollView that holds child widgets in horizontal frames and turns presses
 * into click and long-press callbacks. The constructors divide the scroll view's width into column
 * spaces. init() must run before the first draw; it gives the row its height and the final column
 * spaces that getSpaces returns. touchDown arms a press, touchDragged cancels it on a large
 * vertical move, and touchUp fires the click listener. draw counts frames to fire the long-press
 * listener and widens the view rectangle while the row is pressed.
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

public class VerticalScrollViewItem extends Widget implements WidgetInterface {

    /**
     * Column spaces before init, each 1 pixel high. spaces2 holds the same columns at their final
     * height and is filled by init.
     */
    private Space[] spaces1;
    private Space[] spaces2;

    public boolean isMargin = true;
    public boolean debug;

    /**
     * frames is passed to Space.splitHorizontal to divide the row's width into columns.
     */
    public VerticalScrollViewItem(VerticalScrollView scrollView, float... frames) {
        width = scrollView.getWidth();
        Space space = new Space(0, 0, width, 1, 0, Space.TYPE_PIXELS);
        spaces1 = space.splitHorizontal(true, frames);
        widgets = new ArrayList<Widget>();
        areWidgets = true;
    }

    public VerticalScrollViewItem(VerticalScrollView scrollView) {
        width = scrollView.getWidth();
        Space space = new Space(0, 0, width, 1, 0, Space.TYPE_PIXELS);
        spaces1 = new Space[1];
        spaces1[0] = space;
        widgets = new ArrayList<Widget>();
        areWidgets = true;
    }

    @Override
    public void update(float dx, float dy) {

    }

    public void add(Widget widget) {
        widgets.add(widget);
    }

    public void add(Widget... widgets) {
        for (Widget widget : widgets) {
            this.widgets.add(widget);
        }
    }

    private boolean init;

    /**
     * The row height is the largest of height and every heights entry, plus a 10% margin split
     * evenly above and below, unless isMargin was cleared before this call. With height 100 and
     * one entry of 120, h is 120, the row is 132 high, and each column is raised by 6 with height
     * 120.
     */
    public void init(float height, SpaceSize... heights) {
        init = true;

        float h = height;
        if (heights != null) {
            for (int i = 0; i < heights.length; i++) {
                if (heights[i].height > h) h = heights[i].height;
            }
        }

        float m = h*0.1f;
        float y = m/2;
        if (!isMargin) {
            m = 0;
            y = 0;
        }


        this.height = h+m;

        spaces2 = new Space[spaces1.length];
        for (int i = 0; i < spaces1.length; i++) {
            Space space = spaces1[i];
            spaces2[i] = new Space(space.getX(), space.getY()+y, space.getWidth(), h, 0, Space.TYPE_PIXELS);
        }
    }

    private boolean clicked;
    public boolean clickable;

    @Override
    public void draw(Renderer renderer, float delta, Scissors scissors, CameraEffects e) {
        if (!init) throw new RuntimeException("You have not initalized VerticalScrollViewItem!");
        renderer.beginSpriteBatch();
        // Long press is counted in frames, not time. A press held for 46 draws clears clicked and
        // fires the long-press listener, so the later touchUp fires no click.
        if (clicked) {
            clickedFrames++;
            if (clickedFrames > 45) {
                clicked = false;
                onLongPress();
            }
        } else {
            clickedFrames = 0;
        }

        boolean drawn = true;

        // Rows lying wholly off the screen are not drawn, though the long-press counter above
        // still runs for them.
        if (getX() > Gdx.graphics.getWidth()) drawn = false;
        if (getY() > Gdx.graphics.getHeight()) drawn = false;
        if (getX() + getWidth() < 0) drawn = false;
        if (getY() + getHeight() < 0) drawn = false;

        if (drawn) {
            float viewWidth = e.viewWidth;
            float viewHeight = e.viewHeight;
            float viewX = e.viewX;
            float viewY = e.viewY;

            // pressed items are drawn slightly zoomed around their center
            if (clicked) {
                float centerX = getX()+getWidth()/2;
                float centerY = getY()+getHeight()/2;

                float viewRight = e.viewX + e.viewWidth;
                float viewTop = e.viewY + e.viewHeight;

                // Each edge of the shared view rectangle moves to 1.05 times its distance from the
                // item's centre. A view from 0 to 1000 with centre 500 becomes -25 to 1025, a
                // width of 1050.
                e.viewX = centerX + ((e.viewX-centerX) * 1.05f);
                e.viewY = centerY + ((e.viewY-centerY) * 1.05f);
                e.viewWidth = (centerX + ((viewRight-centerX) * 1.05f)) - e.viewX;
                e.viewHeight = (centerY + ((viewTop-centerY) * 1.05f)) - e.viewY;
            }

            for (int i = 0; i < widgets.size(); i++) widgets.get(i).draw(renderer, delta, scissors, e);

            // e is shared with the other widgets drawn this frame, so the saved view is put back
            // after the children.
            if (clicked) {
                e.viewWidth = viewWidth;
                e.viewHeight = viewHeight;
                e.viewX = viewX;
                e.viewY = viewY;
            }

            if (debug) {
                renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
                renderer.getRenderer(Color.RED).rect(x, y, width, height);
            }

        }
    }


    private int clickedFrames;
    private float clickedX;
    private float clickedY;

    @Override
    public void touchDown(float screenX, float screenY, int pointer, int button, EventCounter eventCounter) {
        super.touchDown(screenX, screenY, pointer, button, eventCounter);
        // A press is armed only when eventCounter.first() holds, the row is clickable and the
        // point is strictly inside the row; it is then reported as an event.
        if (eventCounter.first() && clickable) {
            if (screenX > x && screenX < x+width && screenY > y && screenY < y+height) {
                if (eventCounter.first()) {
                    clicked = true;
                    clickedX = screenX;
                    clickedY = screenY;
                }
                eventCounter.event();
            }
        }
    }

    @Override
    public void touchDragged(int x, int y, int pointer, EventCounter eventCounter) {
        super.touchDragged(x, y, pointer, eventCounter);
        if (eventCounter.first() && clicked) {
            if (x > this.x && x < this.x + width) {
                if (y > this.y && y < this.y + height) {
                    if (eventCounter.first() && clickable) {
                        float deltaX = Math.abs(x-clickedX);
                        float deltaY = Math.abs(y-clickedY);
                        // A vertical move of more than 5% of the screen height from the press
                        // point cancels the press, so scrolling the list does not end in a click.
                        // Horizontal movement does not cancel.
                        if (deltaY > Gdx.graphics.getHeight()*0.05f) clicked = false;
                    }
                    eventCounter.event();
                }
            }
        }
    }

    @Override
    public void touchUp(int x, int y, int pointer, int button, EventCounter eventCounter) {
        super.touchUp(x, y, pointer, button, eventCounter);
        // The click listener fires only while the press is still armed, so cancelled and long
        // presses produce no click. clicked is cleared either way.
        if (eventCounter.first() && clicked && clickable) {
            clicked = false;
            if (eventCounter.first() && isListener) listener.fire();
            eventCounter.event();
        }
        clicked = false;
    }

    private void onLongPress() {
        if (isLongListener) longListener.fire();
    }

    /**
     * Fires the click listener directly, outside touch handling, and does nothing if none was set.
     */
    public void fireListener() {
        if (isListener) listener.fire();
    }

    public Space[] getPreSpaces() {
        return spaces1;
    }

    public Space[] getSpaces() {
        return spaces2;
    }

    private OnClickListener listener;
    private boolean isListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        isListener = true;
        listener = onClickListener;
    }

    private OnClickListener longListener;
    private boolean isLongListener;

    public void setOnLongClickListener(OnClickListener onClickListener) {
        isLongListener = true;
        longListener = onClickListener;
    }
}
