/*
 * Lays child widgets out in a single row and scrolls them sideways by dragging, with a fling that
 * slows each frame. pan moves every child by the drag delta and keeps the last three deltas;
 * touchUp turns their average into animationSpeed, and draw spends that speed frame by frame.
 * After each move correct() clamps the row so no gap opens at either edge. The movable flag is set
 * while the summed child width exceeds the view width and gates scrolling; when it is false,
 * setNonMovable pins the first child to the left edge. draw clips children to the view with a
 * scissor and, while movable, paints a position bar.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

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

/**
 * Horizontal scroll view; its items are clipped to the view's bounds.
 */
public class HorizontalScrollView extends Widget implements WidgetInterface {
    private float clickX, clickY;
    private boolean animation;
    private float animationSpeedMnoznik = 1f;
    /**
     * Fling speed cap, read once from the screen height at construction; with a 720-pixel-high
     * screen it is 60 per frame.
     */
    private float animationSpeedMax = Gdx.graphics.getHeight() / 12f;
    /**
     * Amount taken off the fling speed each drawn frame, so a speed of 20 lasts about 29 frames
     * (20 / 0.7).
     */
    private float animationSpeedDecrease = 0.7f;
    private boolean clicked;
    /**
     * Summed drag distance of the current gesture; the compound += on an int drops the fraction of
     * each delta.
     */
    private int deltaX;
    private boolean movable;
    private float animationSpeed;
    public boolean debug;
    private JDSprite sprite;
    public boolean disableOutsideScroll;

    /**
     * The three most recent pan deltas, newest first, averaged into the fling speed on release.
     */
    private float lastDX;
    private float prelastDX, preprelastDX;
    /**
     * Total child width from the last getAllWidgetsWidth call; draw compares against it to notice
     * size changes.
     */
    private float lastWidth;
    /**
     * First child's x, stored by saveItemsY for restoreItemsY.
     */
    private float savedItemsX;

    /**
     * Create ScrollView without texture
     * @param space where it is
     * @param margin margin used for the bounds
     */
    public HorizontalScrollView(Space space, float margin){
        // Bounds come from the space minus the margin; no background sprite is made, so draw skips
        // it.
        space.setBounds(this, margin);
        widgets = new ArrayList<Widget>();
        this.areWidgets = true;
    }

    /**
     * Create ScrollView with texture
     * @param space where it is
     * @param texture background texture
     * @param margin margin used for the bounds
     */
    public HorizontalScrollView(Space space, Texture texture, float margin){
        space.setBounds(this, margin);
        sprite = new JDSprite();
        sprite.sprite = new Sprite(texture);
        // The background fills the whole space, not the margin-reduced bounds of the view.
        sprite.sprite.setBounds(space.getX(), space.getY(), space.getWidth(), space.getHeight());
        widgets = new ArrayList<Widget>();
        this.areWidgets = true;
    }

    /**
     * Create ScrollView with texture
     * @param textureSpace where the texture is
     * @param space where it is
     * @param texture background texture
     */
    public HorizontalScrollView(Space textureSpace, Space space, Texture texture){
        // The view's bounds and the background's bounds come from separate spaces here.
        space.setBounds(this);
        sprite = new JDSprite();
        sprite.sprite = new Sprite(texture);
        sprite.sprite.setBounds(textureSpace.getX(), textureSpace.getY(), textureSpace.getWidth(), textureSpace.getHeight());
        widgets = new ArrayList<Widget>();
        this.areWidgets = true;
    }

    @Override
    public void touchDragged(int screenX, int screenY, int pointer, EventCounter eventCounter) {
        super.touchDragged(screenX, screenY, pointer, eventCounter);
    }

    @Override
    public void touchDown(float x, float y, int pointer, int button, EventCounter eventCounter) {
        // Any new touch stops a running fling, and if one was running an event is reported to
        // eventCounter.
        clicked = false;

        if(animation) eventCounter.event();
        animation = false;
        animationSpeed = 0;

        // Strict comparisons mean a touch exactly on the border does not start a drag.
        if(x > this.x && x < this.x + this.width && y > this.y && y < this.y + this.height){ //is this view pressed
            clicked = true;
            animation = false;
            clickX = x;
            clickY = y;

            eventCounter.inherit();
        }
        super.touchDown(x, y, pointer, button, eventCounter);
    }

    @Override
    public void pan(float x, float y, float deltaX, float deltaY, EventCounter eventCounter) {
        // Drags only scroll when the touch began inside the view and the row is wider than the
        // view.
        if(clicked && movable) {
            preprelastDX = prelastDX;
            prelastDX = lastDX;
            lastDX = deltaX;

            this.deltaX += deltaX;
            // With disableOutsideScroll set, drag steps taken outside the view are still recorded
            // but do not move the children.
            if(!disableOutsideScroll || x > this.x && x < this.x + this.width && y > this.y && y < this.y + this.height) {
                for (int i = 0; i < widgets.size(); i++) {
                    widgets.get(i).move(deltaX, 0);
                }
            }
            animation = false;
            // Clamping after each step keeps the row from being dragged past either end.
            correct();
        }
    }

    @Override
    public void touchUp(int screenX, int screenY, int pointer, int button, EventCounter eventCounter) {
        clicked = false;
        animation = true;
        animationSpeed = 0;

        if(disableOutsideScroll){
            animation = false;
            if(screenX > this.x && screenX < this.x + this.width && screenY > this.y && screenY < this.y + this.height){ //is this view pressed
                animation = true;
            }
        }

        // released outside the view while disableOutsideScroll is set: no fling
        if(animation) {
            // Speed is the mean of the last three deltas, used only when all three are nonzero;
            // deltas 12, 18 and 30 give 20, which is then scaled by animationSpeedMnoznik and
            // capped to plus or minus animationSpeedMax.
            if(lastDX != 0 && prelastDX != 0 && preprelastDX != 0) animationSpeed = ((lastDX + prelastDX + preprelastDX) / 3f) * animationSpeedMnoznik;

            if(animationSpeed > animationSpeedMax) animationSpeed = animationSpeedMax;
            if(animationSpeed < -animationSpeedMax) animationSpeed = -animationSpeedMax;

            // A zero speed ends the fling immediately.
            if(animationSpeed == 0) animation = false;

            System.out.println("SPID " + lastDX + " " + animationSpeed);
        }

        // Deltas are cleared so the next gesture's speed is not averaged with this one.
        lastDX = 0;
        prelastDX = 0;
        preprelastDX = 0;

        // A gesture that moved more than 2 pixels in total reports an event to eventCounter.
        if(Math.abs(deltaX) > 2){
            eventCounter.event();
        }
        eventCounter.inherit();
        deltaX = 0;
        super.touchUp(screenX, screenY, pointer, button, eventCounter);
    }

    @Override
    public void draw(Renderer renderer, float delta, Scissors scissors, CameraEffects cameraEffects) {
        // The local copy is needed because getAllWidgetsWidth overwrites this.lastWidth; layout is
        // re-checked only when the total width changed since the previous call.
        float lastWidth = this.lastWidth;
        if(getAllWidgetsWidth() != lastWidth){
            if(getAllWidgetsWidth() > this.getWidth()) {
                movable = true;
                correct();
            }else{
                movable = false;
                setNonMovable();
            }
        }

        if(!movable) animation = false;

        if(animation){ //wykonuj aninacje
            // Speed moves toward zero by animationSpeedDecrease before the move, so a speed of 20
            // first moves the row by 19.3; the fling ends when the sign would flip.
            if(animationSpeed > 0) {
                animationSpeed -= animationSpeedDecrease;
                if (animationSpeed <= 0) animation = false;
            }else{
                animationSpeed += animationSpeedDecrease;
                if (animationSpeed >= 0) animation = false;
            }

            for(int i=0; i<widgets.size(); i++) {
                widgets.get(i).move(animationSpeed, 0);
            }

            // Reaching either end stops the fling.
            if(correct()) animation = false;
        }

        renderer.beginSpriteBatch();

        if(sprite != null){
            renderer.render(sprite, cameraEffects);
        }

        // Flushing before the scissor is added keeps the background outside the clip, and the
        // flush after the loop draws batched children while the clip is still active.
        renderer.batch.flush();

        scissors.addScissor(new Scissor(x, y, width + 1, height + 1, cameraEffects));
        for(int i=0; i<widgets.size(); i++){
            widgets.get(i).draw(renderer, delta, scissors, cameraEffects);
        }
        renderer.batch.flush();
        scissors.clearLastScissor();

        if(movable){
            // The bar is a quarter of the view wide and travels over the remaining three quarters.
            float staticSize = getWidth() * 0.25f;

            float overflow = ((this.lastWidth - getWidth()));
            // skala is the scrolled fraction with a negative sign, then scaled by (staticSize -
            // width). Example: width 400, children 1000 wide, first child at x - 300 gives
            // -300/600 = -0.5, times (100 - 400) gives 150, so the bar spans x+150 to x+250.
            float skala = -(x - widgets.get(0).getX()) / overflow;
            // Bar thickness is 0.3% of the view height, and the bar is drawn at the view's y.
            float height = getHeight() * 0.003f;

            float viewLeft = getX();
            skala *= (staticSize - getWidth());

            float y = getY();

            renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
            renderer.renderRect(viewLeft + skala, y, staticSize, height, Color.GREEN, cameraEffects);
        }

        // In debug mode a row that fits is re-aligned to the left edge and the view is outlined.
        if(debug){
            if(!movable) setNonMovable();

            renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
            renderer.getRenderer(Color.GREEN).rect(x, y, width, height);
        }
    }

    /**
     * Add widget to scroll view
     * @param widget widget to add
     */
    public void add(Widget widget){
        widgets.add(widget);
        // Each new child is placed against the right edge of the previous one at the view's y; the
        // first child is set to the view's left edge only in the overflowing branch, while
        // setNonMovable aligns the row otherwise.
        if(getAllWidgetsWidth() > this.getWidth()) {
            if(widgets.size() > 1) {
                widget.setPosition(widgets.get(widgets.size() - 2).getX() + widgets.get(widgets.size() - 2).getWidth(), this.y);
            }else{
                widget.setPosition(this.x, this.y);
            }
            movable = true;
        }else{
            movable = false;
            if(widgets.size() > 1) {
                widget.setPosition(widgets.get(widgets.size() - 2).getX() + widgets.get(widgets.size() - 2).getWidth(), this.y);
            }
            setNonMovable();
        }
    }

    /**
     * Remove widget from scroll view
     * @param widget widget to remove
     */
    public void remove(Widget widget){
        float width = widget.getWidth();

        // Children after the removed one shift left by its width only when it is neither first nor
        // last; indexOf gives -1 for a widget not in the list, so nothing shifts then.
        int removeIndex = widgets.indexOf(widget);

        if(removeIndex > 0 && removeIndex < widgets.size() - 1) {
            for(int i=removeIndex + 1; i<widgets.size(); i++){
                widgets.get(i).move(-width, 0);
            }
        }

        widgets.remove(widget);

        // The row is then re-clamped or, if it now fits, pinned to the left edge.
        if(getAllWidgetsWidth() > this.getWidth()) {
            movable = true;
            correct();
        }else{
            movable = false;
            setNonMovable();
        }
    }

    /**
     * Clamps the row: if the first child starts right of the view's left edge, or the last child
     * ends left of the view's right edge, every child shifts to close the gap. With the view at x
     * 0 and width 400, a last child ending at 380 moves the row by +20. Returns whether anything
     * moved.
     */
    private boolean correct(){
        boolean changed = false;

        if(widgets.size() > 0) {
            if (widgets.get(0).getX() > this.getX()) {
                float roznica = this.getX() - widgets.get(0).getX();

                for(int i=0; i<widgets.size(); i++){
                    widgets.get(i).move(roznica, 0);
                }
                changed = true;
            }
            if (widgets.get(widgets.size() - 1).getX() + widgets.get(widgets.size() - 1).getWidth() < this.getX() + this.getWidth()) {
                float roznica = (this.getX() + this.getWidth()) - (widgets.get(widgets.size() - 1).getX() + widgets.get(widgets.size() - 1).getWidth());

                for(int i=0; i<widgets.size(); i++){
                    widgets.get(i).move(roznica, 0);
                }
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Shifts the row so the first child sits at the view's left edge and snaps each child to the
     * view's y; does nothing when empty.
     */
    private void setNonMovable(){
        if(widgets.size() > 0) {
            float roznica = this.getX() - widgets.get(0).getX();

            for(int i=0; i<widgets.size(); i++){
                widgets.get(i).move(roznica, 0);
                widgets.get(i).setPosition(widgets.get(i).getX(), this.y);
            }
        }
    }

    /**
     * Return all widget width sum
     * @return width sum
     */
    public float getAllWidgetsWidth() {
        float allWidgetsWidth = 0;

        for (int i = 0; i < widgets.size(); i++) allWidgetsWidth += widgets.get(i).getWidth();

        // Side effect: records the sum in lastWidth, which draw relies on.
        lastWidth = allWidgetsWidth;

        return allWidgetsWidth;
    }

    /**
     * Update all widgets position
     */
    public void updateUI(){
        if(widgets.size() >= 1) {
            // This lays the items out left to right from the left edge, all at the view's y.
            float last = this.x;
            for (int i = 0; i < widgets.size(); i++) {
                widgets.get(i).setPosition(last, this.y);
                last += widgets.get(i).getWidth();
            }
        }
        // Only the flag is set when the row overflows, since the fresh layout already starts at
        // the left edge.
        if(getAllWidgetsWidth() > this.getWidth()) {
            movable = true;
        }else{
            movable = false;
            setNonMovable();
        }
    }

    /**
     * Remove all widgets
     */
    public void removeAll() {
        // setNonMovable has nothing to shift on an empty list, so this only clears the flag.
        widgets.clear();
        movable = false;
        setNonMovable();
    }

    /**
     * Store the first item's position; call this method before the items are replaced
     */
    public void saveItemsY() {
        if(widgets.size() > 0) {
            savedItemsX = widgets.get(0).x;
        }
    }

    /**
     * Restore items position. Call this method after all items are added
     */
    public void restoreItemsY() {
        if(widgets.size() > 0) {
            // Moves the new row so its first child returns to the saved x, then clamps in case the
            // new row is shorter.
            float delta = savedItemsX - widgets.get(0).x;
            for (int i = 0; i < widgets.size(); i++) {
                widgets.get(i).move(delta, 0);
            }
            animation = false;
            correct();

            // -1 never equals a real width sum, so the next draw re-runs the movable check.
            lastWidth = -1;
        }
    }
}
