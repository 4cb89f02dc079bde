package pl.evvinex.gates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.evvinex.gates.android.AndroidLauncher;
import pl.evvinex.gates.util.IAP;
import pl.evvinex.stubs.Device;
import pl.evvinex.stubs.Screen;
import pl.evvinex.stubs.Script;

/**
 * Help, Support us, the two links and Quit, each reached from the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuLinksTest {
    private Device device;
    private Script script;

    @Before
    public void start() {
        Device.resetStatics();
        device = new Device(AndroidLauncher.class).start();
        // Marked bought before the start's isBought answers (on the next frame): it must answer unpaid.
        IAP.premium.setPurchased(true);
        script = new Script(device, new PrintStream(OutputStream.nullOutputStream()));
        script.settleStart();
    }

    private void steps(String... lines) throws IOException {
        for (String line : lines) script.step(line);
    }

    private boolean showsTexture(String name) {
        for (Screen.Item item : device.screen())
            if (!item.text && item.name.equals(name)) return true;
        return false;
    }

    @Test
    public void helpEntriesOpenTheirPagesAndCloseBackToTheList() throws IOException {
        steps("tap Help", "tap Game - tutorial", "tap Tutorial - gates bar");
        assertTrue(showsTexture("1.png"));
        assertTrue(device.shows("From this bar you can drag and drop gates to flashing places."));
        steps("tap Back", "back");
        assertFalse(showsTexture("1.png"));
        steps("tap Logic Gates overview", "tap AND Gate");
        assertTrue(showsTexture("AND1.png"));
        steps("tap Back");
        assertFalse(showsTexture("AND1.png"));
        assertTrue(device.shows("NAND Gate"));
    }

    @Test
    public void supportUsEndsInThePurchaseError() throws IOException {
        assertFalse(IAP.premium.isBought());
        steps("tap Support us", "tap Support us");
        assertTrue(device.shows("There was error during in-app purchase"));
        assertFalse(IAP.premium.isBought());
    }

    @Test
    public void logoOpensTheFanPageAndNewGameTheStorePage() throws IOException {
        device.takeEvents();
        for (Screen.Item item : device.screen())
            if (item.name.equals("evvinex.png")) device.touch.tap(item.centerX(), item.centerY());
        steps("tap Our new game!");
        assertEquals(List.of("intent android.intent.action.VIEW https://www.facebook.com/examplestudio",
                "intent android.intent.action.VIEW market://details?id=pl.evvinex.catintospace.android"), device.takeEvents());
    }

    @Test
    public void quitEndsTheApp() throws IOException {
        steps("tap Quit");
        assertTrue(device.exited());
    }
}
