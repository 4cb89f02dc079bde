/*
 * Two-input AND gate. On each update it reads pins 0 and 1, counts an undriven input (within ±0.1
 * V) as 5 V, and drives pin 2 with logic 1 only when both inputs are in the logic-1 band;
 * otherwise it drives logic 0. The output goes through setSignal, so it reaches every node wired
 * to pin 2 and can raise a conflict there. The pins can be saved as a text line or as JSON in the
 * same order, inputs first and then output.
 */
package pl.evvinex.gates.simulator.backend.devices;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.DumpInfo;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.backend.LogicConnectionType;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.LogicSignal;
import pl.evvinex.gates.simulator.backend.LogicSignalHelper;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.devices.LogicLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;

public class LogicGateAND extends LogicDevice {
    /**
     * Index 0 and 1 are the inputs and index 2 is the output; the field is package-private, unlike
     * the other devices.
     */
    LogicConnection[] connections;

    public LogicGateAND(LogicConnection[] connections) {
        this.connections = connections;
    }

    public LogicGateAND() {
        connections = new LogicConnection[3];
        connections[0] = new LogicConnection(this);
        connections[1] = new LogicConnection(this);
        connections[2] = new LogicConnection(this);
    }

    public void update() {
        float signal0 = connections[0].getSignal().getVoltage();
        float signal1 = connections[1].getSignal().getVoltage();
        // Unconnected inputs are treated as logic 1.
        if (LogicSignalHelper.isLogicNull(signal0)) {
            // With input 0 undriven at 0 V and input 1 at 5 V, both count as logic 1, so the
            // output is logic 1.
            signal0 = 5;
        }
        if (LogicSignalHelper.isLogicNull(signal1)) {
            signal1 = 5;
        }
        // Anything that is not two logic-1 inputs gives logic 0, including an input outside both
        // bands, such as 1.5 V.
        LogicSignal outputSignal = LogicSignal.SIGNAL_LOGIC_0;
        if (LogicSignalHelper.isLogic1(signal0) && LogicSignalHelper.isLogic1(signal1)) {
            outputSignal = LogicSignal.SIGNAL_LOGIC_1;
        }
        connections[2].setSignal(outputSignal);
    }

    public void connect(int i, LogicConnection ct) {
        // The node that was at pin i keeps this gate in its device list; only resetConnection
        // removes it.
        ct.addDevice(this);
        connections[i] = ct;
    }

    public void resetConnection(int i) {
        // Detaches from the shared node, then gives the pin a new node owned by this gate, so the
        // slot is never null.
        connections[i].removeDevice(this);
        connections[i] = new LogicConnection(this);
    }

    public LogicConnectionType getConnectionType(int i) {
        if (i == 0) {
            return LogicConnectionType.ONLY_INPUT;
        }
        if (i == 1) {
            return LogicConnectionType.ONLY_INPUT;
        }
        if (i == 2) {
            return LogicConnectionType.ONLY_OUTPUT;
        }
        return LogicConnectionType.NULL;
    }

    public String[] dumpInfo() {
        // Reports only the device name, not the pin voltages.
        return DumpInfo.buildString(new String[] {"LogicGateAND"});

    }

    public void save(int cID, SimulatorSaveListener saveListener, ProfileContent profile) {
        // Writes LogicDevice|LogicGateAND,<cID>=<in1>,<in2>,<out> using the listener's node ids.
        profile.addText("LogicDevice|LogicGateAND," + cID + "=" + saveListener.getIDOfConnection(connections[0]) + "," + saveListener.getIDOfConnection(connections[1]) + "," + saveListener.getIDOfConnection(connections[2]));
    }

    /**
     * The keys must match the ones saveJSON writes. Each id is looked up in the listener's node
     * map.
     */
    public static LogicGateAND loadJSON(LogicLoadListener listener, JDJSONObject object) {
        // The constructor's own nodes are replaced, and the loaded nodes are not given this gate
        // in their device lists.
        LogicGateAND and = new LogicGateAND();
        and.connections[0] = listener.getNodes().get(object.getInt("inputNodeID1"));
        and.connections[1] = listener.getNodes().get(object.getInt("inputNodeID2"));
        and.connections[2] = listener.getNodes().get(object.getInt("outputNodeID1"));
        return and;
    }

    public void saveJSON(SimulatorSaveListener saveListener, JDJSONObject object) {
        int node0 = saveListener.getIDOfConnection(connections[0]);
        int node1 = saveListener.getIDOfConnection(connections[1]);
        int node2 = saveListener.getIDOfConnection(connections[2]);
        // Keys written here are the ones loadJSON reads: inputNodeID1 is pin 0, inputNodeID2 is
        // pin 1, and outputNodeID1 is pin 2.
        JDJSONObject deviceData = new JDJSONObject("{}");
        deviceData.put("id", "LogicGateAND");
        deviceData.put("inputNodeID1", node0);
        deviceData.put("inputNodeID2", node1);
        deviceData.put("outputNodeID1", node2);
        object.put("logicDevice", deviceData);
    }

    public LogicConnection[] getConnections() {
        return connections;
    }

    @Override
    public void setConnections(LogicConnection[] cts) {
        connections = cts;
    }
}
