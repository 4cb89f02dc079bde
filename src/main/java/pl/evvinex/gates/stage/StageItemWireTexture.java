/*
 * Represents a one-cell straight wire drawn as an animated, rotated sprite, with its orientation
 * and rotation taken from a definition. Like the plain straight wire, it attaches only along its
 * axis and forwards logic queries from its own cell in the same direction. render also advances
 * the texture animation, which is counted in render calls. save stores only the position and the
 * definition id.
 */
package pl.evvinex.gates.stage;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.gates.stage.itemdefinitions.StageItemWireTextureDefinition;

public class StageItemWireTexture extends StageItem {

    private Texture[] textures;
    private Sprite sprite;
    private int frame;
    private StageItemWireTextureDefinition def;
    private int texNum;
    private int framesToChange;
    private boolean horizontal;
    private float rotation;

    public StageItemWireTexture(int x, int y, StageItemWireTextureDefinition def) {
        // The footprint and id come from the definition, while the type tag matches the plain
        // straight wire.
        super(def.getId(), def.name, x, y, def.w, def.h, TYPE_WIRE);
        this.textures = def.textures;
        this.sprite = new Sprite(textures[0]);
        this.frame = 0;
        this.def = def;
        this.texNum = 0;
        this.framesToChange = def.framesToChange;
        this.horizontal = def.horizontal;
        // horizontal alone decides connectivity and logic; rotation only turns the sprite.
        this.rotation = def.rotation;
    }

    @Override
    public void render(Renderer r, float x, float y, float w, float h) {
        r.beginSpriteBatch();

        sprite.setBounds(x, y, w, h);
        sprite.setOriginCenter();
        sprite.setRotation(rotation);
        sprite.draw(r.batch);

        // With framesToChange 1 the texture advances on every call. It wraps back to 0 once texNum
        // reaches textures.length.
        frame++;
        if (frame == framesToChange) {
            frame = 0;
            if (++texNum >= textures.length)
                texNum = 0;
            sprite.setTexture(textures[texNum]);
        }
    }

    public void drawWireLineAtCell(ShapeRenderer sr, int x, int y, float element_x, float element_y, float w, float h, float wireSize, boolean isHorizontal) {
        // Same geometry as the plain straight wire's helper; render draws the sprite instead of
        // calling this.
        float cell_w = w / this.width;
        float x2 = element_x + (x * cell_w);
        float y2 = element_y + (y * cell_w);

        float realWireSize = wireSize * cell_w;

        if (isHorizontal) {
            sr.rect(x2, y2 + cell_w / 2f - realWireSize / 2f, cell_w, realWireSize);
        } else {
            sr.rect(x2 + cell_w / 2f - realWireSize / 2f, y2, realWireSize, cell_w);
        }
    }

    @Override
    public boolean isConnectedTo(int x, int y, int fromDirection) {
        // The queried coordinates are ignored; only the direction against the orientation matters.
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

        // A direction across the wire gives NULL.
        return LogicalStatus.NULL;
    }

    @Override
    public void save(ProfileContent content) {
        content.addText("StageItemWireTexture=" + x + "," + y + "," + def.getId());
    }
}
