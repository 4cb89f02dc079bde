/*
 * Represents a single-input gate such as NOT on the stage, with an animated sprite and a truth
 * table taken from its definition. When asked for its output, it asks the listener for the value
 * two cells above its origin and feeds 0 or 1 into the truth table. The table's first output byte
 * becomes ONE or ZERO, and a missing input makes the output NULL. Rendering cycles the sprite
 * through the definition's textures every framesToChange render calls.
 */
package pl.evvinex.gates.stage;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.gates.gates.GateTruthTable;
import pl.evvinex.gates.stage.itemdefinitions.StageItemOneInputGateDefinition;

public class StageItemOneInputGate extends StageItem {

    private StageItemOneInputGateDefinition def;

    public GateTruthTable truthTable;

    private Sprite sprite;
    private Texture[] textures;
    private int framesToChange;
    private int frame;
    private int texNum;



    public StageItemOneInputGate(int x, int y, StageItemOneInputGateDefinition def) {
        super(def.getId(), "NOT", x, y, def.w, def.h, TYPE_GATE);
        this.def = def;
        sprite = new Sprite(def.textures[0]);
        truthTable = def.truthTable;
        textures = def.textures;
        frame = 0;
        texNum = 0;
        framesToChange = def.framesToChange;
    }

    @Override
    public void render(Renderer renderer, float x, float y, float w, float h) {
        renderer.beginSpriteBatch();
        sprite.setBounds(x, y, w, h);
        sprite.draw(renderer.batch);
        frame++;
        if(frame == framesToChange){
            frame = 0;
            texNum++;
            // Wraps to the first texture after the last, so a one-texture definition keeps showing
            // the same image.
            if(texNum >= textures.length) texNum = 0;
            sprite.setTexture(textures[texNum]);
        }
    }

    public void drawWireLineAtCell(ShapeRenderer renderer, int x, int y, float ox, float oy, float w, float h, float lineThicknessInCell, boolean drawleft)
    {
        // A cell is w/width pixels square. The bar spans the whole cell width and is centred
        // vertically at lineThicknessInCell of a cell thick, and it is drawn only when drawleft is
        // set.
        float baseWidth = w/width;
        float px = ox + x*baseWidth;
        float py = oy + y*baseWidth;
        float thick = lineThicknessInCell * baseWidth;
        if(drawleft) renderer.rect(px,
                py+(baseWidth/2f) - (thick/2f),
                baseWidth,
                thick);
    }

    @Override
    public boolean isConnectedTo(int x, int y, int dir){
        // The input cell is at width-1 cells left of x and two rows above y. With x=6, y=0 and
        // width 3, that is (4, 2).
        if(dir == WireDirection.LEFT && x == this.x - this.width+1 && y == this.y + 2) return true;
        return false;
    }

    @Override
    public LogicalStatus getLogicStatus(LogicStatusListener listener, int fromDirection){
        // The input is read at the gate's own x but y+2, with direction LEFT, whatever
        // fromDirection was passed.
        LogicalStatus input0 = listener.getLogicalStatus(this.x, this.y + 2, WireDirection.LEFT);
        // ONE maps to 1 and every other id to 0. The check on the next line also maps ZERO to 0,
        // so any status other than ONE ends up 0 before the NULL test below.
        int in0 = input0.id == LogicalStatus.ONE.id?1:0;
        in0 = input0.id == LogicalStatus.ZERO.id?0:in0;
        byte[] in = new byte[]{(byte)in0};
        // A NULL input short-circuits to NULL without consulting the truth table, so an
        // unconnected input does not produce a value.
        if(input0.id != LogicalStatus.NULL.id){
            byte[] b = truthTable.getOutput(in);
            // Only the first output byte is used, and any value other than 1 counts as ZERO.
            if(b[0] == 1)  return LogicalStatus.ONE; else return LogicalStatus.ZERO;
        }
        else return LogicalStatus.NULL;
    }

    @Override
    public void save(ProfileContent content){
        // Saves only position and definition id, since the truth table and textures are rebuilt
        // from the definition when loading.
        content.addText("StageItemOneInputGate="+x+","+y+","+def.getId());
    }


}
