/*
 * Queues a button's on and off textures on an AssetManager in startLoading, then fetches them in
 * endLoading and wraps each one in a one-element array for the two getters. Between the two calls
 * the AssetManager must finish loading, or get throws. Before endLoading, both getters return
 * null.
 */
package pl.evvinex.gates.simulator.frontend.devices.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.gates.simulator.frontend.devices.SimulatorLoadableAsset;

public class SimulatorButtonAssets implements SimulatorDeviceAssets, SimulatorLoadableAsset {

    private Texture BUTTON_OFF;
    private Texture BUTTON_ON;

    private Texture[] onTextures;
    private Texture[] offTextures;

    @Override
    public void startLoading(AssetManager assetManager, Object... extraData) {
        // Index 0 of extraData must be a TextureLoader.TextureParameter, which is applied to both
        // textures. If it is missing or of another type, this cast or access throws before
        // anything is queued.
        TextureLoader.TextureParameter textureParameter = (TextureLoader.TextureParameter) extraData[0];

        assetManager.load("BUTTON_ON.png", Texture.class, textureParameter);
        assetManager.load("BUTTON_OFF.png", Texture.class, textureParameter);
    }

    @Override
    public void endLoading(AssetManager assetManager, Object... extraData) {
        BUTTON_ON = assetManager.get("BUTTON_ON.png", Texture.class);
        BUTTON_OFF = assetManager.get("BUTTON_OFF.png", Texture.class);

        // Each state gets a single-element array, so a caller that reads element 0 gets the one
        // texture for that state.
        onTextures = new Texture[] {BUTTON_ON};
        offTextures = new Texture[] {BUTTON_OFF};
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

    public Texture[] getButtonOffTextures() {
        return offTextures;
    }

    public Texture[] getButtonOnTextures() {
        return onTextures;
    }
}
