/*
 * Represents the start gate on the stage: an animated body with a row of 0/1 digit sprites above
 * it, built from the definition's byte array. changeBytes swaps in a new pattern if all of its
 * bytes are 0 or 1. Render calls drive a frame counter, and every framesToChange calls the body
 * and digit textures advance one frame each, wrapping independently. The gate's logic output is
 * the byte chosen by logicNumber counted from the last byte, and saving writes position, the
 * digits and the definition id as one text line.
 */
package pl.evvinex.gates.stage;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.io.UnsupportedEncodingException;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.gates.stage.itemdefinitions.StageItemStartGateDefinition;

public class StageItemStartGate extends StageItem {
    public int logicNumber = 0;
    public byte[] bytes;
    private StageItemStartGateDefinition def;

    private Sprite sprite;
    Sprite[] numbers;

    private Texture[] textures;
    private Texture[] zeroTextures;
    private Texture[] oneTextures;

    /**
     * Left at Java's default 0 until the first frame step, so digits start on frame 0 like the
     * body.
     */
    private int zeroTexNum;
    private int oneTexNum;
    private int framesToChange;
    private int frame;
    private int texNum;

    public StageItemStartGate(int x, int y, StageItemStartGateDefinition def) {
        super(def.getId(), "START", x, y, def.w, def.h, TYPE_GATE);
        sprite = new Sprite(def.textures[0]);
        // numbers and bytes have the same length, which render relies on when it indexes bytes by
        // digit position.
        numbers = new Sprite[def.bytes.length];
        bytes = def.bytes;
        this.def = def;

        for (int i = 0; i < bytes.length; i++) {
            byte by = bytes[i];
            Texture texToDraw = null;
            if (by == 1) texToDraw = def.num1[0];
            if (by == 0) texToDraw = def.num0[0];
            // Bytes other than 0 and 1 leave texToDraw null, so the sprite gets no texture.
            numbers[i] = new Sprite(texToDraw);
        }
        textures = def.textures;
        zeroTextures = def.num0;
        oneTextures = def.num1;
        frame = 0;
        texNum = 0;
        framesToChange = def.framesToChange;
    }

    /**
     * Validates the whole array first and returns without change at the first byte that is neither
     * 0 nor 1, so a pattern is applied all at once or not at all.
     */
    public void changeBytes(byte[] bytes) {
        for(int i=0;i<bytes.length;i++){
            byte b = bytes[i];
            if(b != 1 && b != 0) return;
        }
        numbers = new Sprite[bytes.length];
        this.bytes = bytes;

        for (int i = 0; i < bytes.length; i++) {
            byte by = bytes[i];
            Texture texToDraw = null;
            if (by == 1) texToDraw = def.num1[0];
            if (by == 0) texToDraw = def.num0[0];
            numbers[i] = new Sprite(texToDraw);
        }
    }

    @Override
    public void render(Renderer renderer, float x, float y, float w, float h) {
        renderer.beginSpriteBatch();
        for (int i = 0; i < numbers.length; i++) {

            Sprite n = numbers[i];
            if (n != null) {
                // Each digit is 12% of the box width and the top 25% of its height, laid left to
                // right. With w=50 and h=40 at the origin, digit 3 sits at x 18, y 30, size 6 by
                // 10.
                n.setBounds(w * 0.12f * i + x, h * 0.75f + y, w * 0.12f, h * 0.25f);
                numbers[i].draw(renderer.batch);
            }

        }
        sprite.setBounds(x, y, w, h * 0.75f);
        sprite.draw(renderer.batch);
        // The counter must reach framesToChange exactly. With framesToChange 1, the textures step
        // on every render call.
        frame++;
        if (frame == framesToChange) {
            frame = 0;
            texNum++;
            zeroTexNum++;
            oneTexNum++;

            // Body, zero and one indices wrap separately against their own array lengths, so
            // animations of unequal length stay in range.
            if (texNum >= textures.length) texNum = 0;
            if (zeroTexNum >= zeroTextures.length) zeroTexNum = 0;
            if (oneTexNum >= oneTextures.length) oneTexNum = 0;

            sprite.setTexture(textures[texNum]);
            for (int i = 0; i < numbers.length; i++) {
                Sprite n = numbers[i];
                if (n != null) {
                    byte by = bytes[i];
                    Texture texToDraw = null;
                    if (by == 1) texToDraw = oneTextures[oneTexNum];
                    if (by == 0) texToDraw = zeroTextures[zeroTexNum];
                    n.setTexture(texToDraw);
                }

            }
        }

    }

    public void drawWireLineAtCell(ShapeRenderer renderer, int x, int y, float ox, float oy, float w, float h, float lineThicknessInCell, boolean drawleft)
    {
        // Converts the pixel width w to a per-cell size using the item's width in cells. That size
        // serves for both axes, and the horizontal bar is drawn centred in cell (x, y) only when
        // drawleft is true.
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
        // The one connecting cell is width-1 to the left of x and one row above y. With x=4, y=1
        // and width 2, it is (3, 2) for a LEFT wire.
        if(dir == WireDirection.LEFT && x == this.x - this.width+1 && y == this.y + 1) return true;
        return false;
    }

    @Override
    public LogicalStatus getLogicStatus(LogicStatusListener listener, int fromDirection){
        // For bytes {0,1}, logicNumber 0 picks bytes[1]=1 and gives ONE, and logicNumber 1 picks
        // bytes[0]=0 and gives ZERO. A logicNumber at or beyond the array length, or below 0,
        // throws ArrayIndexOutOfBoundsException.
        byte b = bytes[bytes.length - 1 - logicNumber];
        if(b == 1) return LogicalStatus.ONE;
        else if(b == 0) return LogicalStatus.ZERO;
        else return LogicalStatus.NULL;
    }

    @Override
    public void save(ProfileContent content){
        try {
            // The 0/1 bytes are turned into characters by UTF-8 decoding before being written. The
            // encoding exception only leads to a printed stack trace and nothing is written.
            String result = new String(bytes, "UTF-8");
            content.addText("StageItemStartGate="+x+","+y+","+result+","+def.getId());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


}
