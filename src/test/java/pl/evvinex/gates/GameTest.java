/*
 * Plays built-in and external levels from the main menu by taps and drags, then checks the result
 * dialog's texture and text, the gate bar's counts and the level list's icons. openLevel1 walks
 * the menu and every tutorial page, and icon matches a list number to the button texture under it.
 * Progress is read from main().levels, and the restart step shows what a pass keeps across a new
 * start.
 */
package pl.evvinex.gates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

import pl.evvinex.stubs.Screen;

/**
 * Levels played from the menu: a gate dragged from the bar onto its placeholder, check!, the
 * result dialog and what a pass keeps.
 */
public class GameTest extends AppTest {
    // The first two slots of the gate bar, and the placeholder of levels 1, 2 and 5.
    private static final String FROM_SLOT_1 = "drag 141 626 ", FROM_SLOT_2 = "drag 422 626 ", TO_PLACEHOLDER = "878 396";
    /** The icon of the stage list button numbered number. */
    private String icon(String number) {
        // Finds the number's text, then the icon_lvl texture whose box holds that text's centre;
        // returns null if none does.
        Screen.Item text = Screen.findText(number);
        for (Screen.Item item : device.screen())
            if (!item.text && item.name.startsWith("icon_lvl") && item.x <= text.centerX() && text.centerX() <= item.x + item.w
                    && item.y <= text.centerY() && text.centerY() <= item.y + item.h) return item.name;
        return null;
    }

    /** Opens level 1 and reads its tutorial through, page by page. */
    private void openLevel1() throws IOException {
        steps("tap Play & learn", "tap Built-in stages", "tap Tutorial stages", "tap 1");
        assertTrue(device.shows("Tutorial - moving screen"));
        // One Next per tutorial page, counted from level1's showHelp array, so the loop follows
        // the page count.
        for (int page = 0; page < main().levels.level1.showHelp.length; page++) steps("tap Next");
        assertTrue(device.shows("NAND x1"));
        assertTrue(device.shows("AND x1"));
    }

    @Test
    public void levelOnePassedLeadsToLevelTwoAndStaysDoneAfterRestart() throws IOException {
        start();
        openLevel1();
        // Slot 2 holds the AND for level 1: its count drops from 1 to 0 once the gate sits on the
        // placeholder.
        steps(FROM_SLOT_2 + TO_PLACEHOLDER);
        assertTrue(device.shows("AND x0"));
        steps("tap CHECK!");
        assertTrue(showsTexture("passed_icon.png"));
        assertTrue(device.shows("Nice! Everything is good and works!"));
        // A second check offers the same next level.
        steps("tap Return", "tap CHECK!", "tap Next", FROM_SLOT_1 + TO_PLACEHOLDER, "tap CHECK!");
        assertTrue(showsTexture("passed_icon.png"));
        steps("tap Main menu");
        assertEquals("icon_lvl_done.png", icon("2"));
        assertEquals("icon_lvl_notdone.png", icon("3"));
        // After the restart, levels 1 and 2 stay done and level 3 is open but not done, so the
        // passes were saved.
        steps("restart", "tap Play & learn", "tap Built-in stages", "tap Tutorial stages");
        assertEquals("icon_lvl_done.png", icon("1"));
        assertEquals("icon_lvl_done.png", icon("2"));
        assertEquals("icon_lvl_notdone.png", icon("3"));
    }

    @Test
    public void emptyPlaceholderOrWrongGateFailsAndLeavesTheLevelUnfinished() throws IOException {
        start();
        openLevel1();
        // A check with the placeholder still empty fails.
        steps("tap CHECK!");
        assertTrue(showsTexture("failed_icon.png"));
        assertTrue(device.shows("Something is wrong :("));
        // Slot 1's gate is the wrong one for level 1, and the failed level stays unfinished.
        steps("tap Return to stage", FROM_SLOT_1 + TO_PLACEHOLDER, "tap CHECK!");
        assertTrue(showsTexture("failed_icon.png"));
        assertFalse(main().levels.level1.finished);
        // Back from the level opens its pause menu.
        steps("tap Return to stage", "back");
        assertTrue(device.shows("Resume"));
        assertTrue(device.shows("Help/gates"));
    }

    @Test
    public void levelFortyPassedHasNoNext() throws IOException {
        start();
        // Unlocks level 40 without finishing it, so its list button can be tapped.
        main().levels.set("level40", true, false);
        steps("tap Play & learn", "tap Built-in stages", "tap Advanced stages", "tapxy 1216 360", "tapxy 1216 360", "tap 40",
                "drag 986 626 965 152", "drag 422 626 965 278", "drag 141 626 1070 215", "drag 422 626 965 403",
                "drag 141 626 965 529", "drag 704 626 1070 466", "drag 986 626 1175 341", "tap CHECK!");
        assertTrue(showsTexture("passed_icon.png"));
        // Level 40 sits at index 39 of allLevels.
        assertTrue(main().levels.allLevels.get(39).finished);
        assertTrue(device.shows("Main menu"));
        // As the last level it offers Main menu but no Next.
        assertFalse(device.shows("Next"));
    }

    @Test
    public void externalFilePlaysWithoutNextLevel() throws IOException {
        start();
        // push copies the asset level onto the device, where External file lists it.
        steps("push " + new File("src/main/assets/stages/stage5.lgs").getAbsolutePath(), "tap Play & learn", "tap External file",
                "tap stage5.lgs", FROM_SLOT_2 + TO_PLACEHOLDER);
        assertTrue(device.shows("OR x0"));
        steps("tap CHECK!");
        assertTrue(showsTexture("passed_icon.png"));
        // A level played from a file has no next level to offer.
        assertFalse(device.shows("Next"));
        steps("tap Main menu");
        assertTrue(device.shows("Play & learn"));
    }
}
