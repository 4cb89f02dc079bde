/*
 * Loads the on and off textures for a vibrator device in two phases through a libGDX AssetManager.
 * startLoading queues both image files with the caller's texture parameter. endLoading then reads
 * them back and wraps each in a one-element frame array. Calls must come in that order, with the
 * manager finished in between, and the getters return null before endLoading has run.
 */
package pl.evvinex.gates.simulator.frontend.devices.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.gates.simulator.frontend.devices.SimulatorLoadableAsset;

public class SimulatorVibratorAssets implements SimulatorDeviceAssets, SimulatorLoadableAsset {
    private Texture VIBRATOR_ON;
    private Texture VIBRATOR_OFF;

    private Texture[] onTextures;
    private Texture[] offTextures;


    @Override
    public void setAssets(Object[] args) {

    }

    @Override
    public void startLoading(AssetManager manager, Object... args) {
        // The first vararg is cast without a check, so callers must pass a
        // TextureLoader.TextureParameter as args[0] or the cast or array access throws.
        TextureLoader.TextureParameter parameter = (TextureLoader.TextureParameter) args[0];
        manager.load("VIBRATOR_ON.png", Texture.class, parameter);
        manager.load("VIBRATOR_OFF.png", Texture.class, parameter);
    }

    @Override
    public void endLoading(AssetManager manager, Object... args) {
        // Both textures must be fully loaded by the manager by now, or get throws instead of
        // returning null.
        this.VIBRATOR_ON = manager.get("VIBRATOR_ON.png", Texture.class);
        this.VIBRATOR_OFF = manager.get("VIBRATOR_OFF.png", Texture.class);

        this.onTextures = new Texture[]{VIBRATOR_ON};
        this.offTextures = new Texture[]{VIBRATOR_OFF};
    }

    @Override
    public void dispose() {

    }

    @Override
    public String getDeviceName() {
        return "SimulatorVibrator";
    }

    public Texture[] getVibratorOnTextures(){
        return onTextures;
    }

    public Texture[] getVibratorOffTextures(){
        return offTextures;
    }

    /**
     * Always null, so this asset has no usable ID.
     */
    @Override public String getID() {
        return null;
    }

}
