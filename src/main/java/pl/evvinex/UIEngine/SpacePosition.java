package pl.evvinex.UIEngine;

/**
 * Where a fitted area sits in its box: the share of the spare width on its left and of the spare
 * height below it.
 */
public class SpacePosition {
    public static final SpacePosition CENTER = new SpacePosition(0.5f, 0.5f);
    public static final SpacePosition LEFT = new SpacePosition(0f, 0.5f);

    public float left, up;

    public SpacePosition(float left, float up) {
        this.left = left;
        this.up = up;
    }
}
