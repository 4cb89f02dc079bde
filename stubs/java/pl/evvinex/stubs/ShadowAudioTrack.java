// Stands in for the device's audio output (android.media.AudioTrack's native short-array write).
package pl.evvinex.stubs;

import android.media.AudioTrack;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Every sample handed over counts as played, so libGDX's AudioDevice.writeSamples returns. */
@Implements(AudioTrack.class)
public class ShadowAudioTrack extends org.robolectric.shadows.ShadowAudioTrack {
  @Implementation
  protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
    return size;
  }
}
