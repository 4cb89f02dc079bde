/*
 * Loads an LED's textures through an AssetManager: one texture for the off state and two for the
 * on state. startLoading queues all three files. endLoading, which must follow the manager's
 * completed loading even though it is declared further down, fetches them and builds the per-state
 * arrays. Both getters return null before endLoading.
 */
package pl.evvinex.gates.simulator.frontend.devices.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.gates.simulator.frontend.devices.SimulatorLoadableAsset;

public class SimulatorLightAssets implements SimulatorDeviceAssets, SimulatorLoadableAsset {

    private Texture LED_ON_BACK;
    private Texture LED_ON_FRONT;
    private Texture LED_OFF;

    private Texture[] offTextures;
    private Texture[] onTextures;

    @Override
    public void dispose() {

    }

    @Override
    public String getDeviceName() {
        return "SimulatorLight";
    }

    @Override
    public String getID() {
        return null;
    }

    @Override
    public void startLoading(AssetManager assetManager, Object... extraData) {
        // The loading parameter comes from index 0 of extraData and applies to all three textures.
        // With no extra data, this line throws before anything is queued.
        TextureLoader.TextureParameter textureParameter = (TextureLoader.TextureParameter) extraData[0];

        assetManager.load("LED_ON_BACK.png", Texture.class, textureParameter);
        assetManager.load("LED_ON_FRONT.png", Texture.class, textureParameter);
        assetManager.load("LED_OFF.png", Texture.class, textureParameter);
    }

    @Override
    public void setAssets(Object[] assets) {

    }

    @Override
    public void endLoading(AssetManager assetManager, Object... extraData) {
        LED_ON_BACK = assetManager.get("LED_ON_BACK.png", Texture.class);
        LED_ON_FRONT = assetManager.get("LED_ON_FRONT.png", Texture.class);
        LED_OFF = assetManager.get("LED_OFF.png", Texture.class);

        offTextures = new Texture[] {LED_OFF};
        // The on-state array has two entries in a fixed order: LED_ON_BACK at index 0 and
        // LED_ON_FRONT at index 1. The off-state array has a single entry.
        onTextures = new Texture[] {LED_ON_BACK, LED_ON_FRONT};
    }

    public Texture[] getLEDOffTextures() {
        return offTextures;
    }

    public Texture[] getLEDOnTextures() {
        return onTextures;
    }
}
