/*
 * One-method mapping from an input float to an output float.
 */
package pl.evvinex.UIEngine.animations;

public interface Interpolator {
    float getValue(float in);
}
