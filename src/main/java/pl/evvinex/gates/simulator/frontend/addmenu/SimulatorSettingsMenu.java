/*
 * Builds the menu for placing new devices on the simulator stage, and shows it at once. The
 * constructor assembles a tree of SimulatorAddGateLayerItem nodes. Menu nodes group entries, and
 * item nodes carry an icon texture and a SimulatorAddItemListener. Each listener builds a fresh
 * device when called and passes it to addDeviceInCenter of the stage it receives. The finished
 * root is wrapped in a SimulatorAddGateLayer whose layer is added to the UI, so creating an
 * instance is all it takes to open the menu.
 */
package pl.evvinex.gates.simulator.frontend.addmenu;

import java.util.ArrayList;

import pl.evvinex.UIEngine.Layer;
import pl.evvinex.gates.Main;
import pl.evvinex.gates.simulator.backend.devices.LogicGateAND;
import pl.evvinex.gates.simulator.backend.devices.LogicGateNAND;
import pl.evvinex.gates.simulator.backend.devices.LogicGateNOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGateOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGateXNOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGateXOR;
import pl.evvinex.gates.simulator.frontend.SimulatorStage;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorGateGeneric;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorGateNOT;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorGenerator;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorLight;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorLinearWire;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSwitch;

public class SimulatorSettingsMenu {
    /**
     * main is captured only by the flip-flop listener. The stage parameter is used here for icon
     * textures and for SimulatorAddGateLayer; each listener instead uses the stage handed to its
     * addItem call.
     */
    public SimulatorSettingsMenu(final Main main, final SimulatorStage stage) {
        // Handed to SimulatorAddGateLayer empty, since nothing in this constructor adds to it.
        ArrayList<Layer> layers = new ArrayList<>();

        //Layer
        final SimulatorAddGateLayerItem rootMenu = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_MENU, Main.getLanguage().getString("Add_item") + ":");

        //Wire
        final SimulatorAddGateLayerItem wireItem = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "Wire");
        // The wire entry gets no setTexture call, unlike the gate, LED, switch and clock entries.
        wireItem.setListener(new SimulatorAddItemListener() {
            @Override
            public void addItem(SimulatorStage stage) {
                // A new SimulatorLinearWire is built on every selection, so repeated picks add
                // separate wires.
                stage.addDeviceInCenter(new SimulatorLinearWire(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_SIMPLE_WIRE_ASSETS));
            }
        });

        //Logic Gates
        final SimulatorAddGateLayerItem logicGatesMenu = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_MENU, "Logic Gates");

        //AND gate
        final SimulatorAddGateLayerItem AND = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "AND");
        // The icon is the first texture of getGateTextures(0) from the same asset set the placed
        // gate uses, so the menu picture matches the device.
        AND.setTexture(stage.simulatorTextures.SIMULATOR_AND_ASSETS.getGateTextures(0)[0]);
        // Inside each listener the addItem parameter named stage shadows the constructor's stage,
        // so the device goes to whichever stage is passed to addItem.
        AND.setListener(new SimulatorAddItemListener() {
            @Override
            public void addItem(SimulatorStage stage) {
                // AND, NAND, OR, NOR, XOR and XNOR all use SimulatorGateGeneric; only the backend
                // LogicGate object and the asset set differ between them.
                stage.addDeviceInCenter(new SimulatorGateGeneric(stage.getDeviceListener(), new LogicGateAND(), stage.simulatorTextures.SIMULATOR_AND_ASSETS));
            }
        });

        //NAND gate
        final SimulatorAddGateLayerItem NAND = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "NAND");
        NAND.setTexture(stage.simulatorTextures.SIMULATOR_NAND_ASSETS.getGateTextures(0)[0]);
        NAND.setListener(new SimulatorAddItemListener() {
            @Override
            public void addItem(SimulatorStage stage) {
                stage.addDeviceInCenter(new SimulatorGateGeneric(stage.getDeviceListener(), new LogicGateNAND(), stage.simulatorTextures.SIMULATOR_NAND_ASSETS));
            }
        });

        //OR gate
        final SimulatorAddGateLayerItem OR = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "OR");
        OR.setTexture(stage.simulatorTextures.SIMULATOR_OR_ASSETS.getGateTextures(0)[0]);
        OR.setListener(new SimulatorAddItemListener() {
            @Override
            public void addItem(SimulatorStage stage) {
                stage.addDeviceInCenter(new SimulatorGateGeneric(stage.getDeviceListener(), new LogicGateOR(), stage.simulatorTextures.SIMULATOR_OR_ASSETS));
            }
        });

        //NOR gate
        final SimulatorAddGateLayerItem NOR = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "NOR");
        NOR.setTexture(stage.simulatorTextures.SIMULATOR_NOR_ASSETS.getGateTextures(0)[0]);
        NOR.setListener(new SimulatorAddItemListener() {
            @Override
            public void addItem(SimulatorStage stage) {
                stage.addDeviceInCenter(new SimulatorGateGeneric(stage.getDeviceListener(), new LogicGateNOR(), stage.simulatorTextures.SIMULATOR_NOR_ASSETS));
            }
        });

        //XOR gate
        final SimulatorAddGateLayerItem XOR = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "XOR");
        XOR.setTexture(stage.simulatorTextures.SIMULATOR_XOR_ASSETS.getGateTextures(0)[0]);
        XOR.setListener(new SimulatorAddItemListener() {
            @Override
            public void addItem(SimulatorStage stage) {
                stage.addDeviceInCenter(new SimulatorGateGeneric(stage.getDeviceListener(), new LogicGateXOR(), stage.simulatorTextures.SIMULATOR_XOR_ASSETS));
            }
        });

        //XNOR gate
        final SimulatorAddGateLayerItem XNOR = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "XNOR");
        XNOR.setTexture(stage.simulatorTextures.SIMULATOR_XNOR_ASSETS.getGateTextures(0)[0]);
        XNOR.setListener(new SimulatorAddItemListener() {
            @Override
            public void addItem(SimulatorStage stage) {
                stage.addDeviceInCenter(new SimulatorGateGeneric(stage.getDeviceListener(), new LogicGateXNOR(), stage.simulatorTextures.SIMULATOR_XNOR_ASSETS));
            }
        });

        //NOT gate
        final SimulatorAddGateLayerItem NOT = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "NOT");
        NOT.setTexture(stage.simulatorTextures.SIMULATOR_NOT_ASSETS.getGateTextures(0)[0]);
        NOT.setListener(new SimulatorAddItemListener() {
            @Override
            public void addItem(SimulatorStage stage) {
                // NOT has its own frontend class, which takes only the listener and the assets and
                // no LogicGate argument.
                stage.addDeviceInCenter(new SimulatorGateNOT(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_NOT_ASSETS));
            }
        });

        // Attaches the seven gate entries to the Logic Gates submenu.
        logicGatesMenu.addMenu(AND, NAND, OR, NOR, XOR, XNOR, NOT);

        //Additional
        final SimulatorAddGateLayerItem additionalItems = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_MENU, "Additional");

        //LED
        final SimulatorAddGateLayerItem LED = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "LED");
        // The LED and Switch icons use the first texture of their on-state set, so the menu shows
        // each device in its active look.
        LED.setTexture(stage.simulatorTextures.SIMULATOR_LIGHT_ASSETS.getLEDOnTextures()[0]);
        LED.setListener(new SimulatorAddItemListener() {
            @Override
            public void addItem(SimulatorStage stage) {
                stage.addDeviceInCenter(new SimulatorLight(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_LIGHT_ASSETS));
            }
        });

        //Switch
        final SimulatorAddGateLayerItem Switch = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "Switch");
        Switch.setTexture(stage.simulatorTextures.SIMULATOR_SWITCH_ASSETS.getSwitchOnTextures()[0]);
        Switch.setListener(new SimulatorAddItemListener() {
            @Override
            public void addItem(SimulatorStage stage) {
                stage.addDeviceInCenter(new SimulatorSwitch(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_SWITCH_ASSETS));
            }
        });

        //Clock
        final SimulatorAddGateLayerItem clock = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "Clock 1 Hz");
        // The clock icon comes from the on-state switch texture accessor of the generator asset
        // set.
        clock.setTexture(stage.simulatorTextures.SIMULATOR_GENERATOR_ASSETS.getSwitchOnTextures()[0]);
        clock.setListener(new SimulatorAddItemListener() {
            @Override
            public void addItem(SimulatorStage stage) {
                stage.addDeviceInCenter(new SimulatorGenerator(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_GENERATOR_ASSETS));
            }
        });

        additionalItems.addMenu(LED, Switch, clock);

        //Flip-Flops

        final SimulatorAddGateLayerItem flipflops = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "Flip-flops (coming soon)");
        flipflops.setListener(new SimulatorAddItemListener() {
            @Override
            public void addItem(SimulatorStage stage) {
                // This entry places no device. It only shows an information message through main.
                main.showInfoLayer("Flip-flops are coming soon! But you can still build your own flip flops, using logic gates and clock!");
            }
        });

        // The root holds the wire item, the two submenus and the flip-flop notice.
        rootMenu.addMenu(wireItem, logicGatesMenu, additionalItems, flipflops);

        final SimulatorAddGateLayer menu = new SimulatorAddGateLayer(main, stage, rootMenu, layers);
        // Adding the layer with addAndShowLayer displays the menu as soon as the constructor runs.
        main.ui.addAndShowLayer(menu.layer);
    }
}
