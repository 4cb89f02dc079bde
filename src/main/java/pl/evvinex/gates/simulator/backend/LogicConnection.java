/*
 * Holds one circuit node: its current signal and the devices attached to it. A device writes
 * through setSignal, which gathers every node joined to this one through simple wires and gives
 * each the same signal via forceSignal. forceSignal uses signalChanged to tell whether a node was
 * already driven in the current pass, so that flag must be cleared before each pass, as
 * LogicBackend.update does. Devices join and leave a node through addDevice and removeDevice.
 */
package pl.evvinex.gates.simulator.backend;

import java.util.ArrayList;

import pl.evvinex.gates.simulator.DumpInfo;
import pl.evvinex.gates.simulator.backend.devices.LogicSimpleWire;

public class LogicConnection {
    private LogicSignal signal;
    public ArrayList<LogicDevice> parentDevices;
    public boolean signalChanged;

    /**
     * The owning device is listed from the start, so a simple-wire search from this node can find
     * it.
     */
    public LogicConnection(LogicDevice own) {
        signal = new LogicSignal(0);
        parentDevices = new ArrayList<LogicDevice>();
        parentDevices.add(own);
    }

    public LogicConnection(LogicConnection clone) {

    }

    /**
     * Starts with no attached devices, unlike the owner constructor.
     */
    public LogicConnection(float signalVoltage) {
        signal = new LogicSignal(signalVoltage);
        parentDevices = new ArrayList<LogicDevice>();
    }

    /**
     * Only params[0] is read; it is parsed as the starting voltage.
     */
    public LogicConnection(String[] params) {
        signal = new LogicSignal(Float.valueOf(params[0]));
        parentDevices = new ArrayList<>();
    }


    /**
     * The list begins with this node, so the search never re-adds it. A conflict on any reached
     * node throws the unchecked LogicDifferentSignalsException, and nodes already set in the loop
     * keep the new signal.
     */
    public void setSignal(LogicSignal ns) {
        ArrayList<LogicConnection> connectionsSimpleWire = new ArrayList<LogicConnection>();
        connectionsSimpleWire.add(this);
        addConnectionsSimpleWire(connectionsSimpleWire);
        for (int i = 0; i < connectionsSimpleWire.size(); i++) {
            connectionsSimpleWire.get(i).forceSignal(ns);
        }
    }

    public void forceSignal(LogicSignal ns) throws LogicDifferentSignalsException {
        // A conflict needs all three: the node was already driven this pass, it holds a non-zero
        // voltage, and the new voltage differs by more than 0.1 V. For example, 5 V then 0.3 V
        // throws (4.7 > 0.1), while 0 V then 5 V or 5 V then 5 V does not.
        if (signalChanged && (Math.abs(signal.getVoltage()) > 0.1f && Math.abs(signal.getVoltage() - ns.getVoltage()) > 0.1f)) {
            throw new LogicDifferentSignalsException("Oh. Two different signals here... " + signal.getVoltage() + "V and " + ns.getVoltage() + "V");
        }
        signalChanged = true;
        signal = ns;
    }

    // Collects every connection reachable through simple wires attached to this one.
    public void addConnectionsSimpleWire(ArrayList<LogicConnection> connectionsSimpleWire) {
        for (LogicDevice d : parentDevices) {
            if (d instanceof LogicSimpleWire) {
                LogicSimpleWire wire = (LogicSimpleWire) d;
                // The contains check stops the recursion when wires form a loop, because each node
                // is added before it is searched.
                if (!connectionsSimpleWire.contains(wire.getConnections()[0])) {
                    connectionsSimpleWire.add(wire.getConnections()[0]);
                    wire.getConnections()[0].addConnectionsSimpleWire(connectionsSimpleWire);
                }
                if (!connectionsSimpleWire.contains(wire.getConnections()[1])) {
                    connectionsSimpleWire.add(wire.getConnections()[1]);
                    wire.getConnections()[1].addConnectionsSimpleWire(connectionsSimpleWire);
                }
            }
        }
    }

    public void addDevice(LogicDevice device) {
        parentDevices.add(device);
    }

    public void removeDevice(LogicDevice device) {
        // Compares by identity and removes only the first match.
        for (int i = 0; i < parentDevices.size(); i++) {
            if (parentDevices.get(i) == device) {
                parentDevices.remove(i);
                return;
            }
        }
    }

    private void resetSignal() {
        setSignal(LogicSignal.SIGNAL_UNDEFINED);
    }

    /**
     * Returns the pin index of the node on the device by identity, or -1 when the device does not
     * use it.
     */
    public static int getIndexOfConnection(LogicDevice device, LogicConnection connection) {
        for (int i = 0; i < device.getConnections().length; i++) {
            if (device.getConnections()[i] == connection) {
                return i;
            }
        }
        return -1;
    }


    public String[] dumpInfo() {
        return DumpInfo.buildString(this.signal.getVoltage());
    }

    public ArrayList<LogicDevice> getParentDevices() {
        return this.parentDevices;
    }

    public LogicSignal getSignal() {
        return this.signal;
    }
}
