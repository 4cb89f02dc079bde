/*
 * Places a two-input logic gate on the stage grid and computes its output from a truth table. The
 * gate is drawn as an animated sprite whose frames come from a shared definition. The stage asks
 * isConnectedTo whether a wire reaching a cell may attach, then calls getLogicStatus, which pulls
 * both input signals back through the LogicStatusListener before looking up the table. render also
 * advances the animation counter, so animation speed is measured in render calls. save writes the
 * position, visibility and definition id.
 */
package pl.evvinex.gates.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.gates.gates.GateTruthTable;
import pl.evvinex.gates.stage.itemdefinitions.StageItemTwoInputGateDefinition;

public class StageItemTwoInputGate extends StageItem {
    /**
     * When false, render paints a red filled rectangle under the sprite before drawing it.
     */
    public boolean visible;

    private Sprite sprite;
    private StageItemTwoInputGateDefinition def;

    public GateTruthTable truthTable;

    private Texture[] textures;
    private int frame;
    private int texNum;
    private int framesToChange;

    public StageItemTwoInputGate(int x, int y, StageItemTwoInputGateDefinition def) {
        super(def.getId(), def.name, x, y, def.w, def.h, TYPE_GATE);
        this.visible = true;
        this.sprite = new Sprite(def.textures[0]);
        this.def = def;

        // The truth table and the texture array are the definition's own objects, assigned rather
        // than copied, so every gate built from one definition shares them.
        this.truthTable = def.truthTable;

        textures = def.textures;
        frame = 0;
        texNum = 0;
        this.framesToChange = def.framesToChange;
    }

    @Override
    public void render(Renderer r, float x, float y, float w, float h) {

        if (visible) {
            r.beginSpriteBatch();

            sprite.setBounds(x, y, w, h);
            sprite.draw(r.batch);

            // The counter runs after the draw, so a texture change shows on the next call. With
            // framesToChange 3 and two textures, calls 1 to 3 draw texture 0, calls 4 to 6 draw
            // texture 1, and call 7 returns to texture 0.
            frame++;
            if (frame == framesToChange) {
                frame = 0;
                if (++texNum >= textures.length)
                    texNum = 0;
                sprite.setTexture(textures[texNum]);
            }
        } else {

            // The rectangle goes first so the sprite, drawn afterwards in the same bounds, sits on
            // top of it.
            r.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
            ShapeRenderer sr = r.getRenderer(Color.RED);
            sr.rect(x, y, w, h);

            r.beginSpriteBatch();

            sprite.setBounds(x, y, w, h);
            sprite.draw(r.batch);

            frame++;
            if (frame == framesToChange) {
                frame = 0;
                if (++texNum >= textures.length)
                    texNum = 0;
                sprite.setTexture(textures[texNum]);
            }
        }
    }

    public void drawWireLineAtCell(ShapeRenderer sr, int x, int y, float element_x, float element_y, float w, float h, float wireSize, boolean isHorizontal) {
        // Cell size comes from width alone and serves both axes, so h is not read; only the
        // horizontal case draws anything.
        float cell_w = w / this.width;
        float x2 = element_x + (x * cell_w);
        float y2 = element_y + (y * cell_w);

        float realWireSize = wireSize * cell_w;

        if (isHorizontal) {
            sr.rect(x2, y2 + cell_w / 2f - realWireSize / 2f, cell_w, realWireSize);
        }
    }

    @Override
    public boolean isConnectedTo(int x, int y, int fromDirection) {
        // Here x and y are the queried cell while this.x and this.y are the gate's own position;
        // only a query arriving with LEFT at that single cell attaches.
        if (fromDirection == WireDirection.LEFT && x == this.x - this.width + 1 && y == this.y + 2) return true;
        return false;
    }

    @Override
    public LogicalStatus getLogicStatus(LogicStatusListener listener, int fromDirection) {
        // Both inputs are read with LEFT from the cells at y+3 and y+1 of the gate's origin;
        // fromDirection is not used.
        LogicalStatus i1_raw = listener.getLogicalStatus(x, y+3, WireDirection.LEFT);
        LogicalStatus i2_raw = listener.getLogicalStatus(x, y+1, WireDirection.LEFT);

        int i1 = 0;
        int i2 = 0;

        // ONE maps to 1, while ZERO, NULL and any other id leave the value at 0.
        if (i1_raw.id == LogicalStatus.ONE.id) i1 = 1;
        else if (i1_raw.id == LogicalStatus.ZERO.id) i1 = 0;
        else if (i1_raw.id == LogicalStatus.NULL.id) i1 = 0;

        if (i2_raw.id == LogicalStatus.ONE.id) i2 = 1;
        else if (i2_raw.id == LogicalStatus.ZERO.id) i2 = 0;
        else if (i2_raw.id == LogicalStatus.NULL.id) i2 = 0;

        LogicalStatus l;
        // A NULL on either input makes the output NULL without consulting the table, so ONE with
        // NULL gives NULL rather than a table row.
        if (i1_raw.id == LogicalStatus.NULL.id || i2_raw.id == LogicalStatus.NULL.id) l = LogicalStatus.NULL;
        else {
            // Order matters: the first byte is the input read at y+3, so ONE there and ZERO at y+1
            // build {1, 0}.
            byte[] in = new byte[2];
            in[0] = (byte) i1;
            in[1] = (byte) i2;
            byte[] out = this.truthTable.getOutput(in);

            // Only the first output byte is read; 1 gives ONE and any other value gives ZERO.
            if (out[0] == 1)
                l = LogicalStatus.ONE;
            else l = LogicalStatus.ZERO;
        }

        return l;
    }

    @Override
    public void save(ProfileContent content) {
        // Produces a line such as StageItemTwoInputGate=4,2,true,7 for a visible gate at 4,2 with
        // definition id 7.
        content.addText("StageItemTwoInputGate=" + x + "," + y + "," + visible + "," + def.getId());
    }
}
