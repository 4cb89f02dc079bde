// Stands in for a person using the phone: replays steps (tap TEXT, tapxy, hold, drag, back, type, frames, restart, push).
package pl.evvinex.stubs;

import android.app.AlertDialog;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import org.robolectric.Shadows;

/** Runs script steps on a Device and prints the screen after each one. */
public final class Script {
  public static final int SETTLE_FRAMES = 30;
  public static final int MAX_START_FRAMES = 3000;
  private final Device device;
  private final PrintStream out;

  public Script(Device device, PrintStream out) {
    this.device = device;
    this.out = out;
  }

  /** Draws frames until the screen shows text and holds still for SETTLE_FRAMES frames (the menu is up). */
  public void settleStart() {
    device.settle(SETTLE_FRAMES, MAX_START_FRAMES, true);
  }

  public void run(File script) throws IOException {
    List<String> lines = Files.readAllLines(script.toPath());
    for (int n = 0; n < lines.size() && !device.exited(); n++) {
      String line = lines.get(n).trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      String note;
      try {
        note = step(line);
      } catch (RuntimeException | IOException e) {
        out.println("!! line " + (n + 1) + " `" + line + "` failed: " + e);
        throw e;
      }
      print(line, note);
    }
  }

  /** Runs one step; returns a note to print with it, or null. */
  public String step(String line) throws IOException {
    String[] w = line.split("\\s+", 2);
    String rest = w.length > 1 ? w[1].trim() : "";
    String[] a = rest.split("\\s+");
    String note = null;
    switch (w[0]) {
      case "tap": device.touch.tapText(rest); break;
      case "tapxy": device.touch.tap(f(a, 0), f(a, 1)); break;
      case "hold": device.touch.hold(f(a, 0), f(a, 1), (int) f(a, 2)); break;
      case "drag": device.touch.drag(f(a, 0), f(a, 1), f(a, 2), f(a, 3)); break;
      case "back": if (!device.touch.back()) note = "Back was not caught by the app"; break;
      case "type": device.touch.type(rest); break;
      case "frames": device.frames((int) f(a, 0)); return null;
      case "restart": device.restart(); settleStart(); return null;
      case "push": return "pushed to " + device.push(new File(rest));
      default: throw new IllegalArgumentException("unknown step: " + w[0]);
    }
    device.frames(SETTLE_FRAMES);
    return note;
  }

  private static float f(String[] a, int i) {
    if (i >= a.length || a[i].isEmpty()) throw new IllegalArgumentException("missing number " + (i + 1));
    return Float.parseFloat(a[i]);
  }

  /** Prints the screen of the last frame, a shown dialog, and intents and vibrations since the last print. */
  public void print(String title) {
    print(title, null);
  }

  /** As print(title), with a note about the step under the title. */
  public void print(String title, String note) {
    out.println("== " + title + " (frame " + device.frameCount() + ")");
    if (note != null) out.println("   " + note);
    for (String e : device.takeEvents()) out.println("   " + e);
    if (device.exited()) {
      out.println("== the app exited (its activity is finishing)");
      return;
    }
    out.print(Screen.dump());
    AlertDialog d = Touch.dialog();
    if (d != null) out.println("dialog \"" + Shadows.shadowOf(d).getTitle() + "\" is open");
    out.flush();
  }
}
