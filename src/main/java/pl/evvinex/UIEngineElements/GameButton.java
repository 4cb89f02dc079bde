/*
 * Draws a textured, optionally labelled or rotated button that shrinks while pressed and plays a
 * short scale animation after release. touchDown starts a press when the point is strictly inside
 * the bounds, fires the touch-down listener, remembers the pointer and, with two textures, shows
 * the second one. touchUp ends the press only for that same pointer, restores the first texture,
 * fires the touch-up listener and sets the animation flag, which draw advances one frame per call.
 * setClickedAlways holds the pressed look without input, and reset drops a press without firing
 * anything.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;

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

/**
 * GameButton is Button with support for 2 textures and for text
 */


public class GameButton extends Widget implements WidgetInterface{

    public boolean debug;


    private JDSprite s;
    private JDFont bf;
    private GlyphLayout bf2;
    private String text;
    private boolean isText;
    private int animationFrames = 6;
    private int frame = 0;
    /**
     * Copied into the sprite's fade on every draw, so changes take effect on the next frame.
     */
    public float alpha = 1f;
    /**
     * True only for the two-texture constructor; tex1 is the released look, tex2 the pressed look.
     */
    private boolean areTwoTextures;
    private Texture tex1, tex2;

    private OnClickListener listenerOnTouchDown, listenerOnTouchUp;
    private OnClickListener longListener;
    private boolean isListener;
    private boolean isLongListener;
    public boolean clicked;
    /**
     * When set, draw keeps the pressed scale even with no touch.
     */
    private boolean clickedAlways;
    private boolean animation;
    private int clickedFrames;
    /**
     * Only a touchUp from this pointer ends the press, so a second finger lifting elsewhere does
     * not release it.
     */
    private int clickedPointer;
    private float clickedX, clickedY;

    public GameButton(Space s, Texture t, String text, BitmapFont font){
        x = s.getX();
        y = s.getY();
        width = s.getWidth();
        height = s.getHeight();
        this.s = new JDSprite();
        this.s.sprite = new  Sprite(t);
        this.s.sprite.setBounds(x, y, width, height);
        bf = new JDFont(font);
        bf2 = new GlyphLayout();
        bf2.setText(font, text);
        this.text = text;
        this.s.sprite.setOriginCenter();
        isText = true;

    }

    public GameButton(Space s, Texture t){
        x = s.getX();
        y = s.getY();
        width = s.getWidth();
        height = s.getHeight();
        this.s = new JDSprite();
        this.s.sprite = new  Sprite(t);
        this.s.sprite.setBounds(x, y, width, height);
        isText = false;
        this.s.sprite.setOriginCenter();

    }

    /**
     * Two-texture variant with no label; the rotation is applied once here around the centred
     * origin.
     */
    public GameButton(Space s, Texture t, Texture tt, float degrees){
        x = s.getX();
        y = s.getY();
        width = s.getWidth();
        height = s.getHeight();
        this.s = new JDSprite();
        this.s.sprite = new  Sprite(t);
        this.s.sprite.setBounds(x, y, width, height);
        isText = false;
        areTwoTextures = true;
        tex1 = t;
        tex2 = tt;
        this.s.sprite.setOriginCenter();
        this.s.sprite.setRotation(degrees);
    }

     /**
      * Reapplies the stored bounds to the sprite; dx and dy are ignored.
      */
     public void update(float dx, float dy){
        s.sprite.setBounds(x, y, width, height);
    }

    public void draw(Renderer renderer, float delta, Scissors scissors, CameraEffects effects){
        // Off-screen culling follows the same rule as above: skipped only when wholly past one
        // edge.
        s.fade = alpha;
        boolean draw = true;
        if(getX() > Gdx.graphics.getWidth()) draw = false;
        if(getY() > Gdx.graphics.getHeight()) draw = false;
        if(getX()+getWidth()<0) draw = false;
        if(getY()+getHeight()<0) draw = false;
        if(draw) {
            renderer.beginSpriteBatch();
            float xx = x + width * 0.51f;
            float yy = y + height * 0.5f;
            if (!animation && !clicked && !clickedAlways) s.sprite.setScale(1);
            else {
                float scale = 0.9f;
                // Each draw call advances the release animation by one frame; while held, frame is
                // pinned at 3 of 6, giving scale 0.9.
                if (animation) frame++;
                else frame = animationFrames / 2;

                // Example with animationFrames 6: frame 1 maps to -0.667 and scale 0.967, frame 3
                // to 0 and scale 0.9, frame 6 to 1 and scale 1.0; frame 7 exceeds the limit below
                // and ends the animation.
                float realFrame = (float) frame / animationFrames;

                realFrame -= 0.5f;
                realFrame *= 2;

                if (realFrame < 0) {

                    realFrame = 1 + realFrame;
                    realFrame *= -(1 - 0.9f);
                    scale = 1 + realFrame;
                } else {

                    realFrame *= (1 - 0.9f);
                    scale = 0.9f + realFrame;
                }

                renderer.beginSpriteBatch();
                s.sprite.setScale(scale);
                if (isText) {
                    bf.font.getData().setScale(scale);
                    bf2.setText(bf.font, text);
                }


                // Resetting scale here keeps a finished button at full size even before the next
                // draw enters the unscaled branch.
                if (frame > animationFrames) {
                    animation = false;
                    s.sprite.setScale(1f);
                    if (isText) {
                        bf.font.getData().setScale(1f);
                        bf2.setText(bf.font, text);
                    }
                }

            }
            if (draw) {
                renderer.render(s, effects);
                if (isText) {
                    // Centres the measured label on xx, yy; BitmapFont treats y as the top of the
                    // text, so half the height is added.
                    bf.set(text, xx - (bf2.width / 2), yy + (bf2.height / 2));
                    renderer.render(bf, effects);
                }
            }
            // Returns the font to unit scale so text measurement outside draw is not affected by
            // the press scale.
            if (isText) bf.font.getData().setScale(1.0f);
        }
    }

    @Override
    public void tap(float x, float y, int count, int button, EventCounter eventCounter) {

    }

    @Override
    public void touchDown(float x, float y, int pointer, int button, EventCounter eventCounter) {
        if(x > this.x && x < this.x+width){
            if(y > this.y && y<this.y+height){
                frame = 0;
                if(eventCounter.first()) {
                    // The touch-down listener fires before the texture swap and press state are
                    // set.
                    if(listenerOnTouchDown != null) listenerOnTouchDown.fire();
                    if(areTwoTextures){
                        s.sprite.setTexture(tex2);
                    }
                    System.out.println("KLYK");
                    animation = false;
                    clicked = true;
                    clickedPointer = pointer;
                    clickedX = x;
                    clickedY = y;
                }
                eventCounter.event();
            }
        }
    }

    @Override
    public void touchDragged(int x, int y, int pointer, EventCounter eventCounter) {
        // While a press is active the drag is recorded on the event counter; the press itself is
        // not cancelled by moving out of bounds.
        if(clicked) {
            frame = 0;
            if (eventCounter.first()) {
                float tmpX = x;
                if (tmpX > this.x && tmpX < this.x + width) {
                    float tmpY = y;
                    if (tmpY > this.y && tmpY < this.y + height) {
                            clicked = true;
                    }
                }
            }
            eventCounter.event();
        }
    }

    /**
     * Clears a press and restores the released texture without firing any listener or starting the
     * animation.
     */
    public void reset(){
        if(areTwoTextures){
            s.sprite.setTexture(tex1);
        }
        clicked = false;
    }

    @Override
    public void touchUp(int x, int y, int pointer, int button, EventCounter eventCounter) {
        if(clicked && clickedPointer == pointer){
            if(areTwoTextures){
                s.sprite.setTexture(tex1);
            }
            clicked = false;
            // The animation and touch-up listener run only when eventCounter.first() is true; the
            // texture and clicked flag are restored either way.
            if(eventCounter.first()){
                animation = true;
                if(listenerOnTouchUp != null) listenerOnTouchUp.fire();
            }
            eventCounter.event();

        }
    }

    /**
     * Sets clicked to match, so the press scale shows at once; passing false also ends any touch
     * press in progress and restores tex1.
     */
    public void setClickedAlways(boolean clickedAlways) {
        this.clickedAlways = clickedAlways;
        clicked = clickedAlways;
        if(clickedAlways){
            if(areTwoTextures) {
                s.sprite.setTexture(tex2);
            }
        }

        if(!clickedAlways){
            if(areTwoTextures) {
                s.sprite.setTexture(tex1);
            }
        }
    }

    /**
     * Despite its name, this listener fires on touch down, not on release.
     */
    public void setOnClickListener(OnClickListener listener){
        isListener = true;
        this.listenerOnTouchDown = listener;
    }

    /**
     * Fires when the pressing pointer is lifted, whether or not it is still over the button.
     */
    public void setOnTouchUpListener(OnClickListener listener){
        isListener = true;
        this.listenerOnTouchUp = listener;
    }

    private void onLongPress(){

    }

    public void setText(String text){
        // Stores the string and measures it for text buttons. On texture-only buttons isText stays
        // false, so the text is never drawn.
        this.text = text;
        if(isText) bf2.setText(bf.font, text);
    }
}
