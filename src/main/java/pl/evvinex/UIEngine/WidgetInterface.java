/*
 * Widget contract pairing a position update with a draw that takes scissors and camera effects.
 */
package pl.evvinex.UIEngine;

public interface WidgetInterface {
    void positionUpdate();

    void draw(Renderer renderer, float delta, Scissors scissors, CameraEffects cameraEffects);
}
