/*
 * Loads an input device's on and off textures through an AssetManager. It also carries a font and
 * a color for callers that draw with them. startLoading queues the files, and endLoading, which
 * must come after the manager finishes loading, fetches them into one-element arrays per state.
 * The texture getters return null until endLoading has run.
 */
package pl.evvinex.gates.simulator.frontend.devices.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import pl.evvinex.gates.simulator.frontend.devices.SimulatorLoadableAsset;

public class SimulatorInputAssets implements SimulatorDeviceAssets, SimulatorLoadableAsset {

    private Texture INPUT_OFF;
    private Texture INPUT_ON;

    private Texture[] onTextures;
    private Texture[] offTextures;

    private BitmapFont font;
    private Color color;

    /**
     * This constructor leaves font and color unset, so getFont and getGameColor return null for an
     * instance built this way.
     */
    public SimulatorInputAssets() {

    }

    /**
     * Both references are stored as given, so the getters hand back these same objects.
     */
    public SimulatorInputAssets(Color gameColor, BitmapFont font) {
        this.font = font;
        this.color = gameColor;
    }

    @Override
    public void startLoading(AssetManager assetManager, Object... extraData) {
        // extraData[0] must be a TextureLoader.TextureParameter; it is shared by both load
        // requests.
        TextureLoader.TextureParameter textureParameter = (TextureLoader.TextureParameter) extraData[0];

        assetManager.load("INPUT_ON.png", Texture.class, textureParameter);
        assetManager.load("INPUT_OFF.png", Texture.class, textureParameter);

    }

    @Override
    public void endLoading(AssetManager assetManager, Object... extraData) {
        INPUT_ON = assetManager.get("INPUT_ON.png", Texture.class);
        INPUT_OFF = assetManager.get("INPUT_OFF.png", Texture.class);

        // Single-element arrays, so index 0 holds the one texture for each state.
        onTextures = new Texture[] {INPUT_ON};
        offTextures = new Texture[] {INPUT_OFF};
    }

    @Override
    public void setAssets(Object[] assets) {

    }

    @Override
    public void dispose() {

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

    public Texture[] getInputOffTextures() {
        return offTextures;
    }

    public Texture[] getInputOnTextures() {
        return onTextures;
    }
}
