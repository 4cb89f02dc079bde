/*
 * Marks wire devices, which add a setSprites call to the shared device contract.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import pl.evvinex.gates.simulator.frontend.SimulatorDevice;

public interface SimulatorWireI extends SimulatorDevice {
    public void setSprites();
}
