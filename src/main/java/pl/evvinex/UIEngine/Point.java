/*
 * Mutable pair of float coordinates with no behaviour of its own.
 */
package pl.evvinex.UIEngine;

public class Point {
    public float x, y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
