/*
 * Draws a textured button whose centred label switches between two strings on each completed
 * click, and fires a different listener for each state. touchDown starts a press only when the
 * point is strictly inside the bounds. touchDragged keeps the press only while the pointer stays
 * inside. touchUp fires the listener for the current status, flips status, swaps the label and
 * sets the animation flag. draw skips fully off-screen buttons, shrinks the sprite and font while
 * pressed, and counts draw calls to detect a long press.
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
 * DoubleButton that can change text after each click
 */


public class DoubleButton extends Widget implements WidgetInterface{

    public boolean debug;


    private JDSprite s;
    private JDFont bf;
    private GlyphLayout bf2;
    /**
     * text is the label currently drawn; text1 is shown when status is 0 and text2 when status is
     * 1.
     */
    private String text, text1, text2;
    private boolean isText;
    /**
     * The press-scale curve runs over frames 0..animationFrames; frame animationFrames/2 gives the
     * smallest scale.
     */
    private int animationFrames = 6;
    private int frame = 0;

    private OnClickListener listener, listener2;
    private OnClickListener longListener;
    private boolean isListener, isListener2;
    private boolean isLongListener;
    private boolean clicked, animation;
    /**
     * Counts draw calls while the press is held; reset to 0 on any draw where clicked is false.
     */
    private int clickedFrames;
    private float clickedX, clickedY;
    /**
     * Toggle state, only ever 0 or 1; it picks both the listener fired on release and the label
     * shown afterwards.
     */
    int status = 0;

    /**
     * The Space supplies position and size; the sprite is stretched to it and the font is measured
     * with the first label.
     */
    public DoubleButton(Space s, Texture t, String text, String text2, BitmapFont font){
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
        this.text1 = text;
        this.text2 = text2;
        // Centring the origin makes setScale shrink the sprite around its middle instead of its
        // corner.
        this.s.sprite.setOriginCenter();
        isText = true;


    }

 
    /**
     * Reapplies the current x, y, width and height to the sprite; the dx and dy arguments are not
     * used.
     */
    public void update(float dx, float dy){
        s.sprite.setBounds(x, y, width, height);
    }

    /**
     * The four checks skip drawing only when the button lies wholly beyond one screen edge; a
     * partly visible button is still drawn.
     */
    public void draw(Renderer renderer, float delta, Scissors scissors, CameraEffects effects){
        boolean draw = true;
        if(getX() > Gdx.graphics.getWidth()) draw = false;
        if(getY() > Gdx.graphics.getHeight()) draw = false;
        if(getX()+getWidth()<0) draw = false;
        if(getY()+getHeight()<0) draw = false;
        if(draw){
            // A press held for more than 60 draw calls ends the press without a release and fires
            // the long-press listener, so touchUp then finds clicked false and fires no click
            // listener.
            if(clicked){
                clickedFrames++;
                if(clickedFrames > 60){
                    clicked=false;
                    onLongPress();
                    if(isLongListener)longListener.fire();
                }
            }else clickedFrames = 0;

            renderer.beginSpriteBatch();
            // Centre point for the label, nudged to 51% of the width.
            float xx = x+ width*0.51f;
            float yy = y+ height*0.5f;
            if(!animation && !clicked) s.sprite.setScale(1);
            else {
                float scale = 0.9f;
                // While held without animation, frame is pinned to the midpoint, which gives the
                // smallest scale of 0.9.
                if(!animation) frame = animationFrames/2;

                // Maps frame to [-1, 1]: negative halves ease from 1.0 down to 0.9, positive
                // halves back up to 1.0. With animationFrames 6: frame 1 gives -0.667, then
                // (1-0.667)*-0.1 = -0.033, scale 0.967; frame 3 gives 0, scale 0.9; frame 6 gives
                // 1, scale 1.0.
                float realFrame = (float)frame/animationFrames;

                realFrame-=0.5f;
                realFrame*=2;

                if(realFrame<0){

                    realFrame = 1+realFrame;
                    realFrame*=-(1-0.9f);
                    scale = 1+realFrame;
                }else{

                    realFrame*=(1-0.9f);
                    scale = 0.9f+realFrame;
                }

                renderer.beginSpriteBatch();
                s.sprite.setScale(scale);
                if(isText){
                    bf.font.getData().setScale(scale);
                    bf2.setText(bf.font, text);
                }


                // Past the last frame the animation ends and both sprite and font return to full
                // size.
                if(frame> animationFrames){
                    animation=false;
                    s.sprite.setScale(1f);
                    if(isText){
                        bf.font.getData().setScale(1f);
                        bf2.setText(bf.font, text);
                    }
                }

            }
            if(draw) {
                renderer.render(s, effects);
                if (isText) {
                    // The label is placed by its measured layout so it sits centred on xx, yy;
                    // BitmapFont draws from the top of the text, hence the added half height.
                    bf.set(text, xx - (bf2.width / 2), yy + (bf2.height / 2));
                    renderer.render(bf, effects);
                }
            }
            // The font scale is reset after drawing so later measurements in setText start from
            // size 1.
            if(isText)bf.font.getData().setScale(1.0f);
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
                // Press state changes only when eventCounter.first() is true; event() is recorded
                // either way for any hit inside the bounds.
                if(eventCounter.first()) {
                    System.out.println("KLYK");
                    animation = false;
                    clicked = true;
                    clickedX = x;
                    clickedY = y;
                }
                eventCounter.event();
            }
        }
    }

    @Override
    public void touchDragged(int x, int y, int pointer, EventCounter eventCounter) {
        // During a drag the press survives only if the current point is still strictly inside the
        // bounds.
        if(clicked) {
            System.out.println("dragA "+clicked);
            frame = 0;
                if(eventCounter.first()) {
                    System.out.println("drag");
                    float tmpX = x;
                    float diX = Math.abs(tmpX - clickedX);
                    float tmpY = y;
                    float diY = Math.abs(tmpY - clickedY);
                    if (diY > 3f) clicked = false;
                    clicked = false;
                    if (tmpX > this.x && tmpX < this.x + width) {
                        if (tmpY > this.y && tmpY < this.y + height) {
                            clicked = true;
                        }
                    }
                    System.out.println("dragE "+clicked);
                }
            eventCounter.event();
        }
    }

    @Override
    public void touchUp(int x, int y, int pointer, int button, EventCounter eventCounter) {
        if(clicked){
            clicked = false;
            if(eventCounter.first()){
                animation = true;
                System.out.println("end");
                    System.out.println("endc");
                    // Example: with status 0 the first listener fires, status becomes 1 and the
                    // label becomes text2; the next release fires the second listener and restores
                    // text1.
                    if(status == 0 && isListener) listener.fire();
                    if(status == 1 && isListener2) listener2.fire();

                status = 1 -status;
                if(status == 0) setText(text1);
                if(status == 1) setText(text2);
            }
            eventCounter.event();

        }
        // Clears the press on every release, including ones outside a started press.
        clicked = false;
    }

    /**
     * Fires only the first listener, regardless of status, and does not flip the label.
     */
    public void fireListener(){
        if(isListener)listener.fire();
    }

    public void setOnClickListener(OnClickListener listener){
        isListener = true;
        this.listener = listener;
    }

    public void setOnClickListener2(OnClickListener listener){
        isListener2 = true;
        this.listener2 = listener;
    }

    public  void setOnLongPressListener(OnClickListener listener){
        isLongListener = true;
        this.longListener = listener;
    }

    /**
     * Remeasures the layout so draw can centre the new label.
     */
    public void setText(String text){
        this.text = text;
        bf2.setText(bf.font, text);
    }

    private void onLongPress(){

    }
}
