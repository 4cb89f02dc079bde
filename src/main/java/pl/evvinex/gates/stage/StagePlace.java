/*
 * Holds a single colour for a stage location, set at construction.
 */
package pl.evvinex.gates.stage;

import com.badlogic.gdx.graphics.Color;

public class StagePlace {
    public Color color;
    public StagePlace(Color color) {
        this.color = color;
    }
}
