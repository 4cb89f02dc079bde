package pl.evvinex.gates.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pl.evvinex.gates.AppTest;
import pl.evvinex.stubs.Screen;

/**
 * The simulator as the menu's Simulator button opens it, on a 1280x720 screen: the toolbar's add
 * button is at 160,54, its tool button at 480,54, save at 800,54 and pause at 1120,54; a device
 * added lands in the middle of the screen.
 */
public class SimulatorTest extends AppTest {
    @Before
    public void openTheMenu() {
        start();
    }

    /** Main menu closes the simulator's audio device, whose thread would otherwise run on. */
    @After
    public void leaveForTheMenu() throws IOException {
        for (int i = 0; i < 3 && !shows("Main menu"); i++) steps("back");
        if (shows("Main menu")) steps("tap Main menu");
    }

    private static boolean shows(String name) {
        return Screen.shown().stream().anyMatch(item -> item.name.equals(name));
    }

    private static boolean showsTextWith(String part) {
        return Screen.shown().stream().anyMatch(item -> item.text && item.name.contains(part));
    }

    /** Draws frames until name is shown, at most 600 (while the simulator loads). */
    private boolean framesUntilShown(String name) {
        for (int i = 0; i < 600 && !shows(name); i++) device.frame();
        return shows(name);
    }

    /** Puts a switch at the left, a light at the right and leaves the gate chosen in the middle. */
    private void switchGateLight(String... gate) throws IOException {
        steps("tap Simulator", "tap OK", "tapxy 160 54", "tap Additional", "tap Switch", "tapxy 640 650", "drag 620 380 300 380",
                "tapxy 160 54", "tap Additional", "tap LED", "tapxy 640 650", "drag 640 340 960 340", "tapxy 160 54");
        steps(gate);
    }

    @Test
    public void theFirstVisitShowsItsInfoOnceAndPauseLeadsBackToTheMenu() throws IOException {
        steps("tap Simulator");
        assertTrue(framesUntilShown("Info:"));
        assertTrue(showsTextWith("first time"));
        steps("tap OK", "back");
        assertTrue(shows("Pause") && shows("Help") && shows("Main menu"));
        steps("back");
        assertFalse(shows("Pause"));
        steps("tapxy 1120 54");
        assertTrue(shows("Pause"));
        steps("tap Main menu");
        assertTrue(shows("Play & learn"));
        steps("tap Simulator");
        assertTrue(framesUntilShown("simulatoraddicon.png"));
        steps("frames 60");
        assertFalse(showsTextWith("first time"));
    }

    @Test
    public void aLightBehindANotGateIsOnOnlyWhileItsSwitchIsOff() throws IOException {
        switchGateLight("tap Logic gates", "drag 640 450 640 150", "tap NOT");
        // Wires: tap a selected device's pin, then another pin. A finger trembling a pixel on
        // the pin is still a tap.
        steps("tapxy 300 330", "drag 364 360 366 361", "tapxy 554 360", "tapxy 640 320", "tapxy 725 360", "tapxy 960 402");
        assertTrue(shows("LED_ON_FRONT.png") && shows("SWITCH_OFF.png"));
        steps("tapxy 300 330", "tapxy 300 330");
        assertTrue(shows("LED_OFF.png") && shows("SWITCH_ON.png"));
    }

    @Test
    public void threeDevicesSelectedAndDroppedOnTheBinAreGone() throws IOException {
        switchGateLight("tap Logic gates", "tap AND");
        // Select tool (drag): a rectangle around all three, then one of them dragged onto the
        // bin in the bottom left corner.
        steps("tapxy 480 54", "drag 150 200 1150 600");
        assertTrue(shows("SWITCH_OFF.png") && shows("LED_OFF.png") && shows("AND1.png"));
        steps("drag 640 300 60 660");
        assertFalse(shows("SWITCH_OFF.png") || shows("LED_OFF.png") || shows("AND1.png"));
    }

    @Test
    public void aDeviceDraggedOntoTheToolbarIsLetGo() throws IOException {
        steps("tap Simulator", "tap OK", "tapxy 160 54", "tap Additional", "tap Switch", "tapxy 640 650", "drag 620 380 620 40");
        assertFalse(showsTexture("bin.png"));
    }

    @Test
    public void anIntegratedCircuitsInputAndOutputLookOnOnceTappedOn() throws IOException {
        steps("tap Simulator", "tap OK", "tapxy 160 54", "tap Creating Integrated circuits", "tap Integrated circuit input",
                "tapxy 640 650", "drag 620 380 300 380", "tapxy 300 330");
        assertTrue(showsTexture("INPUT_ON.png"));
        steps("tapxy 160 54", "tap Creating Integrated circuits", "tap Integrated circuit output", "tapxy 640 650",
                "tapxy 620 380", "tapxy 620 380");
        assertTrue(showsTexture("OUTPUT_ON.png"));
    }

    @Test
    public void aSpeakersFrequencyTypedOnALongClickIsKept() throws IOException {
        steps("tap Simulator", "tap OK", "tapxy 160 54", "tap Additional", "drag 640 450 640 150", "tap One tone speaker",
                "hold 620 340 45", "tap Change frequency (custom)", "type 880", "tapxy 800 54", "tap Save as", "type speaker");
        String saved = Gdx.files.local("usersimulatorstages/speaker.lgs").readString();
        assertTrue(saved, saved.matches("(?s).*\"frequency\": ?880\\b.*"));
    }

    @Test
    public void aButtonHeldMakesTheVibratorWiredToItVibrate() throws IOException {
        steps("tap Simulator", "tap OK", "tapxy 160 54", "tap Additional", "tap Button", "tapxy 640 650", "drag 620 380 300 380",
                "tapxy 160 54", "tap Additional", "tap Vibrator", "tapxy 300 340", "tapxy 320 411", "tapxy 640 402", "tapxy 300 340");
        assertTrue(device.takeEvents().isEmpty());
        device.touch.hold(300, 340, 20);
        List<String> events = device.takeEvents();
        assertEquals(20, events.stream().filter(e -> e.equals("vibration 500 ms")).count());
        assertEquals("vibration cancelled", events.get(events.size() - 1));
        device.frames(5);
        assertTrue(device.takeEvents().isEmpty());
        assertTrue(shows("VIBRATOR_OFF.png"));
    }
}
