/*
 * Single-output switch. Its output is set by setStatus and written on each update: the logic-1
 * voltage when status is true and the logic-0 voltage when it is false. The value goes through
 * setSignal, so it reaches every node wired to pin 0. The pin can be saved as a text line or as
 * JSON, and loadJSON reads the JSON form back.
 */
package pl.evvinex.gates.simulator.backend.devices;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.backend.LogicConnectionType;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.LogicSignal;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.devices.LogicLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;

public class LogicButton extends LogicDevice {
    private boolean status;
    private LogicConnection[] connections;

    /**
     * Uses the given array as is; status starts false.
     */
    public LogicButton(LogicConnection[] connections) {
        this.connections = connections;
    }

    public LogicButton() {
        connections = new LogicConnection[1];
        connections[0] = new LogicConnection(this);
    }

    public void update() {
        // The undefined value is always replaced, because exactly one of the two branches below
        // runs.
        LogicSignal outputSignal = LogicSignal.SIGNAL_UNDEFINED;
        if (!status) {
            outputSignal = LogicSignal.SIGNAL_LOGIC_0;
        }
        if (status) {
            outputSignal = LogicSignal.SIGNAL_LOGIC_1;
        }
        // Throws LogicDifferentSignalsException if another device already drove this node with a
        // different non-zero voltage in the same pass.
        connections[0].setSignal(outputSignal);
    }

    public void connect(int i, LogicConnection ct) {
        ct.addDevice(this);
        connections[i] = ct;
    }

    public void resetConnection(int i) {
        connections[i].removeDevice(this);
        connections[i] = new LogicConnection(this);
    }

    public LogicConnectionType getConnectionType(int i) {
        if (i == 0) {
            return LogicConnectionType.ONLY_OUTPUT;
        }
        return LogicConnectionType.NULL;
    }

    public void save(int cID, SimulatorSaveListener saveListener, ProfileContent profile) {
        // Writes LogicDevice|LogicButton,<cID>=<output node id>.
        profile.addText("LogicDevice|LogicButton," + cID + "=" + saveListener.getIDOfConnection(connections[0]));
    }

    public static LogicButton loadJSON(LogicLoadListener listener, JDJSONObject object) {
        LogicButton logicButton = new LogicButton();
        // Status is not saved, so a loaded button starts with status false; the constructor's own
        // node is replaced, and the loaded node does not list this button.
        logicButton.connections[0] = listener.getNodes().get(object.getInt("outputNodeID1"));
        return logicButton;
    }

    public void saveJSON(SimulatorSaveListener saveListener, JDJSONObject object) {
        int node0 = saveListener.getIDOfConnection(connections[0]);
        JDJSONObject deviceData = new JDJSONObject("{}");
        deviceData.put("id", "LogicButton");
        deviceData.put("outputNodeID1", node0);
        object.put("logicDevice", deviceData);
    }

    public LogicConnection[] getConnections() {
        return connections;
    }

    @Override
    public void setConnections(LogicConnection[] cts) {
        connections = cts;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
