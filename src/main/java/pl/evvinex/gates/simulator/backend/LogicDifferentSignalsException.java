/*
 * Unchecked error forceSignal throws when one node gets two conflicting voltages.
 */
package pl.evvinex.gates.simulator.backend;

public class LogicDifferentSignalsException extends RuntimeException {
    public LogicDifferentSignalsException(String msg) {
        super(msg);
    }
}
