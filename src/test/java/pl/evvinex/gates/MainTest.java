/*
 * Checks Main itself on the launched app: the menu it shows, moving between the stage lists, its
 * save and load of level files, and its yes/no question dialog. start keeps the running Main in
 * main. Saving goes through a Saveable that adds text lines, and loading goes through a
 * LoadListener that receives each line split into key, ids and properties.
 */
package pl.evvinex.gates;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.LoadListener;
import pl.evvinex.Saveable;

public class MainTest extends AppTest {
    private Main main;

    @Before
    @Override
    public void start() {
        super.start();
        main = main();
    }

    @Test
    public void startShowsTheMenu() {
        for (String text : new String[]{"Play & learn", "Simulator", "Editor", "Options", "Help", "Support us", "Quit"})
            assertTrue(text, device.shows(text));
    }

    @Test
    public void menuReachesTheStageListsAndBackStepsBack() {
        device.touch.tapText("Play & learn");
        device.touch.tapText("Built-in stages");
        device.touch.tapText("Advanced stages");
        device.settle(10, 600, true);
        // In Advanced stages only level 11 is open; the other nine are locked.
        assertEquals(1, shown("icon_lvl_notdone.png"));
        assertEquals(9, shown("icon_lvl_locked.png"));
        // Tapping locked level 12 leaves the list as it was.
        device.touch.tapText("12");
        device.settle(10, 600, true);
        assertEquals(9, shown("icon_lvl_locked.png"));
        device.touch.back();
        device.touch.tapText("Tutorial stages");
        device.settle(10, 600, true);
        // All ten tutorial levels are open but not done.
        assertEquals(10, shown("icon_lvl_notdone.png"));
    }

    @Test
    public void saveAndLoadKeepLinesAndRefuseMissingFilesAndOtherHeaders() {
        FileHandle file = Gdx.files.local("test.lgs");
        Saveable saveable = new Saveable() {
            @Override
            public void save(ProfileContent content) {
                // A key with an id: load splits it into key count, ids [3] and props [2].
                content.addText("count|3=2");
                content.addText("item=1,2");
            }
        };
        final ArrayList<String> read = new ArrayList<>();
        LoadListener listener = new LoadListener() {
            @Override
            public void load(String key, String[] ids, String[] props) {
                // Rebuilds each line from its parts, so a matching list shows that the split
                // round-trips.
                read.add(key + (ids == null ? "" : "|" + String.join(",", ids)) + "=" + String.join(",", props));
            }
        };
        // Saving with the header flag true gives a file that load accepts, returning 0.
        assertEquals(0, main.save(saveable, true, file));
        assertEquals(0, main.load(listener, file));
        assertArrayEquals(new String[]{"count|3=2", "item=1,2"}, read.toArray());

        // A missing file gives -1.
        assertEquals(-1, main.load(listener, Gdx.files.local("missing.lgs")));
        // With the flag false the file holds only the lines, joined by CRLF, and load refuses it
        // with -2.
        assertEquals(0, main.save(saveable, false, file));
        assertEquals("count|3=2\r\nitem=1,2", file.readString());
        assertEquals(-2, main.load(listener, file));
    }

    @Test
    public void questionFiresTheListenerOfTheButtonTapped() {
        final int[] answers = new int[2];
        // The first listener belongs to Yes and the second to No.
        main.showQuestionInfo("Sure?", "Yes", "No", new Listener() {
            @Override
            public void fire() {
                answers[0]++;
            }
        }, new Listener() {
            @Override
            public void fire() {
                answers[1]++;
            }
        });
        device.touch.tapText("No");
        // Only the No listener fired, and only once.
        assertArrayEquals(new int[]{0, 1}, answers);
    }
}
