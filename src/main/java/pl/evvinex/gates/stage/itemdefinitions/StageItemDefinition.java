/*
 * Contract for each placeable stage item kind: it builds items from saved arguments or from a
 * placement, and supplies the id, frame textures, size, name and rotation used to draw them.
 */
package pl.evvinex.gates.stage.itemdefinitions;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

import pl.evvinex.gates.stage.Stage;
import pl.evvinex.gates.stage.StageItem;

public interface StageItemDefinition {
    StageItem getItem(int x, int y, Object[] objects);

    void addItem(Stage stage, ArrayList<StageItem> items,int x,int y);

    int getId();

    Texture getTexture(int frame);

    int getWidth();

    int getHeight();

    String getName();

    float getRotation();

}
