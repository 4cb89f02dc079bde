/*
 * Mutable rectangle stored as x, y, w and h floats, with no checks.
 */
package pl.evvinex.gates.simulator.frontend;

public class Rectangle {
    public float x, y, w, h;

    public Rectangle(float x, float y, float w, float h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
}
