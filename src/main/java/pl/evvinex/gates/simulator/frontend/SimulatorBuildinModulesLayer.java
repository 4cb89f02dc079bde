/*
 * Shows a dialog listing the built-in modules bundled with the app and reports the one chosen. The
 * constructor fills a fixed list of internal .lgs files with titles, then create builds the
 * dialog: a translated heading, a scroll view with one clickable row per item, and a back button.
 * Tapping a row passes that item's file to the listener and closes the layer; the back button or
 * back key closes it without a callback.
 */
package pl.evvinex.gates.simulator.frontend;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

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
import pl.evvinex.gates.Main;

public class SimulatorBuildinModulesLayer extends UILayer {

    private SimulatorBuildinModuleListener lst;
    private VerticalScrollView sv;

    private Main main;

    private ArrayList<SimulatorBuildinModule> items;

    public SimulatorBuildinModulesLayer(Main main, SimulatorBuildinModuleListener lst) {
        super(main.ui);
        layer.setOnKeybackClose(true);
        this.lst = lst;
        this.main = main;

        items = new ArrayList<>();

        // Insertion order here is the order of the rows in the list.
        items.add(new SimulatorBuildinModule(Gdx.files.internal("simulator/buildin_modules/flip_flops/D_flip-flop_latch.lgs"),
                "D flip-flop latch", ""));
        items.add(new SimulatorBuildinModule(Gdx.files.internal("simulator/buildin_modules/flip_flops/D_flip-flop.lgs"),
                "D flip-flop", ""));
        items.add(new SimulatorBuildinModule(Gdx.files.internal("simulator/buildin_modules/flip_flops/JK_flip-flop_latch.lgs"),
                "JK flip-flop latch", ""));
        items.add(new SimulatorBuildinModule(Gdx.files.internal("simulator/buildin_modules/flip_flops/JK_flip-flop_master_slave.lgs"),
                "JK flip-flop Master Slave", ""));
        items.add(new SimulatorBuildinModule(Gdx.files.internal("simulator/buildin_modules/flip_flops/RS_flip-flop_latch.lgs"),
                "RS flip-flop latch", ""));
        items.add(new SimulatorBuildinModule(Gdx.files.internal("simulator/buildin_modules/flip_flops/T_flip-flop.lgs"),
                "T flip-flop", ""));

        items.add(new SimulatorBuildinModule(Gdx.files.internal("simulator/buildin_modules/other/BCD_to_7_segment_decoder.lgs"),
                "BCD to 7 segment display decoder", ""));

        // Runs last, because create reads items, main and lst, which are set above.
        create();
    }

    public void create(){
        Dialog dialog = new Dialog(0.8f, 0.85f, main.mo.DIALOG_MAIN, 0.05f, 0.06f);
        // Two fractions yield three bands: spaces[0] for the heading, spaces[1] for the list and
        // spaces[2] for the back button.
        Space[] spaces = dialog.space.splitVertical(true, 0.15f, 0.8f);

        SmartTextField title1 = new SmartTextField(spaces[0].crop(0.1f, 0.1f), main.mo.BUTTON_FONT,
                Main.getLanguage().getString("Build-in_modules"), true);
        dialog.add(title1);
        title1.setColor(main.mo.PEN_COLOR_1);

        sv = new VerticalScrollView(spaces[1], 0);

        for(int i = 0; i < items.size(); i++) {
            VerticalScrollViewItem tmp1 = new VerticalScrollViewItem(sv, 0);
            tmp1.isMargin = false;
            // Each row is 15% of the screen height, e.g. 144 px on a 960 px tall screen.
            float bheight = Gdx.graphics.getHeight() * 0.15f;

            TextField tmp = new TextField(sv.getWidth(), main.mo.BUTTON_FONT,
                   items.get(i).title, 1, true, false);
            tmp.setColor(main.mo.PEN_COLOR_1);
            // A title shorter than the row is shifted by half the leftover height so it sits
            // centred; e.g. a 40 px title in a 144 px row moves 52 px.
            if(tmp.getHeight() < bheight) tmp.move(0, bheight * 0.5f - tmp.getHeight() * 0.5f);

            tmp1.init(tmp.getHeight(), new SpaceSize(0, bheight, 1));
            tmp1.add(tmp);
            tmp1.clickable = true;

            // Copies the loop index into a final local so the anonymous listener can capture it.
            final int j = i;
            tmp1.setOnClickListener(new OnClickListener() {
                public void fire(){
                    lst.choosed(items.get(j).file);
                    // Closes the dialog after reporting, so one tap both selects and dismisses.
                    layer.close();
                }
            });

            sv.add(tmp1);
        }

        Button backButton = new Button(new Space(spaces[2], main.mo.BUTTON_1), main.mo.BUTTON_1,
                Main.getLanguage().getString("Back"), main.mo.BUTTON_FONT);
        backButton.setFontColor(main.mo.PEN_COLOR_1);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                layer.close();
            }
        });

        dialog.add(sv);
        dialog.add(backButton);

        // The dialog appears only once it is added to the layer; the list and back button were
        // added to it just above.
        layer.add(dialog);
    }

}
