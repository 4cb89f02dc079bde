package pl.evvinex.UIEngine;

import com.badlogic.gdx.Gdx;

/**
 * A width and height in pixels. Given with Space.TYPE_PIXELS they are taken as they are; with any
 * other type they are fractions of the screen's width and height.
 */
public class SpaceSize {
    public float width, height;

    public SpaceSize() {
    }

    public SpaceSize(float width, float height, int type) {
        if (type == Space.TYPE_PIXELS) {
            this.width = width;
            this.height = height;
        } else {
            this.width = width * Gdx.graphics.getWidth();
            this.height = height * Gdx.graphics.getHeight();
        }
    }
}
