/*
 * Base class for a game screen that owns its own UI layer and an AssetManager. Both constructors
 * give the layer show and hide animations and hook two callbacks. Each time the load callback
 * fires it polls onLoad, and once that returns true it marks the layer loaded and calls onLoaded.
 * The render callback forwards to render with the UI's renderer. Subclasses override create,
 * onLoad, onLoaded and render; show puts the layer on screen and dispose frees the assets.
 */
package pl.evvinex.UIEngineLayouts.game;

import com.badlogic.gdx.assets.AssetManager;

import pl.evvinex.UIEngine.Layer;
import pl.evvinex.UIEngine.OnRenderEvent;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.UI;
import pl.evvinex.UIEngine.animations.ready.BasicAnimation;
import pl.evvinex.UIEngine.animations.ready.BasicAnimationBack;

public class UIGame implements UIGameInterface {

    private UI ui;
    private AssetManager am;
    public Layer layer;

    public UIGame(final UI ui) {
        this.ui = ui;
        am = new AssetManager();
        layer = new Layer(ui, true);
        layer.setShowingAnimation(new BasicAnimation());
        layer.setHideAnimation(new BasicAnimationBack());
        layer.setCustomLoadRender(new OnRenderEvent() {
            @Override
            public void fire() {
                // The layer is marked loaded before onLoaded runs. With the default onLoad, which
                // returns false, neither step is reached.
                if (onLoad(am)) {
                    layer.loaded();
                    onLoaded(am);
                }
            }
        });
        layer.setCustomRender(new OnRenderEvent() {
            @Override
            public void fire() {
                render(ui.renderer);
            }
        });
        // create is overridable and runs here, before a subclass constructor has assigned its
        // fields. Subclasses that need those fields use the two-argument constructor with false.
        create(am);
    }

    /**
     * Runs create on the owned manager, for instances built with shouldCreate false.
     */
    public void forceCreate(){
        create(am);
    }

    public UIGame(final UI ui, boolean shouldCreate) {
        this.ui = ui;
        am = new AssetManager();
        layer = new Layer(ui, true);
        layer.setShowingAnimation(new BasicAnimation());
        layer.setHideAnimation(new BasicAnimationBack());
        layer.setCustomLoadRender(new OnRenderEvent() {
            @Override
            public void fire() {
                if (onLoad(am)) {
                    layer.loaded();
                    onLoaded(am);
                }
            }
        });
        layer.setCustomRender(new OnRenderEvent() {
            @Override
            public void fire() {
                render(ui.renderer);
            }
        });
        if (shouldCreate)
            create(am);
    }


    @Override
    public void create(AssetManager manager) {

    }

    public void show() {
        ui.addAndShowLayer(layer);
    }

    public AssetManager getAssetManager() {
        return am;
    }

    @Override
    public boolean onLoad(AssetManager manager) {
        return false;
    }

    @Override
    public void onLoaded(AssetManager manager) {

    }

    @Override
    public void render(Renderer renderer) {
        //Nic nie rysuję, stoję sobie na baczność
    }

    @Override
    public void dispose() {
        am.dispose();
        // Marks the layer not loaded, so the load callback would poll onLoad again if the layer
        // were shown later.
        layer.setLoaded(false);
    }
}
