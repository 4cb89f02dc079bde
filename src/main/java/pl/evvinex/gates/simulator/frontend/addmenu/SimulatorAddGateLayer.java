/*
 * Builds a dialog that lists one level of gate-adding entries, each shown as a text row with an
 * optional image. A menu entry opens another instance for its child item. Every instance registers
 * its layer in one shared list that is passed down the chain, so picking a leaf entry can run that
 * entry's listener on the stage and then close the whole chain at once. The Back button closes
 * only the current level.
 */
package pl.evvinex.gates.simulator.frontend.addmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

import pl.evvinex.UIEngine.Layer;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.SpacePosition;
import pl.evvinex.UIEngine.SpaceSize;
import pl.evvinex.UIEngineElements.Button;
import pl.evvinex.UIEngineElements.Dialog;
import pl.evvinex.UIEngineElements.Image;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.UIEngineElements.TextField;
import pl.evvinex.UIEngineElements.VerticalScrollView;
import pl.evvinex.UIEngineElements.VerticalScrollViewItem;
import pl.evvinex.UIEngineLayouts.game.UILayer;
import pl.evvinex.gates.Main;
import pl.evvinex.gates.simulator.frontend.SimulatorStage;
import pl.evvinex.gates.util.IAP;

public class SimulatorAddGateLayer extends UILayer{

    private VerticalScrollView sv;
    private Main main;
    private SimulatorStage stage;
    /**
     * Layers of every open menu level, shared by reference across nested instances; each instance
     * adds its own layer in the constructor, and a leaf click empties the list.
     */
    private ArrayList<Layer> layers;

    public SimulatorAddGateLayer(final Main main, final SimulatorStage stage, final SimulatorAddGateLayerItem item, ArrayList<Layer> layers){
        super(main.ui);
        layer.setOnKeybackClose(true);
        this.main=main;
        this.stage=stage;
        this.layers=layers;

        layers.add(layer);

        create(item);
    }

    public void create(final SimulatorAddGateLayerItem item){
        //<editor-fold desc="Create Content">
        float margin = 0.07f;
        // The dialog's last margin argument is 0.07, and drops to zero once IAP.premium reports a
        // purchase.
        if(IAP.premium.isBought())
            margin=0.0f;
        final Dialog dialog = new Dialog(0.8f, 0.85f, main.mo.DIALOG_MAIN, 0.05f, 0.06f, 0f, margin);

        // Only the three returned spaces are used: index 0 holds the title, 1 the scroll list and
        // 2 the Back button.
        Space[] splitted = dialog.space.splitVertical(true, 0.15f, 0.8f);

        SmartTextField tf_title = new SmartTextField(splitted[0].crop(0.1f, 0.1f), main.mo.BUTTON_FONT, item.getTitle(), true);
        dialog.add(tf_title);
        tf_title.setColor(main.mo.PEN_COLOR_1);

        //<editor-fold desc="ListView">
        Space spc_sv = splitted[1];
        sv = new VerticalScrollView(spc_sv, 0f);

        //add menu items
        for(int i = 0;i < item.items.size();i++){
            VerticalScrollViewItem svi = new VerticalScrollViewItem(sv, new float[]{0f});
            svi.isMargin=false;
            // The minimum row height is 15% of the screen height; on a 1000-pixel screen that is
            // 150, so a 50-pixel text is moved by 75-25=50 to sit centred in the row.
            float theHeight = Gdx.graphics.getHeight() * 0.15f;
            if(item.items.get(i).isTexture()){
                //add image
                Texture t = item.items.get(i).getTexture();

                TextField tf=new TextField(sv.getWidth(),main.mo.BUTTON_FONT, item.items.get(i).getTitle(),1,true,false);
                if(tf.getHeight()<theHeight)
                    tf.move(0.f,theHeight*0.5f-tf.getHeight()*0.5f);
                // The image space is sized to the taller of the text and the minimum row, so a
                // wrapped title taller than the minimum still gets an image space of matching
                // height.
                float expectedHeight = Math.max(tf.getHeight(),theHeight);
                Space spc = new Space(0f, 0f, sv.getWidth(), expectedHeight, t, 1, SpacePosition.LEFT);
                Image img = new Image(spc, t);

                tf.setColor(main.mo.PEN_COLOR_1);
                svi.init(tf.getHeight(),new SpaceSize(0,theHeight,1));

                svi.add(tf);
                svi.add(img);
            }else{
                //add button/menu
                TextField tf=new TextField(sv.getWidth(),main.mo.BUTTON_FONT, item.items.get(i).getTitle(),1,true,false);
                tf.setColor(main.mo.PEN_COLOR_1);
                if(tf.getHeight()<theHeight)
                    tf.move(0.f,theHeight*0.5f-tf.getHeight()*0.5f);

                svi.init(tf.getHeight(),new SpaceSize(0,theHeight,1));

                svi.add(tf);
            }
            svi.clickable=true;
            if(item.items.get(i).getType() == SimulatorAddGateLayerItem.TYPE_MENU){
                // Java needs a final copy of the loop index for the anonymous listener, which uses
                // it to look up the child when the row is clicked.
                final int j=i;
                svi.setOnClickListener(new OnClickListener(){
                    @Override
                    public void fire(){
                        // The new instance receives the same layers list, so its constructor
                        // appends its layer and a later leaf click closes this level as well.
                        SimulatorAddGateLayer r = new SimulatorAddGateLayer(main, stage, item.items.get(j), layers);
                        main.ui.addAndShowLayer(r.layer);
                    }
                });
            }else{
                final int j=i;
                svi.setOnClickListener(new OnClickListener(){
                    @Override
                    public void fire(){
                        // For a leaf entry the listener adds to the stage first; then every
                        // registered layer is closed and the shared list cleared, so it holds no
                        // closed layers.
                        item.items.get(j).getListener().addItem(stage);
                        for(int i=0;i<layers.size();i++)
                            layers.get(i).close();
                        layers.clear();
                    }
                });
            }
            sv.add(svi);
        }

        //</editor-fold>
        Space spc_buttons = splitted[2];
        Space spc_button = new Space(spc_buttons, main.mo.BUTTON_1);
        Button btn_cancel = new Button(spc_button, main.mo.BUTTON_1, Main.getLanguage().getString("Back"), main.mo.BUTTON_FONT);
        btn_cancel.setFontColor(main.mo.PEN_COLOR_1);
        btn_cancel.setOnClickListener(new OnClickListener(){
            @Override
            public void fire(){
                // Removes this layer's own entry.
                layers.remove(layer);
                layer.close();
            }
        });

        dialog.add(sv);
        dialog.add(btn_cancel);

        layer.add(dialog);
        //</editor-fold>
    }

}
