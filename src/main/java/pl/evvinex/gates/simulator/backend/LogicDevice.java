package pl.evvinex.gates.simulator.backend;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.devices.LogicLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;

/**
 * Base type for every simulated device; every method here does nothing or returns NULL or null.
 * Subclasses override update, the pin methods and the save methods. LogicBackend.update calls
 * getConnections and update on each device it holds, and the load and save listeners call loadJSON
 * and saveJSON.
 */
public class LogicDevice {
    public LogicDevice() {

    }

    public LogicDevice(LogicLoadListener loadListener, JDJSONObject object) {

    }

    public void update() {

    }

    public void connect(int i, LogicConnection ct) {

    }

    public void resetConnection(int i) {

    }

    public LogicConnectionType getConnectionType(int i) {
        return LogicConnectionType.NULL;
    }

    /**
     * LogicBackend.update loops over this array, so a device added there must override it with a
     * non-null array.
     */
    public LogicConnection[] getConnections() {
        return null;
    }

    public void setConnections(LogicConnection[] cts) {

    }

    public String[] dumpInfo() {
        return null;
    }

    public void save(int cID, SimulatorSaveListener saveListener, ProfileContent profile) {

    }

    public void saveJSON(SimulatorSaveListener saveListener, JDJSONObject object) {

    }
}
