/*
 * Result of a touchDown: type 1 for a hit on the device and 0 for a miss, plus the touched
 * connection when a connection point was hit.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import pl.evvinex.gates.simulator.frontend.SimulatorConnection;

public class TouchDownEvent {
    public int type;
    public SimulatorConnection connection;
    public TouchDownEvent(int type){
        this.type = type;
    }
    public TouchDownEvent(SimulatorConnection connection, int type){
        this.type = type;
        this.connection = connection;
    }
}
