/*
 * Describes a wire kind by name, id, size, frames and a horizontal flag, and builds
 * StageItemWireTexture items for both loading and placing. getItem ignores its arguments. The
 * drawing rotation is derived from the flag.
 */
package pl.evvinex.gates.stage.itemdefinitions;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

import pl.evvinex.gates.stage.Stage;
import pl.evvinex.gates.stage.StageItem;
import pl.evvinex.gates.stage.StageItemWireTexture;

public class StageItemWireTextureDefinition implements StageItemDefinition {
    public String name;
    private int id;
    public Texture[] textures;
    public int w;
    public int h;
    public int framesToChange;
    public boolean horizontal;
    public float rotation;

    public StageItemWireTextureDefinition(int id, String name, int width, int height, int framesToChange, boolean horizontal, float rotation, Texture... textures) {
        this.name = name;
        this.id = id;
        this.textures = textures;
        this.w = width;
        this.h = height;
        this.framesToChange = framesToChange;
        this.horizontal = horizontal;
        this.rotation = rotation;
    }

    @Override
    public StageItem getItem(int x, int y, Object[] objects) {
        return new StageItemWireTexture(x, y, this);
    }

    @Override
    public void addItem(Stage stage, ArrayList<StageItem> items, int x, int y) {
        items.add(new StageItemWireTexture(x, y, this));
    }

    @Override
    public Texture getTexture(int frame) {
        // frame must be a valid index into textures.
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
        // The rotation comes from the horizontal flag, not the rotation field: horizontal gives 0,
        // otherwise 90. For example, a definition built with horizontal false and rotation 45
        // reports 90.
        if (horizontal) return 0;
        return 90;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getId() {
        return id;
    }

}
