package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

/**
 * Clip rectangle in screen pixels. Given camera effects, the rectangle is mapped from their view
 * onto their actual rectangle, as Renderer maps what it draws; null means it is in pixels already.
 */
public class Scissor {
    public float x1, y1, width, height;

    public Scissor(float x1, float y1, float width, float height, CameraEffects effects) {
        if (effects != null) {
            x1 = effects.actualViewX + (x1 - effects.viewX) / effects.viewWidth * effects.actualViewWidth;
            y1 = effects.actualViewY + (y1 - effects.viewY) / effects.viewHeight * effects.actualViewHeight;
            width = width / effects.viewWidth * effects.actualViewWidth;
            height = height / effects.viewHeight * effects.actualViewHeight;
        }
        this.x1 = x1;
        this.y1 = y1;
        this.width = width;
        this.height = height;
    }

    public void scissor() {
        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        Gdx.gl.glScissor((int) x1, (int) y1, (int) width, (int) height);
    }
}
