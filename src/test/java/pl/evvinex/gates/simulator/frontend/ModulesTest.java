/*
 * Checks integrated-circuit modules in the simulator. Two tests tap through the menus to build or
 * place a module, then read its pins and LEDs from what is drawn on screen. The other tests load
 * built-in module files straight onto the stage and drive their pins in code. In those tests,
 * place adds a module, run sets its first pins and steps its logic device to read the remaining
 * pins as a bit string, and clocked wraps run to give one pulse on the second pin. Each test
 * starts a SimulatorRun in field r so the @After method can leave the app.
 */
package pl.evvinex.gates.simulator.frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.evvinex.gates.simulator.backend.LogicSignal;
import pl.evvinex.gates.simulator.backend.devices.Logic7SegmentDisplay;
import pl.evvinex.gates.simulator.frontend.devices.Simulator7SegmentDisplay;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorPlate;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSwitch;
import pl.evvinex.stubs.Screen;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    /**
     * JUnit makes a new instance for each test, so r stays null until a test starts a run.
     */
    SimulatorRun r;

    @After
    public void leave() {
        // The null check keeps a test that failed before starting a run from throwing a second
        // error here.
        if (r != null) r.leave();
    }

    @Test
    public void aBlankModuleGetsPinsAndIsSavedAndListedAsAUserModule() {
        r = new SimulatorRun();
        r.toolbar("simulatoraddicon.png");
        r.tap("Creating Integrated circuits");
        r.tap("Blank integrated circuit");
        // A blank circuit shows two pin circles before any output is added inside it.
        assertEquals(2, r.shown("INPUT_CIRCLE.png").size());
        // Holding the middle of the screen for 60 frames opens the circuit's menu, which offers
        // Edit inside.
        r.device.touch.hold(640, 360, 60);
        r.tap("Edit inside");
        r.toolbar("simulatoraddicon.png");
        r.tap("Creating Integrated circuits");
        r.tap("Integrated circuit output");
        r.tap(r.shown("simulator_back.png").get(0));
        // The output added inside shows up as a third circle once the view is back outside.
        assertEquals(3, r.shown("INPUT_CIRCLE.png").size());

        r.device.touch.hold(640, 360, 60);
        r.tap("Save this integrated circuit");
        r.type("mymod");
        assertTrue(r.device.shows("Project saved!"));
        // The file is read from local storage under the typed name with the .lgs suffix.
        JSONObject module = new JSONObject(Gdx.files.local("userSimulatorModules/mymod.lgs").readString()).getJSONObject("module");
        assertEquals("Label", module.getString("label"));
        assertEquals(2, module.getInt("outputNodesSize"));

        r.tap("OK");
        r.toolbar("simulatoraddicon.png");
        r.scroll();
        r.tap("Saved integrated circuits");
        r.tap("mymod.lgs");
        // The saved module is placed beside the circuit already there, so the circles add up:
        // three and three make six.
        assertEquals(6, r.shown("INPUT_CIRCLE.png").size());
    }

    @Test
    public void theBuiltInRsLatchPlacedWithSwitchesAndLedsHoldsItsState() {
        r = new SimulatorRun();
        r.toolbar("simulatoraddicon.png");
        r.scroll();
        r.tap("Built-in ICs (flip-flops, etc.)");
        r.scroll();
        r.tap("RS flip-flop latch");
        // Pins are sorted by y and then x, so pins 2i and 2i+1 pair an input with its output.
        List<Screen.Item> pins = r.shown("INPUT_CIRCLE.png"); // S, Q, R, !Q
        add(r, "Switch", 300, 250);
        add(r, "Switch", 300, 500);
        add(r, "LED", 1000, 250);
        add(r, "LED", 1000, 500);
        List<Screen.Item> switches = r.shown("SWITCH_ON.png"); // a drag ends in a tap that turns them on
        List<Screen.Item> leds = r.shown("LED_OFF.png");
        // For i = 0 this wires the top switch to S and Q to the top LED; for i = 1 it wires the
        // lower switch to R and !Q to the lower LED.
        for (int i = 0; i < 2; i++) {
            Screen.Item s = switches.get(i), l = leds.get(i), in = pins.get(2 * i), out = pins.get(2 * i + 1);
            // The taps go in this order: switch, input pin, screen centre, output pin, then the
            // lower part of the LED. Each tap is followed by 30 frames so the stage handles it
            // before the next one.
            tap(r, s.x + s.w / 4, s.centerY());
            tap(r, s.x + s.w * 0.85f, s.centerY());
            tap(r, in.centerX(), in.centerY());
            tap(r, 640, 360);
            tap(r, out.centerX(), out.centerY());
            tap(r, l.centerX(), l.y + l.h * 0.9f);
        }
        assertEquals("00", r.leds()); // S = R = 1
        Screen.Item s = switches.get(0), rs = switches.get(1);
        tap(r, rs.x + rs.w / 4, rs.centerY()); // selects R
        tap(r, rs.x + rs.w / 4, rs.centerY()); // R off: set
        assertEquals("10", r.leds());
        tap(r, s.x + s.w / 4, s.centerY());
        tap(r, s.x + s.w / 4, s.centerY()); // S off: holds
        assertEquals("10", r.leds());
        tap(r, rs.x + rs.w / 4, rs.centerY());
        tap(r, rs.x + rs.w / 4, rs.centerY()); // R on: reset
        assertEquals("01", r.leds());
        tap(r, rs.x + rs.w / 4, rs.centerY()); // R off: holds
        assertEquals("01", r.leds());
    }

    /**
     * Picks an item from the Additional menu and drags it from the middle of the screen to (x, y).
     */
    static void add(SimulatorRun r, String item, float x, float y) {
        r.toolbar("simulatoraddicon.png");
        r.tap("Additional");
        r.tap(item);
        r.device.touch.drag(640, 360, x, y);
        r.device.frames(30);
    }

    static void tap(SimulatorRun r, float x, float y) {
        r.device.touch.tap(x, y);
        r.device.frames(30);
    }

    // ---- each built-in module's truth table or state sequence ----

    static SimulatorPlate place(SimulatorRun r, String file) {
        // Builds the module with SimulatorPlate.ModuleLoader from the built-in modules folder and
        // adds it at the stage centre, without the menus. Each call adds another plate, so earlier
        // plates stay on the stage.
        SimulatorPlate p = (SimulatorPlate) new SimulatorPlate.ModuleLoader().loadJSON(r.stage.getDeviceListener(),
                new JDJSONObject(Gdx.files.internal("simulator/buildin_modules/" + file).readString()));
        r.stage.addDeviceInCenter(p);
        return p;
    }

    /** Drives the module's input pins as a wire would, for a few steps of the stage; returns its outputs. */
    static String run(SimulatorPlate p, int... in) {
        // The first in.length pins are driven as inputs and the rest are read as outputs, so the
        // order of getConnections decides what each digit means.
        SimulatorConnection[] pins = p.getConnections();
        // Twenty updates, with signalChanged cleared and the inputs set again before each one,
        // give loops inside the module time to settle.
        for (int step = 0; step < 20; step++) {
            for (SimulatorConnection pin : pins) pin.signalChanged = false;
            for (int i = 0; i < in.length; i++) {
                pins[i].setSignal(in[i] == 1 ? LogicSignal.SIGNAL_LOGIC_1 : LogicSignal.SIGNAL_LOGIC_0);
            }
            p.getLogicDevice().update();
        }
        StringBuilder b = new StringBuilder();
        // For the RS latch, run(p, 1, 0) drives S = 1 and R = 0 and reads the two remaining pins,
        // giving "10".
        for (int i = in.length; i < pins.length; i++) b.append(SimulatorRun.high(pins[i]) ? 1 : 0);
        return b.toString();
    }

    @Test
    public void builtInFlipFlopModulesFollowTheirStateSequences() {
        r = new SimulatorRun();
        SimulatorPlate p = place(r, "flip_flops/RS_flip-flop_latch.lgs"); // S, R
        assertEquals("10 10 01 01 00", run(p, 1, 0) + " " + run(p, 0, 0) + " " + run(p, 0, 1) + " " + run(p, 0, 0) + " " + run(p, 1, 1));
        p = place(r, "flip_flops/D_flip-flop_latch.lgs"); // D, C: follows D while C is 1
        assertEquals("10 10 01 01 10", run(p, 1, 1) + " " + run(p, 0, 0) + " " + run(p, 0, 1) + " " + run(p, 1, 0) + " " + run(p, 1, 1));
        p = place(r, "flip_flops/D_flip-flop.lgs"); // D, C: takes D when C rises
        // D = 0 pulsed gives 01 and D = 1 pulsed gives 10. With C held at 1, changing D keeps 10.
        // Raising C again with D = 0 gives 01.
        assertEquals("01 10 10 10 10 01", clocked(p, 0) + " " + clocked(p, 1) + " " + run(p, 1, 1) + " " + run(p, 0, 1) + " " + run(p, 0, 0) + " " + run(p, 0, 1));
        p = place(r, "flip_flops/JK_flip-flop_latch.lgs"); // J, C, K
        assertEquals("10 10 01 01", run(p, 1, 1, 0) + " " + run(p, 0, 0, 0) + " " + run(p, 0, 1, 1) + " " + run(p, 1, 0, 0));
        p = place(r, "flip_flops/JK_flip-flop_master_slave.lgs"); // J, C, K: the outputs change when C falls
        // J = 0, K = 1 pulsed resets to 01. J = 1 with C high still shows 01 until C falls, giving
        // 10. Each pulse with J = K = 1 then toggles to 01 and back to 10, and J = K = 0 holds 10.
        assertEquals("01 01 10 01 10 10", clocked(p, 0, 1) + " " + run(p, 1, 1, 0) + " " + run(p, 1, 0, 0) + " "
                + clocked(p, 1, 1) + " " + clocked(p, 1, 1) + " " + clocked(p, 0, 0));
        p = place(r, "flip_flops/T_flip-flop.lgs"); // T, C: toggles when C falls while T is 1
        // q is read after a pulse with T = 0, and notQ is the same two digits swapped, so the
        // check holds whichever state the flip-flop starts in.
        String q = clocked(p, 0), notQ = new StringBuilder(q).reverse().toString();
        assertEquals(q + " " + notQ + " " + q + " " + q, run(p, 1, 1) + " " + run(p, 1, 0) + " " + clocked(p, 1) + " " + clocked(p, 0));
    }

    /** Sets the inputs around C (the second), then one clock pulse; returns the outputs after it. */
    static String clocked(SimulatorPlate p, int first, int... rest) {
        // Fills the inputs around a clock slot at index 1: clocked(p, 1, 1) gives {1, 0, 1}. It
        // then drives C to 0, 1 and 0, and returns the outputs after the fall.
        int[] in = new int[rest.length + 2];
        in[0] = first;
        for (int i = 0; i < rest.length; i++) in[i + 2] = rest[i];
        run(p, in);
        in[1] = 1;
        run(p, in);
        in[1] = 0;
        return run(p, in);
    }

    @Test
    public void theBuiltInDecoderLightsTheDigitsOnASevenSegmentDisplay() throws Exception {
        r = new SimulatorRun();
        SimulatorPlate decoder = place(r, "other/BCD_to_7_segment_decoder.lgs");
        Simulator7SegmentDisplay display = new Simulator7SegmentDisplay(r.stage.getDeviceListener(), r.stage.simulatorTextures.SIMULATOR_7_SEGMENT_DISPLAY_ASSETS);
        r.stage.addDeviceInCenter(display);
        display.move(10, 0);
        SimulatorSwitch[] bits = new SimulatorSwitch[4];
        for (int i = 0; i < 4; i++) {
            bits[i] = new SimulatorSwitch(r.stage.getDeviceListener(), r.stage.simulatorTextures.SIMULATOR_SWITCH_ASSETS);
            r.stage.addDeviceInCenter(bits[i]);
            bits[i].move(-10, 5 - 3 * i);
            // Switch i drives decoder input i; decoder connections 4 to 10 then drive display
            // connections 0 to 6.
            r.wire(bits[i].getConnections()[0], decoder.getConnections()[i]);
        }
        for (int i = 0; i < 7; i++) r.wire(decoder.getConnections()[4 + i], display.getConnections()[i]);
        // Each string lists the seven segment statuses, in display connection order, for the
        // digits 0 to 9.
        String[] digits = {"1111110", "0110000", "1101101", "1111001", "0110011", "1011011", "1011111", "1110000", "1111111", "1111011"};
        for (int n = 0; n < 10; n++) {
            // Switch i takes bit i of n, least significant first: n = 6 turns on switches 1 and 2.
            for (int i = 0; i < 4; i++) bits[i].setSignal((n >> i & 1) == 1);
            r.device.frames(5);
            StringBuilder lit = new StringBuilder();
            for (int i = 0; i < 7; i++) lit.append(((Logic7SegmentDisplay) display.getLogicDevice()).getStatus(i));
            assertEquals("digit " + n, digits[n], lit.toString());
        }
        // The segments are drawn over the display's background, not under it.
        List<String> drawn = Screen.shown().stream().map(item -> item.name).toList();
        int background = drawn.indexOf("7_SEGMENT_DISPLAY_BACKGROUND.png");
        // A missing background gives an index of -1, which fails the check just as a background
        // drawn after the first line would.
        assertTrue(drawn.toString(), background >= 0 && background < drawn.indexOf("7_SEGMENT_DISPLAY_HORIZONTAL_LINE.png"));
    }
}
