/*
 * Groups child widgets into one tappable area that fires a click listener after a press and
 * release. While the item is pressed, draw widens the shared CameraEffects view around the item's
 * center for its children and restores it afterwards. Each touch handler first passes the event to
 * the inherited Widget handling. It then updates its own clicked state only when c.first() is
 * true.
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
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;

public class ClickableItem extends Widget implements WidgetInterface {
    private boolean isListener;
    private OnClickListener listener;
    private boolean clicked;
    private float clickedX;
    private float clickedY;
    public boolean clickable;
    public boolean debug;

    public ClickableItem(Space s) {
        // The rectangle comes from s through Space.setBounds, and areWidgets marks the inherited
        // widgets list as holding children.
        s.setBounds(this);
        widgets = new ArrayList<>();
        areWidgets = true;
    }

    public void add(Widget w) {
        widgets.add(w);
    }

    public void add(Widget... w) {
        for (Widget s : w) {
            widgets.add(s);
        }
    }

    @Override
    public void draw(Renderer renderer, float delta, Scissors scissors, CameraEffects effects) {
        renderer.beginSpriteBatch();
        // Children are skipped entirely when the item's rectangle lies fully outside the screen.
        boolean onScreen = true;
        if (getX() > Gdx.graphics.getWidth()) onScreen = false;
        if (getY() > Gdx.graphics.getHeight()) onScreen = false;
        if (getX() + getWidth() < 0) onScreen = false;
        if (getY() + getHeight() < 0) onScreen = false;
        if (onScreen) {
            // The view is saved because effects is the same object passed to every child and to
            // later siblings, so the widened view must not outlive this draw.
            float tmpW = effects.viewWidth;
            float tmpH = effects.viewHeight;
            float tmpX = effects.viewX;
            float tmpY = effects.viewY;
            if (clicked) {
                // zoom the view by 5% around the item's center while pressed
                float cx = getX() + getWidth() / 2;
                float cy = getY() + getHeight() / 2;
                float right = (effects.viewX + effects.viewWidth);
                float top = (effects.viewY + effects.viewHeight);
                // Example: with view x 0, width 100 and center 50, x becomes -2.5 and the right
                // edge becomes 102.5, so the width becomes 105.
                effects.viewX = cx + (effects.viewX - cx) * 1.05f;
                effects.viewY = cy + (effects.viewY - cy) * 1.05f;
                float newRight = cx + (right - cx) * 1.05f;
                float newTop = cy + (top - cy) * 1.05f;
                effects.viewWidth = newRight - effects.viewX;
                effects.viewHeight = newTop - effects.viewY;
            }
            for (int q = 0; q < widgets.size(); q++) {
                widgets.get(q).draw(renderer, delta, scissors, effects);
            }
            if (clicked) {
                effects.viewWidth = tmpW;
                effects.viewHeight = tmpH;
                effects.viewX = tmpX;
                effects.viewY = tmpY;
            }
            if (debug) {
                renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
                renderer.getRenderer(Color.YELLOW).rect(this.x, y, width, height);
            }
        }
    }


    @Override
    public void update(float dx, float dy) {

    }

    @Override
    public void touchDown(float screenX, float screenY, int p, int button, EventCounter c) {
        // super runs before the c.first() check, so the inherited handling gets the touch first.
        super.touchDown(screenX, screenY, p, button, c);
        if (c.first()) if (screenX > x && screenX < (x + width))
            if (screenY > y && screenY < (y + height)) {
                if (c.first()) {
                    clicked = true;
                    clickedX = screenX;
                    clickedY = screenY;
                }
                c.event();
            }
    }

    @Override
    public void touchDragged(int screenX, int screenY, int pointer, EventCounter c) {
        super.touchDragged(screenX, screenY, pointer, c);
        // A drag keeps clicked only while the pointer stays strictly inside the rectangle; leaving
        // it cancels the pending click.
        if (c.first()) if (clicked) {
            if (c.first()) {
                float dx = (screenX - clickedX);
                if (Math.abs(dx) > 3) {
                    clicked = false;
                }
                float dy = (screenY - clickedY);
                if (Math.abs(dy) > 3) {
                    clicked = false;
                }
                clicked = false;
                if (screenX > x && screenX < (x + width))
                    if (screenY > y && screenY < (y + height))
                        clicked = true;
            }
            c.event();
        }

    }

    @Override
    public void touchUp(int screenX, int screenY, int pointer, int button, EventCounter c) {
        super.touchUp(screenX, screenY, pointer, button, c);
        // Unlike touchDown, this does not check the release position. A release anywhere fires the
        // listener if clicked survived every drag and c.first() still holds after the inherited
        // handling.
        if (c.first()) if (clicked) {
            clicked = false;
            if (c.first()) {
                if (isListener) {
                    listener.fire();
                }
            }
            c.event();
        }
        // clicked is cleared in every case, so a release that was not counted leaves no pending
        // press.
        clicked = false;
    }

    public void fireListener() {
        if (isListener) {
            listener.fire();
        }
    }

    public void setOnClickListener(OnClickListener l) {
        // Once the flag is set, fire is called without a null check, so l must not be null.
        isListener = true;
        listener = l;
    }

}
