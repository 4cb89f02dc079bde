/*
 * Callback held by an add-menu entry; addItem receives the stage to act on.
 */
package pl.evvinex.gates.simulator.frontend.addmenu;

import pl.evvinex.gates.simulator.frontend.SimulatorStage;

public interface SimulatorAddItemListener {
    void addItem(SimulatorStage stage);
}
