/*
 * Loads the on and off textures for a switch device in two phases through a libGDX AssetManager.
 * startLoading only queues the two files and endLoading fetches them, so endLoading must run after
 * the manager has finished loading them. Until then the texture getters return null. Each getter
 * returns a one-element array, giving the switch a single animation frame per state.
 */
package pl.evvinex.gates.simulator.frontend.devices.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.gates.simulator.frontend.devices.SimulatorLoadableAsset;

public class SimulatorSwitchAssets implements SimulatorDeviceAssets, SimulatorLoadableAsset {
    private Texture SWITCH_ON;
    private Texture SWITCH_OFF;

    private Texture[] onTextures;
    private Texture[] offTextures;


    @Override
    public void setAssets(Object[] args) {

    }

    @Override
    public void startLoading(AssetManager manager, Object... args) {
        // args[0] must be a TextureParameter: an empty args array throws
        // ArrayIndexOutOfBoundsException and any other type throws ClassCastException.
        TextureLoader.TextureParameter parameter = (TextureLoader.TextureParameter) args[0];
        manager.load("SWITCH_ON.png", Texture.class, parameter);
        manager.load("SWITCH_OFF.png", Texture.class, parameter);
    }

    @Override
    public void endLoading(AssetManager manager, Object... args) {
        // AssetManager.get throws if the file is not yet loaded, so the manager's update loop must
        // finish before this call.
        this.SWITCH_ON = manager.get("SWITCH_ON.png", Texture.class);
        this.SWITCH_OFF = manager.get("SWITCH_OFF.png", Texture.class);

        // The single texture is wrapped in an array to match the frame-array form the getters
        // return.
        this.onTextures = new Texture[]{SWITCH_ON};
        this.offTextures = new Texture[]{SWITCH_OFF};
    }

    @Override
    public void dispose() {

    }

    @Override
    public String getDeviceName() {
        return "SimulatorSwitch";
    }

    public Texture[] getSwitchOnTextures(){
        return onTextures;
    }

    public Texture[] getSwitchOffTextures(){
        return offTextures;
    }

    @Override public String getID() {
        return null;
    }

}
