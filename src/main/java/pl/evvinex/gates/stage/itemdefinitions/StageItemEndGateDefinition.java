/*
 * Describes the end gate kind: frame textures, digit textures and a bit pattern that
 * StageItemEndGate items read back from this definition. Saved items come through getItem, which
 * takes the bits from its arguments. Placed items come through addItem, which asks for the bits in
 * a text dialog and adds the gate only from the input callback, and only when every character is 0
 * or 1. Both paths write the shared bytes field, so it holds the last pattern set.
 */
package pl.evvinex.gates.stage.itemdefinitions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

import pl.evvinex.gates.stage.Stage;
import pl.evvinex.gates.stage.StageItem;
import pl.evvinex.gates.stage.StageItemEndGate;

public class StageItemEndGateDefinition implements StageItemDefinition {

    /**
     * Needed because inside the anonymous listener, this refers to the listener rather than the
     * definition.
     */
    private StageItemEndGateDefinition thisgate = this;
    private int id;
    public Texture[] num1;
    public Texture[] num0;
    public int w;
    public int h;
    public byte[] bytes;
    public Texture[] texturesGood;
    public Texture[] texturesBad;
    public int framesToChange;

    public StageItemEndGateDefinition(int id, int width, int height, int framesToChange, byte[] bytes, Texture[] num0, Texture[] num1, Texture[] texturesGood, Texture[] texturesBad) {
        this.id = id;
        this.num1 = num1;
        this.num0 = num0;
        this.w = width;
        this.h = height;
        this.bytes = bytes;
        this.texturesGood = texturesGood;
        this.texturesBad = texturesBad;
        this.framesToChange = framesToChange;

    }

    @Override
    public StageItem getItem(int x, int y, Object[] args) {
        // args[0] must be a byte array; it replaces the definition's bits before the item is
        // created.
        bytes = (byte[]) args[0];
        return new StageItemEndGate(x, y, this);
    }

    @Override
    public void addItem(Stage stage, final ArrayList<StageItem> items, final int mouseX, final int mouseY) {
        Input.TextInputListener listener = new Input.TextInputListener() {
            @Override
            public void input(String s) {
                // Character.digit gives -1 for a non-digit, so "1a" becomes {1, -1} and is
                // rejected below, while "1011" becomes {1, 0, 1, 1} and is accepted.
                byte[] bs = new byte[s.length()];
                for (int i = 0; i < s.length(); i++) {
                    bs[i] = (byte) Character.digit(s.charAt(i), 10);
                }
                bytes = bs;
                for (int i = 0; i < bytes.length; i++) {
                    // Any value other than 0 or 1 ends the callback without adding a gate; an
                    // empty string passes and adds a gate with zero bits.
                    if (bytes[i] != 1 && bytes[i] != 0) return;
                }
                items.add(new StageItemEndGate(mouseX, mouseY, thisgate));
            }

            @Override
            public void canceled() {
            }
        };
        Gdx.input.getTextInput(listener, "Title", "", "");
    }

    @Override
    public Texture getTexture(int frame) {
        // Only the good frames are served; frame must be a valid index into texturesGood.
        return texturesGood[frame];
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
        return "END";
    }

    @Override
    public int getId() {
        return id;
    }

}
