/*
 * Describes a named, sized placeholder kind that has no texture. It creates StageItemPlaceholder
 * items for both loading and placing and ignores any saved arguments.
 */
package pl.evvinex.gates.stage.itemdefinitions;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

import pl.evvinex.gates.stage.Stage;
import pl.evvinex.gates.stage.StageItem;
import pl.evvinex.gates.stage.StageItemPlaceholder;

public class StageItemPlaceholderDefinition implements StageItemDefinition {
    public String name;
    private int id;
    public int w;
    public int h;

    public StageItemPlaceholderDefinition(int id, String name, int w, int h) {
        this.name = name;
        this.id = id;
        this.w = w;
        this.h = h;
    }

    @Override
    public StageItem getItem(int x, int y, Object[] objects) {
        return new StageItemPlaceholder(x, y, this);
    }

    @Override
    public void addItem(Stage stage, ArrayList<StageItem> items, int x, int y) {
        items.add(new StageItemPlaceholder(x, y, this));
    }

    @Override
    public Texture getTexture(int frame) {
        // There is no image, so code that draws this item must handle a null texture.
        return null;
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
        return name;
    }

    @Override
    public int getId() {
        return id;
    }

}
