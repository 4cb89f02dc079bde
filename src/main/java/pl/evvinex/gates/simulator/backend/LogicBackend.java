package pl.evvinex.gates.simulator.backend;

import java.util.ArrayList;

public class LogicBackend {
    ArrayList<LogicDevice> devices = new ArrayList<LogicDevice>();

    /**
     * Each pass clears every node's flag, as the simulator's step does, then updates every device
     * once, in the order they were added.
     */
    public void update(int times) {
        for (int i = 0; i < times; i++) {
            for (int j = 0; j < devices.size(); j++) {
                for (LogicConnection connection : devices.get(j).getConnections()) {
                    connection.signalChanged = false;
                }
            }
            for (int j = 0; j < devices.size(); j++) {
                devices.get(j).update();
            }
        }
    }

    public void addDevice(LogicDevice device) {
        devices.add(device);
    }
}
