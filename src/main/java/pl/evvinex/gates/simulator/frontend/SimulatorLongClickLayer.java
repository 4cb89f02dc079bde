/*
 * A UILayer that shows a dialog with a title, a scrollable list of text entries and a Back button.
 * The constructor builds the dialog through create, so the scroll view exists before addItem
 * appends entries. Each entry runs the Listener it was given when tapped. Back, or the back key,
 * closes the layer.
 */
package pl.evvinex.gates.simulator.frontend;

import com.badlogic.gdx.Gdx;

import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.SpaceSize;
import pl.evvinex.UIEngineElements.Button;
import pl.evvinex.UIEngineElements.Dialog;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.UIEngineElements.TextField;
import pl.evvinex.UIEngineElements.VerticalScrollView;
import pl.evvinex.UIEngineElements.VerticalScrollViewItem;
import pl.evvinex.UIEngineLayouts.game.UILayer;
import pl.evvinex.gates.Listener;
import pl.evvinex.gates.Main;

public class SimulatorLongClickLayer extends UILayer {

    private Main main;
    private VerticalScrollView sv;

    public SimulatorLongClickLayer(Main main) {
        super(main.ui);
        this.main = main;

        // The device back key closes this layer as the Back button does.
        layer.setOnKeybackClose(true);

        create();
    }

    public void create() {
        Dialog dialog = new Dialog(0.8f, 0.85f, main.mo.DIALOG_MAIN, 0.05f, 0.06f);

        // The code uses s[0] for the title, s[1] for the scroll list and s[2] for the Back button.
        Space[] s = dialog.space.splitVertical(true, new float[]{0.15f, 0.8f});

        SmartTextField tf = new SmartTextField(s[0].crop(0.1f, 0.1f), main.mo.BUTTON_FONT, Main.getLanguage().getString("Dialog"), true);
        dialog.add(tf);
        tf.setColor(main.mo.PEN_COLOR_1);

        sv = new VerticalScrollView(s[1], 0.0f);

        Button back = new Button(new Space(s[2], main.mo.BUTTON_1),
                main.mo.BUTTON_1, Main.getLanguage().getString("Back"), main.mo.BUTTON_FONT);
        back.setFontColor(main.mo.PEN_COLOR_1);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                layer.close();
            }
        });

        dialog.add(sv);
        dialog.add(back);

        layer.add(dialog);
    }

    /**
     * Entries appear in the order they are added; each text field spans the scroll view's width
     * and the item is sized from its text height.
     */
    public void addItem(String text, Listener lst) {
        VerticalScrollViewItem item = new VerticalScrollViewItem(sv, 0.0f);
        item.isMargin = false;
        TextField tf = new TextField(sv.getWidth(), main.mo.BUTTON_FONT, text, 1, true, false);
        tf.setColor(main.mo.PEN_COLOR_1);
        item.init(tf.getHeight(), (new SpaceSize(0, Gdx.graphics.getHeight() * 0.1f, 1)));
        item.add(tf);

        item.clickable = true;
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                // Tapping an entry only calls lst, and the layer stays open unless the listener
                // closes it.
                lst.fire();
            }
        });

        sv.add(item);
    }

}
