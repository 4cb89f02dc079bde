/*
 * Represents a node in a tree of add-menu entries, holding a title, a type, an optional texture
 * and listener, and child nodes appended by addMenu. SimulatorAddGateLayer opens TYPE_MENU nodes
 * as submenus and treats any other type as a leaf whose listener it calls.
 */
package pl.evvinex.gates.simulator.frontend.addmenu;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

public class SimulatorAddGateLayerItem{

    public static final int TYPE_MENU=0;
    public static final int TYPE_ITEM=1;

    /**
     * Package-private so SimulatorAddGateLayer can read children directly; the order of addition
     * is the display order.
     */
    ArrayList<SimulatorAddGateLayerItem> items;

    private String title;//nazwa
    private int type;//czy menu czy element

    private SimulatorAddItemListener listener;
    private Texture texture;

    public SimulatorAddGateLayerItem(int TYPE,String title){
        this.title=title;
        type=TYPE;
        items=new ArrayList<SimulatorAddGateLayerItem>();
    }

    public void addMenu(SimulatorAddGateLayerItem... child){
        for(int i=0;i<child.length;i++){
            items.add(child[i]);
        }
    }

    //GETTERS SETTERS
    public SimulatorAddItemListener getListener(){
        return listener;
    }

    public Texture getTexture(){
        return texture;
    }

    public String getTitle(){
        return title;
    }

    public int getType(){
        return type;
    }

    public boolean isTexture(){
        return (texture != null);
    }

    public void setListener(SimulatorAddItemListener listener){
        this.listener=listener;
    }

    public void setTexture(Texture texture){
        this.texture=texture;
    }
}
