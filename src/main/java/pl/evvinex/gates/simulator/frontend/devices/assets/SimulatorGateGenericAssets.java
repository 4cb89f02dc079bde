/*
 * Extends the device-asset contract with a texture lookup that takes a gate's input count.
 */
package pl.evvinex.gates.simulator.frontend.devices.assets;

import com.badlogic.gdx.graphics.Texture;

public interface SimulatorGateGenericAssets extends SimulatorDeviceAssets {

    public Texture[] getGateTextures(int inputs);
}
