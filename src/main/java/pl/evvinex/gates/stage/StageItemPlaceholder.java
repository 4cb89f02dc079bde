/*
 * Represents an empty stage slot that pulses grey until an item is placed into it, then draws that
 * item on top and passes connection and logic queries to it. set builds the contained item from a
 * definition, and disposeListener removes it and fires the callback given to set. addHoldListener
 * starts a timed hold: while it runs, the slot is drawn red with alpha equal to the timer's
 * progress, and the hold ends either when the timer completes, which fires the listener, or when
 * it is released.
 */
package pl.evvinex.gates.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.Engine.TimeoutHandler.TimeoutEvent;
import pl.evvinex.Engine.TimeoutHandler.TimeoutHandler;
import pl.evvinex.Engine.TimeoutHandler.TimeoutReleaser;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.gates.Listener;
import pl.evvinex.gates.stage.itemdefinitions.StageItemDefinition;
import pl.evvinex.gates.stage.itemdefinitions.StageItemPlaceholderDefinition;

public class StageItemPlaceholder extends StageItem {

    public boolean visible = true;

    private StageItemPlaceholderDefinition def;

    StageItemDefinition dynamicItem;

    /**
     * Null until set is called and again after disposeListener. The render and logic methods check
     * for null before delegating.
     */
    StageItem item;

    Listener onDispose;
    private TimeoutHandler tHandler;
    private TimeoutReleaser event;
    /**
     * Set by addHoldListener and cleared by either timeout callback. While true, render reads
     * event, so event is never null when this flag is set.
     */
    private boolean holdClicking;

    int frame = 0;

    public StageItemPlaceholder(int x, int y, StageItemPlaceholderDefinition def){
        super(def.getId(), def.name, x, y, def.w, def.h, TYPE_PLACEHOLDER);
        this.def = def;
    }

    @Override
    public void render(Renderer renderer, float x, float y, float w, float h) {
        renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
        // Grey brightness rises from 0.8 to 1.0 over frames 1-150 and falls back over 151-300.
        // Frame 75 gives 0.9, as does frame 225. After 300 the counter resets to 0.
        if(!holdClicking) {

            // Pulsing grey background
            frame++;
            float inte = 0.8f;
            if(frame <= 150)    inte = 0.8f + (frame/150f)*0.2f;
            if(frame > 150)  inte = 1f - ((frame-150)/150f)*0.2f;
            if(frame > 300) frame = 0;
            renderer.getRenderer(new Color(inte, inte, inte, 1 )).rect(x, y, w, h);
        }
        else
            renderer.getRenderer(new Color(1, 0, 0, event.getPercent())).rect(x, y, w, h);
        // The contained item is drawn after the background into the same box, so it appears on
        // top.
        if(item != null)    item.render(renderer, x, y, w, h);
    }

    @Override
    public boolean isConnectedTo(int x, int y, int dir){
        if (item != null)
            return item.isConnectedTo(x, y, dir);
        return false;
    }

    @Override
    public LogicalStatus getLogicStatus(LogicStatusListener listener, int fromDirection){
        if (item != null)
            return item.getLogicStatus(listener, fromDirection);
        return LogicalStatus.NULL;
    }

    public void set(StageItemDefinition definition, Listener listener){
        onDispose = listener;
        dynamicItem =  definition;
        // The item is created at the placeholder's own grid position, with a single true argument
        // passed to the definition.
        item = dynamicItem.getItem(this.x, this.y, new Object[]{true});
    }

    /**
     * onDispose is only assigned in set, so calling this before set throws NullPointerException.
     */
    public void disposeListener(){
        item = null;
        onDispose.fire();
    }

    @Override public void save(ProfileContent content){

    }

    /**
     * The timeout is 40 units of the handler's timer. On completion the listener fires before the
     * hold flag is cleared, and on release only the flag is cleared, without firing.
     */
    public void addHoldListener(TimeoutHandler handler, final Listener listener){
        holdClicking = true;
        tHandler = handler;
        TimeoutEvent onTimeout = new TimeoutEvent() {
            @Override
            public void fire() {
                listener.fire();
                holdClicking = false;
            }
        };
        TimeoutEvent onReleaser = new TimeoutEvent() {
            @Override
            public void fire() {
                holdClicking = false;
            }
        };
        int timeout = 40;
        // The event is kept in a field because render reads its progress to set the red overlay's
        // alpha.
        event = new TimeoutReleaser("HOLDCLICK", timeout, onTimeout, onReleaser);
        handler.add(event);
    }

}
