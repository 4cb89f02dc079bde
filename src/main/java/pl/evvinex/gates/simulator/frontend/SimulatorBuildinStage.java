/*
 * Pairs a built-in example project file with the title shown for it in the project list.
 */
package pl.evvinex.gates.simulator.frontend;

import com.badlogic.gdx.files.FileHandle;

public class SimulatorBuildinStage {
    String title;
    FileHandle file;
    public SimulatorBuildinStage(FileHandle file, String title, String description){
        this.file = file;
        this.title = title;
    }
}
