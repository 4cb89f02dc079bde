/*
 * Holds the simulator screen's own textures and loads them in two phases through a libGDX
 * AssetManager. startLoading queues each image under a fixed internal path, the manager then loads
 * them, and endLoading fetches the finished textures into the public fields by the same paths. The
 * fields stay null until endLoading runs, so drawing code has to wait for the manager to finish
 * first.
 */
package pl.evvinex.gates.simulator.frontend;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.gates.simulator.frontend.devices.SimulatorLoadableAsset;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorDeviceAssets;

public class SimulatorAssets implements SimulatorDeviceAssets, SimulatorLoadableAsset {

    public Texture SIMULATOR_BACK_WORKSPACE;

    public Texture SIMULATOR_ADD_ICON;

    /**
     * Selection-tool icons for the mouse, move, select-more and touch select-more modes.
     */
    public Texture SIMULATOR_SELECTION_MOUSE;
    public Texture SIMULATOR_SELECTION_MOVE;
    public Texture SIMULATOR_SELECTION_SELECT_MORE;
    public Texture SIMULATOR_SELECTION_SELECT_MORE_TOUCH;

    public Texture SIMULATOR_SETTINGS;
    public Texture SIMULATOR_LOAD_SAVE;
    public Texture SIMULATOR_PAUSE;

    public Texture SIMULATOR_BIN;
    public Texture SIMULATOR_BIN_DELETING;

    public Texture SIMULATOR_ALERT_ICON;

    public SimulatorAssets(){

    }

    /**
     * Returns the same name string that SimulatorConnectionAssets returns.
     */
    @Override
    public String getDeviceName() {
        return "SimulatorConnection";
    }

    @Override
    public String getID() {
        return null;
    }

    @Override
    public void startLoading(AssetManager manager, Object... paths) {
        // The first vararg must be the TextureParameter that all these textures share; calling
        // with no argument throws ArrayIndexOutOfBoundsException, and passing another type throws
        // ClassCastException.
        TextureLoader.TextureParameter tp = (TextureLoader.TextureParameter) paths[0];
        manager.load("simulator/simulator_back.png", Texture.class, tp);

        manager.load("simulator/simulatorloadsave.png", Texture.class, tp);
        manager.load("simulator/simulatorsettings.png", Texture.class, tp);
        manager.load("simulator/simulatorpause.png", Texture.class, tp);

        manager.load("simulator/simulatorselectionmove.png", Texture.class, tp);
        manager.load("simulator/simulatorselectionselectmore.png", Texture.class, tp);
        manager.load("simulator/simulatorselectionselectmoretouch.png", Texture.class, tp);
        manager.load("simulator/simulatorselectionmouse.png", Texture.class, tp);

        manager.load("simulator/simulatoraddicon.png", Texture.class, tp);
        manager.load("simulator/bin.png", Texture.class, tp);
        manager.load("simulator/bindelete.png", Texture.class, tp);
        manager.load("simulator/alert.png", Texture.class, tp);

    }

    /**
     * Every path fetched here must match one queued in startLoading, because AssetManager.get
     * throws if an asset was never queued or has not finished loading.
     */
    @Override
    public void endLoading(AssetManager manager, Object... paths) {
        SIMULATOR_BACK_WORKSPACE = manager.get("simulator/simulator_back.png", Texture.class);

        SIMULATOR_ADD_ICON = manager.get("simulator/simulatoraddicon.png", Texture.class);

        SIMULATOR_SELECTION_MOUSE = manager.get("simulator/simulatorselectionmouse.png", Texture.class);
        SIMULATOR_SELECTION_MOVE = manager.get("simulator/simulatorselectionmove.png", Texture.class);
        SIMULATOR_SELECTION_SELECT_MORE = manager.get("simulator/simulatorselectionselectmore.png", Texture.class);
        SIMULATOR_SELECTION_SELECT_MORE_TOUCH = manager.get("simulator/simulatorselectionselectmoretouch.png", Texture.class);

        SIMULATOR_SETTINGS = manager.get("simulator/simulatorsettings.png", Texture.class);
        SIMULATOR_LOAD_SAVE = manager.get("simulator/simulatorloadsave.png", Texture.class);
        SIMULATOR_PAUSE = manager.get("simulator/simulatorpause.png", Texture.class);

        SIMULATOR_BIN = manager.get("simulator/bin.png", Texture.class);
        SIMULATOR_BIN_DELETING = manager.get("simulator/bindelete.png", Texture.class);

        SIMULATOR_ALERT_ICON = manager.get("simulator/alert.png", Texture.class);
    }

    /**
     * The textures belong to the AssetManager that loaded them, so releasing them goes through
     * that manager.
     */
    @Override
    public void dispose() {

    }

    /**
     * Ignores its argument; the fields are filled only by endLoading.
     */
    @Override
    public void setAssets(Object[] assets) {

    }
}
