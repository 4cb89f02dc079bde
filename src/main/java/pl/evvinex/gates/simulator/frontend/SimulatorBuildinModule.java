/*
 * Pairs a built-in module file with the title shown for it in the module list.
 */
package pl.evvinex.gates.simulator.frontend;

import com.badlogic.gdx.files.FileHandle;

public class SimulatorBuildinModule {
    String title;
    FileHandle file;
    public SimulatorBuildinModule(FileHandle file, String title, String description){
        this.file = file;
        this.title = title;
    }
}
