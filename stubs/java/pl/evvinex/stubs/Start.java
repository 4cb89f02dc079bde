// Stands in for launching the app on a phone: `mvn -B -q test -Dtest=Start [-Dscript=FILE]` (see README).
package pl.evvinex.stubs;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pl.evvinex.gates.android.AndroidLauncher;

/** Starts AndroidLauncher on a 1280x720 screen, waits for the menu, prints it, then replays -Dscript=FILE. */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void start() throws Exception {
    Device.resetStatics();
    Device device = new Device(AndroidLauncher.class).start();
    Script script = new Script(device, System.out);
    script.settleStart();
    script.print("start " + device.width + "x" + device.height);
    String file = System.getProperty("script", "");
    if (!file.isEmpty() && !device.exited()) script.run(new File(file));
  }
}
