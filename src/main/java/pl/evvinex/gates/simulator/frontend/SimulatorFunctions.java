package pl.evvinex.gates.simulator.frontend;

public class SimulatorFunctions {
    /**
     * Distance of the point (px, py) from the segment (x1, y1)-(x2, y2).
     */
    public static double shortestDistance(float x1, float y1, float x2, float y2, float px, float py) {
        float dx = x2 - x1, dy = y2 - y1;
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((px - x1) * dx + (py - y1) * dy) / lengthSquared));
        return Math.hypot(px - (x1 + t * dx), py - (y1 + t * dy));
    }
}
