/*
 * Checks Levels on its own, with no Main, against its forty-level list: refreshUnlocking opening
 * levels after finished ones, and set applying saved flags.
 */
package pl.evvinex.gates;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The unlock chain of the forty levels and the saved progress read back into it.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
    private Levels levels;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Levels reads through Gdx.files, so it is given Android files backed by the Robolectric
        // application's assets.
        Gdx.files = new DefaultAndroidFiles(app.getAssets(), app, false);
        // Created with null, since these tests need only the level list.
        levels = new Levels(null);
    }

    private Level level(int number) {
        // Level numbers start at 1 and list indices at 0.
        return levels.allLevels.get(number - 1);
    }

    @Test
    public void refreshUnlockingOpensOneLevelAfterAFinishedOneACall() {
        assertTrue(level(11).unlocked);
        assertFalse(level(12).unlocked);
        level(11).finished = true;
        level(12).finished = true;
        // One call opens only level 12, although 11 and 12 are both finished; the next call opens
        // 13.
        levels.refreshUnlocking();
        assertTrue(level(12).unlocked);
        assertFalse(level(13).unlocked);
        levels.refreshUnlocking();
        assertTrue(level(13).unlocked);
        assertFalse(level(14).unlocked);
        // The last level has none after it to open.
        level(40).finished = true;
        // Finishing level 40 opens nothing, so 14 stays locked.
        levels.refreshUnlocking();
        assertFalse(level(14).unlocked);
    }

    @Test
    public void setNeverLocksAgainButOverwritesFinished() {
        levels.set("level12", true, true);
        assertTrue(level(12).unlocked);
        assertTrue(level(12).finished);
        // set with unlocked false leaves level 12 unlocked but clears finished.
        levels.set("level12", false, false);
        assertTrue(level(12).unlocked);
        assertFalse(level(12).finished);
        levels.set("level13", false, true);
        assertFalse(level(13).unlocked);
        assertTrue(level(13).finished);
        // An unknown name is ignored, and level 14 stays as it was.
        levels.set("level99", true, true);
        assertFalse(level(14).unlocked);
    }
}
