/*
 * Shared tuning values for simulator devices: hit radius, wire width, drag behaviour and the
 * selection colour. init must run once the graphics context exists; until then
 * DRAG_MINIMUM_DISTANCE stays 0.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class SimulatorConstans {
    public static final float CONNECTION_RADIUS = 0.5f;
    public static final float WIRE_WIDTH = 0.4f;
    public static final boolean DISCONNECT_CABLE_ON_DRAG = true;
    public static float DRAG_MINIMUM_DISTANCE;
    public static Color selectedBackgroundColor = Color.GRAY;
    public static boolean dragObjectsOnOneClick = true;

    public static void init() {
        // This is 1% of the screen width in pixels; for example, a 1080-wide screen gives 10.8.
        DRAG_MINIMUM_DISTANCE = Gdx.graphics.getWidth() * 0.01f;
    }
}
