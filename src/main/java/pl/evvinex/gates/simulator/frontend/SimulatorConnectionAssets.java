/*
 * Loads the four connection-point textures through a libGDX AssetManager in two steps:
 * startLoading queues them by file name, and once the manager finishes, endLoading fetches them
 * into the public fields that SimulatorConnection.draw reads. Until then the fields are null.
 */
package pl.evvinex.gates.simulator.frontend;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.gates.simulator.frontend.devices.SimulatorLoadableAsset;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorDeviceAssets;

public class SimulatorConnectionAssets implements SimulatorDeviceAssets, SimulatorLoadableAsset{

    /**
     * Plain, closed, crossed and open markers, chosen by drawType in SimulatorConnection.
     */
    public Texture SIMULATOR_CONNECTION;
    public Texture SIMULATOR_CONNECTION_CLOSED;
    public Texture SIMULATOR_CONNECTION_CROSSED;
    public Texture SIMULATOR_CONNECTION_OPEN;

    public SimulatorConnectionAssets() {

    }

    @Override
    public String getDeviceName() {
        return "SimulatorConnection";
    }

    /**
     * No ID is given for these assets; callers get null.
     */
    @Override
    public String getID() {
        return null;
    }

    @Override
    public void startLoading(AssetManager manager, Object... paths) {
        // paths[0] must be a TextureParameter; all four textures share those settings.
        TextureLoader.TextureParameter tp = (TextureLoader.TextureParameter) paths[0];
        manager.load("CONNECTION.png", Texture.class, tp);
        manager.load("CONNECTION_OPEN.png", Texture.class, tp);
        manager.load("CONNECTION_CLOSED.png", Texture.class, tp);
        manager.load("CONNECTION_CROSSED.png", Texture.class, tp);
    }

    /**
     * These names must match the ones queued above; getting an asset that has not finished loading
     * throws.
     */
    @Override
    public void endLoading(AssetManager manager, Object... paths) {
        SIMULATOR_CONNECTION = manager.get("CONNECTION.png", Texture.class);
        SIMULATOR_CONNECTION_CROSSED = manager.get("CONNECTION_CROSSED.png", Texture.class);
        SIMULATOR_CONNECTION_OPEN = manager.get("CONNECTION_OPEN.png", Texture.class);
        SIMULATOR_CONNECTION_CLOSED = manager.get("CONNECTION_CLOSED.png", Texture.class);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void setAssets(Object[] assets) {

    }
}
