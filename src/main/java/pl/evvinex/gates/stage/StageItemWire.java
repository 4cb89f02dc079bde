/*
 * Represents a one-cell straight wire, horizontal or vertical, drawn as a black bar that passes
 * signals straight through. isConnectedTo accepts only directions along the wire's axis.
 * getLogicStatus forwards such a query unchanged to the listener from the wire's own cell, so a
 * trace keeps its direction.
 */
package pl.evvinex.gates.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.UIEngine.Renderer;

public class StageItemWire extends StageItem {
    private boolean horizontal;

    public StageItemWire(int x, int y, boolean horizontal) {
        // Every straight wire uses id 1, an empty name and a 1 by 1 footprint, so cell_w equals
        // the full drawn width.
        super(1, "", x, y, 1, 1, TYPE_WIRE);
        this.horizontal = horizontal;
    }

    @Override
    public void render(Renderer r, float x, float y, float w, float h) {
        r.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
        ShapeRenderer sr = r.getRenderer(Color.BLACK);
        // A thickness of 0.2 makes the bar one fifth of the cell, for example 10 pixels in a 50
        // pixel cell.
        drawWireLineAtCell(sr, 0, 0, x, y, w, h, .2f, horizontal);
    }

    public void drawWireLineAtCell(ShapeRenderer sr, int x, int y, float element_x, float element_y, float w, float h, float wireSize, boolean isHorizontal) {
        float cell_w = w / this.width;
        float x2 = element_x + (x * cell_w);
        float y2 = element_y + (y * cell_w);

        float realWireSize = wireSize * cell_w;

        if (isHorizontal) {
            // The bar spans the whole cell and is centred across it: for cell_w 50 and thickness
            // 10 it covers y2+20 to y2+30.
            sr.rect(x2, y2 + cell_w / 2f - realWireSize / 2f, cell_w, realWireSize);
        } else {
            sr.rect(x2 + cell_w / 2f - realWireSize / 2f, y2, realWireSize, cell_w);
        }
    }

    @Override
    public boolean isConnectedTo(int x, int y, int fromDirection) {
        // The queried coordinates are not checked; only the direction against the orientation
        // decides.
        if (fromDirection == WireDirection.LEFT || fromDirection == WireDirection.RIGHT) {
            if (horizontal) return true;
        }

        if (fromDirection == WireDirection.UP || fromDirection == WireDirection.DOWN) {
            if (!horizontal) return true;
        }

        return false;
    }

    @Override
    public LogicalStatus getLogicStatus(LogicStatusListener listener, int fromDirection) {
        if (fromDirection == WireDirection.LEFT && horizontal) return listener.getLogicalStatus(x, y, WireDirection.LEFT);
        if (fromDirection == WireDirection.RIGHT && horizontal) return listener.getLogicalStatus(x, y, WireDirection.RIGHT);
        if (fromDirection == WireDirection.UP && !horizontal) return listener.getLogicalStatus(x, y, WireDirection.UP);
        if (fromDirection == WireDirection.DOWN && !horizontal) return listener.getLogicalStatus(x, y, WireDirection.DOWN);

        // A direction across the wire yields NULL, which a gate reading it turns into a NULL
        // output.
        return LogicalStatus.NULL;
    }

    @Override
    public void save(ProfileContent content) {
        // Records the position and the orientation flag.
        content.addText("StageItemWiretGate=" + x + "," + y + "," + "," + horizontal);
    }
}
