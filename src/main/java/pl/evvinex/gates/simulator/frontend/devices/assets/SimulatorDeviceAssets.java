/*
 * Common contract for device asset holders: a device name string plus an ID.
 */
package pl.evvinex.gates.simulator.frontend.devices.assets;

public interface SimulatorDeviceAssets {

    public String getDeviceName();

    public String getID();
}
