/*
 * Unit tests of three engine pieces: the enciphered profile file round trip, LanguageMap's pairing
 * of keys and values, and TimeoutHandler's frame countdown with removal by name.
 */
package pl.evvinex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import pl.evvinex.Engine.Saving.JDEiD1;
import pl.evvinex.Engine.Saving.Profile;
import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.Engine.TimeoutHandler.TimeoutEvent;
import pl.evvinex.Engine.TimeoutHandler.TimeoutHandler;
import pl.evvinex.Engine.TimeoutHandler.TimeoutReleaser;
import pl.evvinex.UIEngine.language.LanguageMap;

public class EngineTest {

    @Test
    public void profileReadsBackWhatItSavedAndRefusesAnotherHeader() throws Exception {
        JDEiD1 cipher = new JDEiD1();
        // A fresh temporary directory each run, so no file left by an earlier run can change what
        // load returns.
        FileHandle file = new FileHandle(new File(Files.createTempDirectory("profile").toFile(), "p.sav"));
        Profile profile = new Profile(file, cipher, cipher);
        ProfileContent content = new ProfileContent(true);
        content.addText("music=false");
        // Non-ASCII text and the '|', '=' and ',' characters check that they come back unchanged
        // after save and load.
        content.addText("level|3=true,ząb");
        assertEquals(0, profile.save(content.string));
        // load returns the header as the first line, followed by each added text in order.
        assertArrayEquals(new String[]{ProfileContent.HEADER, "music=false", "level|3=true,ząb"}, profile.load());

        // Overwriting the same file with content whose first added line is another header makes
        // load return null.
        ProfileContent other = new ProfileContent(false);
        other.addText("OTHER HEADER");
        profile.save(other.string);
        assertNull(profile.load());
    }

    @Test
    public void languageMapAttachesPairsOnlyWhenTheyComeInPairs() {
        LanguageMap map = new LanguageMap();
        // With an odd count the last key has no value, and attach adds nothing at all, not even
        // the complete a and 1 pair.
        map.attach("a", "1", "b");
        assertTrue(map.isEmpty());
        map.attach("a", "1", "b", "2");
        assertEquals("2", map.get("b"));
    }

    @Test
    public void timeoutFiresAfterItsFramesAndNotOnceRemoved() {
        final int[] fired = new int[2];
        TimeoutHandler handler = new TimeoutHandler();
        handler.add(new TimeoutReleaser("a", 3, new TimeoutEvent() {
            @Override
            public void fire() {
                fired[0]++;
            }
        }));
        handler.add(new TimeoutReleaser("b", 3, new TimeoutEvent() {
            @Override
            public void fire() {
                fired[1]++;
            }
        }));
        // Two updates pass on both three-frame timeouts before b is removed by its name.
        handler.update();
        handler.update();
        handler.remove("b");
        // Two updates are not yet enough to fire a.
        assertEquals(0, fired[0]);
        handler.update();
        handler.update();
        // After four updates a has fired exactly once, and b, removed before its turn, never
        // fired.
        assertArrayEquals(new int[]{1, 0}, fired);
    }
}
