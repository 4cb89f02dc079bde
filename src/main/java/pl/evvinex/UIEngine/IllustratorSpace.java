/*
 * Maps boxes and points measured top-down on a fixed 1920x1080 canvas into fractions of this
 * region, then asks the given Space to build the result.
 */
package pl.evvinex.UIEngine;

public class IllustratorSpace {

    public float spaceX;
    public float spaceY;
    public float spaceW;
    public float spaceH;

    static float height = 1080;
    static float width = 1920;

    public IllustratorSpace(float x, float y, float w, float h) {
        spaceX = x;
        spaceW = w;
        spaceH = h;

        // Flips y to bottom-up: a box at y 100 with height 200 starts at 1080-100-200 = 780.
        spaceY = height - y - h;
    }

    /**
     * Converts a canvas box to fractions of this region; with the region at x 100 and width 400, x
     * 300 maps to 0.5.
     */
    public Space getNewSpace(Space context, float x, float y, float nw, float nh) {
        y = height - y - nh;
        x -= spaceX;
        y -= spaceY;

        return context.createNewSpace(x / spaceW, y / spaceH, nw / spaceW, nh / spaceH);
    }

    /**
     * Flips only the point's y, since a point has no height.
     */
    public Point getPoint(Space context, float x, float y) {
        y = height - y;
        x -= spaceX;
        y -= spaceY;

        return context.getPoint(x / spaceW, y / spaceH);
    }
}
