/*
 * Loads an output device's on and off textures through an AssetManager and carries a font and a
 * color given at construction. startLoading queues the files; once the manager has loaded them,
 * endLoading fetches them into one-element arrays per state. dispose releases both textures, so it
 * needs endLoading to have run first. The texture getters return null until then.
 */
package pl.evvinex.gates.simulator.frontend.devices.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import pl.evvinex.gates.simulator.frontend.devices.SimulatorLoadableAsset;

public class SimulatorOutputAssets implements SimulatorDeviceAssets, SimulatorLoadableAsset {

    private Texture OUTPUT_OFF;
    private Texture OUTPUT_ON;

    private Texture[] onTextures;
    private Texture[] offTextures;

    private BitmapFont font;
    private Color color;

    public SimulatorOutputAssets(Color gameColor, BitmapFont font) {
        this.font = font;
        this.color = gameColor;
    }

    @Override
    public void startLoading(AssetManager assetManager, Object... extraData) {
        // extraData[0] must be a TextureLoader.TextureParameter, and both requests share it.
        TextureLoader.TextureParameter textureParameter = (TextureLoader.TextureParameter) extraData[0];

        assetManager.load("OUTPUT_ON.png", Texture.class, textureParameter);
        assetManager.load("OUTPUT_OFF.png", Texture.class, textureParameter);

    }

    @Override
    public void endLoading(AssetManager assetManager, Object... extraData) {
        OUTPUT_ON = assetManager.get("OUTPUT_ON.png", Texture.class);
        OUTPUT_OFF = assetManager.get("OUTPUT_OFF.png", Texture.class);

        onTextures = new Texture[] {OUTPUT_ON};
        offTextures = new Texture[] {OUTPUT_OFF};
    }

    @Override
    public void setAssets(Object[] assets) {

    }

    @Override
    public void dispose() {
        // Both fields are null until endLoading runs, so calling dispose before that throws
        // NullPointerException on this line.
        OUTPUT_ON.dispose();
        OUTPUT_OFF.dispose();
    }

    @Override
    public String getDeviceName() {
        return "SimulatorSwitch";
    }

    @Override
    public String getID() {
        return null;
    }

    public BitmapFont getFont() {
        return font;
    }

    public Color getGameColor() {
        return color;
    }

    public Texture[] getOutputOffTextures() {
        return offTextures;
    }

    public Texture[] getOutputOnTextures() {
        return onTextures;
    }
}
