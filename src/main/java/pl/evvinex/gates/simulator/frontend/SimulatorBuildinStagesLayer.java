/*
 * Shows a dialog of example circuit projects bundled with the app and hands the chosen file to a
 * listener. The constructor registers six internal .lgs files with titles and then calls create,
 * which lays out a translated heading, a scroll view with one tappable row per project, and a back
 * button. A row tap reports that project's file and closes the layer; Back or the back key only
 * closes it.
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

public class SimulatorBuildinStagesLayer extends UILayer {

    private SimulatorBuildinStageListener lst;
    private VerticalScrollView sv;

    private Main main;

    private ArrayList<SimulatorBuildinStage> items;

    public SimulatorBuildinStagesLayer(Main main, SimulatorBuildinStageListener lst) {
        super(main.ui);
        layer.setOnKeybackClose(true);
        this.lst = lst;
        this.main = main;

        items = new ArrayList<>();

        // Rows appear in the order added; their titles are fixed English text, unlike the
        // translated heading.
        items.add(new SimulatorBuildinStage(Gdx.files.internal("simulator/buildin/simple.lgs"), "Simple Circuit 1", ""));
        items.add(new SimulatorBuildinStage(Gdx.files.internal("simulator/buildin/simple2.lgs"), "Simple Circuit 2", ""));
        items.add(new SimulatorBuildinStage(Gdx.files.internal("simulator/buildin/flipflopD.lgs"), "D flip-flip", ""));

        items.add(new SimulatorBuildinStage(Gdx.files.internal("simulator/buildin/flipflopRSNAND.lgs"), "RS flip-flop (NAND)", ""));
        items.add(new SimulatorBuildinStage(Gdx.files.internal("simulator/buildin/flipflopRSNOR.lgs"), "RS flip-flop (NOR)", ""));

        items.add(new SimulatorBuildinStage(Gdx.files.internal("simulator/buildin/flipflopJKMasterSlave.lgs"), "JK flip-flop (Master Slave)", ""));

        // Must follow the list setup, since create iterates items.
        create();
    }

    public void create(){
        Dialog dialog = new Dialog(0.8f, 0.85f, main.mo.DIALOG_MAIN, 0.05f, 0.06f);
        // spaces[0] holds the heading, spaces[1] the project list and spaces[2] the back button.
        Space[] spaces = dialog.space.splitVertical(true, 0.15f, 0.8f);

        SmartTextField title1 = new SmartTextField(spaces[0].crop(0.1f, 0.1f), main.mo.BUTTON_FONT,
                Main.getLanguage().getString("Build-in_projects"), true);
        dialog.add(title1);
        title1.setColor(main.mo.PEN_COLOR_1);

        sv = new VerticalScrollView(spaces[1], 0);

        for(int i = 0; i < items.size(); i++) {
            VerticalScrollViewItem tmp1 = new VerticalScrollViewItem(sv, 0);
            tmp1.isMargin = false;
            // Row height follows the screen, not the text: 15% of the Gdx height, e.g. 108 px at
            // 720 px.
            float bheight = Gdx.graphics.getHeight() * 0.15f;

            TextField tmp = new TextField(sv.getWidth(), main.mo.BUTTON_FONT,
                   items.get(i).title, 1, true, false);
            tmp.setColor(main.mo.PEN_COLOR_1);
            // Centres a title shorter than the row by shifting it by half the gap: a 30 px title
            // in a 108 px row moves 39 px.
            if(tmp.getHeight() < bheight) tmp.move(0, bheight * 0.5f - tmp.getHeight() * 0.5f);

            tmp1.init(tmp.getHeight(), new SpaceSize(0, bheight, 1));
            tmp1.add(tmp);
            tmp1.clickable = true;

            // Final copy of i for the click listener, since the anonymous class cannot capture the
            // changing loop variable.
            final int j = i;
            tmp1.setOnClickListener(new OnClickListener() {
                public void fire(){
                    // Reports the chosen file, then closes this layer.
                    lst.choosed(items.get(j).file);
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

        layer.add(dialog);
    }

}
