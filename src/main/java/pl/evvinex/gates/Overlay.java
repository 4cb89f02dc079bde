/*
 * Creates a layer that uses BasicAnimation when shown and BasicAnimationBack when hidden, holding
 * a single button labelled "S" in a full-width space. This code attaches no click listener to the
 * button.
 */
package pl.evvinex.gates;

import pl.evvinex.UIEngine.Layer;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.animations.ready.BasicAnimation;
import pl.evvinex.UIEngine.animations.ready.BasicAnimationBack;
import pl.evvinex.UIEngineElements.Button;

public class Overlay
{
    public Layer layer;

    public Overlay(Main main)
    {
        layer=new Layer(main.ui);
        layer.setShowingAnimation(new BasicAnimation());
        layer.setHideAnimation(new BasicAnimationBack());

        Space s=new Space(0,0.1f,1,0.75f,0);
        Button b=new Button(s, main.mo.BUTTON_1, "S", main.mo.BUTTON_FONT);

        layer.add(b);
    }
}
