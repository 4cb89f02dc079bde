/*
 * Declares how an asset group starts loading through an AssetManager, finishes loading, receives
 * its loaded objects and releases them.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import com.badlogic.gdx.assets.AssetManager;

public interface SimulatorLoadableAsset {
    void startLoading(AssetManager manager, Object[] assets);
    void endLoading(AssetManager manager,Object[] assets);
    void setAssets(Object[] assets);
    void dispose();
}
