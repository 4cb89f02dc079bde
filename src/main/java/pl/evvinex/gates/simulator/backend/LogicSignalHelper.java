/*
 * Sorts voltages into bands: logic 0 is 0.1–0.8 V, logic 1 is 2.4–6 V, and null is ±0.1 V. Exactly
 * 0.1 V counts as both null and logic 0, and values such as 1.5 V fall in no band.
 */
package pl.evvinex.gates.simulator.backend;

public class LogicSignalHelper {
    public static final boolean isLogic0(float voltage) {
        if (voltage >= 0.1f) {
            return voltage <= 0.8f;
        }
        return false;
    }

    public static final boolean isLogic1(float voltage) {
        if (voltage >= 2.4f) {
            return voltage <= 6f;
        }
        return false;
    }

    public static final boolean isLogicNull(float voltage) {
        return voltage <= 0.1f && voltage >= -0.1f;
    }
}
