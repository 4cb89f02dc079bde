package pl.evvinex.UIEngine.animations.ready;

/**
 * Eases in and out: flat at 0 and at 1.
 */
public class BasicInterpolator extends SmoothSettableInterpolator {
    public BasicInterpolator() {
        super(0, 0, 0.5f, 0.5f, 30);
    }
}
