/*
 * Gives device loading access to the shared simulator services: the device listener, the effects
 * handler, the textures and a map of SimulatorConnection objects keyed by integer id.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import java.util.HashMap;

import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorEffectsHandler;
import pl.evvinex.gates.simulator.frontend.SimulatorTextures;

public interface LogicLoadListener {
    SimulatorDeviceListener getDeviceListener();
    SimulatorEffectsHandler getEffectsHandler();
    HashMap<Integer, SimulatorConnection> getNodes();
    SimulatorTextures getSimulatorTextures();
}
