/*
 * Fits a string into a box by picking one font scale that makes the text match either the box
 * width or the box height, then draws it at that scale. The constructors and setText measure the
 * text at font scale 1 and compare its width-to-height proportion with the box ratio. They store
 * scale1, alignWidth and diff, which both draw methods read. Drawing applies scale1 and the colour
 * to the font only for that call, then resets the scale to 1 and, when a colour is set, the colour
 * to white, so later measurements happen at scale 1. setTextWithoutCalc and setTextDigital swap
 * the string without refitting.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;
import pl.evvinex.UIEngine.primitives.JDFont;

public class SmartTextField extends Widget implements WidgetInterface {
  /**
   * Wartość descent czcionki jest nieujemna
   */
  public boolean descentNotNegative;

  /**
   * Half of the horizontal space left over when the text is fitted to the box height; draw adds it
   * once to centre the text or twice to push it right. Width-fit mode does not update it.
   */
  private float diff;

  private String text;

  /**
   * True when the text was scaled to the box width; draw then ignores xAlign and centres the text
   * vertically instead.
   */
  boolean alignWidth = true;

  private int align;

  public float alpha = 1f;

  public int xAlign = 1; //0=left 1=center 2=right;
  public int yAlign = 1;

  public boolean debug;

  private Color color;
  private boolean areDescent;
  private float heightAddition;
  /**
   * Aspect Ratio
   */
  private float ratio;
  private JDFont bf;
  /**
   * Layout of the current text, measured while the font scale is 1; its width drives the fitting.
   */
  private GlyphLayout bf2;
  /**
   * Font scale applied only inside draw, chosen so the measured text matches the box width or
   * height.
   */
  private float scale1;

  public SmartTextField(Space bounds, BitmapFont bitmapFont, String text, boolean areDescents) {
    // Measurements below are taken at scale 1, so scale1 maps unscaled text sizes straight onto
    // the box.
    bitmapFont.getData().setScale(1f);
    color = Color.RED;
    areDescent = areDescents;
    ratio = bounds.getRatio();
    bf = new JDFont(bitmapFont);
    bf2 = new GlyphLayout();
    bf2.setText(bitmapFont, text);
    this.text = text;
    float height = 0;
    if (areDescents) {
      // libGDX reports descent as a negative offset, so subtracting it adds the descender depth to
      // the cap height.
      height = bitmapFont.getCapHeight() - bitmapFont.getDescent();
    } else {
      height = bitmapFont.getCapHeight();
    }

    float r2 = bf2.width / height;
    scale1 = 0;

    // Example: text 200 wide and 40 high gives r2 = 5; against a ratio of 2 the width branch runs,
    // and a 100-wide box gives scale1 = 0.5.
    if (r2 > ratio) {
      scale1 = bounds.getWidth() / bf2.width;
      alignWidth = true;
    } else {
      // Example: with a ratio of 10 and a 200 by 20 box, scale1 = 20 / 40 = 0.5, the text becomes
      // 100 wide, and diff = (200 - 100) / 2 = 50.
      scale1 = bounds.getHeight() / height;

      float wid = bf2.width * scale1;

      diff = (bounds.getWidth() - wid) / 2f;

      alignWidth = false;
    }

    x = bounds.getX();
    y = bounds.getY();

    bounds.setBounds(this);

    System.out.println("HEIGHT1 " + this.height);
  }

  /**
   * Same fitting as the other constructor but with a caller-chosen colour; a null colour leaves
   * the font colour untouched while drawing.
   */
  public SmartTextField(Space bounds, BitmapFont bitmapFont, String newtext, boolean areDescents, Color newColor) {
    bitmapFont.getData().setScale(1f);
    color = newColor;
    areDescent = areDescents;
    ratio = bounds.getRatio();
    bf = new JDFont(bitmapFont);
    bf2 = new GlyphLayout();
    bf2.setText(bitmapFont, newtext);
    text = newtext;
    float height = 0;
    if (areDescents) {
      height = bitmapFont.getCapHeight() - bitmapFont.getDescent();
    } else {
      height = bitmapFont.getCapHeight();
    }

    float r2 = bf2.width / height;
    scale1 = 0;

    if (r2 > ratio) {
      scale1 = bounds.getWidth() / bf2.width;
      alignWidth = true;
    } else {
      scale1 = bounds.getHeight() / height;

      float wid = bf2.width * scale1;

      diff = (bounds.getWidth() - wid) / 2f;

      alignWidth = false;
    }

    x = bounds.getX();
    y = bounds.getY();

    bounds.setBounds(this);
  }

  @Override
  public void draw(Renderer renderer, float prevStep, Scissors scissors, CameraEffects cameraEffects) {
    // skip drawing when the widget lies entirely off screen
    boolean render = true;
    if (getX() > Gdx.graphics.getWidth()) {
      render = false;
    }
    if (getY() > Gdx.graphics.getHeight()) {
      render = false;
    }
    if (getX() + getWidth() < 0) {
      render = false;
    }
    if (getY() + getHeight() < 0) {
      render = false;
    }

    if (render == false) {
      return;
    }

    // The scale is set only for this draw and put back to 1 at the end, because setText measures
    // this font at scale 1.
    bf.font.getData().setScale(scale1);

    if (color != null) {
      // A new Color is built so the stored colour object is not changed while alpha fades the
      // text.
      bf.font.setColor(new Color(color.r, color.g, color.b, alpha));
    }

    renderer.beginSpriteBatch();

    float h = 0;
    // xAlign 0 drops the left margin, 2 doubles it to place the text against the right edge, and
    // any other value keeps it centred.
    float diff2 = diff;
    if (xAlign == 0) {
      diff2 = 0;
    }
    if (xAlign == 2) {
      diff2 = diff * 2;
    }

    // Width-fit mode: the text starts at x and its top is raised by half the box height plus half
    // the scaled cap-and-descent height, which centres it vertically.
    if (alignWidth) {
      float descent = bf.font.getDescent();
      if (descentNotNegative) descent = -descent;
      if (areDescent) {
        h = descent;
      }
      bf.set(text, x, y + (bf.font.getCapHeight() - h) / 2f + height / 2f);
      renderer.render(bf, cameraEffects);
    } else {
      float descent = bf.font.getDescent();
      if (descentNotNegative) descent = -descent;
      if (areDescent) {
        h = descent;
      }
      // Height-fit mode: the caps' top is placed the cap height plus the descender depth above y,
      // so the descenders reach the bottom edge when areDescent is set.
      bf.set(text, x + diff2, y + (bf.font.getCapHeight() - h));
      renderer.render(bf, cameraEffects);
    }

    // Yellow outlines the widget box; red and green outline the unscaled layout, red with the
    // descent offset added to its height.
    if (debug) {
      renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
      renderer.getRenderer(Color.YELLOW).rect(x, y, width, height);

      renderer.getRenderer(Color.RED).rect(x, y, bf2.width, bf2.height + bf.font.getDescent());
      renderer.getRenderer(Color.GREEN).rect(x, y, bf2.width, bf2.height);
    }

    bf.font.getData().setScale(1f);

    if (color != null) {
      bf.font.setColor(new Color(1, 1, 1, 1));
    }
  }

  /**
   * Refits the new text to the widget's current box size with the same width-or-height choice as
   * the constructors; the font must be at scale 1 here, which draw ensures by resetting it.
   */
  public void setText(String text) {
    bf2 = new GlyphLayout();
    bf2.setText(bf.font, text);
    this.text = text;
    float height = 0;

    if (areDescent) {
      // Math.abs makes this sum the same whatever sign the font reports for its descent.
      height = bf.font.getCapHeight() + Math.abs(bf.font.getDescent());
    } else {
      height = bf.font.getCapHeight();
    }

    if (descentNotNegative && !areDescent) {
      height += bf.font.getDescent();
    }

    float r2 = bf2.width / height;
    scale1 = 0;

    if (r2 > ratio) {
      scale1 = getWidth() / bf2.width;
      alignWidth = true;
    } else {
      scale1 = getHeight() / height;

      float wid = bf2.width * scale1;

      diff = (getWidth() - wid) / 2f;

      alignWidth = false;
    }

    x = getX();
    y = getY();
  }

  public void setTextDigital(String newText, int numb) {
    // pad with leading zeros up to numb characters
    int decount = numb - newText.length();
    String newText2 = "";
    // Example: "7" with numb 3 gives "007"; if newText is already longer than numb, decount is
    // negative and the empty string is set.
    if (decount >= 0) {
      for (int i = 0; i < decount; i++) {
        newText2 += "0";
      }

      newText2 += newText;
    }

    // The layout is not refitted, so the scale fitted for the previous text is reused.
    setTextWithoutCalc(newText2);
  }

  /**
   * Same placement as the Renderer draw, but without culling or debug outlines, and drawn straight
   * into the given batch with no camera mapping.
   */
  public void draw(SpriteBatch batch) {
    bf.font.getData().setScale(scale1);

    if (color != null) {
      bf.font.setColor(new Color(color.r, color.g, color.b, alpha));
    }

    float h = 0;
    float diff2 = diff;
    if (xAlign == 0) {
      diff2 = 0;
    }
    if (xAlign == 2) {
      diff2 = diff * 2;
    }

    if (alignWidth) {
      float descent = bf.font.getDescent();
      if (descentNotNegative) descent = -descent;
      if (areDescent) {
        h = descent;
      }
      bf.set(text, x, y + (bf.font.getCapHeight() - h) / 2f + height / 2f);
      render(batch, bf, null);
    } else {
      float descent = bf.font.getDescent();
      if (descentNotNegative) descent = -descent;
      if (areDescent) {
        h = descent;
      }
      bf.set(text, x + diff2, y + (bf.font.getCapHeight() - h));
      render(batch, bf, null);
    }

    bf.font.getData().setScale(1f);

    if (color != null) {
      bf.font.setColor(new Color(1, 1, 1, 1));
    }
  }

  /**
   * Maps the font position and width from view space to the actual view, and multiplies the font
   * scale by the same ratio. For example, with viewWidth 100 and actualViewWidth 200, x 25 becomes
   * 50 and the scale doubles. The fields and the scale are restored afterwards.
   */
  public void render(SpriteBatch batch, JDFont font, CameraEffects cameraEffects) {
    float origX = font.x;
    float origY = font.y;

    float origWidth = font.width;

    float width;
    if (cameraEffects != null) {
      width = font.width;
      float relLeft = (font.x - (cameraEffects.viewX)) / cameraEffects.viewWidth;
      float relBottom = (font.y - (cameraEffects.viewY)) / cameraEffects.viewHeight;
      float relWidth = width / cameraEffects.viewWidth;

      // The two axes scale separately, so a view whose aspect differs from the actual view
      // stretches the glyphs.
      float scaleX = cameraEffects.actualViewWidth / cameraEffects.viewWidth;
      float scaleY = cameraEffects.actualViewHeight / cameraEffects.viewHeight;

      float newLeft = cameraEffects.actualViewX + (cameraEffects.actualViewWidth * relLeft);
      float newBottom = cameraEffects.actualViewY + (cameraEffects.actualViewHeight * relBottom);

      width = cameraEffects.actualViewWidth * relWidth;

      font.x = newLeft;
      font.y = newBottom;
      font.width = width;

      float oldScaleX = font.font.getData().scaleX;
      float oldScaleY = font.font.getData().scaleY;
      font.font.getData().setScale(scaleX * oldScaleX, scaleY * oldScaleY);

      // drawingType 0 draws unbounded; 1 draws within font.width with the stored alignment and
      // wrap flag; any other value draws nothing.
      if (font.drawingType == 0) {
        font.font.draw(batch, font.text, font.x, font.y);
      } else if (font.drawingType == 1) {
        font.font.draw(batch, font.text, font.x, font.y, font.width, font.alignType, font.wrap);
      }
      // The scale in effect before the call is put back.
      font.font.getData().setScale(oldScaleX, oldScaleY);

      font.x = origX;
      font.y = origY;

      font.width = origWidth;
    } else {
      // Without camera effects the font is drawn at its own coordinates and current scale.
      if (font.drawingType == 0) {
        font.font.draw(batch, font.text, font.x, font.y);
      } else if (font.drawingType == 1) {
        font.font.draw(batch, font.text, font.x, font.y, font.width, font.alignType, font.wrap);
      }
    }
  }

  public void setColor(Color newColor) {
    color = newColor;
  }

  public void setColorAlpha(float alpha) {
    this.alpha = alpha;
  }

  /**
   * Only the string changes; scale1, diff and alignWidth keep the values fitted for earlier text,
   * so a longer string can run past the box.
   */
  public void setTextWithoutCalc(String text1) {
    text = text1;
  }
}
