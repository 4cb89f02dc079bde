package pl.evvinex.UIEngine.primitives;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * A text to draw with a font; Renderer draws drawingType 0 at x, y and 1 within width.
 */
public class JDFont {
    public BitmapFont font;
    public String text = "";
    public float x, y, width;
    public int alignType;
    public boolean wrap;
    public int drawingType;

    public JDFont(BitmapFont font) {
        this.font = font;
    }

    public void set(String text, float x, float y) {
        this.text = text;
        this.x = x;
        this.y = y;
        drawingType = 0;
    }

    public void set(String text, float x, float y, float width, int alignType, boolean wrap) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.alignType = alignType;
        this.wrap = wrap;
        drawingType = 1;
    }
}
