/*
 * Callback that receives the file of the built-in project the user picked.
 */
package pl.evvinex.gates.simulator.frontend;

import com.badlogic.gdx.files.FileHandle;

public interface SimulatorBuildinStageListener {
    public void choosed(FileHandle file);
}
