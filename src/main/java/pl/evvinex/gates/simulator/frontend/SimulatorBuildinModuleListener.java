/*
 * Callback that receives the file of the built-in module the user picked.
 */
package pl.evvinex.gates.simulator.frontend;

import com.badlogic.gdx.files.FileHandle;

public interface SimulatorBuildinModuleListener {
    public void choosed(FileHandle file);
}
