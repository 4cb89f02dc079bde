package pl.evvinex.UIEngine.animations.ready;

/**
 * Starts flat and eases out, as the interpolators that Image.setSmoothRotation builds after it.
 */
public class BasicInterpolator2 extends SmoothSettableInterpolator {
    public BasicInterpolator2() {
        super(0, 0, 1, 0.5f, 30);
    }
}
