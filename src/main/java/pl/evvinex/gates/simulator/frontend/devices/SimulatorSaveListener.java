/*
 * Gives device save routines the simulator's connections, a numeric ID for any backend connection
 * and the device list while a project is written.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import java.util.ArrayList;

import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDevicesArray;

public interface SimulatorSaveListener{
    ArrayList<SimulatorConnection> getConnections();
    int getIDOfConnection(LogicConnection connection);
    SimulatorDevicesArray getDevices();
}
