/*
 * Frontend output device of the gate simulator: a sprite 2 units wide with one input connection
 * and an editable label under it, backed by a LogicOutput whose status picks the off or on
 * texture. A gesture runs touchDown, then touchDragged, then touchUp. touchDown records the
 * earlier selection and opens a short tap window that draw counts down, and touchUp toggles the
 * signal only inside that window. A long touch on a selected device opens a delete or rename menu.
 * saveJSON writes a record that the nested Loader turns back into a device.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import org.json.JSONArray;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.gates.Listener;
import pl.evvinex.gates.Main;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDevice;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorLongClickLayer;
import pl.evvinex.gates.simulator.frontend.SimulatorTool;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorOutputAssets;

public class SimulatorOutput implements SimulatorDevice {
    SimulatorConnection[] connections = new SimulatorConnection[1];
    Sprite sprite;
    float x;
    float y;
    private float spriteWidth;
    private float spriteHeight;
    /**
     * Seconds left in the tap window; touchDown sets it to 0.3 and draw subtracts each frame's
     * delta while it is positive.
     */
    float clickTime = 0;
    public ObservableString label = new ObservableString("Y");
    private Texture[] textures1;
    private Texture[] textures2;
    private SimulatorDeviceListener listener;
    /**
     * Holds this object for the anonymous listeners in longTouchDown, where this would mean the
     * listener itself.
     */
    private SimulatorOutput thisdevice;
    private boolean selected;
    /**
     * Selection state captured at the start of the last touchDown, so dragging and toggling act
     * only on a device that was already selected before the gesture.
     */
    private boolean wasSelected;
    private SimulatorOutputAssets assets;
    private pl.evvinex.gates.simulator.backend.devices.LogicOutput logicDevice;
    private SmartTextField labelTextField;


    boolean signal;

    public SimulatorOutput(SimulatorDeviceListener listener, SimulatorOutputAssets assets) {
        textures1 = assets.getOutputOffTextures();
        textures2 = assets.getOutputOnTextures();
        this.assets = assets;
        thisdevice = this;
        this.listener = listener;
        logicDevice = new pl.evvinex.gates.simulator.backend.devices.LogicOutput();
        logicDevice.setConnections(connections);
        spriteWidth = 2f;
        // The height keeps the texture's aspect ratio at a width of 2; a 64x32 texture gives
        // 32/64*2 = 1.
        spriteHeight = (float)textures1[0].getHeight()/textures1[0].getWidth() * spriteWidth;
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(x, y, spriteWidth, spriteHeight);
        connections[0] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
        // The input pin sits 15% across and halfway up the sprite; x and y are still 0 here, so
        // for a height of 1 it lands at (0.3, 0.5).
        connections[0].pos.set(x + spriteWidth*0.15f, y + spriteHeight*0.5f);
        // The label field fills a strip 30% of the sprite's height directly below the sprite.
        labelTextField = new SmartTextField(new Space(sprite.getX(), sprite.getY() - spriteHeight*0.3f, spriteWidth, spriteHeight*0.3f, 0f, 1).crop(0.2f, 0.1f), assets.getFont(), label.getString(), selected, assets.getGameColor());
    }

    /**
     * Rebuilds a device around a connection array and logic device that already exist, registers
     * itself with each connection and picks the texture from the logic status.
     */
    public SimulatorOutput(SimulatorDeviceListener listener, SimulatorConnection[] connections, pl.evvinex.gates.simulator.backend.devices.LogicOutput logicDevice, float posX, float posY, String label, SimulatorOutputAssets assets) {
        this.logicDevice = logicDevice;
        this.label = new ObservableString(label);
        this.listener = listener;
        this.connections = connections;
        for (SimulatorConnection i : connections) {
            i.addSimulatorDevice(this);
        }
        spriteWidth = 2f;
        this.assets = assets;
        textures1 = assets.getOutputOffTextures();
        textures2 = assets.getOutputOnTextures();
        spriteHeight = (float)textures1[0].getHeight()/textures1[0].getWidth() * spriteWidth;
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(posX, posY, spriteWidth, spriteHeight);
        thisdevice = this;
        // Status 1 means on; any other status leaves signal false and shows the off texture.
        if (logicDevice.getStatus() == 1)
            signal = true;
        if (signal)
            sprite.setTexture(textures2[0]);
        else
            sprite.setTexture(textures1[0]);
        labelTextField = new SmartTextField(new Space(sprite.getX(), sprite.getY() - spriteHeight*0.3f, spriteWidth, spriteHeight*0.3f, 0f, 1).crop(0.2f, 0.1f), assets.getFont(), label, selected, assets.getGameColor());
    }

    /**
     * Builds the device from split text fields where entries 0 and 1 are the sprite's x and y; the
     * label keeps its default text.
     */
    public SimulatorOutput(SimulatorDeviceListener listener, SimulatorConnection[] connections, pl.evvinex.gates.simulator.backend.devices.LogicOutput logicDevice, String[] loadString, SimulatorOutputAssets assets) {
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.connections = connections;
        for (SimulatorConnection i : connections) {
            i.addSimulatorDevice(this);
        }
        spriteWidth = 2f;
        this.assets = assets;
        textures1 = assets.getOutputOffTextures();
        textures2 = assets.getOutputOnTextures();
        spriteHeight = (float)textures1[0].getHeight()/textures1[0].getWidth() * spriteWidth;
        sprite = new Sprite(textures1[0]);
        // Float.valueOf throws NumberFormatException if either entry is not a number.
        sprite.setBounds(Float.valueOf(loadString[0]), Float.valueOf(loadString[1]), spriteWidth, spriteHeight);
        thisdevice = this;
        if (logicDevice.getStatus() == 1)
            signal = true;
        if (signal)
            sprite.setTexture(textures2[0]);
        else
            sprite.setTexture(textures1[0]);
        labelTextField = new SmartTextField(new Space(sprite.getX(), sprite.getY() - spriteHeight*0.3f, spriteWidth, spriteHeight*0.3f, 0f, 1).crop(0.2f, 0.1f), assets.getFont(), label.getString(), selected, assets.getGameColor());
    }

    @Override
    public void draw(SpriteBatch batch) {
        // Counting down per rendered frame means the 0.3 second window lasts about 18 frames at 60
        // frames per second.
        if (clickTime > 0)
            clickTime -= Gdx.graphics.getDeltaTime();
        sprite.draw(batch);
        labelTextField.draw(batch);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setPosition(float x, float y) {
        // Turns an absolute target into a delta so move shifts every part together; a sprite at
        // (3, 4) sent to (5, 4) gives move(2, 0).
        move(x - sprite.getX(), y - sprite.getY());
    }

    @Override
    public void move(float dx, float dy) {
        labelTextField.move(dx, dy);
        x += dx;
        y += dy;
        // The pin moves by the same delta so it keeps its place on the sprite.
        connections[0].move(dx, dy);
        connections[0].refresh();
        sprite.setPosition(sprite.getX() + dx, sprite.getY() + dy);
    }

    @Override
    public void drawBeforeBatch(ShapeRenderer batch) {
        // Paints the selection background over the sprite's bounds in the shape pass, before the
        // sprite batch draws over it.
        if (selected) {
            batch.setColor(SimulatorConstans.selectedBackgroundColor);
            batch.rect(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
        }
    }

    @Override
    public void drawAfterBatch(ShapeRenderer batch) {
        if (selected) {
            batch.setColor(Color.RED);
        }
    }

    @Override
    public TouchDownEvent touchDown(float x, float y, SimulatorTool tool) {
        // Captured first so touchDragged and touchUp can tell a touch on an already selected
        // device from the touch that selects it.
        wasSelected = selected;
        // The pin is tested first, so a touch within CONNECTION_RADIUS of it picks the connection
        // even where the pin overlaps the sprite.
        if (new Vector2(x, y).dst(connections[0].getPosition()) < SimulatorConstans.CONNECTION_RADIUS) {
            return new TouchDownEvent(connections[0], 1);
        }
        else if (x > sprite.getX() && y > sprite.getY() && x < sprite.getX() + sprite.getWidth() && y < sprite.getY() + sprite.getHeight()) {
            // Only a touch strictly inside the sprite opens the tap window; a touch exactly on an
            // edge counts as a miss.
            clickTime = 0.3f;
            return new TouchDownEvent(1);
        }
        else
            return new TouchDownEvent(0);
    }

    @Override
    public int touchDragged(float x, float y, float deltax, float deltay, SimulatorTool tool) {
        // Moves the device only if it was selected before this gesture, unless the global setting
        // lets one touch both select and drag.
        if ((wasSelected && selected) || SimulatorConstans.dragObjectsOnOneClick)
            move(deltax, deltay);
        return 0;
    }

    @Override
    public int longTouchDown(float x, float y, SimulatorTool tool) {
        // The menu opens only for a selected device touched strictly inside its sprite; the method
        // returns 1 when it opened the menu and 0 otherwise.
        if (selected &&
            x > sprite.getX() &&
            y > sprite.getY() &&
            x < sprite.getX() + sprite.getWidth() &&
            y < sprite.getY() + sprite.getHeight()) {
            final SimulatorLongClickLayer layer = new SimulatorLongClickLayer(listener.getMain());
            Listener deletion = new Listener() {
                @Override
                public void fire() {
                    // Detaches the device from each connection before it is dropped from the
                    // device list, then closes the menu.
                    for (SimulatorConnection conn : connections)
                        conn.removeSimulatorDevice(thisdevice);
                    listener.getDevices().remove(thisdevice);
                    layer.layer.close();
                }
            };
            Listener editLabel = new Listener() {
                @Override
                public void fire() {
                    Input.TextInputListener inputListener = new Input.TextInputListener() {
                        @Override
                        public void input(String text) {
                            // Updates both the observable label and the text field drawn under the
                            // sprite; cancelling leaves both unchanged.
                            label.setText(text);
                            labelTextField.setText(text);
                        }

                        @Override
                        public void canceled() {

                        }
                    };
                    // The libGDX text prompt answers asynchronously, so the menu closes right away
                    // instead of waiting for the input.
                    Gdx.input.getTextInput(inputListener, Main.getLanguage().getString("insert_label"), "text", "text");
                    layer.layer.close();
                }
            };
            layer.addItem(Main.getLanguage().getString("Delete"), deletion);
            layer.addItem(Main.getLanguage().getString("edit_label"), editLabel);
            listener.getMain().ui.addAndShowLayer(layer.layer);
            return 1;
        }
        return 0;
    }

    @Override
    public int touchUp(float x, float y, SimulatorTool tool) {
        // A toggle needs the device selected both before and after the touch and a release while
        // clickTime is still positive, so a slow press does not flip it and neither does the touch
        // that selects the device.
        if (wasSelected && selected && clickTime>0) {
            setSignal(!signal);
        }
        return 0;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
        for (SimulatorConnection i : connections)
            i.setDrawType((isSelected ? 1 : 0));
    }

    /**
     * Keeps the shown texture and the backend LogicOutput status in step.
     */
    public void setSignal(boolean signal) {
        this.signal = signal;
        if (signal)
            sprite.setTexture(textures2[0]);
        else
            sprite.setTexture(textures1[0]);
        logicDevice.setStatus(signal);
    }

    @Override
    public void setShowConnections(boolean show) {

    }

    @Override
    public void save(int id, SimulatorSaveListener saveListener, ProfileContent saveContent) {
        // Produces one text line with the id, the asset device name and the sprite position.
        String text = "SimulatorSwitch," + id + "," + assets.getDeviceName() + "=" + sprite.getX() + "," + sprite.getY();
        saveContent.addText("SimulatorDevice|" + text);
    }

    @Override
    public float getX() {
        return sprite.getX();
    }

    @Override
    public float getY() {
        return sprite.getY();
    }

    @Override
    public void saveJSON(int projectID, SimulatorSaveListener saveListener, JSONArray devices) {
        // Writes the keys posX, posY and label that the Loader reads back, and
        // logicDevice.saveJSON then adds the backend data to the same object.
        JDJSONObject device = new JDJSONObject("{}");
        device.put("id", getItemID());
        device.put("projectDeviceID", projectID);
        device.put("posX", sprite.getX());
        device.put("posY", sprite.getY());
        device.put("label", label.getString());
        logicDevice.saveJSON(saveListener, device);
        devices.put(device);
    }

    public int getPlateID(){
        // The logicDevice field is declared as a LogicOutput.
        return logicDevice.getPlateID();
    }

    /**
     * Type tag stored under "id" and matched by Loader.loadJSON.
     */
    private static String getItemID(){
        return "SimulatorOutput";
    }

    @Override
    public SimulatorConnection[] getConnections() {
        return connections;
    }

    @Override
    public float getHeight() {
        return spriteHeight;
    }

    public ObservableString getLabel() {
        return label;
    }

    @Override
    public pl.evvinex.gates.simulator.backend.LogicDevice getLogicDevice() {
        return logicDevice;
    }

    @Override
    public float getWidth() {
        return spriteWidth;
    }

    @Override
    public boolean isSelected(int id) {
        // Id 0 asks for the current selection and id 1 for the selection seen at the last
        // touchDown; any other id gives false.
        if (id == 0)
            return selected;
        else if (id == 1)
            return wasSelected;
        else return false;
    }

    /**
     * Turns a saved JSON record back into a SimulatorOutput that uses the loaded logic device and
     * connection node.
     */
    public static class Loader implements SimulatorDeviceLoader{

        @Override
        public SimulatorDevice loadJSON(SimulatorLoadListener loadListener, JDJSONObject device) {
            // Returns null for records whose id names another device type.
            if(device.getString("id").contentEquals(getItemID())){
                JDJSONObject logicObject = device.getJDJSONObject("logicDevice");
                pl.evvinex.gates.simulator.backend.devices.LogicOutput logicDevice = pl.evvinex.gates.simulator.backend.devices.LogicOutput.loadJSON(loadListener.getLogicLoadListener(), logicObject);
                SimulatorOutputAssets assets = loadListener.getSimulatorTextures().SIMULATOR_OUTPUT_ASSETS;
                // The single input connection is the node already loaded under the logic object's
                // inputNodeID1, and the same array goes to both the backend and the frontend
                // device.
                SimulatorConnection[] connections = new SimulatorConnection[]{loadListener.getNodes().get(logicObject.getInt("inputNodeID1"))};
                logicDevice.setConnections(connections);
                return new SimulatorOutput(loadListener.getDeviceListener(), connections, logicDevice, (float)device.getDouble("posX"), (float)device.getDouble("posY"), device.getString("label"), assets);
            }
            return null;
        }
    }
}
