/*
 * A voltage value carried by a node, with no setter; the constants are the voltages devices drive
 * for logic 0, logic 1 and an undriven node.
 */
package pl.evvinex.gates.simulator.backend;

public class LogicSignal {
    private float voltage;

    public LogicSignal(float voltage) {
        this.voltage = voltage;
    }

    public float getVoltage() {
        return voltage;
    }


    public static final LogicSignal SIGNAL_LOGIC_0 = new LogicSignal(0.3f);
    public static final LogicSignal SIGNAL_LOGIC_1 = new LogicSignal(5);
    public static final LogicSignal SIGNAL_UNDEFINED = new LogicSignal(0);
}
