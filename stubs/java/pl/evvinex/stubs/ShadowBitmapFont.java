// Stands in for the device's screen at libGDX's BitmapFont: notes each text drawn and where it lands.
package pl.evvinex.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.GlyphLayout.GlyphRun;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Runs the real draw, then records the text with the rectangle its glyph runs cover. */
@Implements(BitmapFont.class)
public class ShadowBitmapFont {
  private static final Set<Texture> fontTextures = Collections.newSetFromMap(new IdentityHashMap<>());
  @RealObject private BitmapFont real;

  static synchronized void forget() {
    fontTextures.clear();
  }

  static synchronized boolean isFontTexture(Texture t) {
    return fontTextures.contains(t);
  }

  @Implementation
  protected GlyphLayout draw(Batch batch, CharSequence str, float x, float y) {
    return note(batch, str, x, y, reflector(Real.class, real).draw(batch, str, x, y));
  }

  @Implementation
  protected GlyphLayout draw(Batch batch, CharSequence str, float x, float y, float width, int align, boolean wrap) {
    return note(batch, str, x, y, reflector(Real.class, real).draw(batch, str, x, y, width, align, wrap));
  }

  @Implementation
  protected GlyphLayout draw(Batch batch, CharSequence str, float x, float y, int start, int end, float width,
      int align, boolean wrap) {
    GlyphLayout l = reflector(Real.class, real).draw(batch, str, x, y, start, end, width, align, wrap);
    return note(batch, str.subSequence(start, end), x, y, l);
  }

  @Implementation
  protected GlyphLayout draw(Batch batch, CharSequence str, float x, float y, int start, int end, float width,
      int align, boolean wrap, String truncate) {
    GlyphLayout l = reflector(Real.class, real).draw(batch, str, x, y, start, end, width, align, wrap, truncate);
    return note(batch, str.subSequence(start, end), x, y, l);
  }

  @Implementation
  protected void draw(Batch batch, GlyphLayout layout, float x, float y) {
    reflector(Real.class, real).draw(batch, layout, x, y);
    StringBuilder s = new StringBuilder();
    float lineY = Float.NaN;
    for (GlyphRun run : layout.runs) {
      // The recorded text is rebuilt from glyph ids, with a line break only where a run's y
      // changes.
      if (!Float.isNaN(lineY) && run.y != lineY) s.append('\n');
      lineY = run.y;
      for (BitmapFont.Glyph g : run.glyphs) s.append((char) g.id);
    }
    note(batch, s, x, y, layout);
  }

  private GlyphLayout note(Batch batch, CharSequence str, float x, float y, GlyphLayout layout) {
    synchronized (ShadowBitmapFont.class) {
      for (TextureRegion r : real.getRegions()) fontTextures.add(r.getTexture());
    }
    // Nothing is recorded for an empty layout or a fully transparent font colour, though the real
    // draw has already run; the font's pages are still noted first so SpriteBatch leaves them out.
    if (layout == null || layout.runs.size == 0 || real.getColor().a == 0) return layout;
    float left = Float.MAX_VALUE, right = -Float.MAX_VALUE;
    for (GlyphRun run : layout.runs) {
      left = Math.min(left, x + run.x);
      right = Math.max(right, x + run.x + run.width);
    }
    float bottom = real.isFlipped() ? y + layout.height : y - layout.height;
    Matrix4 combined = batch.getProjectionMatrix().cpy().mul(batch.getTransformMatrix());
    Screen.record(true, str.toString(), real.getColor().a, combined, new float[] {left, right, right, left},
        new float[] {y, y, bottom, bottom});
    return layout;
  }

  @ForType(BitmapFont.class)
  interface Real {
    @Direct
    GlyphLayout draw(Batch batch, CharSequence str, float x, float y);

    @Direct
    GlyphLayout draw(Batch batch, CharSequence str, float x, float y, float width, int align, boolean wrap);

    @Direct
    GlyphLayout draw(Batch batch, CharSequence str, float x, float y, int start, int end, float width, int align,
        boolean wrap);

    @Direct
    GlyphLayout draw(Batch batch, CharSequence str, float x, float y, int start, int end, float width, int align,
        boolean wrap, String truncate);

    @Direct
    void draw(Batch batch, GlyphLayout layout, float x, float y);
  }
}
