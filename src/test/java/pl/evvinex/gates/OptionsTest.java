package pl.evvinex.gates;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.evvinex.stubs.Screen;

/**
 * Options from the menu or a pause menu: each change is saved and read back at the next start;
 * the language shows only then.
 */
public class OptionsTest extends AppTest {
    private static final Locale LOCALE = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(LOCALE);
    }

    @Test
    public void musicOffStopsTheMusicAndStaysOffAfterRestart() throws IOException {
        start();
        assertTrue(main().mo.music.isPlaying());
        steps("tap Options", "tap Music: on");
        assertTrue(device.shows("Music: off"));
        assertFalse(main().mo.music.isPlaying());
        steps("back", "restart", "tap Options");
        assertTrue(device.shows("Music: off"));
        assertFalse(main().mo.music.isPlaying());
    }

    @Test
    public void qualityCyclesWithItsNotices() throws IOException {
        start();
        steps("tap Options", "tap Quality: low");
        assertTrue(device.shows("You must restart your game to see changes."));
        steps("tap OK", "tap Quality: low", "tap OK", "tap Quality: medium");
        assertTrue(device.shows("Quality: high"));
        assertTrue(Screen.findText("Warning! High settings can produce rendering errors and can be laggy on low-end devices. ") != null);
    }

    @Test
    public void languageChosenInALevelsPauseMenuLeavesTheLevelAndShowsAfterRestart() throws IOException {
        start();
        steps("tap Play & learn", "tap Built-in stages", "tap Tutorial stages", "tap 1", "frames 60", "back", "tapxy 64 47");
        // From no saved choice the first tap chooses English, the second Polish; each shows only the notice.
        steps("tap Options", "tap Language: English", "tap OK", "tap Language: English");
        assertTrue(device.shows("You must restart your game to see changes."));
        steps("tap OK");
        assertTrue(device.shows("Language: Polski"));
        steps("tap Back");
        assertTrue(device.shows("Resume"));
        assertTrue(device.shows("CHECK!"));
        assertFalse(device.shows("Opcje"));
        steps("restart");
        assertTrue(device.shows("Opcje"));
    }

    @Test
    public void polishDeviceStartsInPolishUntilAnotherLanguageIsChosen() throws IOException {
        // The start sets the screen's qualifiers, which bring back the default locale; the device's
        // locale is made Polish again each time the activity resumes, before the app's create().
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onActivityResumed")) Locale.setDefault(new Locale("pl", "PL"));
                    return null;
                }));
        start();
        assertTrue(device.shows("Wyjście"));
        steps("tap Opcje", "tap Język: Polski", "tap OK", "tap Wstecz");
        assertTrue(device.shows("Wyjście"));
        steps("restart");
        assertTrue(device.shows("Quit"));
    }
}
