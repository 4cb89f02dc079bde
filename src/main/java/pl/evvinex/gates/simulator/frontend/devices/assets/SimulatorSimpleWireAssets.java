/*
 * Holds the texture set and colour for a wire device, both given at construction rather than
 * loaded through an asset manager, and reports a fixed device name.
 */
package pl.evvinex.gates.simulator.frontend.devices.assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

public class SimulatorSimpleWireAssets implements SimulatorDeviceAssets {
    private Color gameColor;
    /**
     * Package-private, so classes in this package can read or replace the array directly without
     * going through getWireTextures.
     */
    Texture[] textures;
    public SimulatorSimpleWireAssets(Texture[] textures, Color gameColor){
        this.gameColor = gameColor;
        this.textures = textures;
    }

    @Override
    public String getDeviceName() {
        return "SimulatorWire";
    }

    public Color getGameColor() {
        return gameColor;
    }

    public Texture[] getWireTextures() {
        return textures;
    }

    /**
     * Returns null for every instance, so code comparing device IDs never gets a value from this
     * class.
     */
    @Override public String getID() {
        return null;
    }

}
