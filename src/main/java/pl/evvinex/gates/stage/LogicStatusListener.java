/*
 * Callback that stage items use to ask for the logic value present at a grid cell, seen from a
 * given direction.
 */
package pl.evvinex.gates.stage;

public interface LogicStatusListener {
        LogicalStatus getLogicalStatus(int x, int y, int direction);
}
