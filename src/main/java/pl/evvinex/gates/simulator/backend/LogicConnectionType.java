/*
 * Role of a device pin; NULL marks an index that is not a pin.
 */
package pl.evvinex.gates.simulator.backend;

public enum LogicConnectionType {
    ONLY_INPUT,
    ONLY_OUTPUT,
    INPUT_OUTPUT,
    NULL
}
