// Stands in for the device's EGL check in libGDX's AndroidGraphics (Robolectric has no native EGL).
package pl.evvinex.stubs;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** AndroidGraphics' constructor asks EGL whether GLES 2.0 is there; the stand-in says yes. */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
  @Implementation
  protected boolean checkGL20() {
    return true;
  }
}
