package pl.evvinex.gates;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.evvinex.gates.android.AndroidLauncher;
import pl.evvinex.stubs.Device;
import pl.evvinex.stubs.Screen;
import pl.evvinex.stubs.Script;

/** The app started through the driver as its launcher, driven by script steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Device device;
    protected Script script;

    /** A fresh start of the app's launcher, before any frame is drawn. */
    public static Device launch() {
        Device.resetStatics();
        return new Device(AndroidLauncher.class).start();
    }

    /** Starts the app and draws frames until its menu holds still. */
    protected void start() {
        device = launch();
        settleStart();
    }

    /** Draws frames on the device launched until its menu holds still. */
    protected void settleStart() {
        script = new Script(device, new PrintStream(OutputStream.nullOutputStream()));
        script.settleStart();
    }

    protected void steps(String... lines) throws IOException {
        for (String line : lines) script.step(line);
    }

    protected Main main() {
        return (Main) device.activity().getApplicationListener();
    }

    /** How many times the texture is drawn on the screen. */
    protected int shown(String texture) {
        int n = 0;
        for (Screen.Item item : device.screen()) if (!item.text && item.name.equals(texture)) n++;
        return n;
    }

    protected boolean showsTexture(String name) {
        return shown(name) > 0;
    }
}
