/*
 * Supplies a device loader with what it needs to rebuild a device: the device listener, the logic
 * loader, the saved nodes keyed by ID, and the textures.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import java.util.HashMap;

import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorTextures;

public interface SimulatorLoadListener {
    SimulatorDeviceListener getDeviceListener();
    LogicLoadListener getLogicLoadListener();
    HashMap<Integer, SimulatorConnection> getNodes();
    SimulatorTextures getSimulatorTextures();
}
