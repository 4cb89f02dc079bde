/*
 * Draws a level meter: a white outline of the widget box with a green bar filled from the left in
 * proportion to the last value passed to update.
 */
package pl.evvinex.UIEngineElements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import pl.evvinex.UIEngine.CameraEffects;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Scissors;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.WidgetInterface;

public class SoundLevel extends Widget implements WidgetInterface {
  float soundPercent = 0f;

  public SoundLevel(Space bounds) {
    bounds.setBounds(this);
  }

  @Override
  public void draw(Renderer renderer, float prevStep, Scissors scissors, CameraEffects cameraEffects) {
    renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Line);

    renderer.getRenderer(new Color(1, 1, 1, 1)).rect(x, y, width, height);

    renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
    renderer.getRenderer(new Color(0, 1, 0, 1)).rect(x, y, width * soundPercent, height);
  }

  /**
   * The value multiplies the widget width as given, so 0.5 fills half the bar and 0 leaves only
   * the outline.
   */
  public void update(float newSoundPercent) {
    soundPercent = newSoundPercent;
  }
}
