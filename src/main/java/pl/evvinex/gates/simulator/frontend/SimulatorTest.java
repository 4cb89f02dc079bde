/*
 * Wires two switches through simple wires into the two inputs of a NOR gate in a LogicBackend,
 * sets both switches on and runs one update with argument 100. With both inputs true, a NOR gate's
 * expected output is false. The constructor returns without reading any result.
 */
package pl.evvinex.gates.simulator.frontend;

import pl.evvinex.gates.simulator.backend.LogicBackend;
import pl.evvinex.gates.simulator.backend.devices.LogicGateNOR;
import pl.evvinex.gates.simulator.backend.devices.LogicSimpleWire;
import pl.evvinex.gates.simulator.backend.devices.LogicSwitch;

/**
 * Proste testy dla symulatora
 */
public class SimulatorTest {

    public SimulatorTest() {
        LogicBackend logicBackend = new LogicBackend();
        LogicSwitch logicSwitchA, logicSwitchB;
        LogicSimpleWire wireA, wireB;
        LogicGateNOR gate;

        logicSwitchA = new LogicSwitch();
        wireA = new LogicSimpleWire();
        logicSwitchB = new LogicSwitch();
        wireB = new LogicSimpleWire();
        gate = new LogicGateNOR();

        // Port 0 of each wire goes to its switch and port 1 to a gate input, switch A to input 0
        // and switch B to input 1.
        logicSwitchA.connect(0, wireA.getConnections()[0]);
        logicSwitchB.connect(0, wireB.getConnections()[0]);
        wireA.connect(1, gate.getConnections()[0]);
        wireB.connect(1, gate.getConnections()[1]);

        logicBackend.addDevice(logicSwitchA);
        logicBackend.addDevice(logicSwitchB);
        logicBackend.addDevice(wireA);
        logicBackend.addDevice(wireB);
        logicBackend.addDevice(gate);

        logicSwitchA.setStatus(true);
        logicSwitchB.setStatus(true);

        logicBackend.update(100);
    }

}
