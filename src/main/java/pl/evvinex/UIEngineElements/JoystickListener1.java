/*
 * Callback given a distance and an angle each time it fires.
 */
package pl.evvinex.UIEngineElements;

public interface JoystickListener1 {
    void fire(float dist, float angle);
}
