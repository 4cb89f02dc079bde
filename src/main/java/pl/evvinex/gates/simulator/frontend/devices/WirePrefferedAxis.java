/*
 * Pairs an axis code, one of NULL, X or Y, with a float position along it, both public and
 * settable.
 */
package pl.evvinex.gates.simulator.frontend.devices;

public class WirePrefferedAxis {
    public static final int NULL = 0;
    public static final int X = 1;
    public static final int Y = 2;
    public int axis;
    public float position;
    public WirePrefferedAxis(int axis, float position){
        this.axis = axis;
        this.position = position;
    }
}
