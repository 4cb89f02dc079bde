/*
 * Represents a one-cell corner wire drawn as an animated, rotated sprite, with the corner shape
 * taken from its definition. Connection and logic follow the same wireType rules as the drawn
 * corner wire: a query entering one arm is forwarded through the other arm from the piece's own
 * cell. render draws the current texture rotated about its centre and advances a frame counter, so
 * animation timing is counted in render calls. drawWireLineAtCell offers the shape-based corner
 * drawing, but render does not call it. save keeps only the position and the definition id.
 */
package pl.evvinex.gates.stage;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.gates.stage.itemdefinitions.StageItemWire2TextureDefinition;

public class StageItemWire2Texture extends StageItem {
    public static final int WIRE_TYPE_LEFT_TOP = 0;
    public static final int WIRE_TYPE_RIGHT_TOP = 1;
    public static final int WIRE_TYPE_LEFT_BOTTOM = 2;
    public static final int WIRE_TYPE_RIGHT_BOTTOM = 3;

    /**
     * This is the definition's own array, so pieces built from one definition share it. The
     * constructor needs at least one entry, since it reads index 0.
     */
    private Texture[] textures;
    private Sprite sprite;
    private int frame;
    private StageItemWire2TextureDefinition def;
    private int texNum;
    private int framesToChange;
    private int wireType;
    private float rotation;

    public StageItemWire2Texture(int x, int y, StageItemWire2TextureDefinition def) {
        // The footprint comes from the definition's w and h, but the type tag is the same
        // TYPE_WIRE2 used by the drawn corner wire.
        super(def.getId(), def.name, x, y, def.w, def.h, TYPE_WIRE2);
        this.def = def;
        this.wireType = def.wireType;
        this.textures = def.textures;
        this.sprite = new Sprite(textures[0]);
        this.frame = 0;
        this.texNum = 0;
        this.framesToChange = def.framesToChange;
        // wireType and rotation are copied from the definition once, so they stay fixed for this
        // piece.
        this.rotation = def.rotation;
    }

    @Override
    public void render(Renderer r, float x, float y, float w, float h) {
        r.beginSpriteBatch();

        sprite.setBounds(x, y, w, h);
        // The origin is recentred after setBounds on every call, so rotation pivots about the
        // current bounds' centre even when the drawn size changes.
        sprite.setOriginCenter();
        sprite.setRotation(rotation);
        sprite.draw(r.batch);

        // The counter advances after drawing, so a new texture appears one call later. With
        // framesToChange 2 and three textures, the drawn sequence is 0, 0, 1, 1, 2, 2, 0.
        frame++;
        if (frame == framesToChange) {
            frame = 0;
            if (++texNum >= textures.length)
                texNum = 0;
            sprite.setTexture(textures[texNum]);
        }
    }

    public void drawWireLineAtCell(ShapeRenderer sr, int x, int y, float element_x, float element_y, float w, float h, float wireSize) {
        // cell_w is derived from width only and serves both axes, so h does not affect the shape.
        float cell_w = w / this.width;
        float x2 = element_x + (x * cell_w);
        float y2 = element_y + (y * cell_w);

        float realWireSize = wireSize * cell_w;

        if (this.wireType == WIRE_TYPE_LEFT_TOP) {
            sr.rect(x2, y2 + cell_w / 2f - realWireSize / 2f, cell_w / 2f, realWireSize);
            sr.rect(x2 + cell_w / 2f - realWireSize / 2f, y2 + cell_w / 2f, realWireSize, cell_w / 2f);
        } else if (this.wireType == WIRE_TYPE_RIGHT_TOP) {
            sr.rect(x2 + cell_w / 2f, y2 + cell_w / 2f - realWireSize / 2f, cell_w / 2f, realWireSize);
            sr.rect(x2 + cell_w / 2f - realWireSize / 2f, y2 + cell_w / 2f, realWireSize, cell_w / 2f);
        } else if (this.wireType == WIRE_TYPE_LEFT_BOTTOM) {
            sr.rect(x2, y2 + cell_w / 2f - realWireSize / 2f, cell_w / 2f, realWireSize);
            sr.rect(x2 + cell_w / 2f - realWireSize / 2f, y2, realWireSize, cell_w / 2f);
        } else if (this.wireType == WIRE_TYPE_RIGHT_BOTTOM) {
            sr.rect(x2 + cell_w / 2f, y2 + cell_w / 2f - realWireSize / 2f, cell_w / 2f, realWireSize);
            sr.rect(x2 + cell_w / 2f - realWireSize / 2f, y2, realWireSize, cell_w / 2f);
        }

        // The joint dot, whose diameter is the wire thickness, covers the gap where the two
        // half-arms meet.
        sr.circle(x2 + cell_w / 2f, y2 + cell_w / 2f, realWireSize / 2f, 20);
    }

    @Override
    public boolean isConnectedTo(int x, int y, int fromDirection) {
        // A direction attaches when the side opposite it carries an arm, for example LEFT attaches
        // to RIGHT_TOP and RIGHT_BOTTOM.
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
        // The direction turns toward the other arm, so DOWN into LEFT_TOP continues LEFT.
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

        // Any pairing that isConnectedTo rejects also returns NULL here.
        return LogicalStatus.NULL;
    }

    @Override
    public void save(ProfileContent content) {
        // wireType and rotation are not written; they follow from the definition id.
        content.addText("StageItemWire2Texture=" + x + "," + y + "," + def.getId());
    }
}
