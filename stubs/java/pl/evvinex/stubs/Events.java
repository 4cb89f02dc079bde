// Stands in for what the phone does around the app: notes each activity (Intent) it starts and each vibration.
package pl.evvinex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

/** Collected by Device after every frame from Robolectric's records. */
final class Events {
  private final List<String> events = new ArrayList<>();
  private long vibratingUntil;

  /** Everything noted since the last call. */
  List<String> take() {
    List<String> out = new ArrayList<>(events);
    events.clear();
    return out;
  }

  void collect(Context context) {
    Intent i;
    while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
      events.add("intent " + describe(i));
    }
    ShadowVibrator v = shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
    long now = SystemClock.uptimeMillis();
    if (v.isVibrating() || v.getMilliseconds() > 0) {
      events.add("vibration " + v.getMilliseconds() + " ms");
      vibratingUntil = now + v.getMilliseconds();
    } else if (v.isCancelled() && now < vibratingUntil) {
      events.add("vibration cancelled"); // a cancel with nothing vibrating is not felt, so not told
      vibratingUntil = 0;
    }
    if (v.isVibrating() || v.getMilliseconds() > 0 || v.isCancelled()) {
      ShadowVibrator.reset(); // so the next vibration is seen as new
      v.setHasVibrator(true);
    }
  }

  private static String describe(Intent i) {
    StringBuilder b = new StringBuilder(String.valueOf(i.getAction()));
    if (i.getDataString() != null) b.append(' ').append(i.getDataString());
    if (i.getComponent() != null) b.append(' ').append(i.getComponent().flattenToShortString());
    if (i.getExtras() != null) b.append(" extras ").append(i.getExtras().keySet());
    return b.toString();
  }
}
