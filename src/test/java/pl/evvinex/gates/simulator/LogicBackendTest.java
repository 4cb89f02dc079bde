/*
 * Runs the simulator's logic backend without a screen: devices are wired by connecting their
 * connections, added to a LogicBackend and settled by update. Gates are checked through truth
 * tables driven by two switches, and a wire through a light. A clash between two drivers is
 * checked through the exception it throws. The clock and the delayer run under a Gdx.graphics
 * proxy that gives each frame a quarter second, and the Gdx.graphics in place before is put back
 * after each test.
 */
package pl.evvinex.gates.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;

import pl.evvinex.gates.simulator.backend.LogicBackend;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.LogicDifferentSignalsException;
import pl.evvinex.gates.simulator.backend.LogicSignalHelper;
import pl.evvinex.gates.simulator.backend.devices.LogicDelayer;
import pl.evvinex.gates.simulator.backend.devices.LogicGateAND;
import pl.evvinex.gates.simulator.backend.devices.LogicGateNAND;
import pl.evvinex.gates.simulator.backend.devices.LogicGateNOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGateNOT;
import pl.evvinex.gates.simulator.backend.devices.LogicGateOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGateXNOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGateXOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGenerator;
import pl.evvinex.gates.simulator.backend.devices.LogicLight;
import pl.evvinex.gates.simulator.backend.devices.LogicSimpleWire;
import pl.evvinex.gates.simulator.backend.devices.LogicSwitch;

public class LogicBackendTest {

    /**
     * Taken when the test object is made, before any test swaps in the proxy.
     */
    private final Graphics graphics = Gdx.graphics;

    @After
    public void restoreGraphics() {
        Gdx.graphics = graphics;
    }

    /** The gate's output for the inputs 00, 01, 10 and 11, set by two switches. */
    private static String truthTable(LogicDevice gate) {
        LogicBackend backend = new LogicBackend();
        LogicSwitch a = new LogicSwitch();
        LogicSwitch b = new LogicSwitch();
        // The switches drive inputs 0 and 1, and connection 2 is the output that is read.
        a.connect(0, gate.getConnections()[0]);
        b.connect(0, gate.getConnections()[1]);
        backend.addDevice(a);
        backend.addDevice(b);
        backend.addDevice(gate);
        StringBuilder outputs = new StringBuilder();
        for (int row = 0; row < 4; row++) {
            // a is the high bit: row 2 sets a = 1 and b = 0, so "0110" reads as XOR.
            a.setStatus(row >= 2);
            b.setStatus(row % 2 == 1);
            // One update settles the gate for the row.
            backend.update(1);
            outputs.append(LogicSignalHelper.isLogic1(gate.getConnections()[2].getSignal().getVoltage()) ? 1 : 0);
        }
        return outputs.toString();
    }

    @Test
    public void eachGateFollowsItsTruthTable() {
        assertEquals("0001", truthTable(new LogicGateAND()));
        assertEquals("1110", truthTable(new LogicGateNAND()));
        assertEquals("0111", truthTable(new LogicGateOR()));
        assertEquals("1000", truthTable(new LogicGateNOR()));
        assertEquals("0110", truthTable(new LogicGateXOR()));
        assertEquals("1001", truthTable(new LogicGateXNOR()));

        LogicBackend backend = new LogicBackend();
        LogicSwitch in = new LogicSwitch();
        LogicGateNOT not = new LogicGateNOT();
        // NOT has its input at connection 0 and its output at 1; with the switch not yet turned
        // on, the output is logic 1.
        in.connect(0, not.getConnections()[0]);
        backend.addDevice(in);
        backend.addDevice(not);
        backend.update(1);
        assertTrue(LogicSignalHelper.isLogic1(not.getConnections()[1].getSignal().getVoltage()));
        in.setStatus(true);
        backend.update(1);
        assertTrue(LogicSignalHelper.isLogic0(not.getConnections()[1].getSignal().getVoltage()));
    }

    @Test
    public void aWireCarriesTheSignalOfOneConnectionToTheOther() {
        LogicBackend backend = new LogicBackend();
        LogicSwitch source = new LogicSwitch();
        LogicSimpleWire wire = new LogicSimpleWire();
        LogicLight light = new LogicLight();
        // Switch to the wire's connection 0, then the wire's connection 1 to the light.
        source.connect(0, wire.getConnections()[0]);
        wire.connect(1, light.getConnections()[0]);
        backend.addDevice(source);
        backend.addDevice(wire);
        backend.addDevice(light);
        source.setStatus(true);
        backend.update(1);
        assertEquals(1, light.getStatus());
        // A driven logic 1 arrives as exactly 5 V.
        assertEquals(5f, light.getConnections()[0].getSignal().getVoltage(), 0f);
    }

    @Test(expected = LogicDifferentSignalsException.class)
    public void twoSwitchesDrivingOneNodeApartAreAConflict() {
        LogicBackend backend = new LogicBackend();
        LogicSwitch on = new LogicSwitch();
        LogicSwitch off = new LogicSwitch();
        // Ties both switches' outputs to one node; with one on and one off, update throws.
        off.connect(0, on.getConnections()[0]);
        backend.addDevice(on);
        backend.addDevice(off);
        on.setStatus(true);
        backend.update(1);
    }

    /** Frames of a quarter of a second each. */
    private static void quarterSecondFrames() {
        // Only getDeltaTime is answered, with 0.25; every other method returns null.
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class[]{Graphics.class},
                (proxy, method, args) -> method.getName().equals("getDeltaTime") ? 0.25f : null);
    }

    @Test
    public void aClockTogglesOnceASecond() {
        quarterSecondFrames();
        LogicBackend backend = new LogicBackend();
        LogicGenerator clock = new LogicGenerator();
        backend.addDevice(clock);
        StringBuilder output = new StringBuilder();
        // Ten frames make 2.5 s. Four frames reach exactly 1 s, which is not past it, so the flip
        // shows at frame 5, and the next flip, at frame 10, comes five frames later.
        for (int frame = 0; frame < 10; frame++) {
            backend.update(1);
            output.append(LogicSignalHelper.isLogic1(clock.getConnections()[0].getSignal().getVoltage()) ? 1 : 0);
        }
        // It flips on the first frame past its second.
        assertEquals("0000111110", output.toString());
    }

    @Test
    public void aDelayerPassesItsInputOnAfterItsTime() {
        quarterSecondFrames();
        LogicBackend backend = new LogicBackend();
        LogicSwitch in = new LogicSwitch();
        LogicDelayer delayer = new LogicDelayer();
        in.connect(0, delayer.getConnections()[0]);
        backend.addDevice(in);
        backend.addDevice(delayer);
        // The switch turns on before any frame, so the delay counts from the first update.
        in.setStatus(true);
        // The default delay is one second: four quarter-second frames are not enough, the fifth is.
        backend.update(4);
        assertFalse(delayer.getStatus());
        backend.update(1);
        assertTrue(delayer.getStatus());
        // Turning off is delayed the same way: four frames keep the output on, and the fifth lets
        // it go.
        in.setStatus(false);
        backend.update(4);
        assertTrue(delayer.getStatus());
        backend.update(1);
        assertFalse(delayer.getStatus());
    }
}
