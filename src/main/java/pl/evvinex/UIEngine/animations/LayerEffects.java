package pl.evvinex.UIEngine.animations;

import com.badlogic.gdx.Gdx;

/**
 * What an animation sets on a layer each frame; the defaults leave a full-screen layer in place.
 */
public class LayerEffects {
    public float fade = 1;
    public float pos_x = Gdx.graphics.getWidth() / 2;
    public float pos_y = Gdx.graphics.getHeight() / 2;
    public float scale = 1;
    public float view_w = Gdx.graphics.getWidth();
    public float view_h = Gdx.graphics.getHeight();
}
