/*
 * Lays out a string wrapped to the widget width and draws it inside a box, placed from the top
 * edge by a vertical offset. saveHeight measures the wrapped text plus an optional ascent and
 * descent into both height and textHeight. Several constructors and setText then let height hold
 * the box size while textHeight keeps the text size. Each draw turns the gap between them into
 * heightAddition when centring or fractional vertical alignment is on, with the latter taking
 * precedence. Otherwise the stored heightAddition is used.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.SpaceSize;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDFont;

public class TextField extends Widget implements WidgetInterface {
  /**
   * Pixel size recorded at construction; only the two width-based constructors set it.
   */
  public SpaceSize size;
  /**
   * Fraction of the free height: 0 puts the text at the bottom of the box and 1 at the top; used
   * only while isVerticalAlign is set.
   */
  public float verticalAlign = 0f;
  public boolean center;
  public boolean ascent = true;
  public boolean descent = true;
  public boolean debug;
  public Color color;
  private float heightAddition;
  /**
   * Height of the measured text, kept apart from height, which can hold the larger box height.
   */
  private float textHeight;
  private String text;
  private JDFont bf;
  private int align;
  private GlyphLayout bf2;
  private boolean isVerticalAlign;

  public TextField(float width, BitmapFont bitmapFont, String text, int align) {
    bf = new JDFont(bitmapFont);
    bf2 = new GlyphLayout();
    // Lays the text out wrapped to width, so the measured height grows with the number of lines.
    bf2.setText(bitmapFont, text, Color.WHITE, width, 8, true);
    this.text = text;
    this.width = width;
    saveHeight();
    this.align = align;
    color = Color.WHITE;
    size = new SpaceSize(width, height, Space.TYPE_PIXELS);
  }

  /**
   * Copies the box without re-measuring, so textHeight still describes the text laid out at the
   * old width.
   */
  public void setSpace(Space bounds) {
    x = bounds.getX();
    y = bounds.getY();
    width = bounds.getWidth();
    height = bounds.getHeight();
  }

  public void setSpaceAndAlign(Space bounds) {
    x = bounds.getX();
    y = bounds.getY();
    width = bounds.getWidth();
    height = bounds.getHeight();
    // Turns on centring, which draw recomputes from the new height on each frame.
    center = true;
  }

  public TextField(Space space, BitmapFont bitmapFont, String text, int align, boolean isDescent) {
    width = space.getWidth();
    bf = new JDFont(bitmapFont);
    bf2 = new GlyphLayout();
    bf2.setText(bitmapFont, text);
    bf2.setText(bitmapFont, text, Color.WHITE, width, 8, true);

    color = Color.WHITE;

    this.text = text;

    saveHeight();

    x = space.getX();
    y = space.getY();

    this.align = align;

    // height is still the text height here, so the offset is the free space in the box: in full it
    // puts the text top at the box top, and halved it centres the text.
    heightAddition = space.getHeight() - height;

    if (isDescent) {
      heightAddition = (heightAddition) / 2f;
    }
  }

  public TextField(float width2, BitmapFont bitmapFont, String text, int align, boolean ascent, boolean descent) {
    this.ascent = ascent;
    this.descent = descent;

    bf = new JDFont(bitmapFont);
    bf2 = new GlyphLayout();
    bf2.setText(bitmapFont, text, Color.WHITE, width2, 8, true);
    this.text = text;
    width = width2;
    saveHeight();
    this.align = align;
    color = Color.WHITE;
    size = new SpaceSize(width, height, Space.TYPE_PIXELS);
  }

  public TextField(Space space, BitmapFont bitmapFont, String text, int align, boolean center, boolean descent, boolean ascent) {
    this.ascent = ascent;
    this.descent = descent;
    width = space.getWidth();
    bf = new JDFont(bitmapFont);
    bf2 = new GlyphLayout();
    bf2.setText(bitmapFont, text);
    bf2.setText(bitmapFont, text, Color.WHITE, width, 8, true);

    color = Color.WHITE;

    this.text = text;

    saveHeight();
    // From here height is the box height and textHeight the text height, and draw centres the text
    // within that gap.
    height = space.getHeight();
    this.center = center;

    x = space.getX();
    y = space.getY();

    this.align = align;

    heightAddition = space.getHeight() - height;

    if (center) {
      heightAddition = (heightAddition) / 2f;
    }
  }

  public TextField(Space space, BitmapFont bitmapFont, String text, int align, float align2, boolean descent, boolean ascent) {
    this.ascent = ascent;
    this.descent = descent;
    width = space.getWidth();
    bf = new JDFont(bitmapFont);
    bf2 = new GlyphLayout();
    bf2.setText(bitmapFont, text);
    bf2.setText(bitmapFont, text, Color.WHITE, width, 8, true);

    color = Color.WHITE;

    this.text = text;

    saveHeight();

    x = space.getX();
    y = space.getY();

    this.align = align;
    height = space.getHeight();

    heightAddition = space.getHeight() - height;

    // align2 becomes verticalAlign, which draw uses in place of the stored heightAddition.
    this.verticalAlign = align2;
    isVerticalAlign = true;
  }

  @Override
  public void draw(Renderer renderer, float prevStep, Scissors scissors, CameraEffects cameraEffects) {
    bf.font.setColor(color);
    renderer.beginSpriteBatch();

    if (center) {
      // Example: a box 100 high with 40 of text gives -30, so the text spans y + 30 to y + 70.
      heightAddition = -((height - textHeight) / 2f);
    }
    if (isVerticalAlign) {
      // Checked after center, so it overrides it; with the same 100 and 40, verticalAlign 0 gives
      // -60 (text at the bottom) and 1 gives 0 (text at the top).
      heightAddition = -((height - textHeight) * (1f - verticalAlign));
    }

    // The vertical position is measured down from the box top y + height, shifted by
    // heightAddition.
    bf.set(text, x, y + height + heightAddition, width, align, true);
    renderer.render(bf, cameraEffects);

    if (debug) {
      renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
      renderer.getRenderer(Color.YELLOW).rect(x, y, width, height);
    }
  }

  /**
   * Re-measures the new text so textHeight follows it, but puts height back so the box keeps its
   * size.
   */
  public void setText(String newText) {
    bf2.setText(bf.font, newText, Color.WHITE, width, 8, true);
    text = newText;

    float oldHeight = height;
    saveHeight();
    height = oldHeight;
  }

  public void saveHeight() {
    float descentHeight;
    if (descent) {
      // Descent is negative in libGDX, so negating it gives the depth below the baseline; for
      // example, a layout of 40, descent -5 and ascent 10 gives 55.
      descentHeight = -bf.font.getDescent();
    } else {
      descentHeight = 0;
    }

    float ascentHeight;
    if (ascent) {
      ascentHeight = bf.font.getAscent();
    } else {
      ascentHeight = 0;
    }

    height = bf2.height + descentHeight + ascentHeight;

    textHeight = height;
  }

  /**
   * Re-lays out the text without a width or wrapping, so the result is the unwrapped height, and
   * bf2 stays unwrapped until the next setText.
   */
  public float getHeight2() {
    bf2.setText(bf.font, text);
    return bf2.height;
  }

  public void setColor(Color color2) {
    this.color = color2;
  }

  /**
   * smart switches fractional alignment on or off; when it is off, draw falls back to centring or
   * the stored heightAddition.
   */
  public void setVerticalAlign(boolean smart, float value) {
    verticalAlign = value;
    isVerticalAlign = smart;
  }
}
