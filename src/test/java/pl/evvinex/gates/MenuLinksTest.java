/*
 * Reaches Help, Support us, the two outside links and Quit from the main menu by taps, and checks
 * what each shows or sends. start is overridden so the purchase flag can be set between launch and
 * settleStart. Outside actions come back as device events, and takeEvents empties them before the
 * link taps, so only the two VIEW intents remain.
 */
package pl.evvinex.gates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import pl.evvinex.gates.util.IAP;
import pl.evvinex.stubs.Screen;

/**
 * Help, Support us, the two links and Quit, each reached from the main menu.
 */
public class MenuLinksTest extends AppTest {
    @Before
    @Override
    public void start() {
        device = launch();
        // Marked bought before the start's isBought answers (on the next frame): it must answer unpaid.
        IAP.premium.setPurchased(true);
        settleStart();
    }

    @Test
    public void helpEntriesOpenTheirPagesAndCloseBackToTheList() throws IOException {
        // Each Help entry shows its picture and text; Back closes a page, and back steps up a
        // list.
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
        // The simulator tutorial is moved on by drags and frames before its deleting entry is
        // opened and stepped through.
        steps("back", "tap Simulator - tutorial", "drag 640 480 640 200", "frames 60", "tap Deleting item(s)",
                "drag 640 500 640 130", "drag 640 500 640 130", "drag 640 500 640 130", "frames 60");
        assertTrue(device.shows("Choose objects and drag them on bin!"));
    }

    @Test
    public void supportUsEndsInThePurchaseError() throws IOException {
        // Unpaid here, although setPurchased(true) ran before settleStart.
        assertFalse(IAP.premium.isBought());
        // Two taps reach the purchase, which ends in the error dialog while premium stays
        // unbought.
        steps("tap Support us", "tap Support us");
        assertTrue(device.shows("There was error during in-app purchase"));
        assertFalse(IAP.premium.isBought());
    }

    @Test
    public void logoOpensTheFanPageAndNewGameTheStorePage() throws IOException {
        // Drops earlier events so that the list checked below holds only the two link intents.
        device.takeEvents();
        for (Screen.Item item : device.screen())
            if (item.name.equals("evvinex.png")) device.touch.tap(item.centerX(), item.centerY());
        steps("tap Our new game!");
        // The logo's page comes first, then the store page from Our new game!, each sent as a VIEW
        // intent.
        assertEquals(List.of("intent android.intent.action.VIEW https://www.facebook.com/examplestudio",
                "intent android.intent.action.VIEW market://details?id=pl.evvinex.catintospace.android"), device.takeEvents());
    }

    @Test
    public void quitEndsTheApp() throws IOException {
        steps("tap Quit");
        // Quit ends the app on the device.
        assertTrue(device.exited());
    }
}
