/*
 * Builds the fixed list of device loaders the simulator uses, one instance for each of fifteen
 * device classes, created in the constructor in a set order. Each entry is the nested Loader of
 * its device class. Gates other than NOT get no loader of their own here; only
 * SimulatorGateGeneric and SimulatorGateNOT loaders appear. A new device type has to be registered
 * by adding its Loader here before anything reading getLoaders can see it.
 */
package pl.evvinex.gates.simulator.frontend;

import java.util.ArrayList;

import pl.evvinex.gates.simulator.frontend.devices.Simulator7SegmentDisplay;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorButton;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorDelayer;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorDeviceLoader;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorGateGeneric;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorGateNOT;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorGenerator;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorInput;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorLight;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorLinearWire;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorOneToneSpeaker;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorOutput;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorPlate;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSimpleWire;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSwitch;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorVibrator;

public class SimulatorLoaders {

    private ArrayList<SimulatorDeviceLoader> loaders;

    public SimulatorLoaders() {
        loaders = new ArrayList<SimulatorDeviceLoader>();

        loaders.add(new Simulator7SegmentDisplay.Loader());
        loaders.add(new SimulatorGateGeneric.Loader());
        loaders.add(new SimulatorGateNOT.Loader());
        loaders.add(new SimulatorGenerator.Loader());
        loaders.add(new SimulatorLight.Loader());
        loaders.add(new SimulatorLinearWire.Loader());
        loaders.add(new SimulatorOneToneSpeaker.Loader());
        loaders.add(new SimulatorSimpleWire.Loader());
        loaders.add(new SimulatorSwitch.Loader());
        loaders.add(new SimulatorVibrator.Loader());
        loaders.add(new SimulatorPlate.Loader());
        loaders.add(new SimulatorInput.Loader());
        loaders.add(new SimulatorOutput.Loader());
        loaders.add(new SimulatorButton.Loader());
        loaders.add(new SimulatorDelayer.Loader());

    }

    /**
     * Returns the internal list itself, so a caller that adds, removes or reorders entries changes
     * what this instance holds for every later caller.
     */
    public ArrayList<SimulatorDeviceLoader> getLoaders() {
        return loaders;
    }
}
