/*
 * Models an eight-input display. On each update it reads the voltage on each of its eight pins and
 * records 1 in status when the voltage is in the logic-1 band and 0 otherwise; getStatus returns
 * these values. connect and resetConnection swap pins and keep each node's device list in step.
 * The pins can be written as a comma-separated line of node ids or as a JSON object, and
 * loadObject reads the JSON form back.
 */
package pl.evvinex.gates.simulator.backend.devices;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.backend.LogicConnectionType;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.LogicSignalHelper;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.devices.LogicLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;

public class Logic7SegmentDisplay extends LogicDevice {
    /**
     * Per-pin result of the last update, either 1 or 0; all zeros until update first runs.
     */
    private int[] status;
    private LogicConnection[] connections;

    /**
     * Uses the given array as is and does not add this display to those nodes' device lists.
     */
    public Logic7SegmentDisplay(LogicConnection[] connections) {
        status = new int[8];
        this.connections = connections;
    }

    public Logic7SegmentDisplay() {
        status = new int[8];
        connections = new LogicConnection[8];
        for (int i = 0; i < 8; i++) {
            connections[i] = new LogicConnection(this);
        }
    }

    /**
     * Pins are looked up by the node0id to node7id keys that saveJSON writes. Each id is
     * expected to map to a connection in the listener's node map.
     */
    public static Logic7SegmentDisplay loadObject(LogicLoadListener loadListener, JDJSONObject object) {
        // The constructor's own nodes are replaced, and the loaded nodes are not given this
        // display in their device lists.
        Logic7SegmentDisplay segmentDisplay = new Logic7SegmentDisplay();
        for (int i = 0; i < 8; i++) {
            segmentDisplay.connections[i] = loadListener.getNodes().get(object.getInt("node" + i + "id"));
        }
        return segmentDisplay;
    }

    public void update() {
        for (int i = 0; i < 8; i++) {
            // 5 V gives 1; 0.3 V (logic 0), 0 V (undriven) and 7 V (above the 6 V limit) all give
            // 0.
            if (LogicSignalHelper.isLogic1(connections[i].getSignal().getVoltage())) {
                status[i] = 1;
            } else {
                status[i] = 0;
            }
        }
    }

    public void connect(int i, LogicConnection ct) {
        // The node that was at pin i keeps this display in its device list; only resetConnection
        // removes it.
        ct.addDevice(this);
        connections[i] = ct;
    }

    public void resetConnection(int i) {
        // Detaches from the shared node, then gives the pin a new node owned by this display, so
        // the slot never becomes null.
        connections[i].removeDevice(this);
        connections[i] = new LogicConnection(this);
    }

    public LogicConnectionType getConnectionType(int i) {
        // Returns ONLY_INPUT for indices 0 to 7 and NULL for any other index, such as -1 or 8.
        for (int j = 0; j < 8; j++) {
            if (i == j) {
                return LogicConnectionType.ONLY_INPUT;
            }
        }
        return LogicConnectionType.NULL;
    }

    public int getStatus(int i) {
        return status[i];
    }

    public void save(int cID, SimulatorSaveListener saveListener, ProfileContent profile) {
        // Writes one line of the form LogicDevice|Logic7SegmentDisplay,<cID>=<id0>,...,<id7>, with
        // the node ids in pin order.
        profile.addText("LogicDevice|Logic7SegmentDisplay," + cID + "=" + saveListener.getIDOfConnection(connections[0]) + "," + saveListener.getIDOfConnection(connections[1]) + "," + saveListener.getIDOfConnection(connections[2]) + "," + saveListener.getIDOfConnection(connections[3]) + "," + saveListener.getIDOfConnection(connections[4]) + "," + saveListener.getIDOfConnection(connections[5]) + "," + saveListener.getIDOfConnection(connections[6]) + "," + saveListener.getIDOfConnection(connections[7]));
    }

    public void saveJSON(SimulatorSaveListener saveListener, JDJSONObject object) {
        int node0 = saveListener.getIDOfConnection(connections[0]);
        int node1 = saveListener.getIDOfConnection(connections[1]);
        int node2 = saveListener.getIDOfConnection(connections[2]);
        int node3 = saveListener.getIDOfConnection(connections[3]);
        int node4 = saveListener.getIDOfConnection(connections[4]);
        int node5 = saveListener.getIDOfConnection(connections[5]);
        int node6 = saveListener.getIDOfConnection(connections[6]);
        int node7 = saveListener.getIDOfConnection(connections[7]);
        // The node0id to node7id keys written here are the ones loadObject reads back.
        JDJSONObject deviceData = new JDJSONObject("{}");
        deviceData.put("id", "Logic7SegmentDisplay");
        deviceData.put("node0id", node0);
        deviceData.put("node1id", node1);
        deviceData.put("node2id", node2);
        deviceData.put("node3id", node3);
        deviceData.put("node4id", node4);
        deviceData.put("node5id", node5);
        deviceData.put("node6id", node6);
        deviceData.put("node7id", node7);
        object.put("logicDevice", deviceData);
    }

    public LogicConnection[] getConnections() {
        return connections;
    }

    @Override
    public void setConnections(LogicConnection[] cts) {
        this.connections = cts;
    }
}
