/*
 * Five constants naming the simulator's tool modes; no behavior attached.
 */
package pl.evvinex.gates.simulator.frontend;

public enum SimulatorTool {
    MOUSE,
    SET_ANOTHER_CONNECTION,
    OVERVIEW,
    SELECT_MORE,
    SELECT_MORE_CLICK
}
