/*
 * Builds the simulator's nested add-item menu and shows it as a UI layer. Entries are
 * SimulatorAddGateLayerItem objects: TYPE_MENU entries gather children through addMenu, and
 * TYPE_ITEM entries hold a SimulatorAddItemListener whose addItem acts on the stage it is given.
 * Icon textures are read while the menu is built, but each device object is only created when a
 * listener runs. The two module entries instead open a picker, parse the chosen file as JSON and
 * rebuild a device through SimulatorPlate.ModuleLoader. The tree rooted at base goes to
 * SimulatorAddGateLayer, whose layer is passed to main.ui.addAndShowLayer.
 */
package pl.evvinex.gates.simulator.frontend.addmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;

import pl.evvinex.UIEngine.Layer;
import pl.evvinex.gates.FileChooserLocal;
import pl.evvinex.gates.FileChooserLocalListener;
import pl.evvinex.gates.Main;
import pl.evvinex.gates.simulator.backend.devices.LogicGateAND;
import pl.evvinex.gates.simulator.backend.devices.LogicGateNAND;
import pl.evvinex.gates.simulator.backend.devices.LogicGateNOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGateOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGateXNOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGateXOR;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorBuildinModuleListener;
import pl.evvinex.gates.simulator.frontend.SimulatorBuildinModulesLayer;
import pl.evvinex.gates.simulator.frontend.SimulatorDevice;
import pl.evvinex.gates.simulator.frontend.SimulatorStage;
import pl.evvinex.gates.simulator.frontend.devices.Simulator7SegmentDisplay;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorButton;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorDelayer;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorGateGeneric;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorGateNOT;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorGenerator;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorInput;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorLight;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorLinearWire;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorOneToneSpeaker;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorOutput;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorPlate;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSwitch;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorVibrator;

/**
 * Keeps no fields: building the tree and showing it both happen inside the constructor, so each
 * new instance puts another menu layer on screen.
 */
public class SimulatorAddGateMenu {

    /**
     * main provides the ui, the blank-module icon and the owner for the file chooser and built-in
     * module layer, while stage provides the other icon textures. Item listeners get a stage
     * argument of their own when they run, and that parameter shadows this one.
     */
    public SimulatorAddGateMenu(final Main main, final SimulatorStage stage){
        // Starts empty and is handed to SimulatorAddGateLayer as is; nothing in this constructor
        // adds to it.
        ArrayList<Layer> layers = new ArrayList<Layer>();
        // Items built with TYPE_MENU are the ones given addMenu children (base and the three categories).
        // Items built with TYPE_ITEM carry a listener instead. Keep that pairing when adding entries.
        SimulatorAddGateLayerItem base = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_MENU, Main.getLanguage().getString("Add_item")+":");
        // Unlike every entry inside the submenus, no texture is set for this one here.
        SimulatorAddGateLayerItem wire = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, Main.getLanguage().getString("Wire"));
        wire.setListener(new SimulatorAddItemListener(){
            @Override
            public void addItem(SimulatorStage stage) {
                // A new wire object is built on every call, so repeated choices each add a
                // separate device; it goes to the stage passed to addItem, not to the
                // constructor's stage.
                stage.addDeviceInCenter(new SimulatorLinearWire(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_SIMPLE_WIRE_ASSETS));
            }
        });
        SimulatorAddGateLayerItem gates = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_MENU, Main.getLanguage().getString("Logic_gates"));
        {
            SimulatorAddGateLayerItem and = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "AND");
            // The icon is the first texture of getGateTextures(0) from the same asset set the AND
            // device is built with, so icon and placed gate draw from one source; the other gate
            // entries repeat this pattern with their own assets.
            and.setTexture(stage.simulatorTextures.SIMULATOR_AND_ASSETS.getGateTextures(0)[0]);
            and.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    // AND through XNOR all use SimulatorGateGeneric and differ only in the backend
                    // LogicGate object and asset set passed in; a fresh LogicGate is made per
                    // device, so no two placed gates share one backend object.
                    stage.addDeviceInCenter(new SimulatorGateGeneric(stage.getDeviceListener(), new LogicGateAND(), stage.simulatorTextures.SIMULATOR_AND_ASSETS));
                }
            });
            SimulatorAddGateLayerItem nand = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "NAND");
            nand.setTexture(stage.simulatorTextures.SIMULATOR_NAND_ASSETS.getGateTextures(0)[0]);
            nand.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    stage.addDeviceInCenter(new SimulatorGateGeneric(stage.getDeviceListener(), new LogicGateNAND(), stage.simulatorTextures.SIMULATOR_NAND_ASSETS));
                }
            });
            SimulatorAddGateLayerItem or = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "OR");
            or.setTexture(stage.simulatorTextures.SIMULATOR_OR_ASSETS.getGateTextures(0)[0]);
            or.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    stage.addDeviceInCenter(new SimulatorGateGeneric(stage.getDeviceListener(), new LogicGateOR(), stage.simulatorTextures.SIMULATOR_OR_ASSETS));
                }
            });
            SimulatorAddGateLayerItem nor = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "NOR");
            nor.setTexture(stage.simulatorTextures.SIMULATOR_NOR_ASSETS.getGateTextures(0)[0]);
            nor.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    stage.addDeviceInCenter(new SimulatorGateGeneric(stage.getDeviceListener(), new LogicGateNOR(), stage.simulatorTextures.SIMULATOR_NOR_ASSETS));
                }
            });
            SimulatorAddGateLayerItem xor = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "XOR");
            xor.setTexture(stage.simulatorTextures.SIMULATOR_XOR_ASSETS.getGateTextures(0)[0]);
            xor.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    stage.addDeviceInCenter(new SimulatorGateGeneric(stage.getDeviceListener(), new LogicGateXOR(), stage.simulatorTextures.SIMULATOR_XOR_ASSETS));
                }
            });
            SimulatorAddGateLayerItem xnor = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "XNOR");
            xnor.setTexture(stage.simulatorTextures.SIMULATOR_XNOR_ASSETS.getGateTextures(0)[0]);
            xnor.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    stage.addDeviceInCenter(new SimulatorGateGeneric(stage.getDeviceListener(), new LogicGateXNOR(), stage.simulatorTextures.SIMULATOR_XNOR_ASSETS));
                }
            });
            SimulatorAddGateLayerItem gNot = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "NOT");
            gNot.setTexture(stage.simulatorTextures.SIMULATOR_NOT_ASSETS.getGateTextures(0)[0]);
            gNot.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    // NOT has its own frontend class and takes no backend gate argument here,
                    // unlike the six gates above.
                    stage.addDeviceInCenter(new SimulatorGateNOT(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_NOT_ASSETS));
                }
            });
            // Attaches all seven gate entries to the gates submenu, in this argument order.
            gates.addMenu(and, nand, or, nor, xor, xnor, gNot);
        }
        SimulatorAddGateLayerItem addOns = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_MENU, Main.getLanguage().getString("Additional"));
        {
            SimulatorAddGateLayerItem ledItem = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, "LED");
            // The LED icon takes index 1 of the on textures, while the other entries in this group
            // use index 0 or a dedicated icon; the index must exist in that array, or an
            // ArrayIndexOutOfBoundsException stops the menu from being built.
            ledItem.setTexture(stage.simulatorTextures.SIMULATOR_LIGHT_ASSETS.getLEDOnTextures()[1]);
            ledItem.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    stage.addDeviceInCenter(new SimulatorLight(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_LIGHT_ASSETS));
                }
            });
            SimulatorAddGateLayerItem switchItem = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, Main.getLanguage().getString("Switch"));
            switchItem.setTexture(stage.simulatorTextures.SIMULATOR_SWITCH_ASSETS.getSwitchOnTextures()[0]);
            switchItem.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    stage.addDeviceInCenter(new SimulatorSwitch(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_SWITCH_ASSETS));
                }
            });
            SimulatorAddGateLayerItem button = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, Main.getLanguage().getString("Button"));
            button.setTexture(stage.simulatorTextures.SIMULATOR_BUTTON_ASSETS.getButtonOffTextures()[0]);
            button.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    stage.addDeviceInCenter(new SimulatorButton(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_BUTTON_ASSETS));
                }
            });
            SimulatorAddGateLayerItem vibration = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, Main.getLanguage().getString("Vibrator"));
            vibration.setTexture(stage.simulatorTextures.SIMULATOR_VIBRATOR_ASSETS.getVibratorOnTextures()[0]);
            vibration.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    stage.addDeviceInCenter(new SimulatorVibrator(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_VIBRATOR_ASSETS));
                }
            });
            SimulatorAddGateLayerItem segment = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, Main.getLanguage().getString("7_segment_display"));
            // The 7-segment entry uses getIconTexture instead of picking from a state texture
            // array.
            segment.setTexture(stage.simulatorTextures.SIMULATOR_7_SEGMENT_DISPLAY_ASSETS.getIconTexture());
            segment.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    stage.addDeviceInCenter(new Simulator7SegmentDisplay(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_7_SEGMENT_DISPLAY_ASSETS));
                }
            });
            SimulatorAddGateLayerItem speaker = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, Main.getLanguage().getString("one_tone_speaker"));
            // The speaker icon is read through getVibratorOnTextures on the speaker's own asset
            // set, index 0.
            speaker.setTexture(stage.simulatorTextures.SIMULATOR_ONE_TONE_SPEAKER.getVibratorOnTextures()[0]);
            speaker.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    stage.addDeviceInCenter(new SimulatorOneToneSpeaker(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_ONE_TONE_SPEAKER));
                }
            });
            SimulatorAddGateLayerItem generator = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, Main.getLanguage().getString("Clock_1Hz"));
            generator.setTexture(stage.simulatorTextures.SIMULATOR_GENERATOR_ASSETS.getSwitchOnTextures()[0]);
            generator.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    stage.addDeviceInCenter(new SimulatorGenerator(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_GENERATOR_ASSETS));
                }
            });
            SimulatorAddGateLayerItem delayer = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, Main.getLanguage().getString("Delayer"));
            delayer.setTexture(stage.simulatorTextures.SIMULATOR_DELAYER_ASSETS.getDelayerOnTextures()[0]);
            delayer.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    stage.addDeviceInCenter(new SimulatorDelayer(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_DELAYER_ASSETS));
                }
            });
            // Eight entries go into the Additional submenu; each of them has both a texture and a
            // listener.
            addOns.addMenu(ledItem, switchItem, button, vibration, segment, speaker, generator, delayer);
        }
        SimulatorAddGateLayerItem modules = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_MENU, Main.getLanguage().getString("Modules"));
        {
            SimulatorAddGateLayerItem blank = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, Main.getLanguage().getString("Simulator_blank_module"));
            // This is the only submenu icon taken from main rather than from the stage's
            // simulatorTextures.
            blank.setTexture(main.mo.BUTTON_SQUARE_1);
            blank.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    // Creates a plate from its assets alone, without the JSON loading that the
                    // module entries below go through.
                    stage.addDeviceInCenter(new SimulatorPlate(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_PLATE));
                }
            });
            SimulatorAddGateLayerItem moduleInput = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, Main.getLanguage().getString("Module_input"));
            moduleInput.setTexture(stage.simulatorTextures.SIMULATOR_INPUT_ASSETS.getInputOffTextures()[0]);
            moduleInput.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    stage.addDeviceInCenter(new SimulatorInput(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_INPUT_ASSETS));
                }
            });
            SimulatorAddGateLayerItem moduleOutput = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, Main.getLanguage().getString("Module_output"));
            moduleOutput.setTexture(stage.simulatorTextures.SIMULATOR_OUTPUT_ASSETS.getOutputOffTextures()[0]);
            moduleOutput.setListener(new SimulatorAddItemListener() {
                @Override
                public void addItem(SimulatorStage stage) {
                    stage.addDeviceInCenter(new SimulatorOutput(stage.getDeviceListener(), stage.simulatorTextures.SIMULATOR_OUTPUT_ASSETS));
                }
            });
            // Three entries go into the Modules submenu; the built-in and user module entries are
            // attached to base directly instead.
            modules.addMenu(blank, moduleInput, moduleOutput);
        }
        // Built with TYPE_ITEM and attached directly to base, so it is a leaf entry that opens a file
        // chooser instead of a submenu.
        SimulatorAddGateLayerItem userModules = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, Main.getLanguage().getString("User_modules"));
        // The listener's stage parameter is declared final so the anonymous
        // FileChooserLocalListener inside can capture it; the chooser is shown at once and loading
        // happens later, inside fileChoose.
        userModules.setListener(new SimulatorAddItemListener() {
            @Override
            public void addItem(final SimulatorStage stage) {
                // The chooser is rooted at the userSimulatorModules directory resolved by
                // Gdx.files.local, that is, under the application's local storage, and its title
                // is the language string plus a trailing colon.
                new FileChooserLocal(Main.getLanguage().getString("Choose_module")+":", main, Gdx.files.local("userSimulatorModules"), new FileChooserLocalListener(){

                    @Override
                    public boolean fileChoose(FileHandle file) {
                        // Reads the whole file as one string and parses it as JSON; if reading,
                        // parsing or loading throws, the device is not added and the return below
                        // is not reached.
                        JDJSONObject moduleObj = new JDJSONObject(file.readString());
                        // A new ModuleLoader is used per load and gets the stage's device
                        // listener, so the rebuilt device is tied to the stage the same way as
                        // devices built from the menu.
                        SimulatorDevice device = (new SimulatorPlate.ModuleLoader()).loadJSON(stage.getDeviceListener(), moduleObj);
                        stage.addDeviceInCenter(device);
                        // true is returned after each completed load; no path here returns false.
                        return true;
                    }
                }).show();
            }
        });
        // Uses the same load path as the user modules entry, but the file comes from
        // SimulatorBuildinModulesLayer and choosed returns nothing.
        SimulatorAddGateLayerItem buildinModules = new SimulatorAddGateLayerItem(SimulatorAddGateLayerItem.TYPE_ITEM, Main.getLanguage().getString("Build-in_modules"));
        buildinModules.setListener(new SimulatorAddItemListener() {
            @Override
            public void addItem(final SimulatorStage stage) {
                // The layer is shown right away; the device is only added later, when choosed is
                // called with a file.
                new SimulatorBuildinModulesLayer(main, new SimulatorBuildinModuleListener(){

                    @Override
                    public void choosed(FileHandle file) {
                        JDJSONObject moduleObj = new JDJSONObject(file.readString());
                        SimulatorDevice device = (new SimulatorPlate.ModuleLoader()).loadJSON(stage.getDeviceListener(), moduleObj);
                        stage.addDeviceInCenter(device);
                    }
                }).show();
            }
        });
        // base gets six children; buildinModules is listed before userModules even though it is
        // declared after it.
        base.addMenu(wire, gates, addOns, modules, buildinModules, userModules);
        // Every addMenu call is finished before the tree is handed over here.
        SimulatorAddGateLayer simulatorAddGateLayer = new SimulatorAddGateLayer(main, stage, base, layers);
        // Only the layer field of SimulatorAddGateLayer goes to the UI; the wrapper itself is not
        // kept anywhere in this class.
        main.ui.addAndShowLayer(simulatorAddGateLayer.layer);
    }
}
