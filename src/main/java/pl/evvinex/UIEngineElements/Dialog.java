/*
 * Builds a centered panel with an Image over the whole dialog area as its first child; widgets
 * passed to add go on top of it. s1 holds the full area, and space is a cropped copy of it for
 * laying out content. draw renders the children in list order. touchDown forwards a touch to every
 * child only when the touch falls inside the dialog.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.EventCounter;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;

public class Dialog extends Widget implements WidgetInterface {
    public Space s1;
    public Space space;
    private Image img;
    public Dialog(float width, float height,Texture t,float cropW,float cropH,float offsetX,float offsetY) {
        // Position is centered on 0.5, so a width of 0.6 gives x 0.2. offsetX and offsetY shift the
        // dialog from that center.
        s1 = new Space(0.5f - width / 2+offsetX, 0.5f-height / 2+offsetY, width, height,0f);
        img = new Image(s1,t);
        space = new Space(s1);
        // space starts from s1 and is cropped by cropW and cropH, while s1 keeps the whole dialog
        // area.
        space.crop(cropW,cropH);
        widgets = new ArrayList<>();
        widgets.add(img);
        areWidgets = true;
        s1.setBounds(this);
    }
    public Dialog(float width, float height,Texture t,float cropW,float cropH) {
        s1 = new Space(0.5f - width / 2, 0.5f - height / 2, width, height,0f);
        img = new Image(s1,t);
        space = new Space(s1);
        space.crop(cropW,cropH);
        widgets = new ArrayList<>();
        widgets.add(img);
        areWidgets = true;
        s1.setBounds(this);
    }
    public Dialog(float width, float height,Texture t,float cropW,float cropH , boolean debug) {
        this.debug = debug;
        s1 = new Space(0.5f - width / 2, 0.5f - height / 2, width, height,0f);
        img = new Image(s1,t);
        space = new Space(s1);
        space.crop(cropW,cropH);
        widgets = new ArrayList<>();
        widgets.add(img);
        areWidgets = true;
        s1.setBounds(this);
    }

    @Override
    public void touchDown(float screenX, float screenY, int pointer, int button, EventCounter counter) {

        System.out.println("DIALOG TACZ "+areWidgets);
        // The bounds test sits inside the loop but does not depend on f. A touch inside the dialog
        // reaches every child, and one outside reaches none. super is not called, so only this
        // loop delivers touches to the children.
        if (areWidgets)
            for (int f=0; f<widgets.size();f++) { if (screenX > x && screenX < (x + width))
                if (screenY > y && screenY < (y + height)) {
                    System.out.println("DIALOG TACZing ");
                    widgets.get(f).touchDown(screenX, screenY, pointer, button, counter);
                }
            }

    }
    private boolean debug;

    @Override
    public void draw(Renderer renderer, float delta, Scissors scissors, CameraEffects effects) {
        renderer.beginSpriteBatch();
        // The background image was added first, so it draws beneath everything passed to add.
        for (int f=0; f<widgets.size();f++) {
            widgets.get(f).draw(renderer,delta,scissors,effects);
        }
    }

    public void add(Widget w) {
        widgets.add(w);
    }
    public void remove(Image i) {
        // ArrayList.remove drops only the first matching entry, and an Image that is not in the
        // list is left alone.
        if (widgets.contains(i))widgets.remove(i);


    }
}
