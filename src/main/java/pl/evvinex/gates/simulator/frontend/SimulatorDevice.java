/*
 * Contract for simulator elements on the canvas: the workspace routes touch input, movement,
 * selection and drawing through it. Each device exposes its backend LogicDevice and its
 * SimulatorConnection endpoints, and can write itself to the text or JSON project formats.
 */
package pl.evvinex.gates.simulator.frontend;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import org.json.JSONArray;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;
import pl.evvinex.gates.simulator.frontend.devices.TouchDownEvent;

public interface SimulatorDevice {

    public void refresh();

    public int touchUp(float x, float y, SimulatorTool st);
    public int touchDragged(float x, float y, float dx, float dy, SimulatorTool st);
    public TouchDownEvent touchDown(float x, float y, SimulatorTool st);
    public int longTouchDown(float x, float y, SimulatorTool st);

    public void setPosition(float x, float y);
    public void move(float x, float y);

    public void setSelected(boolean selected);
    public boolean isSelected(int touchID);

    public void setShowConnections(boolean showConnections);

    public float getX();
    public float getY();

    public float getWidth();
    public float getHeight();

    /**
     * The connection points this device exposes; SimulatorConnection.refresh calls refresh on each
     * device attached to it.
     */
    public SimulatorConnection[] getConnections();

    /**
     * The backend node passed to LogicConnection when a SimulatorConnection is built from a
     * device.
     */
    public LogicDevice getLogicDevice();

    public void drawBeforeBatch(ShapeRenderer shapeRenderer);
    public void draw(SpriteBatch batch);
    public void drawAfterBatch(ShapeRenderer shapeRenderer);

    public void save(int ID, SimulatorSaveListener saveListener, ProfileContent profile);
    public void saveJSON(int ID, SimulatorSaveListener uuidLink, JSONArray file);
}
