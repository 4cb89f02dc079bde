/*
 * Holds one asset object per simulator device type for the rendering code to read through public
 * fields. Eight of them, the six two-input gates, NOT and the simple wire, wrap Texture objects
 * already held by GateTextures and take no part in loading. The other thirteen load through an
 * AssetManager in two steps. setLoading queues them all with one TextureParameter built from the
 * profile's filter and mipmap settings, and endLoading passes the same manager to each after the
 * queued work is done. The constructor must run before setLoading.
 */
package pl.evvinex.gates.simulator.frontend;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.gates.Main;
import pl.evvinex.gates.gates.GateTextures;
import pl.evvinex.gates.simulator.frontend.devices.assets.Simulator7SegmentDisplayAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorButtonAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorDelayerAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorGateANDAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorGateNANDAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorGateNORAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorGateNOTAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorGateORAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorGateXNORAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorGateXORAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorGeneratorAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorInputAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorLightAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorOneToneSpeakerAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorOutputAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorPlateAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorSimpleWireAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorSwitchAssets;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorVibratorAssets;

public class SimulatorTextures {

    /**
     * Kept for the profile's texture settings read in setLoading; colors, fonts and main itself
     * are handed out in the constructor.
     */
    private Main main;

    public SimulatorGateANDAssets SIMULATOR_AND_ASSETS;
    public SimulatorGateNANDAssets SIMULATOR_NAND_ASSETS;
    public SimulatorGateORAssets SIMULATOR_OR_ASSETS;
    public SimulatorGateNORAssets SIMULATOR_NOR_ASSETS;
    public SimulatorGateXORAssets SIMULATOR_XOR_ASSETS;
    public SimulatorGateXNORAssets SIMULATOR_XNOR_ASSETS;

    public SimulatorGateNOTAssets SIMULATOR_NOT_ASSETS;

    public SimulatorSimpleWireAssets SIMULATOR_SIMPLE_WIRE_ASSETS;

    public SimulatorPlateAssets SIMULATOR_PLATE;

    public SimulatorLightAssets SIMULATOR_LIGHT_ASSETS;
    public SimulatorVibratorAssets SIMULATOR_VIBRATOR_ASSETS;
    public Simulator7SegmentDisplayAssets SIMULATOR_7_SEGMENT_DISPLAY_ASSETS;

    public SimulatorSwitchAssets SIMULATOR_SWITCH_ASSETS;

    public SimulatorConnectionAssets SIMULATOR_CONNECTION_ASSETS;

    public SimulatorAssets SIMULATOR_ASSETS;

    public SimulatorGeneratorAssets SIMULATOR_GENERATOR_ASSETS;

    public SimulatorOneToneSpeakerAssets SIMULATOR_ONE_TONE_SPEAKER;

    public SimulatorInputAssets SIMULATOR_INPUT_ASSETS;
    public SimulatorOutputAssets SIMULATOR_OUTPUT_ASSETS;

    public SimulatorButtonAssets SIMULATOR_BUTTON_ASSETS;

    public SimulatorDelayerAssets SIMULATOR_DELAYER_ASSETS;

    public SimulatorTextures(Main main, GateTextures gt) {
        this.main = main;

        // Gate assets get a one-element array holding a texture from GateTextures, so they are
        // ready on construction and are not listed in setLoading or endLoading.
        SIMULATOR_AND_ASSETS = new SimulatorGateANDAssets(new Texture[]{gt.GATE_AND_1});

        SIMULATOR_NAND_ASSETS = new SimulatorGateNANDAssets(new Texture[]{gt.GATE_NAND_1});

        SIMULATOR_OR_ASSETS = new SimulatorGateORAssets(new Texture[]{gt.GATE_OR_1});

        SIMULATOR_NOR_ASSETS = new SimulatorGateNORAssets(new Texture[]{gt.GATE_NOR_1});

        SIMULATOR_XOR_ASSETS = new SimulatorGateXORAssets(new Texture[]{gt.GATE_XOR_1});

        SIMULATOR_XNOR_ASSETS = new SimulatorGateXNORAssets(new Texture[]{gt.GATE_XNOR_1});

        SIMULATOR_NOT_ASSETS = new SimulatorGateNOTAssets(new Texture[]{gt.GATE_NOT_1});

        // The simple wire uses the white horizontal wire texture together with the first pen
        // color.
        SIMULATOR_SIMPLE_WIRE_ASSETS = new SimulatorSimpleWireAssets(new Texture[]{gt.WIRE_HORIZONTAL_1_WHITE}, main.mo.PEN_COLOR_1);

        // The plate also starts from the wire texture but, unlike the simple wire, is also queued
        // and finished in the loading methods.
        SIMULATOR_PLATE = new SimulatorPlateAssets(new Texture[]{gt.WIRE_HORIZONTAL_1_WHITE}, main.mo.PEN_COLOR_1, main.mo.BUTTON_FONT);

        SIMULATOR_LIGHT_ASSETS = new SimulatorLightAssets();

        SIMULATOR_VIBRATOR_ASSETS = new SimulatorVibratorAssets();

        SIMULATOR_7_SEGMENT_DISPLAY_ASSETS = new Simulator7SegmentDisplayAssets(main.mo.PEN_COLOR_1);

        SIMULATOR_SWITCH_ASSETS = new SimulatorSwitchAssets();

        SIMULATOR_CONNECTION_ASSETS = new SimulatorConnectionAssets();

        SIMULATOR_ASSETS = new SimulatorAssets();

        SIMULATOR_GENERATOR_ASSETS = new SimulatorGeneratorAssets();

        // The speaker assets take main itself rather than single colors or fonts.
        SIMULATOR_ONE_TONE_SPEAKER = new SimulatorOneToneSpeakerAssets(main);

        SIMULATOR_INPUT_ASSETS = new SimulatorInputAssets(main.mo.PEN_COLOR_1, main.mo.BUTTON_FONT);

        SIMULATOR_OUTPUT_ASSETS = new SimulatorOutputAssets(main.mo.PEN_COLOR_1, main.mo.BUTTON_FONT);

        SIMULATOR_BUTTON_ASSETS = new SimulatorButtonAssets();

        SIMULATOR_DELAYER_ASSETS = new SimulatorDelayerAssets();
    }

    public void setLoading(AssetManager manager) {
        // One parameter object is shared by every queued asset, so they all get the same
        // minification and magnification filters and the same mipmap choice. The values are read
        // from profileSave at each call, so a later change affects only later calls.
        TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        param.minFilter = main.profileSave.gatesMinFilter;
        param.magFilter = main.profileSave.gatesMagFilter;
        param.genMipMaps = main.profileSave.gatesGenMipMaps;

        // These thirteen calls match endLoading one for one, in the same order; an asset added to
        // one list has to be added to the other.
        SIMULATOR_VIBRATOR_ASSETS.startLoading(manager, param);
        SIMULATOR_LIGHT_ASSETS.startLoading(manager, param);
        SIMULATOR_SWITCH_ASSETS.startLoading(manager, param);
        SIMULATOR_CONNECTION_ASSETS.startLoading(manager, param);
        SIMULATOR_ASSETS.startLoading(manager, param);
        SIMULATOR_GENERATOR_ASSETS.startLoading(manager, param);
        SIMULATOR_7_SEGMENT_DISPLAY_ASSETS.startLoading(manager, param);
        SIMULATOR_ONE_TONE_SPEAKER.startLoading(manager, param);
        SIMULATOR_INPUT_ASSETS.startLoading(manager, param);
        SIMULATOR_OUTPUT_ASSETS.startLoading(manager, param);
        SIMULATOR_PLATE.startLoading(manager, param);
        SIMULATOR_BUTTON_ASSETS.startLoading(manager, param);
        SIMULATOR_DELAYER_ASSETS.startLoading(manager, param);
    }

    public void endLoading(AssetManager manager) {
        // Each asset finishes against the same manager it was queued on in setLoading.
        SIMULATOR_VIBRATOR_ASSETS.endLoading(manager);
        SIMULATOR_LIGHT_ASSETS.endLoading(manager);
        SIMULATOR_SWITCH_ASSETS.endLoading(manager);
        SIMULATOR_CONNECTION_ASSETS.endLoading(manager);
        SIMULATOR_ASSETS.endLoading(manager);
        SIMULATOR_GENERATOR_ASSETS.endLoading(manager);
        SIMULATOR_7_SEGMENT_DISPLAY_ASSETS.endLoading(manager);
        SIMULATOR_ONE_TONE_SPEAKER.endLoading(manager);
        SIMULATOR_INPUT_ASSETS.endLoading(manager);
        SIMULATOR_OUTPUT_ASSETS.endLoading(manager);
        SIMULATOR_PLATE.endLoading(manager);
        SIMULATOR_BUTTON_ASSETS.endLoading(manager);
        SIMULATOR_DELAYER_ASSETS.endLoading(manager);
    }

}
