// Stands in for the device's screen: records what each frame draws (texts, file textures) instead of showing it.
package pl.evvinex.stubs;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import java.util.ArrayList;
import java.util.List;

/** What the last frame showed: each text drawn through a BitmapFont and each file texture drawn through a SpriteBatch. */
public final class Screen {
  /** One thing on screen; the rectangle is in screen pixels from the top left; alpha 1 is opaque. */
  public static final class Item {
    public final boolean text;
    public final String name;
    public final int x, y, w, h;
    public final float alpha;

    Item(boolean text, String name, int x, int y, int w, int h, float alpha) {
      this.text = text; this.name = name; this.x = x; this.y = y; this.w = w; this.h = h; this.alpha = alpha;
    }

    public int centerX() { return x + w / 2; }

    public int centerY() { return y + h / 2; }

    @Override
    public String toString() {
      String what = text ? "text \"" + name.replace("\n", "\\n") + "\"" : "texture " + name;
      String faded = alpha < 0.995f ? String.format(java.util.Locale.ROOT, " alpha %.2f", alpha) : "";
      return what + " at " + x + "," + y + " " + w + "x" + h + faded;
    }
  }

  /** Drawing outside the Device's frames (no beginFrame) keeps at most this many items. */
  private static final int MAX_ITEMS = 10_000;
  private static List<Item> drawing = new ArrayList<>();
  private static List<Item> shown = new ArrayList<>();
  private static int width = 1280, height = 720;

  private Screen() {}

  public static synchronized void beginFrame(int screenWidth, int screenHeight) {
    width = screenWidth;
    height = screenHeight;
    drawing = new ArrayList<>();
  }

  public static synchronized void endFrame() {
    shown = drawing;
    drawing = new ArrayList<>();
  }

  public static synchronized void reset() {
    drawing = new ArrayList<>();
    shown = new ArrayList<>();
  }

  /** Items of the last finished frame, in drawing order. */
  public static synchronized List<Item> shown() {
    return new ArrayList<>(shown);
  }

  public static String dump() {
    StringBuilder b = new StringBuilder();
    for (Item i : shown()) b.append(i).append('\n');
    return b.toString();
  }

  /** The shown text equal to s (the last drawn wins), else a shown text with a line equal to s, else null. */
  public static Item findText(String s) {
    List<Item> items = shown();
    for (int pass = 0; pass < 2; pass++) {
      for (int k = items.size() - 1; k >= 0; k--) {
        Item i = items.get(k);
        if (!i.text) continue;
        if (pass == 0 ? i.name.equals(s) : List.of(i.name.split("\n")).contains(s)) return i;
      }
    }
    return null;
  }

  /** Records a drawn thing given by its corners in the batch's world coordinates. */
  static synchronized void record(boolean text, String name, float alpha, Matrix4 combined, float[] xs, float[] ys) {
    float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
    Vector3 v = new Vector3();
    int[] vp = StubGL20.viewport;
    for (int k = 0; k < xs.length; k++) {
      v.set(xs[k], ys[k], 0).prj(combined);
      float sx = vp[0] + (v.x + 1) / 2 * vp[2];
      float sy = height - (vp[1] + (v.y + 1) / 2 * vp[3]);
      minX = Math.min(minX, sx); maxX = Math.max(maxX, sx);
      minY = Math.min(minY, sy); maxY = Math.max(maxY, sy);
    }
    float clipX0 = 0, clipY0 = 0, clipX1 = width, clipY1 = height;
    if (StubGL20.scissorTest) {
      int[] s = StubGL20.scissor;
      clipX0 = s[0]; clipX1 = s[0] + s[2]; clipY0 = height - (s[1] + s[3]); clipY1 = height - s[1];
    }
    minX = Math.max(minX, clipX0); maxX = Math.min(maxX, clipX1);
    minY = Math.max(minY, clipY0); maxY = Math.min(maxY, clipY1);
    if (maxX <= minX || maxY <= minY || drawing.size() >= MAX_ITEMS) return;
    int x = Math.round(minX), y = Math.round(minY);
    drawing.add(new Item(text, name, x, y, Math.round(maxX) - x, Math.round(maxY) - y, alpha));
  }
}
