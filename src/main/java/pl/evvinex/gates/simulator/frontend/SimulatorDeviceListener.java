/*
 * Services the host gives to devices: app, device list, textures, effects, workspace layers and
 * clearing the selection.
 */
package pl.evvinex.gates.simulator.frontend;

import pl.evvinex.gates.Main;

public interface SimulatorDeviceListener {
    Main getMain();

    SimulatorDevicesArray getDevices();
    SimulatorConnectionAssets getConnectionAssets();
    SimulatorTextures getTextures();
    SimulatorEffectsHandler getEffectsHandler();

    void addWorkspaceLayer(SimulatorWorkspace workspace);

    void resetSelection();
}
