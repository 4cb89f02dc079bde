// Stands in for the device's screen at libGDX's SpriteBatch: notes each file texture a flush would put on screen.
package pl.evvinex.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.NumberUtils;
import java.lang.reflect.Field;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Before the real flush, records each buffered quad of a texture loaded from a file (fonts' pages excepted). */
@Implements(SpriteBatch.class)
public class ShadowSpriteBatch {
  @RealObject private SpriteBatch real;

  @Implementation
  protected void flush() {
    try {
      record();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    reflector(Real.class, real).flush();
  }

  private void record() throws ReflectiveOperationException {
    int idx = field("idx").getInt(real);
    Texture texture = (Texture) field("lastTexture").get(real);
    if (idx == 0 || texture == null || ShadowBitmapFont.isFontTexture(texture)) return;
    TextureData data = texture.getTextureData();
    if (!(data instanceof FileTextureData)) return;
    String name = ((FileTextureData) data).getFileHandle().name();
    float[] v = (float[]) field("vertices").get(real);
    Matrix4 combined = real.getProjectionMatrix().cpy().mul(real.getTransformMatrix());
    // Each quad is 20 floats, four vertices of x, y, packed colour, u and v; only the first
    // vertex's colour gives the alpha, and quads with alpha 0 are left out.
    for (int q = 0; q + 20 <= idx; q += 20) {
      int alpha = NumberUtils.floatToIntColor(v[q + 2]) >>> 24;
      if (alpha == 0) continue; // fully transparent
      float[] xs = {v[q], v[q + 5], v[q + 10], v[q + 15]};
      float[] ys = {v[q + 1], v[q + 6], v[q + 11], v[q + 16]};
      Screen.record(false, name, alpha / 255f, combined, xs, ys);
    }
  }

  private static Field field(String name) throws NoSuchFieldException {
    Field f = SpriteBatch.class.getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }

  @ForType(SpriteBatch.class)
  interface Real {
    @Direct
    void flush();
  }
}
