/*
 * Represents a one-cell corner wire that joins two perpendicular half-arms, such as left and top.
 * It is drawn as black rectangles with a round joint. wireType, one of the four constants, decides
 * all three behaviours: which half-arms are drawn, which incoming directions attach, and which
 * direction a logic query turns into. getLogicStatus forwards a query from the piece's own cell
 * through the other arm, so a trace bends by 90 degrees here. save writes the position and
 * wireType.
 */
package pl.evvinex.gates.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.UIEngine.Renderer;

public class StageItemWire2 extends StageItem {
    /**
     * Each constant names the two sides that carry an arm. A wireType outside 0 to 3 draws only
     * the joint dot, attaches to nothing and yields NULL.
     */
    public static final int WIRE_TYPE_LEFT_TOP = 0;
    public static final int WIRE_TYPE_RIGHT_TOP = 1;
    public static final int WIRE_TYPE_LEFT_BOTTOM = 2;
    public static final int WIRE_TYPE_RIGHT_BOTTOM = 3;

    private int wireType; // 0 - LEFT_TOP | 1 - RIGHT_TOP | 2 - LEFT_BOTTOM | 3 - RIGHT_BOTTOM

    public StageItemWire2(int x, int y, int wireType) {
        // All corner wires share id 2 and a 1 by 1 footprint, so cell_w equals the full drawn
        // width.
        super(2, "", x, y, 1, 1, TYPE_WIRE2);
        this.wireType = wireType;
    }

    @Override
    public void render(Renderer r, float x, float y, float w, float h) {
        r.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
        ShapeRenderer sr = r.getRenderer(Color.BLACK);
        drawWireLineAtCell(sr, 0, 0, x, y, w, h, .2f);
    }

    public void drawWireLineAtCell(ShapeRenderer sr, int x, int y, float element_x, float element_y, float w, float h, float wireSize) {
        float cell_w = w / this.width;
        float x2 = element_x + (x * cell_w);
        float y2 = element_y + (y * cell_w);

        // Example: w 50 gives cell_w 50 and a bar 10 thick. Each half-arm is 25 long, and they
        // meet at the centre (x2+25, y2+25).
        float realWireSize = wireSize * cell_w;

        if (this.wireType == WIRE_TYPE_LEFT_TOP) {
            // The left arm runs from the left edge to the centre. The vertical arm starts at the
            // centre and extends to y2+cell_w.
            sr.rect(x2, y2 + cell_w / 2f - realWireSize / 2f, cell_w / 2f, realWireSize);
            sr.rect(x2 + cell_w / 2f - realWireSize / 2f, y2 + cell_w / 2f, realWireSize, cell_w / 2f);
        } else if (this.wireType == WIRE_TYPE_RIGHT_TOP) {
            sr.rect(x2 + cell_w / 2f, y2 + cell_w / 2f - realWireSize / 2f, cell_w / 2f, realWireSize);
            sr.rect(x2 + cell_w / 2f - realWireSize / 2f, y2 + cell_w / 2f, realWireSize, cell_w / 2f);
        } else if (this.wireType == WIRE_TYPE_LEFT_BOTTOM) {
            sr.rect(x2, y2 + cell_w / 2f - realWireSize / 2f, cell_w / 2f, realWireSize);
            // Bottom types draw the vertical arm from y2 to the centre instead.
            sr.rect(x2 + cell_w / 2f - realWireSize / 2f, y2, realWireSize, cell_w / 2f);
        } else if (this.wireType == WIRE_TYPE_RIGHT_BOTTOM) {
            sr.rect(x2 + cell_w / 2f, y2 + cell_w / 2f - realWireSize / 2f, cell_w / 2f, realWireSize);
            sr.rect(x2 + cell_w / 2f - realWireSize / 2f, y2, realWireSize, cell_w / 2f);
        }

        // The dot, whose diameter is the bar thickness, rounds off the notch where the half-arms
        // meet. For LEFT_TOP in a 50 cell, the point (x2+27, y2+22) is covered by neither
        // rectangle but lies inside the dot.
        sr.circle(x2 + cell_w / 2f, y2 + cell_w / 2f, realWireSize / 2f, 20);
    }

    @Override
    public boolean isConnectedTo(int x, int y, int fromDirection) {
        // A direction attaches when the side opposite it carries an arm: LEFT needs a right arm,
        // UP needs a bottom arm, and so on. The queried cell is not checked.
        if (fromDirection == WireDirection.LEFT && (this.wireType == WIRE_TYPE_RIGHT_TOP || this.wireType == WIRE_TYPE_RIGHT_BOTTOM))
            return true;
        if (fromDirection == WireDirection.RIGHT && (this.wireType == WIRE_TYPE_LEFT_TOP || this.wireType == WIRE_TYPE_LEFT_BOTTOM))
            return true;
        if (fromDirection == WireDirection.UP && (this.wireType == WIRE_TYPE_LEFT_BOTTOM || this.wireType == WIRE_TYPE_RIGHT_BOTTOM))
            return true;
        if (fromDirection == WireDirection.DOWN && (this.wireType == WIRE_TYPE_LEFT_TOP || this.wireType == WIRE_TYPE_RIGHT_TOP))
            return true;

        return false;
    }

    @Override
    public LogicalStatus getLogicStatus(LogicStatusListener listener, int fromDirection) {
        // Each accepted direction turns toward the other arm. RIGHT_TOP entered with LEFT
        // continues UP, and entered with DOWN continues RIGHT. x and y here are the piece's own
        // fields.
        if (fromDirection == WireDirection.LEFT && this.wireType == WIRE_TYPE_RIGHT_TOP)
            return listener.getLogicalStatus(x, y, WireDirection.UP);
        if (fromDirection == WireDirection.LEFT && this.wireType == WIRE_TYPE_RIGHT_BOTTOM)
            return listener.getLogicalStatus(x, y, WireDirection.DOWN);
        if (fromDirection == WireDirection.RIGHT && this.wireType == WIRE_TYPE_LEFT_TOP)
            return listener.getLogicalStatus(x, y, WireDirection.UP);
        if (fromDirection == WireDirection.RIGHT && this.wireType == WIRE_TYPE_LEFT_BOTTOM)
            return listener.getLogicalStatus(x, y, WireDirection.DOWN);
        if (fromDirection == WireDirection.UP && this.wireType == WIRE_TYPE_RIGHT_BOTTOM)
            return listener.getLogicalStatus(x, y, WireDirection.RIGHT);
        if (fromDirection == WireDirection.UP && this.wireType == WIRE_TYPE_LEFT_BOTTOM)
            return listener.getLogicalStatus(x, y, WireDirection.LEFT);
        if (fromDirection == WireDirection.DOWN && this.wireType == WIRE_TYPE_RIGHT_TOP)
            return listener.getLogicalStatus(x, y, WireDirection.RIGHT);
        if (fromDirection == WireDirection.DOWN && this.wireType == WIRE_TYPE_LEFT_TOP)
            return listener.getLogicalStatus(x, y, WireDirection.LEFT);

        // Exactly the eight pairings accepted by isConnectedTo are forwarded; everything else
        // falls through to NULL.
        return LogicalStatus.NULL;
    }

    @Override
    public void save(ProfileContent content) {
        // Records the position and the raw wireType number.
        content.addText("StageItemWire2TextureGate=" + x + "," + y  + "," + this.wireType);
    }
}
