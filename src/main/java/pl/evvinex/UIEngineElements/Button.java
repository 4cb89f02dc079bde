/*
 * Implements a pressable image button, optionally with centered text, that takes touches through
 * the Widget callbacks. touchDown inside the bounds sets clicked. draw shows clicked as a held 0.9
 * scale and counts it toward a long press. touchDragged keeps clicked only while the pointer stays
 * inside the bounds. touchUp inside the bounds fires the click listener and starts a six-frame
 * bounce. Listeners run only when c.first() is true, but c.event() runs for every touch handled
 * inside the bounds.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDFont;
import pl.evvinex.UIEngine.primitives.JDSprite;

public class Button extends Widget implements WidgetInterface {
    private JDSprite s;
    private boolean isListener;
    private boolean animation;
    private boolean isLongListener;
    private boolean isText;
    private OnClickListener listener;
    private OnClickListener longListener;
    private OnClickListener touchLst;
    private boolean clicked;
    private int animationFrames = 6;
    private int frame = 0;
    /**
     * Number of draw calls since the press began; it is reset to 0 on any draw where clicked is
     * false.
     */
    private int clickedFrames;
    private Color fontColor = Color.WHITE;
    /**
     * Base text scale that the press animation multiplies, so 1.5 at the 0.9 low point draws the
     * text at 1.35.
     */
    private float fontScale = 1;
    private float clickedX;
    private float clickedY;
    private float alpha = 1;
    private JDFont bf;
    private GlyphLayout bf2;
    private String text;
    private boolean clickable = true;
    public boolean debug;
    public Button(Space s, Texture t) {
        this.x = s.getX();
        this.y = s.getY();
        this.width = s.getWidth();
        this.height = s.getHeight();
        this.s = new JDSprite();
        this.s.sprite = new Sprite(t);
        this.s.sprite.setBounds(x, y, width, height);
        this.isText = false;
        this.s.sprite.setOriginCenter();
    }

    public Button(Space s, Texture t, String tx, BitmapFont bf) {
        this.x = s.getX();
        this.y = s.getY();
        this.width = s.getWidth();
        this.height = s.getHeight();
        this.s = new JDSprite();
        this.s.sprite = new Sprite(t);
        this.s.sprite.setBounds(x, y, width, height);
        this.bf = new JDFont(bf);
        this.bf2 = new GlyphLayout();
        this.bf2.setText(bf, tx);
        this.text = tx;
        this.s.sprite.setOriginCenter();
        this.isText = true;
    }


    @Override
    public void draw(Renderer renderer, float delta, Scissors scissors, CameraEffects effects) {
        // skip drawing when the button lies fully off screen
        boolean onScreen = true;
        if (getX()>Gdx.graphics.getWidth()) onScreen = false;
        if (getY()>Gdx.graphics.getHeight()) onScreen = false;
        if (getX()+getWidth()<0) onScreen = false;
        if (getY()+getHeight()<0) onScreen = false;
        if (!onScreen) return;
        // a press held for more than 60 frames counts as a long press
        if (clicked) {
            clickedFrames++;
            // The count happens in draw, so the threshold is measured in rendered frames, not in
            // time: the 61st draw after the press fires the long press. Clearing clicked here
            // keeps the later touchUp from also firing the click listener.
            if (clickedFrames > 60) {
                clicked = false;
                onLongPress();
                if (isLongListener) {
                    longListener.fire();
                }
            }
        } else {
            clickedFrames = 0;
        }
        renderer.beginSpriteBatch();
        float centerX = x + width * .5f;
        float centerY = y + height * .5f;
        if (animation || clicked) {
            // While the button is held without animation, frame is pinned at 3, which the curve
            // below turns into its lowest scale, 0.9, so a held button stays shrunk.
            if (animation) frame++;
            else frame = 3;
            float a = (float) frame / animationFrames;
            a -= 0.5f;
            a *= 2;
            if (a < 0) {
                a += 1;
                a *= -0.100000024f;
                a += 1f;
            } else {
                a *= 0.100000024f;
                a += 0.9f;
            }
            renderer.beginSpriteBatch();
            s.sprite.setScale(a);
            if (isText) bf.font.getData().setScale(a * fontScale);
            // The reset happens on frame 7, the first frame past the end, and overrides the scale
            // computed for that frame.
            if (frame > animationFrames) {
                animation = false;
                s.sprite.setScale(1);
                if (isText) bf.font.getData().setScale(fontScale);
            }
        } else {
            if (isText) bf.font.getData().setScale(fontScale);
            s.sprite.setScale(1);
        }
        if (onScreen) {
            if (isText) bf.font.setColor(fontColor);
            renderer.render(s, effects);
            if (isText) {
                // The layout is measured after the font scale is set, so the centering below
                // follows the animated text size.
                bf2.setText(bf.font, text);
                bf.set(text, centerX - bf2.width / 2, centerY + bf2.height / 2);
                renderer.render(bf, effects);
            }
        }
        // The scale lives on the font object, so it is reset after rendering to keep it from
        // carrying over into the next text drawn with that font.
        if (isText) bf.font.getData().setScale(1);
        if (debug) {
            System.out.println(x + " " + y + " " + width + " " + height);
            renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
            renderer.getRenderer(Color.YELLOW).rect(x, y, width, height);
        }
    }


    @Override
    public void tap(float x, float y, int count, int button, EventCounter c) {

    }

    @Override
    public void update(float dx, float dy) {
        s.sprite.setBounds(x, y, width, height);
    }

    @Override
    public void touchDown(float screenX, float screenY, int p, int button, EventCounter c) {
        // The comparisons are strict, so a touch exactly on an edge such as x or x + width is
        // ignored.
        if (clickable) if (screenX > x && screenX < (x + width))
            if (screenY > y && screenY < (y + height)) {
                frame = 0;
                if (c.first()) {
                    // touchLst has no flag and is only checked for null. It fires on each first
                    // press inside the bounds, before it is known whether the press becomes a
                    // click.
                    if (touchLst != null) touchLst.fire();
                    System.out.println("KLYK");
                    // Setting animation to false stops any bounce still running, so draw then
                    // holds the pressed 0.9 scale.
                    animation = false;
                    clicked = true;
                    clickedX = screenX;
                    clickedY = screenY;
                }
                c.event();
            }
    }

    @Override
    public void touchDragged(int screenX, int screenY, int pointer, EventCounter c) {
        if (clicked) {
                System.out.println("dragA " + clicked);
                frame = 0;
                if (c.first()) {
                    System.out.println("drag");
                    float dx = (screenX - clickedX);
                    if (Math.abs(dx) > 3) {
                        clicked = false;
                    }
                    float dy = (screenY - clickedY);
                    if (Math.abs(dy) > 3) {
                        clicked = false;
                    }
                    // clicked ends true only if the pointer is still strictly inside the
                    // rectangle, so dragging off the button cancels both the pending click and the
                    // long press.
                    clicked = false;
                    if (screenX > x && screenX < (x + width))
                        if (screenY > y && screenY < (y + height))
                            clicked = true;
                    System.out.println("dragE " + clicked);
                }
                c.event();
        }

    }

    @Override
    public void touchUp(int screenX, int screenY, int pointer, int button, EventCounter c) {
        if (clicked) if (screenX > x && screenX < (x + width))
            if (screenY > y && screenY < (y + height)) {
                clicked = false;
                if (c.first()) {
                    // If draw ran while the button was held, frame is still 3 (unless a drag reset
                    // it to 0). The bounce then continues from the 0.9 low point through frames 4
                    // to 6 back to 1.
                    animation = true;
                    System.out.println("end");
                    System.out.println("endc");
                    if (isListener) {
                        listener.fire();
                    }
                }
                c.event();
            }
        // clicked is cleared in every case, so a release outside the bounds cancels the press
        // without firing.
        clicked = false;
    }

    public void fireListener() {
        if (isListener) {
            listener.fire();
        }
    }

    public void setTexture(Texture bt) {
        s.fade = 1;
        // The sprite takes its bounds from n. The widget's own x, y, width and height stay
        // unchanged, so a later update sets the sprite back to that rectangle.
        Space g = new Space(x, y, width, height, 0f, Space.TYPE_PIXELS);
        Space n = new Space(g, bt);
        s.sprite.setBounds(n.x, n.y, n.size.width, n.size.height);

        s.sprite.setTexture(bt);
    }

    public void setRotation(float a) {
        // The origin is re-centered first, so the rotation pivots on the center of the current
        // bounds even after setSpace or setTexture.
        s.sprite.setOriginCenter();
        s.sprite.setRotation(a);
    }

    public void setNullTexture() {
        // Only fade changes and the texture stays on the sprite; setTexture or setAlpha sets fade
        // again.
        s.fade = 0;
    }

    public void setSpace(Space s1) {
        x = s1.getX();
        y = s1.getY();
        width = s1.getWidth();
        height = s1.getHeight();
        s.sprite.setBounds(x,y,width,height);
        s.sprite.setOriginCenter();
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // The value is written to both fields, but setTexture later forces fade back to 1 and
        // drops this alpha from the sprite.
        this.s.fade = alpha;
    }

    private void onLongPress() {

    }
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
    public void setFontColor(Color c) {
        this.fontColor = c;
    }
    public void setFontScale(float s) {
        this.fontScale = s;
    }
    public void setOnClickListener(OnClickListener l) {
        // The flag gates each fire call, and fire is called without a null check, so l must not be
        // null.
        isListener = true;
        listener = l;
    }
    public void setOnLongPressListener(OnClickListener l) {
        isLongListener = true;
        longListener = l;
    }
    public void setOnTouchListener(OnClickListener l) {
        touchLst = l;
    }
    /**
     * The new text takes effect on the next draw, where the layout is measured again. A button
     * made with the image-only constructor never draws text.
     */
    public void setText(String s) {
        text = s;
    }
}
