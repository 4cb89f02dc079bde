/*
 * Scrolls a vertical stack of child widgets by moving every child rather than the view itself. pan
 * shifts the children by each drag step, touchUp turns the last three steps into a fling speed,
 * and draw decays that speed each frame and applies it. After each move, correct() pulls the stack
 * back so its top is not below the view's top and its bottom is not above the view's bottom. The
 * movable flag is refreshed whenever the summed child height changes, and it chooses between this
 * scrolling mode and the fixed top-aligned layout of setNonMovable().
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;
import java.util.Collections;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissor;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDSprite;

public class VerticalScrollView extends Widget implements WidgetInterface {

    /**
     * Summed child height from the latest getAllWidgetsHeight() call. draw compares against it to
     * notice content growing or shrinking, and restoreItemsY sets it to -1 to force that check.
     */
    private float lastHeight;
    public boolean debug;

    private JDSprite sprite;

    private float clickX;
    private float clickY;

    private boolean clicked;

    /**
     * The three most recent pan steps, newest first. They are shifted along on every pan and
     * zeroed on touchUp.
     */
    private float lastDY;
    private float prelastDY;
    private float preprelastDY;

    public VerticalScrollView(Space space, float margin) {
        space.setBounds(this, margin);
        widgets = new ArrayList<Widget>();
        areWidgets = true;
    }

    /**
     * Same as the other constructor, plus a background sprite sized from space's own rectangle.
     */
    public VerticalScrollView(Space space, Texture texture, float margin) {
        space.setBounds(this, margin);
        sprite = new JDSprite();
        sprite.sprite = new Sprite(texture);
        sprite.sprite.setBounds(space.getX(), space.getY(), space.getWidth(), space.getHeight());
        widgets = new ArrayList<Widget>();
        areWidgets = true;
    }

    @Override
    public void touchDragged(int x, int y, int pointer, EventCounter eventCounter) {
        super.touchDragged(x, y, pointer, eventCounter);
    }

    @Override
    public void touchDown(float x, float y, int pointer, int button, EventCounter eventCounter) {
        // A new press always stops a running fling, and if one was running the press is reported
        // as an event. clicked is then set only for presses strictly inside the view, so pan
        // ignores drags that started elsewhere.
        clicked = false;
        if (animation) eventCounter.event();
        animation = false;
        animationSpeed = 0;
        if (x > this.x && x < this.x+width && y > this.y && y < this.y+height) {
            clicked = true;
            animation = false;
            clickX = x;
            clickY = y;
            eventCounter.inherit();
        }
        super.touchDown(x, y, pointer, button, eventCounter);
    }


    /**
     * Running total of pan movement for the current gesture, truncated to int on each addition by
     * the compound assignment. touchUp uses it to tell a drag from a tap.
     */
    private int deltaY;

    @Override
    public void pan(float x, float y, float deltaX, float deltaY, EventCounter eventCounter) {
        // Drags scroll only when the press began inside the view and the content is taller than
        // the view. correct() then clamps, so the content cannot be dragged past either end.
        if (clicked && movable) {
            preprelastDY = prelastDY;
            prelastDY = lastDY;
            lastDY = deltaY;
            this.deltaY += deltaY;
            for (int i = 0; i < widgets.size(); i++) widgets.get(i).move(0, deltaY);
            animation = false;
            correct();
        }
    }

    private float animationSpeed;
    private float animationSpeedMnoznik = 1;
    /**
     * Fling speed cap of one twelfth of the screen height per frame, e.g. 90 on a 1080 pixel tall
     * screen.
     */
    private float animationSpeedMax = Gdx.graphics.getHeight()/12f;
    private boolean animation;
    /**
     * Amount removed from the fling speed each frame, so a speed of 21 stops after 30 frames.
     */
    private float animationSpeedDecrease = 0.7f;
    private boolean movable;

    @Override
    public void touchUp(int x, int y, int pointer, int button, EventCounter eventCounter) {
        clicked = false;
        animation = true;
        animationSpeed = 0;

        // fling speed is the average of the last three drag steps
        if (lastDY != 0 && prelastDY != 0 && preprelastDY != 0) {
            // If any step is zero, as after a gesture of fewer than three pan events, the speed
            // stays 0 and no fling starts. Steps 30, 24 and 18 give 24 before clamping to plus or
            // minus animationSpeedMax.
            float speed = (lastDY+prelastDY+preprelastDY)/3;
            animationSpeed = speed*animationSpeedMnoznik;
        }

        if (animationSpeed > animationSpeedMax) animationSpeed = animationSpeedMax;
        if (animationSpeed < -animationSpeedMax) animationSpeed = -animationSpeedMax;

        if (animationSpeed == 0) animation = false;

        System.out.println("SPID " + lastDY + " " + animationSpeed);
        lastDY = 0;
        prelastDY = 0;
        preprelastDY = 0;

        // A total movement over 2 pixels counts as a drag and is reported as an event.
        if (Math.abs(deltaY) > 2) eventCounter.event();
        eventCounter.inherit();

        deltaY = 0;
        super.touchUp(x, y, pointer, button, eventCounter);
    }

    @Override
    public void draw(Renderer renderer, float delta, Scissors scissors, CameraEffects e) {

            // lastHeight is read before the call, which overwrites it, so this detects any change
            // in total child height since the previous call. On a change it re-chooses between
            // scrolling and the top-aligned layout.
            if (lastHeight != getAllWidgetsHeight()) {
                if (getAllWidgetsHeight() > getHeight()) {
                    movable = true;
                    correct();
                } else {
                    movable = false;
                    setNonMovable();
                }
            }

            if (!movable) animation = false;

            if (animation) {
                // The speed moves toward zero by the decrease each frame. The frame where it
                // crosses zero ends the fling but still moves the children by the small overshot
                // amount.
                if (animationSpeed > 0) {
                    animationSpeed -= animationSpeedDecrease;
                    if (animationSpeed <= 0) animation = false;
                } else {
                    animationSpeed += animationSpeedDecrease;
                    if (animationSpeed >= 0) animation = false;
                }
                for (int i = 0; i < widgets.size(); i++) widgets.get(i).move(0, animationSpeed);
                // Reaching either end stops the fling rather than continuing it.
                if (correct()) animation = false;
            }

            renderer.beginSpriteBatch();
            if (sprite != null) renderer.render(sprite, e);
            renderer.batch.flush();

            scissors.addScissor(new Scissor(x, y, width+1, height+1, e));

            for (int i = 0; i < widgets.size(); i++) {
                // Only children whose vertical span overlaps the view are drawn; the others still
                // move with scrolling.
                if (widgets.get(i).y < y+height && widgets.get(i).y+(widgets.get(i)).height > y)
                (widgets.get(i)).draw(renderer, delta, scissors, e);
            }
            // Pending child draws are flushed before the scissor is removed so they stay clipped.
            renderer.batch.flush();

            scissors.clearLastScissor();

            // scroll bar indicator
            if (movable) {
                // max is how far the content overflows, and delta_max is how far the first child's
                // top sits above the view's top, so front runs from 0 at the top to 1 at the
                // bottom. The bar is a quarter of the view high and slides from the top edge to
                // the bottom edge: with y 0, height 400 and front 0.5 it starts at 300 + (0 - 300)
                // * 0.5 = 150. These locals shadow the fields only inside this block.
                float max = lastHeight - getHeight();
                float delta_max = widgets.get(0).getY() + widgets.get(0).getHeight() - (getY() + getHeight());
                float front = delta_max / max;
                float height = getHeight()*0.25f;
                float width = getWidth()*0.01f;
                float y = getY() + getHeight() - height + ((getY() - (getY() + getHeight() - height)) * front);
                float x = getX() + getWidth() - width;
                renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
                renderer.renderRect(x, y, width, height, Color.RED, e);
            }

            if (debug) {
                if (!movable) setNonMovable();
                renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
                renderer.getRenderer(Color.GREEN).rect(x, y, width, height);
            }

    }

    /**
     * Places the widget directly below the current last child, or top-aligned if it is the first.
     * When the total height fits the view, setNonMovable instead re-aligns the whole stack to the
     * top and sets every child's x.
     */
    public void add(Widget widget) {
        widgets.add(widget);
        if (getAllWidgetsHeight() > getHeight()) {
            if (widgets.size() > 1) widget.setPosition(x, widgets.get(widgets.size()-2).getY() - widget.getHeight());
            else widget.setPosition(x, y + getHeight() - widget.getHeight());
            movable = true;
        } else {
            movable = false;
            if (widgets.size() > 1) widget.setPosition(x, widgets.get(widgets.size()-2).getY() - widget.getHeight());
            setNonMovable();
        }
    }

    /**
     * Children after a removed middle child move up by its height to close the gap. Removing the
     * first or last child moves nothing here; correct() or setNonMovable then re-aligns the stack.
     */
    public void remove(Widget widget) {
        float h = widget.getHeight();
        int i = widgets.indexOf(widget);
        if (i > 0 && i < widgets.size()-1) {
            for (int j = i+1; j < widgets.size(); j++) {
                widgets.get(j).move(0, h);
            }
        }
        widgets.remove(widget);
        if (getAllWidgetsHeight() > getHeight()) {
            movable = true;
            correct();
        } else {
            movable = false;
            setNonMovable();
        }
    }

    // keeps the content inside the view bounds; returns true if it had to move it
    private boolean correct() {
        boolean r = false;
        if (widgets.size() > 0) {
            // y grows upward, so the first child's top must reach the view's top; otherwise the
            // whole stack moves up by the gap.
            if (widgets.get(0).getY() + widgets.get(0).getHeight() < getY() + getHeight()) {
                float h = (getY() + getHeight() - (widgets.get(0).getY() + widgets.get(0).getHeight()));
                for (int i = 0; i < widgets.size(); i++) widgets.get(i).move(0, h);
                r = true;
            }
            // The last child's bottom must reach the view's bottom; otherwise the stack moves
            // down. Both checks can fire in one call.
            if (widgets.get(widgets.size()-1).getY() > getY()) {
                float h = (getY() - widgets.get(widgets.size()-1).getY());
                for (int i = 0; i < widgets.size(); i++) widgets.get(i).move(0, h);
                r = true;
            }
        }
        return r;
    }

    /**
     * Moves the whole stack so the first child's top meets the view's top, keeping the spacing,
     * and aligns every child's x with the view.
     */
    private void setNonMovable() {
        if (widgets.size() > 0) {
            float f = getY() + getHeight() - (widgets.get(0).getHeight()) - widgets.get(0).getY();
            for (int i = 0; i < widgets.size(); i++) {
                widgets.get(i).move(0, f);
                widgets.get(i).setPosition(x, widgets.get(i).getY());
            }
        }
    }

    /**
     * Besides returning the sum, records it in lastHeight, so every call also resets the change
     * check in draw.
     */
    public float getAllWidgetsHeight() {
        float res = 0;
        for (int i = 0; i < widgets.size(); i++) res += widgets.get(i).getHeight();
        lastHeight = res;
        return res;
    }

    /**
     * Rebuilds the layout from scratch, discarding any scroll offset. Children are stacked
     * gap-free from the view's top downward, each at the view's x.
     */
    public void updateUI() {
        if (widgets.size() >= 1) {
            float h = y+getHeight();
            for (int i = 0; i < widgets.size(); i++) {
                widgets.get(i).setPosition(x, h - widgets.get(i).getHeight());
                h -= widgets.get(i).getHeight();
            }
        }

        if (getAllWidgetsHeight() > getHeight()) movable = true;
        else {
            movable = false;
            setNonMovable();
        }
    }

    /**
     * Swaps only adjacent children: each moves by the other's height, so the pair trades places
     * while keeping its outer edges. With the upper one 50 high at y 350 and the lower one 80 high
     * at y 270, the upper moves to 270 and the lower to 320.
     */
    public void swap(Widget widget1, Widget widget2) {
        int i1 = widgets.indexOf(widget1);
        int i2 = widgets.indexOf(widget2);
        int delta = Math.abs(i2-i1);
        System.out.println("DEBUG " + i1 + " " + i2);

        if (delta == 1) {
            if (i1 < i2) {
                widget1.move(0, -widget2.getHeight());
                widget2.move(0, widget1.getHeight());
            } else {
                widget1.move(0, widget2.getHeight());
                widget2.move(0, -widget1.getHeight());
            }
            Collections.swap(widgets, i1, i2);
        }

    }

    public void removeAll() {
        widgets.clear();
        movable = false;
        setNonMovable();
    }

    private float savedItemsY;

    /**
     * Needs at least one child. Records the first child's y so restoreItemsY can return to this
     * scroll position.
     */
    public void saveItemsY() {
        savedItemsY = widgets.get(0).y;
    }

    /**
     * Shifts every child by the same amount so the first child is back at the saved y, stops any
     * fling and clamps with correct(). Setting lastHeight to -1 makes the next draw re-check
     * whether scrolling is needed.
     */
    public void restoreItemsY() {
        if (widgets.size() > 0) {
            float d = savedItemsY - widgets.get(0).y;
            for (int i = 0; i < widgets.size(); i++) {
                widgets.get(i).move(0, d);
            }
            animation = false;
            correct();
            lastHeight = -1;
        }
    }
}
