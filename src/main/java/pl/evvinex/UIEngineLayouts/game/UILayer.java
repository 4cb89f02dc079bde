/*
 * Minimal wrapper that owns a UI Layer with basic show and hide animations; subclasses add content
 * to layer and call show to display it.
 */
package pl.evvinex.UIEngineLayouts.game;

import pl.evvinex.UIEngine.Layer;
import pl.evvinex.UIEngine.UI;
import pl.evvinex.UIEngine.animations.ready.BasicAnimation;
import pl.evvinex.UIEngine.animations.ready.BasicAnimationBack;

public class UILayer {
    private UI ui;
    public Layer layer;

    public UILayer(UI ui){
        this.ui = ui;
        layer = new Layer(ui);
        layer.setShowingAnimation(new BasicAnimation());
        layer.setHideAnimation(new BasicAnimationBack());
    }

    public void show(){
        ui.addAndShowLayer(layer);
    }
}
