// Stands in for the phone around the app: the GL thread that draws frames, the touch screen, the keys and storage.
package pl.evvinex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.GLVersion;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Runs a libGDX activity under Robolectric frame by frame; see Touch for input and Screen for what is shown. */
public class Device {
  /** How long a frame waits for libGDX background work (AssetManager loading) submitted before it. */
  public static final long LOADER_WAIT_MS = 20_000;
  public final int width, height;
  public final Touch touch = new Touch(this);
  private final Class<? extends AndroidApplication> activityClass;
  private final GL20 gl20 = StubGL20.gl20();
  final GL10 gl10 = StubGL20.gl10();
  private final Events events = new Events();
  private ActivityController<? extends AndroidApplication> controller;
  private AndroidApplication activity;
  private AndroidGraphics graphics;
  private long frames;

  public Device(Class<? extends AndroidApplication> activityClass, int width, int height) {
    this.activityClass = activityClass;
    this.width = width;
    this.height = height;
  }

  public Device(Class<? extends AndroidApplication> activityClass) {
    this(activityClass, 1280, 720);
  }

  /** Clears what a previous run left in statics shared by one class loader. */
  public static void resetStatics() {
    Gdx.app = null; Gdx.graphics = null; Gdx.audio = null; Gdx.input = null; Gdx.files = null; Gdx.net = null;
    Gdx.gl = null; Gdx.gl20 = null; Gdx.gl30 = null; Gdx.gl31 = null; Gdx.gl32 = null;
    Screen.reset();
    ShadowBitmapFont.forget();
    ShadowAsyncExecutor.forget();
  }

  /** Builds and resumes the activity, gives it the GL stand-in and a surface: create() and resize() run. */
  public Device start() {
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-land-mdpi");
    controller = Robolectric.buildActivity(activityClass).setup();
    activity = controller.get();
    graphics = (AndroidGraphics) activity.getGraphics();
    graphics.setGL20(gl20);
    Gdx.gl = gl20;
    Gdx.gl20 = gl20;
    set(graphics, "glVersion", new GLVersion(ApplicationType.Android, StubGL20.VERSION, "stub", "stub"));
    StubGL20.resetState(width, height);
    Screen.beginFrame(width, height);
    graphics.onSurfaceChanged(gl10, width, height);
    Screen.endFrame();
    idle(0);
    return this;
  }

  public AndroidApplication activity() { return activity; }

  public AndroidGraphics graphics() { return graphics; }

  public long frameCount() { return frames; }

  /** True once the activity is finishing (Gdx.app.exit() or finish()). */
  public boolean exited() { return activity.isFinishing(); }

  /**
   * Draws one frame: posted runnables, input, render(); then the main looper runs 16 ms of Robolectric's clock,
   * which is also the clock AndroidGraphics reads (System.nanoTime in instrumented classes), so each frame lasts 16 ms.
   */
  public void frame() {
    if (!ShadowAsyncExecutor.awaitAll(LOADER_WAIT_MS, () -> idle(0))) {
      throw new IllegalStateException("libGDX background work did not finish in " + LOADER_WAIT_MS + " ms");
    }
    Screen.beginFrame(width, height);
    graphics.onDrawFrame(gl10);
    Screen.endFrame();
    frames++;
    idle(16);
    events.collect(activity);
  }

  public void frames(int n) {
    for (int i = 0; i < n && !exited(); i++) frame();
  }

  /**
   * Draws frames until `still` frames in a row show the same (with some text if needText), at most max frames.
   * Returns whether the screen held still.
   */
  public boolean settle(int still, int max, boolean needText) {
    String last = Screen.dump();
    int same = 0;
    for (int i = 0; i < max && !exited(); i++) {
      frame();
      String now = Screen.dump();
      same = now.equals(last) ? same + 1 : 0;
      last = now;
      if (same >= still && (!needText || Screen.shown().stream().anyMatch(it -> it.text))) return true;
    }
    return false;
  }

  void idle(long millis) {
    if (millis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    else shadowOf(Looper.getMainLooper()).idle();
  }

  /** Texts and textures the last frame showed. */
  public List<Screen.Item> screen() { return Screen.shown(); }

  public boolean shows(String text) { return Screen.findText(text) != null; }

  /** Intents started and vibrations since the last call. */
  public List<String> takeEvents() {
    events.collect(activity);
    return events.take();
  }

  /** Finishes the activity (pause, stop, destroy: the app's pause() and dispose() run) and starts a new one. */
  public void restart() {
    activity.finish();
    GlThread helper = new GlThread(graphics, gl10);
    helper.start();
    try {
      controller.pause().stop().destroy();
    } finally {
      helper.finish();
    }
    idle(0);
    start();
  }

  /** Copies a file into the app's external storage root (Gdx.files.external("")). */
  public File push(File file) throws IOException {
    String root = Gdx.files.getExternalStoragePath();
    File dir = root != null ? new File(root) : activity.getExternalFilesDir(null);
    dir.mkdirs();
    File to = new File(dir, file.getName());
    Files.copy(file.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    return to;
  }

  static void set(Object target, String name, Object value) {
    try {
      Field f = field(target.getClass(), name);
      f.setAccessible(true);
      f.set(target, value);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  static Object get(Object target, String name) {
    try {
      Field f = field(target.getClass(), name);
      f.setAccessible(true);
      return f.get(target);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static Field field(Class<?> c, String name) throws NoSuchFieldException {
    for (; c != null; c = c.getSuperclass()) {
      try {
        return c.getDeclaredField(name);
      } catch (NoSuchFieldException e) {
        // look further up
      }
    }
    throw new NoSuchFieldException(name);
  }
}
