/*
 * Drives the level editor through the app's menu by taps, drags and typed text, then checks the
 * shown textures and texts or reads a saved level back. Helpers turn a grid cell into screen
 * pixels and find textures by file name. Other helpers build levels directly through Stage, save
 * them with Main.save and list their lines through Main.load. Each test starts from AppTest's
 * launched app, with main taken from the running application listener, so levels built in code and
 * levels built by taps go through the same save and load code.
 */
package pl.evvinex.gates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import pl.evvinex.LoadListener;
import pl.evvinex.gates.stage.GameStage;
import pl.evvinex.gates.stage.Stage;
import pl.evvinex.gates.stage.itemdefinitions.StageItemCount;
import pl.evvinex.stubs.Screen;

/**
 * The level editor driven as a person would, from the menu's Editor button; the grid is 1280 x 720
 * with cells of 3% of the width, counted from the editor area's right and bottom edges.
 */
public class EditorTest extends AppTest {

    /**
     * Point from which every placing drag in these tests starts, after an icon has chosen what to
     * place.
     */
    private static final String PREVIEW = "64 340";
    private Main main;

    @Before
    @Override
    public void start() {
        super.start();
        // The running app's listener is the game's Main; andLevel and lines need it for textures,
        // save and load.
        main = (Main) Gdx.app.getApplicationListener();
    }

    /** The middle of grid cell (x, y) in screen pixels, x counted leftwards and y upwards. */
    private static String cell(int x, int y) {
        // A cell is 38.4 px, 3% of 1280, and 576 is the editor area's bottom edge. For cell(9, 9):
        // 1280 - 9.5 * 38.4 = 915.2 and 576 - 364.8 = 211.2, which round to "915 211".
        return Math.round(1280 - (x + 0.5f) * 38.4f) + " " + Math.round(576 - (y + 0.5f) * 38.4f);
    }

    private void tapIcon(String file) throws IOException {
        Screen.Item icon = null;
        // Scans every shown texture item and keeps the last one with this file name; the tap goes
        // to its centre.
        for (Screen.Item i : device.screen()) if (!i.text && i.name.equals(file)) icon = i;
        steps("tapxy " + icon.centerX() + " " + icon.centerY());
    }

    /** Textures of the grid (right of the left bar) whose file name starts with prefix. */
    private int shownInGrid(String prefix) {
        int n = 0;
        // Only texture items count, and x at or past 128 leaves out the left bar's icons, so
        // prefix matches only items placed in the grid.
        for (Screen.Item i : device.screen()) if (!i.text && i.x >= 128 && i.name.startsWith(prefix)) n++;
        return n;
    }

    /** Adds a start gate with bits 01 touching the end gate, which wants 01: the check passes. */
    private void addPassingStartGate() throws IOException {
        // Choosing the add-gate tool, dragging from the preview to cell (9, 9) and typing 01 give
        // the start gate its bits.
        tapIcon("add_gate_icon.png");
        steps("drag " + PREVIEW + " " + cell(9, 9), "type 01");
    }

    /** A stage in the program's storage: two start gates into an AND (hidden or not) into the end gate. */
    private FileHandle andLevel(String name, boolean hidden, int andCount) {
        Stage stage = new Stage(main, main.mo.gateTextures, main.mo.stageBackground);
        // Each load call takes an item's key and its properties as strings, the same shape lines()
        // reports back.
        stage.load("StageItemStartGate", null, new String[]{"15", "10", "\0\1", "1"});
        stage.load("StageItemStartGate", null, new String[]{"20", "8", "\1\1", "1"});
        // Five plain wires fill cells 11 to 15 of row 9.
        for (int x = 11; x <= 15; x++) stage.load("StageItemWireTexture", null, new String[]{"" + x, "9", "9"});
        stage.load("StageItemWire2Texture", null, new String[]{"25", "2", "12"});
        stage.load("StageItemOneInputGate", null, new String[]{"25", "4", "8"});
        // The third property is written as !hidden, so a hidden AND saves as false, as
        // savedLevelReadsBack's expected list shows.
        stage.load("StageItemTwoInputGate", null, new String[]{"10", "8", "" + !hidden, "3"});
        StageItemCount and = new StageItemCount(stage.AND_DEF, "AND", stage);
        and.count = andCount;
        // The AND count (set to andCount) and the XOR count (left as made) are stored into the
        // stage before the save, so the file carries them.
        stage.setSaveDataCount(and, new StageItemCount(stage.XOR_DEF, "XOR", stage));
        FileHandle file = Gdx.files.external(name);
        // Saving with the header flag true gives the form that load accepts; 0 is the success
        // result.
        assertEquals(0, main.save(stage, true, file));
        return file;
    }

    private List<String> lines(FileHandle file) {
        final List<String> lines = new ArrayList<String>();
        assertEquals(0, main.load(new LoadListener() {
            @Override
            public void load(String key, String[] ids, String[] props) {
                // Keeps only the first id, so a line keyed count with id 3 reads as count3=...;
                // the props are joined with commas.
                lines.add(key + (ids == null ? "" : ids[0]) + "=" + String.join(",", props));
            }
        }, file));
        return lines;
    }

    @Test
    public void buildingAddsTheChosenItemAndDeletesAllButTheEndGate() throws IOException {
        steps("tap Editor");
        addPassingStartGate();
        assertEquals(1, shownInGrid("START"));
        tapIcon("editor_up_icon.png");
        // The up-wire tool's drag to cell (12, 11), screen point 800 134, adds one wire1_ texture.
        steps("drag " + PREVIEW + " " + cell(12, 11));
        assertEquals(1, shownInGrid("wire1_"));

        tapIcon("delete_gate_icon.png");
        // After these taps in delete mode no start gate is left, while the single end gate still
        // shows.
        steps("tapxy " + cell(7, 10), "tapxy " + cell(2, 10));
        assertEquals(0, shownInGrid("START"));
        assertEquals(1, shownInGrid("END_"));
    }

    @Test
    public void checkShowsTheStageAnswer() throws IOException {
        steps("tap Editor");
        // Checking the bare level opens the check screen without the success text; once a passing
        // start gate is added, the same check shows it.
        tapIcon("check_editor_icon.png");
        assertTrue(device.shows("Checking:"));
        assertFalse(device.shows("Good! Everything works!"));
        steps("tap Return to editor");
        addPassingStartGate();
        tapIcon("check_editor_icon.png");
        assertTrue(device.shows("Good! Everything works!"));
    }

    @Test
    public void saveIsRefusedWhileTheCheckFailsThenWritesTheLevel() throws IOException {
        steps("tap Editor");
        // Save runs the check first, and while it fails no Next button appears, so nothing can be
        // written.
        tapIcon("save_icon.png");
        assertTrue(device.shows("Checking:"));
        assertFalse(device.shows("Next"));
        steps("tap Return to editor");
        addPassingStartGate();
        tapIcon("save_icon.png");
        // Next leads to the file dialog; Wybierz and the typed name mine write mine.lgs to
        // external storage.
        steps("tap Next", "tap Wybierz", "type mine");
        // Expected: the end gate, then the placed start gate at 9, 9, then six count lines for ids
        // 3, 2 and 4 to 7, each zero.
        assertEquals("[StageItemEndGate=4,9,\0\1,0, StageItemStartGate=9,9,\0\1,1, count3=0, count2=0, count4=0, count5=0, count6=0, count7=0]",
                lines(Gdx.files.external("mine.lgs")).toString());
    }

    @Test
    public void openLoadsAShippedLevelIntoTheEditor() throws IOException {
        // The shipped level is copied into external storage, where the open dialog lists files.
        Gdx.files.internal("stages/stage1.lgs").copyTo(Gdx.files.external("stage1.lgs"));
        steps("tap Editor");
        tapIcon("open_file_icon.png");
        steps("tap stage1.lgs");
        assertEquals(2, shownInGrid("START"));
        assertEquals(1, shownInGrid("AND"));
        assertEquals(6, shownInGrid("wire2_"));
        tapIcon("check_editor_icon.png");
        assertTrue(device.shows("Good! Everything works!"));
    }

    @Test
    public void pauseGoesBackToTheMenu() throws IOException {
        steps("tap Editor");
        tapIcon("pause_editor_icon.png");
        steps("tap Main menu");
        assertTrue(device.shows("Play & learn"));
        assertFalse(device.shows("Creating stage"));
    }

    @Test
    public void gateCountsStartAtTheHiddenGatesAndNeverGoBelow() throws IOException {
        // The AND is saved shown, with its count at 0.
        andLevel("and.lgs", false, 0);
        steps("tap Editor");
        tapIcon("open_file_icon.png");
        steps("tap and.lgs");
        tapIcon("hide_gates_icon.png");
        // This tap at cell (8, 9) toggles the AND: while it is hidden the save screen's count
        // reads 1, and after the same tap again it reads 0.
        steps("tapxy " + cell(8, 9));
        tapIcon("save_icon.png");
        // The AND row of the save screen; its count is the text found near x 874 on the same row.
        Screen.Item and = Screen.findText("AND");
        assertEquals("1", rowText(and, 874));
        // The tap at x 1077 leaves the count at 1, the floor set by the hidden gate, while the tap
        // at 980 raises it to 2.
        steps("tapxy 1077 " + and.centerY());
        assertEquals("1", rowText(and, 874));
        steps("tapxy 980 " + and.centerY());
        assertEquals("2", rowText(and, 874));

        steps("tap Back");
        // Still in hide mode, the same cell tap shows the AND again.
        steps("tapxy " + cell(8, 9));
        tapIcon("save_icon.png");
        assertEquals("0", rowText(and, 874));
    }

    private String rowText(Screen.Item row, int x) {
        // A text item on the same row (within 5 px vertically) and within 20 px of x; the first
        // one found wins, and null means there is none.
        for (Screen.Item i : device.screen())
            if (i.text && Math.abs(i.centerY() - row.centerY()) < 5 && Math.abs(i.centerX() - x) < 20) return i.name;
        return null;
    }

    @Test
    public void savedLevelReadsBackWithTheSameItemsAndCounts() {
        // Saved with the AND hidden and its count at 2.
        FileHandle file = andLevel("and.lgs", true, 2);
        Stage stage = new Stage(main, main.mo.gateTextures, main.mo.stageBackground);
        stage.load(file);
        // Called with no arguments before the re-save; the expected list below holds item lines
        // only, with no count lines.
        stage.setSaveDataCount();
        // The end gate comes first although andLevel loads none, and the hidden AND reads back
        // with false as its third property.
        assertEquals("[StageItemEndGate=4,9,\0\1,0, StageItemStartGate=15,10,\0\1,1, StageItemStartGate=20,8,\1\1,1, "
                + "StageItemWireTexture=11,9,9, StageItemWireTexture=12,9,9, StageItemWireTexture=13,9,9, "
                + "StageItemWireTexture=14,9,9, StageItemWireTexture=15,9,9, StageItemWire2Texture=25,2,12, "
                + "StageItemOneInputGate=25,4,8, StageItemTwoInputGate=10,8,false,3]", lines(again(stage)).toString());

        // A GameStage reading the same file takes in the counts: the AND's 2 at countById[3] and
        // the XOR's 0 at countById[6].
        GameStage game = new GameStage(main, main.mo.gateTextures, main.mo.stageBackground);
        game.load(file);
        assertEquals(2, game.countById[3]);
        assertEquals(0, game.countById[6]);
    }

    private FileHandle again(Stage stage) {
        FileHandle file = Gdx.files.external("again.lgs");
        // Overwrites again.lgs in external storage; the save result is not checked here, but the
        // read in lines is.
        main.save(stage, true, file);
        return file;
    }
}
