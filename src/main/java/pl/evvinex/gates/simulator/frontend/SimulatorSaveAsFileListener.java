/*
 * Save callback for a file chooser: it writes the simulator's stage to the chosen file through
 * main.save, as an absolute libGDX path.
 */
package pl.evvinex.gates.simulator.frontend;

import com.badlogic.gdx.Gdx;

import java.io.File;

import pl.evvinex.UIEngine.Layer;
import pl.evvinex.gates.FileChoseSaveListener;
import pl.evvinex.gates.Main;

class SimulatorSaveAsFileListener implements FileChoseSaveListener {
    private final Simulator simulator;
    private final Layer l1;

    SimulatorSaveAsFileListener(Simulator simulator, Layer l1) {
        this.simulator = simulator;
        this.l1 = l1;
    }

    /**
     * A main.save result of 1 counts as saved and closes the given layer. Any other value shows
     * the saving error and leaves the layer open, and true is returned either way.
     */
    @Override
    public boolean fileChose(File file) {
        if (simulator.main.save(simulator.stage, false, Gdx.files.absolute(file.getAbsolutePath())) == 1) {
            simulator.main.showInfoLayer( Main.getLanguage().getString("Project_saved"));
            l1.close();
        } else {
            simulator.main.showErrorLayer(Main.getLanguage().getString("Error_occured_during_saving"));
        }
        return true;
    }
}
