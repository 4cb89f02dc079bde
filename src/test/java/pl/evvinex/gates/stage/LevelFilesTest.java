package pl.evvinex.gates.stage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.evvinex.gates.Main;
import pl.evvinex.gates.android.AndroidLauncher;
import pl.evvinex.gates.stage.itemdefinitions.StageItemDefinition;
import pl.evvinex.stubs.Device;
import pl.evvinex.stubs.Script;

/**
 * The forty level files as the game reads them: each has placeholders, fails while they are empty
 * and passes with some placing of the gates its counts give.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelFilesTest {

    /** Fills placeholders from index i on with the gates left in stock; true once one filling passes. */
    private boolean solvable(GameStage stage, List<StageItemPlaceholder> placeholders, int i) {
        if (i == placeholders.size()) return stage.checkEndStatus();
        for (StageItemDefinition def : stage.definitions) {
            if (stage.countById[def.getId()] == 0) continue;
            stage.countById[def.getId()]--;
            placeholders.get(i).set(def, null);
            boolean passes = solvable(stage, placeholders, i + 1);
            stage.countById[def.getId()]++;
            if (passes) return true;
        }
        placeholders.get(i).item = null;
        return false;
    }

    @Test
    public void everyLevelLoadsAndCanBeSolvedWithItsGates() {
        Device.resetStatics();
        Device device = new Device(AndroidLauncher.class).start();
        new Script(device, new PrintStream(OutputStream.nullOutputStream())).settleStart();
        Main main = (Main) device.activity().getApplicationListener();
        PrintStream out = System.out;
        // checkEndStatus reports every step on System.out.
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));
        try {
            for (int n = 1; n <= 40; n++) {
                GameStage stage = new GameStage(main, main.mo.gateTextures, main.mo.stageBackground);
                stage.load(Gdx.files.internal("stages/stage" + n + ".lgs"));
                List<StageItemPlaceholder> placeholders = new ArrayList<>();
                for (StageItem item : stage.items) if (item instanceof StageItemPlaceholder) placeholders.add((StageItemPlaceholder) item);
                assertFalse("level " + n, placeholders.isEmpty());
                assertFalse("level " + n, stage.checkEndStatus());
                assertTrue("level " + n, solvable(stage, placeholders, 0));
            }
        } finally {
            System.setOut(out);
        }
    }
}
