/*
 * Wraps a libGDX Sprite with a public fade value, starting at 1, that Button's alpha and texture
 * setters change.
 */
package pl.evvinex.UIEngine.primitives;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class JDSprite {
    public Sprite sprite;
    public float fade = 1;
    float lastHeight,lastWidth,lastX,lastY,lastRotation;
    public JDSprite() {
        sprite = new Sprite();
    }
    public JDSprite(Texture t) {
        sprite = new Sprite(t);
    }
    public Sprite getSprite() {
        return sprite;
    }
}
