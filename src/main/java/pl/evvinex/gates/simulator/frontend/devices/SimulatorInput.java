/*
 * Places a user-operated input switch on the simulator canvas as a sprite that wraps a LogicInput,
 * with one output connection and an editable label shown beneath it. The signal is driven by the
 * user: a short tap on an already selected input calls setSignal, which updates the flag, the
 * texture and the backend status together. Touch hit-testing, dragging and movement follow the
 * same connection-first, then-sprite pattern as the other devices. A long press opens a menu to
 * delete the input or edit its label through the platform text dialog. Position and label are
 * saved as JSON, and the nested Loader rebuilds the input around an already loaded node.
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
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.devices.LogicInput;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDevice;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorLongClickLayer;
import pl.evvinex.gates.simulator.frontend.SimulatorTool;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorInputAssets;

public class SimulatorInput implements SimulatorDevice{
    private boolean wasSelected;
    /**
     * Tracks the state last set through setSignal or read from the backend at construction; it is
     * package-visible.
     */
    boolean signal;
    private boolean selected;

    SimulatorConnection[] connections = new SimulatorConnection[1];

    /**
     * Set to 0.3 seconds on a touch inside the sprite and counted down in draw; touchUp toggles
     * only while it is still positive, so a press held longer than about 0.3 seconds of frames
     * does not toggle.
     */
    float clickTime = 0f;

    /**
     * New inputs start with the label "X"; the JSON constructor replaces it with the saved text,
     * while the string[] constructor keeps "X".
     */
    public ObservableString label = new ObservableString("X");
    /**
     * Drawn under the sprite and kept in step by move and by the edit_label action.
     */
    private SmartTextField labelTextField;

    Sprite sprite;
    float x;
    float y;
    private float spriteWidth;
    private float spriteHeight;

    private LogicInput logicDevice;

    private SimulatorDeviceListener listener;

    private SimulatorInput thisdevice;

    private SimulatorInputAssets assets;
    private Texture[] textures1, textures2;


    /**
     * Creates a fresh LogicInput and a new output connection for a newly placed input.
     */
    public SimulatorInput(SimulatorDeviceListener listener, SimulatorInputAssets assets) {
        textures1 = assets.getInputOffTextures();
        textures2 = assets.getInputOnTextures();
        this.assets = assets;
        this.listener = listener;
        thisdevice = this;
        logicDevice = new LogicInput();
        logicDevice.setConnections(connections);
        // Width is 2 world units, and the height follows the off texture's aspect ratio.
        spriteWidth = 2f;
        spriteHeight = spriteWidth * ((float)textures1[0].getHeight() / textures1[0].getWidth());
        sprite = new Sprite(textures1[0]);
        // x and y are still 0, so the sprite and label start at the origin.
        sprite.setBounds(x, y,spriteWidth, spriteHeight);
        connections[0] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2());
        // Output sits at 85% of the width and half the height, e.g. (1.7, 1.0) for a 2x2 sprite at
        // the origin.
        connections[0].pos.set(x + spriteWidth * 0.85f, y + spriteHeight * 0.5f);

        // The label occupies a strip under the sprite that is 30% of the sprite height, e.g. 0.6
        // tall for a height of 2, and is passed through crop(0.2f, 0.1f); selected is still false
        // here.
        labelTextField = new SmartTextField(new Space(sprite.getX(), sprite.getY() - 0.3f * spriteHeight, spriteWidth, 0.3f * spriteHeight, 0f, 1).crop(0.2f, 0.1f), assets.getFont(), label.getString(), selected, assets.getGameColor());

    }

    /**
     * Used by the Loader; the starting texture is chosen from the backend status, so a loaded
     * input shows its saved state.
     */
    public SimulatorInput(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicInput logicDevice, float X, float Y, String labelText, SimulatorInputAssets assets) {
        this.label = new ObservableString(labelText);
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.connections = connections;
        for (SimulatorConnection connection : connections) {
            connection.addSimulatorDevice(this);
        }
        spriteWidth = 2f;
        this.assets = assets;
        textures1 = assets.getInputOffTextures();
        textures2 = assets.getInputOnTextures();
        spriteHeight = spriteWidth * ((float)textures1[0].getHeight() / textures1[0].getWidth());
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(X, Y,spriteWidth, spriteHeight);
        this.x = X;
        this.y = Y;
        thisdevice = this;

        // signal starts false, so only a status of exactly 1 switches it and the texture on.
        if(logicDevice.getStatus() == 1)signal = true;
        if(signal)sprite.setTexture(textures2[0]);
        else sprite.setTexture(textures1[0]);

        labelTextField = new SmartTextField(new Space(sprite.getX(), sprite.getY() - 0.3f * spriteHeight, spriteWidth, 0.3f * spriteHeight, 0f, 1).crop(0.2f, 0.1f), assets.getFont(), label.getString(), selected, assets.getGameColor());

    }

    /**
     * Restores from the text save format: string[0] and string[1] are parsed as x and y, and
     * malformed text makes Float.valueOf throw.
     */
    public SimulatorInput(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicInput logicDevice, String[] string, SimulatorInputAssets assets) {
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.connections = connections;
        for (SimulatorConnection connection : connections) {
            connection.addSimulatorDevice(this);
        }
        spriteWidth = 2f;
        this.assets = assets;
        textures1 = assets.getInputOffTextures();
        textures2 = assets.getInputOnTextures();
        spriteHeight = spriteWidth * ((float)textures1[0].getHeight() / textures1[0].getWidth());
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(Float.valueOf(string[0]), Float.valueOf(string[1]),spriteWidth, spriteHeight);
        // x and y are read back from the sprite after setBounds, so both hold the same position.
        this.x = sprite.getX();
        this.y = sprite.getY();
        thisdevice = this;
        if(logicDevice.getStatus() == 1)signal = true;
        if(signal)sprite.setTexture(textures2[0]);
        else sprite.setTexture(textures1[0]);

        labelTextField = new SmartTextField(new Space(sprite.getX(), sprite.getY() - 0.3f * spriteHeight, spriteWidth, 0.3f * spriteHeight, 0f, 1).crop(0.2f, 0.1f), assets.getFont(), label.getString(), selected, assets.getGameColor());

    }

    @Override
    public void draw(SpriteBatch batch) {
        if(clickTime > 0){
            clickTime -= Gdx.graphics.getDeltaTime();
        }
        sprite.draw(batch);
        // The label is drawn after the sprite in the same batch, so it renders on top.
        labelTextField.draw(batch);
    }

    @Override
    public void setPosition(float x, float y) {
        move(x-this.x, y-this.y);
    }

    @Override
    public void move(float x, float y) {
        // The label is moved by the same delta before the other parts, so all three stay aligned.
        labelTextField.move(x, y);
        this.x+=x;
        this.y += y;
        connections[0].move(x, y);
        connections[0].refresh();
        sprite.setPosition(sprite.getX() + x, sprite.getY() + y);
    }

    @Override
    public void drawBeforeBatch(ShapeRenderer shapeRenderer) {
        if(selected) {
            shapeRenderer.setColor(SimulatorConstans.selectedBackgroundColor);
            shapeRenderer.rect(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
        }
    }

    @Override
    public void drawAfterBatch(ShapeRenderer shapeRenderer) {
        if(selected){
            shapeRenderer.setColor(Color.RED);
        }
    }


    @Override
    public TouchDownEvent touchDown(float x, float y, SimulatorTool tool) {
        wasSelected = selected;
        // A touch within CONNECTION_RADIUS of the output wins over a hit on the sprite, which
        // allows wiring from an input without toggling it.
        if(new Vector2(x, y).dst(connections[0].getPosition()) < SimulatorConstans.CONNECTION_RADIUS)return new TouchDownEvent(connections[0], 1);
        if(x > sprite.getX() && y > sprite.getY() && x < sprite.getX() + sprite.getWidth() && y < sprite.getY() + sprite.getHeight()){
            clickTime = 0.3f;
            return new TouchDownEvent(1);
        }
        return new TouchDownEvent(0);
    }

    @Override
    public int touchDragged(float x, float y, float dx, float dy, SimulatorTool tool) {
        // Dragging requires a selection made before this touch, unless the global
        // drag-on-one-click flag is set.
        if((wasSelected && selected) || SimulatorConstans.dragObjectsOnOneClick){
            move(dx, dy);
        }
        return 0;
    }

    @Override
    public int longTouchDown(float x, float y, SimulatorTool tool) {
        // Only a selected input pressed inside its sprite opens the menu; the method returns 1 in
        // that case and 0 otherwise.
        if(selected && x > sprite.getX() && y > sprite.getY() && x < sprite.getX() + sprite.getWidth() && y < sprite.getY() + sprite.getHeight()){
            SimulatorLongClickLayer layer = new SimulatorLongClickLayer(listener.getMain());
            layer.addItem(Main.getLanguage().getString("Delete"), new Listener() {
                @Override
                public void fire() {
                    // Delete unregisters this device from every connection, then removes it from
                    // the listener's device list.
                    for (SimulatorConnection connection : connections) {
                        connection.removeSimulatorDevice(thisdevice);
                    }
                    listener.getDevices().remove(thisdevice);
                    layer.layer.close();
                }
            });
            layer.addItem(Main.getLanguage().getString("edit_label"), new Listener() {
                @Override
                public void fire() {
                    // On confirm, both the observable label and the text field receive the new
                    // text; cancel leaves both unchanged.
                    Input.TextInputListener l = new Input.TextInputListener() {
                        @Override
                        public void input(String text) {
                            label.setText(text);
                            labelTextField.setText(text);
                        }

                        @Override
                        public void canceled() {

                        }
                    };
                    // In libGDX, getTextInput returns immediately and calls the listener later, so
                    // the menu closes before the text arrives.
                    Gdx.input.getTextInput(l, Main.getLanguage().getString("insert_label"), "text", "text");
                    layer.layer.close();
                }
            });
            listener.getMain().ui.addAndShowLayer(layer.layer);
            return 1;
        }
        return 0;
    }

    @Override
    public int touchUp(float x, float y, SimulatorTool tool) {
        // a short tap on an already selected input toggles its signal
        if(wasSelected && selected){
            if(clickTime > 0) {
                setSignal(!signal);
            }
        }
        return 0;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        for(SimulatorConnection connection : connections)connection.setDrawType(selected ? 1 : 0);
    }

    /**
     * Keeps the flag, the texture and the backend status in step; call this rather than writing
     * signal directly.
     */
    public void setSignal(boolean signal) {
        this.signal = signal;
        if(signal)sprite.setTexture(textures2[0]);
        else sprite.setTexture(textures1[0]);
        logicDevice.setStatus(signal);
    }

    @Override
    public void save(int ID, SimulatorSaveListener listener, ProfileContent profileContent) {
        // Writes "SimulatorDevice|SimulatorSwitch,<ID>,<deviceName>=<x>,<y>" using the sprite
        // position; the label is not part of this line.
        profileContent.addText("SimulatorDevice|SimulatorSwitch," + ID + "," + assets.getDeviceName() +"=" + sprite.getX() + "," + sprite.getY());
    }

    @Override
    public void refresh() {

    }

    @Override
    public SimulatorConnection[] getConnections() {
        return connections;
    }

    @Override
    public float getWidth() {
        return spriteWidth;
    }

    @Override
    public float getHeight() {
        return spriteHeight;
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
    public void setShowConnections(boolean show) {

    }

    @Override
    public void saveJSON(int ID, SimulatorSaveListener listener, JSONArray array) {
        JDJSONObject object = new JDJSONObject("{}");
        object.put("id", getItemID());
        object.put("projectDeviceID", ID);

        object.put("posX", sprite.getX());
        object.put("posY", sprite.getY());
        // Stores the label so the Loader can pass it back to the constructor.
        object.put("label", label.getString());
        logicDevice.saveJSON(listener, object);

        array.put(object);
    }

    public int getPlateID() {
        // logicDevice is always declared as a LogicInput in this class.
        return logicDevice.getPlateID();
    }

    private static String getItemID(){
        return "SimulatorInput";
    }

    @Override
    public boolean isSelected(int type) {
        if(type == 0) return selected;
        if(type == 1) return wasSelected;
        return false;
    }

    public ObservableString getLabel() {
        return label;
    }

    public static class Loader implements SimulatorDeviceLoader {

        @Override
        public SimulatorDevice loadJSON(SimulatorLoadListener listener, JDJSONObject object) {
            // Returns null unless the record's id is exactly "SimulatorInput".
            if(object.getString("id").contentEquals(getItemID())){
                JDJSONObject deviceObject = object.getJDJSONObject("logicDevice");

                LogicInput input = LogicInput.loadJSON(listener.getLogicLoadListener(), deviceObject);
                SimulatorInputAssets inputAssets = listener.getSimulatorTextures().SIMULATOR_INPUT_ASSETS;
                // The output node is looked up by outputNodeID1 in the already loaded nodes and
                // attached to the backend before the frontend device is built.
                SimulatorConnection[] connections = new SimulatorConnection[]{listener.getNodes().get(deviceObject.getInt("outputNodeID1"))};
                input.setConnections(connections);

                // The position is narrowed from double to float, and the label comes from the
                // "label" field written by saveJSON.
                return new SimulatorInput(listener.getDeviceListener(), connections, input, (float)object.getDouble("posX"), (float)object.getDouble("posY"), object.getString("label"), inputAssets);
            }
            return null;
        }
    }

    public LogicDevice getLogicDevice() {
        return logicDevice;
    }
}
