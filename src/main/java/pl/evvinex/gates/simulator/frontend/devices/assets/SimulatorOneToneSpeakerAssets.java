/*
 * Loads a one-tone speaker's on and off textures through an AssetManager and keeps a reference to
 * the Main object passed to the constructor. startLoading queues both files, and endLoading,
 * called after the manager has loaded them, fetches them into one-element arrays.
 * getVibratorOnTextures and getVibratorOffTextures return these speaker arrays, and getMain
 * returns the stored Main reference.
 */
package pl.evvinex.gates.simulator.frontend.devices.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.gates.Main;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorLoadableAsset;

public class SimulatorOneToneSpeakerAssets implements SimulatorDeviceAssets, SimulatorLoadableAsset {

    private Texture SPEAKER_OFF;
    private Texture SPEAKER_ON;

    private Texture[] onTextures;
    private Texture[] offTextures;

    private Main main;

    /**
     * main is stored as given and returned unchanged by getMain.
     */
    public SimulatorOneToneSpeakerAssets(Main main) {
        this.main = main;
    }

    @Override
    public void startLoading(AssetManager assetManager, Object... extraData) {
        // Index 0 of extraData must be a TextureLoader.TextureParameter; a missing or wrong-typed
        // value throws here.
        TextureLoader.TextureParameter textureParameter = (TextureLoader.TextureParameter) extraData[0];

        assetManager.load("ONE_TONE_SPEAKER_ON.png", Texture.class, textureParameter);
        assetManager.load("ONE_TONE_SPEAKER_OFF.png", Texture.class, textureParameter);
    }

    @Override
    public void endLoading(AssetManager assetManager, Object... extraData) {
        SPEAKER_ON = assetManager.get("ONE_TONE_SPEAKER_ON.png", Texture.class);
        SPEAKER_OFF = assetManager.get("ONE_TONE_SPEAKER_OFF.png", Texture.class);

        // Each state maps to a one-element array, so callers read element 0.
        onTextures = new Texture[] {SPEAKER_ON};
        offTextures = new Texture[] {SPEAKER_OFF};
    }

    @Override
    public void setAssets(Object[] assets) {

    }

    @Override
    public void dispose() {

    }

    @Override
    public String getDeviceName() {
        return "SimulatorOneToneSpeaker";
    }

    @Override
    public String getID() {
        return null;
    }

    public Texture[] getVibratorOffTextures() {
        return offTextures;
    }

    public Texture[] getVibratorOnTextures() {
        return onTextures;
    }

    public Main getMain() {
        return main;
    }
}
