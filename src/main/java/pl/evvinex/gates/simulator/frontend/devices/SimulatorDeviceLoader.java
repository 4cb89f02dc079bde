/*
 * Contract for a device-type factory that turns a saved JSON object into a simulator device, or
 * returns null when the object is not its type.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorDevice;

public interface SimulatorDeviceLoader {

    SimulatorDevice loadJSON(final SimulatorLoadListener listener, final JDJSONObject jsonObject);
}
