/*
 * Checks saving, loading and the built-in projects of the simulator, some by tapping through the
 * load/save menu and some by calling the stage and its devices directly. The lights helper sets
 * the switches in list order and reads each light's input pin as a bit string. load puts a
 * built-in project on the stage and returns its lights with the switches left as they are. Project
 * files are written under usersimulatorstages in local storage, and every test leaves the app
 * through the @After method.
 */
package pl.evvinex.gates.simulator.frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.evvinex.Engine.Saving.JDEiD1;
import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorButton;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorLight;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorPlate;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSwitch;

@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {
    SimulatorRun r;

    @After
    public void leave() {
        // The null check keeps a test that failed before starting a run from throwing a second
        // error here.
        if (r != null) r.leave();
    }

    @Test
    public void saveAsWritesTheProjectAndAsksBeforeReusingAName() throws Exception {
        r = new SimulatorRun();
        r.toolbar("simulatoraddicon.png");
        r.tap("Logic gates");
        r.tap("AND");
        r.toolbar("simulatorloadsave.png");
        r.tap("Save as");
        r.type("mine");
        assertTrue(r.device.shows("Project saved!"));
        JSONObject saved = new JSONObject(Gdx.files.local("usersimulatorstages/mine.lgs").readString());
        // The saved JSON lists the placed AND gate as the first entry in its devices array, with
        // this id.
        assertEquals("SimulatorGateGeneric", saved.getJSONArray("devices").getJSONObject(0).getString("id"));

        r.tap("OK");
        r.tap("Save as");
        r.type("mine");
        // Saving under the same name a second time asks before overwriting.
        assertTrue(r.device.shows("This name is already chosen! Overwrite?"));
    }

    @Test
    public void saveIsGreyedUntilAUserProjectIsLoadedThenWritesItAgain() {
        r = new SimulatorRun();
        r.toolbar("simulatorloadsave.png");
        r.tap("Save");
        assertFalse(r.device.shows("Overwrite?"));
        // With no user project loaded, Save asks nothing, and the second button from the top is
        // drawn partly transparent.
        assertTrue(r.shown("button.png").get(1).alpha < 1);

        FileHandle mine = Gdx.files.local("usersimulatorstages/mine.lgs");
        // Copying a built-in project into the user folder makes it loadable as a user project.
        Gdx.files.internal("simulator/buildin/simple.lgs").copyTo(mine);
        r.tap("Load");
        r.tap("User projects");
        r.tap("mine.lgs");
        // The file is spoiled after loading, so the seven devices read back show that Save wrote
        // it again.
        mine.writeString("not a project", false);
        r.toolbar("simulatorloadsave.png");
        r.tap("Save");
        r.tap("Yes");
        assertTrue(r.device.shows("Project saved!"));
        assertEquals(7, new JSONObject(mine.readString()).getJSONArray("devices").length());
    }

    @Test
    public void loadManageListsLoadsRenamesAndDeletesUserProjects() {
        r = new SimulatorRun();
        Gdx.files.internal("simulator/buildin/simple.lgs").copyTo(Gdx.files.local("usersimulatorstages/mine.lgs"));
        r.toolbar("simulatorloadsave.png");
        r.tap("Load");
        r.tap("User projects");
        r.tap("mine.lgs");
        assertEquals(2, r.shown("SWITCH_OFF.png").size());
        assertEquals(1, r.shown("AND1.png").size());
        assertEquals("0", r.leds());
        assertFalse(r.shown("wire1_1_white.png").isEmpty());

        r.toolbar("simulatorloadsave.png");
        r.tap("Load");
        r.tap("User projects");
        // The row is found as a text item, because shown returns only textures.
        pl.evvinex.stubs.Screen.Item row = r.device.screen().stream().filter(i -> i.text && i.name.equals("mine.lgs")).findFirst().get();
        r.device.touch.hold(row.centerX(), row.centerY(), 60);
        r.type("yours");
        // Holding the row and typing renames the project; the .lgs suffix is kept in both the list
        // and the file name.
        assertTrue(r.device.shows("yours.lgs"));
        assertTrue(Gdx.files.local("usersimulatorstages/yours.lgs").exists());

        r.tap(r.shown("BIN2.png").get(0));
        r.tap("Yes");
        assertFalse(r.device.shows("yours.lgs"));
        // Tapping the first BIN2 texture and confirming with Yes deletes the file, leaving the
        // folder with zero entries.
        assertEquals(0, Gdx.files.local("usersimulatorstages").list().length);
    }

    @Test
    public void builtInRsFlipFlopHoldsItsStateAfterSetAndReset() {
        r = new SimulatorRun();
        r.toolbar("simulatorloadsave.png");
        r.tap("Load");
        r.tap("Built-in projects");
        r.scroll();
        r.tap("RS flip-flop (NOR)");
        // The project starts with the top LED dark and the lower one lit.
        assertEquals("01", r.leds());
        tapSwitch(r, 0); // selects S
        tapSwitch(r, 0); // S on
        assertEquals("10", r.leds());
        tapSwitch(r, 0); // S off
        assertEquals("10", r.leds());
        tapSwitch(r, 1); // selects R
        tapSwitch(r, 1); // R on
        assertEquals("01", r.leds());
        tapSwitch(r, 1); // R off
        assertEquals("01", r.leds());
    }

    /** Taps the n-th switch from the top, left of its middle (a tap selects a switch, the next flips it). */
    static void tapSwitch(SimulatorRun r, int n) {
        List<pl.evvinex.stubs.Screen.Item> sw = new ArrayList<>(r.shown("SWITCH_OFF.png"));
        sw.addAll(r.shown("SWITCH_ON.png"));
        // Switches in both states are merged and ordered by y, so n counts from the top whichever
        // way each switch is set.
        sw.sort((a, b) -> a.y - b.y);
        pl.evvinex.stubs.Screen.Item s = sw.get(n);
        r.device.touch.tap(s.x + s.w / 4, s.y + s.h / 2);
        r.device.frames(30);
    }

    // ---- the rules the jobs rest on ----

    String lights(SimulatorRun r, int... switches) {
        List<SimulatorSwitch> sw = r.devices(SimulatorSwitch.class);
        // Switch i takes argument i. With no arguments no switch is changed and the lights are
        // only read.
        for (int i = 0; i < switches.length; i++) sw.get(i).setSignal(switches[i] == 1);
        // The 20 frames let the signals pass through before the lights are read.
        r.device.frames(20);
        StringBuilder b = new StringBuilder();
        for (SimulatorLight l : r.devices(SimulatorLight.class)) b.append(SimulatorRun.high(l.getConnections()[0]) ? 1 : 0);
        return b.toString();
    }

    String load(SimulatorRun r, String name) {
        r.stage.load(Gdx.files.internal("simulator/buildin/" + name));
        return lights(r);
    }

    @Test
    public void builtInProjectsWorkAsTheirTitlesSay() {
        r = new SimulatorRun();
        load(r, "simple.lgs");
        // simple.lgs acts as AND: only the input 1, 1 lights it.
        assertEquals("0 0 0 1", lights(r, 0, 0) + " " + lights(r, 1, 0) + " " + lights(r, 0, 1) + " " + lights(r, 1, 1));
        load(r, "simple2.lgs");
        assertEquals("00 10 10 01", lights(r, 0, 0) + " " + lights(r, 1, 0) + " " + lights(r, 0, 1) + " " + lights(r, 1, 1));
        for (String rs : new String[]{"flipflopRSNOR.lgs", "flipflopRSNAND.lgs"}) {
            load(r, rs);
            // The order is set, hold, reset, hold. The NOR and NAND versions must give the same
            // readings for the same switch order.
            assertEquals(rs, "10 10 01 01", lights(r, 1, 0) + " " + lights(r, 0, 0) + " " + lights(r, 0, 1) + " " + lights(r, 0, 0));
        }
        // D, C: Q takes D on the rising edge of C only
        assertEquals("01", load(r, "flipflopD.lgs"));
        // With C at 0, D = 1 keeps 01. The rise of C takes it (10). With C high, D = 0 holds 10. A
        // new rise with D = 0 gives 01.
        assertEquals("01 10 10 10 01", lights(r, 1, 0) + " " + lights(r, 1, 1) + " " + lights(r, 0, 1) + " " + lights(r, 0, 0) + " " + lights(r, 0, 1));
        // J, C, K: the slave takes the master's state when C falls; J = K = 1 toggles
        assertEquals("01", load(r, "flipflopJKMasterSlave.lgs"));
        // The first pair sets at the fall and the next pair resets. Each (1,1,1) then (1,0,1) pair
        // toggles: 01 becomes 10, then 10 becomes 01.
        assertEquals("01 10 10 01 01 10 10 01", lights(r, 1, 1, 0) + " " + lights(r, 1, 0, 0) + " " + lights(r, 0, 1, 1) + " " + lights(r, 0, 0, 1)
                + " " + lights(r, 1, 1, 1) + " " + lights(r, 1, 0, 1) + " " + lights(r, 1, 1, 1) + " " + lights(r, 1, 0, 1));
    }

    @Test
    public void aSavedProjectReadsBackEqual() throws Exception {
        r = new SimulatorRun();
        load(r, "flipflopJKMasterSlave.lgs");
        // A decoder module wired to the first switch puts a plate and a wire between different
        // kinds of device into the save.
        SimulatorPlate decoder = (SimulatorPlate) new SimulatorPlate.ModuleLoader().loadJSON(r.stage.getDeviceListener(),
                new JDJSONObject(Gdx.files.internal("simulator/buildin_modules/other/BCD_to_7_segment_decoder.lgs").readString()));
        r.stage.addDeviceInCenter(decoder);
        r.wire(r.devices(SimulatorSwitch.class).get(0).getConnections()[0], decoder.getConnections()[0]);
        // The first call raises C with J = 1, and the second lets it fall, which sets Q.
        lights(r, 1, 1, 0);
        assertEquals("10", lights(r, 1, 0, 0));
        FileHandle a = Gdx.files.local("a.lgs"), b = Gdx.files.local("b.lgs");
        assertEquals(0, r.sim.main.save(r.stage, false, a));
        // Reloading a and saving again to b checks that one round trip keeps the project as it
        // was.
        r.stage.load(a);
        r.sim.main.save(r.stage, false, b);
        // equal up to the last digits of floats (pins are laid out again from the module's place)
        assertEquals(rounded(a.readString()), rounded(b.readString()));
        // After the reload the lights still show Q set, without any switch being changed.
        assertEquals("10", lights(r));
    }

    static String rounded(String json) {
        // Every number, whole or decimal, is rounded to three decimals in both texts alike. For
        // example, 1.23456 becomes 1235 / 1000.0 = 1.235, and 7 becomes 7.0.
        return java.util.regex.Pattern.compile("-?\\d+(\\.\\d+)?").matcher(json)
                .replaceAll(m -> String.valueOf(Math.round(Double.parseDouble(m.group()) * 1000) / 1000.0));
    }

    @Test
    public void theOldEncipheredFormatStillLoads() {
        r = new SimulatorRun();
        load(r, "flipflopRSNOR.lgs");
        r.toolbar("simulatoraddicon.png");
        r.tap("Additional");
        r.tap("Button");
        // the old format, written by the devices' own text savers, enciphered with a header
        ProfileContent old = new ProfileContent(true);
        // The camera entries go in as plain text lines before any device data.
        old.addText("camera|x=13.0");
        old.addText("camera|zoom=1.25");
        final SimulatorDevicesArray devices = r.stage.actualWorkspace.devices;
        final ArrayList<SimulatorConnection> nodes = new ArrayList<>();
        // Each connection is collected once, in device order, so its index can serve as its id in
        // the file.
        for (int i = 0; i < devices.size(); i++)
            for (SimulatorConnection c : devices.get(i).getConnections()) if (!nodes.contains(c)) nodes.add(c);
        // The listener hands the devices this same list, so getIDOfConnection matches the index
        // each node was saved under.
        SimulatorSaveListener ids = new SimulatorSaveListener() {
            public ArrayList<SimulatorConnection> getConnections() { return nodes; }
            public int getIDOfConnection(LogicConnection c) { return nodes.indexOf(c); }
            public SimulatorDevicesArray getDevices() { return devices; }
        };
        // Nodes are written before the devices that refer to them by id.
        for (int i = 0; i < nodes.size(); i++) nodes.get(i).save(i, old);
        for (int i = 0; i < devices.size(); i++) {
            // Each device writes its logic part first and then its own part, both under the same
            // index.
            devices.get(i).getLogicDevice().save(i, ids, old);
            devices.get(i).save(i, ids, old);
        }
        FileHandle file = Gdx.files.local("usersimulatorstages/old.lgs");
        // The text is enciphered with JDEiD1 and written as bytes, replacing any earlier file.
        file.writeBytes(new JDEiD1().encrypt(old.string), false);

        // The stage is reset first, so the counts below come only from the file.
        r.stage.resetStage();
        r.stage.load(file);
        // The thirteen devices include the button added from the menu; the switches and the button
        // are then counted by class.
        assertEquals(13, r.stage.actualWorkspace.devices.size());
        assertEquals(2, r.devices(SimulatorSwitch.class).size());
        assertEquals(1, r.devices(SimulatorButton.class).size());
        // The readings are set, hold and reset, which shows the wires came back from the old
        // format.
        assertEquals("10 10 01", lights(r, 1, 0) + " " + lights(r, 0, 0) + " " + lights(r, 0, 1));
    }
}
