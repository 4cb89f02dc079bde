/*
 * Links an inner SimulatorOutput to an external plate pin: pushSignal reads the first connection
 * of the output's logic device and copies its signal to the external pin, carrying a value out of
 * the plate.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import pl.evvinex.gates.simulator.frontend.SimulatorConnection;

public class SimulatorPlateOutputPin {
    private SimulatorOutput outputDevice;
    private SimulatorConnection externalPin;

    public SimulatorPlateOutputPin(SimulatorOutput outputDevice, SimulatorConnection externalPin){
        this.outputDevice = outputDevice;
        this.externalPin = externalPin;
    }

    public void pushSignal(){
        externalPin.setSignal(outputDevice.getLogicDevice().getConnections()[0].getSignal());
    }

    public SimulatorConnection getConnection(){
        return externalPin;
    }

    public SimulatorOutput getSimulatorOutput(){
        return outputDevice;
    }
}
