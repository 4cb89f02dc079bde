/*
 * Describes a wire kind by name, id, size, frames, one of four wireType values and a fixed
 * rotation. Both loading and placing create StageItemWire2Texture items that refer to this
 * definition, and getItem ignores its arguments.
 */
package pl.evvinex.gates.stage.itemdefinitions;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

import pl.evvinex.gates.stage.Stage;
import pl.evvinex.gates.stage.StageItem;
import pl.evvinex.gates.stage.StageItemWire2Texture;

public class StageItemWire2TextureDefinition implements StageItemDefinition {
    /**
     * Values for wireType; the constructor stores whatever int it is given without checking it
     * against these four.
     */
    public final static int WIRE_TYPE_LEFT_TOP = 0;
    public final static int WIRE_TYPE_RIGHT_TOP = 1;
    public final static int WIRE_TYPE_LEFT_BOTTOM = 2;
    public final static int WIRE_TYPE_RIGHT_BOTTOM = 3;
    public String name;
    private int id;
    public int w;
    public int h;
    public int wireType;
    public Texture[] textures;
    public int framesToChange;
    public float rotation;

    public StageItemWire2TextureDefinition(int id, String name, int width, int height, int framesToChange, float rotation, int wireType, Texture... textures) {
        this.name = name;
        this.id = id;
        this.w = width;
        this.h = height;
        this.wireType = wireType;
        this.textures = textures;
        this.framesToChange = framesToChange;
        this.rotation = rotation;
    }

    @Override
    public StageItem getItem(int x, int y, Object[] objects) {
        return new StageItemWire2Texture(x, y, this);
    }

    @Override
    public void addItem(Stage stage, ArrayList<StageItem> items, int x, int y) {
        items.add(new StageItemWire2Texture(x, y, this));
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
        // Returned exactly as given to the constructor, e.g. a definition built with 90 reports
        // 90.
        return rotation;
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
