/*
 * Describes a one-input gate kind by id, size, animation frames and truth table, and builds
 * StageItemOneInputGate items that refer back to it. getItem ignores its arguments, so loading and
 * placing produce the same kind of item.
 */
package pl.evvinex.gates.stage.itemdefinitions;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

import pl.evvinex.gates.gates.GateTruthTable;
import pl.evvinex.gates.stage.Stage;
import pl.evvinex.gates.stage.StageItem;
import pl.evvinex.gates.stage.StageItemOneInputGate;

public class StageItemOneInputGateDefinition implements StageItemDefinition {
    private int id;
    public int w;
    public int h;
    public Texture[] textures;
    public int framesToChange;
    public GateTruthTable truthTable;

    public StageItemOneInputGateDefinition(int id, int width, int height, int framesToChange, GateTruthTable truthTable, Texture... textures) {
        this.id = id;
        this.w = width;
        this.h = height;
        this.textures = textures;
        this.framesToChange = framesToChange;
        this.truthTable = truthTable;
    }

    @Override
    public StageItem getItem(int x, int y, Object[] objects) {
        return new StageItemOneInputGate(x, y, this);
    }

    @Override
    public void addItem(Stage stage, ArrayList<StageItem> items, int x, int y) {
        items.add(new StageItemOneInputGate(x, y, this));
    }

    @Override
    public Texture getTexture(int frame) {
        // frame must index into the textures passed to the constructor; an empty varargs list
        // leaves no valid frame.
        return textures[frame];
    }

    @Override
    public int getWidth() {
        return w;
    }

    @Override
    public int getHeight() {
        return h;
    }

    @Override
    public float getRotation() {
        return 0;
    }

    @Override
    public String getName() {
        // The name is fixed, whatever id or truth table the definition was built with.
        return "NOT";
    }

    @Override
    public int getId() {
        return id;
    }

}
