// Stands in for the GLSurfaceView's render thread while the activity pauses or is destroyed.
package pl.evvinex.stubs;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import javax.microedition.khronos.opengles.GL10;

/** AndroidGraphics.pause()/destroy() wait for a frame from the GL thread; this thread draws it. */
final class GlThread extends Thread {
  private final AndroidGraphics graphics;
  private final GL10 gl10;
  private volatile boolean done;
  private volatile Throwable failure;

  GlThread(AndroidGraphics graphics, GL10 gl10) {
    super("stub-gl-thread");
    setDaemon(true);
    this.graphics = graphics;
    this.gl10 = gl10;
  }

  @Override
  public void run() {
    while (!done) {
      if (Boolean.TRUE.equals(Device.get(graphics, "pause")) || Boolean.TRUE.equals(Device.get(graphics, "destroy"))) {
        try {
          graphics.onDrawFrame(gl10);
        } catch (Throwable t) {
          failure = t;
        }
      } else {
        try {
          Thread.sleep(2);
        } catch (InterruptedException e) {
          return;
        }
      }
    }
  }

  void finish() {
    done = true;
    try {
      join(5000);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    if (failure != null) throw new IllegalStateException("the app failed while pausing or closing", failure);
  }
}
