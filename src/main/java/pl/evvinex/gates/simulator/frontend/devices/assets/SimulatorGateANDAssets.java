/*
 * Holds an AND gate's textures, which are handed in ready-made by the constructor.
 */
package pl.evvinex.gates.simulator.frontend.devices.assets;

import com.badlogic.gdx.graphics.Texture;

public class SimulatorGateANDAssets implements SimulatorGateGenericAssets {

    Texture[] textures;

    public SimulatorGateANDAssets(Texture[] textures) {
        this.textures = textures;
    }

    @Override
    public String getDeviceName() {
        return "SimulatorGateAND";
    }

    /**
     * inputs is ignored, so getGateTextures(2) and getGateTextures(8) both return the same array
     * passed to the constructor.
     */
    @Override
    public Texture[] getGateTextures(int inputs) {
        return textures;
    }

    @Override
    public String getID() {
        return null;
    }
}
