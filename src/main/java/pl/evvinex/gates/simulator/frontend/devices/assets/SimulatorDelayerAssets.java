/*
 * Loads a delayer's on and off textures in two steps: startLoading queues them, and endLoading
 * reads them back once the AssetManager has loaded them. Each texture is then exposed as a
 * one-element array per state. The getters return null until endLoading has run.
 */
package pl.evvinex.gates.simulator.frontend.devices.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.gates.simulator.frontend.devices.SimulatorLoadableAsset;

public class SimulatorDelayerAssets implements SimulatorDeviceAssets, SimulatorLoadableAsset {

    private Texture DELAYER_OFF;
    private Texture DELAYER_ON;

    private Texture[] onTextures;
    private Texture[] offTextures;

    @Override
    public void startLoading(AssetManager assetManager, Object... extraData) {
        // Reads the loading parameter from the first vararg. A call with no extra data fails here
        // with ArrayIndexOutOfBoundsException.
        TextureLoader.TextureParameter textureParameter = (TextureLoader.TextureParameter) extraData[0];

        assetManager.load("DELAYER_ON.png", Texture.class, textureParameter);
        assetManager.load("DELAYER_OFF.png", Texture.class, textureParameter);
    }

    @Override
    public void endLoading(AssetManager assetManager, Object... extraData) {
        DELAYER_ON = assetManager.get("DELAYER_ON.png", Texture.class);
        DELAYER_OFF = assetManager.get("DELAYER_OFF.png", Texture.class);

        // A one-element array holds the single texture for each state; callers read index 0 of the
        // array for the state they need.
        onTextures = new Texture[] {DELAYER_ON};
        offTextures = new Texture[] {DELAYER_OFF};
    }

    @Override
    public void setAssets(Object[] assets) {

    }

    @Override
    public void dispose() {

    }

    @Override
    public String getDeviceName() {
        return "SimulatorGenerator";
    }

    @Override
    public String getID() {
        return null;
    }


    public Texture[] getDelayerOffTextures() {
        return offTextures;
    }

    public Texture[] getDelayerOnTextures() {
        return onTextures;
    }
}
