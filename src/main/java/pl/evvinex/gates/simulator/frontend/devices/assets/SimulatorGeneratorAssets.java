/*
 * Loads a generator's on and off textures through an AssetManager. startLoading queues the two
 * files, and endLoading fetches them and puts each one into a single-element array. Those arrays
 * are what getSwitchOnTextures and getSwitchOffTextures return. The AssetManager must finish
 * loading between the two calls, and before endLoading both getters return null.
 */
package pl.evvinex.gates.simulator.frontend.devices.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.gates.simulator.frontend.devices.SimulatorLoadableAsset;

public class SimulatorGeneratorAssets implements SimulatorDeviceAssets, SimulatorLoadableAsset {

    private Texture GENERATOR_OFF;
    private Texture GENERATOR_ON;

    private Texture[] onTextures;
    private Texture[] offTextures;

    @Override
    public void startLoading(AssetManager assetManager, Object... extraData) {
        // The first extra argument must be a TextureLoader.TextureParameter; both queued textures
        // use it.
        TextureLoader.TextureParameter textureParameter = (TextureLoader.TextureParameter) extraData[0];

        assetManager.load("GENERATOR_ON.png", Texture.class, textureParameter);
        assetManager.load("GENERATOR_OFF.png", Texture.class, textureParameter);
    }

    @Override
    public void endLoading(AssetManager assetManager, Object... extraData) {
        // These names must match the ones queued in startLoading, since AssetManager.get finds
        // loaded assets by file name and throws if a name is not loaded.
        GENERATOR_ON = assetManager.get("GENERATOR_ON.png", Texture.class);
        GENERATOR_OFF = assetManager.get("GENERATOR_OFF.png", Texture.class);

        onTextures = new Texture[] {GENERATOR_ON};
        offTextures = new Texture[] {GENERATOR_OFF};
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

    public Texture[] getSwitchOffTextures() {
        return offTextures;
    }

    public Texture[] getSwitchOnTextures() {
        return onTextures;
    }
}
