// Stands in for the time a phone's frame takes: libGDX background work (AsyncExecutor, e.g. AssetManager loading)
// submitted during a frame is let finish before the next frame, so loading spans the same frames on any machine.
package pl.evvinex.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncResult;
import com.badlogic.gdx.utils.async.AsyncTask;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Runs the real submit on the executor's own thread and remembers the result, for Device to wait on. */
@Implements(AsyncExecutor.class)
public class ShadowAsyncExecutor {
  private static final List<AsyncResult<?>> pending = new ArrayList<>();
  @RealObject private AsyncExecutor real;

  @Implementation
  protected <T> AsyncResult<T> submit(AsyncTask<T> task) {
    AsyncResult<T> result = reflector(Real.class, real).submit(task);
    synchronized (pending) {
      pending.add(result);
    }
    return result;
  }

  /** Waits until all submitted work is done, at most timeoutMillis, running tick meanwhile; true if all is. */
  public static boolean awaitAll(long timeoutMillis, Runnable tick) {
    long end = System.currentTimeMillis() + timeoutMillis;
    while (true) {
      synchronized (pending) {
        pending.removeIf(AsyncResult::isDone);
        if (pending.isEmpty()) return true;
      }
      if (System.currentTimeMillis() >= end) return false;
      tick.run();
      try {
        Thread.sleep(1);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return false;
      }
    }
  }

  public static void forget() {
    synchronized (pending) {
      pending.clear();
    }
  }

  @ForType(AsyncExecutor.class)
  interface Real {
    @Direct
    <T> AsyncResult<T> submit(AsyncTask<T> task);
  }
}
