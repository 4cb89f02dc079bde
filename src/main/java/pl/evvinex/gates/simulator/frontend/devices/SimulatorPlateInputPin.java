/*
 * Links an external plate pin to an inner SimulatorInput: pushSignal copies the external pin's
 * signal into the first connection of the input's logic device, carrying a value one way into the
 * plate.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import pl.evvinex.gates.simulator.frontend.SimulatorConnection;

public class SimulatorPlateInputPin {
    private SimulatorInput inputDevice;
    private SimulatorConnection externalPin;

    public SimulatorPlateInputPin(SimulatorInput inputDevice, SimulatorConnection externalPin){
        this.inputDevice = inputDevice;
        this.externalPin = externalPin;
    }

    public void pushSignal(){
        inputDevice.getLogicDevice().getConnections()[0].setSignal(externalPin.getSignal());
    }

    public SimulatorConnection getConnection(){
        return externalPin;
    }

    public SimulatorInput getSimulatorInput(){
        return inputDevice;
    }
}
