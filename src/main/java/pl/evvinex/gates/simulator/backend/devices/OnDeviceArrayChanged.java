/*
 * Declares two callbacks, each receiving the SimulatorDevice that was added or removed.
 */
package pl.evvinex.gates.simulator.backend.devices;

import pl.evvinex.gates.simulator.frontend.SimulatorDevice;

public interface OnDeviceArrayChanged 
{
	public void itemAdded(SimulatorDevice object);
	public void itemRemoved(SimulatorDevice object);
}
