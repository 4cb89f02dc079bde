/*
 * A clickable input button for the logic simulator canvas: a sprite with one output connection,
 * backed by a LogicButton that receives its on/off state. Touch handling first checks the
 * connection point, then the sprite body. Pressing an already selected button drives the signal
 * high until touchUp releases it, and dragging moves the sprite, its coordinates and its
 * connection together. State is saved either as JSON through saveJSON or as a text line through
 * save, and the nested Loader rebuilds the device from JSON by resolving its connection from
 * previously loaded nodes.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import org.json.JSONArray;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.devices.LogicButton;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDevice;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorTool;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorButtonAssets;

/**
 * Both texture arrays are read only at index 0, so each asset set must contain at least one
 * texture.
 */
public class SimulatorButton implements SimulatorDevice {

    Sprite sprite;
    boolean signal;
    /**
     * selected is the live selection flag, while wasSelected snapshots it at the start of each
     * touchDown so that gestures can tell a first tap from a tap on an already selected button.
     */
    private boolean selected;
    private boolean wasSelected;
    /**
     * Holds exactly one entry, the button's output, which touchDown and move address as index 0.
     */
    SimulatorConnection[] connections;
    private Texture[] textures1;
    private Texture[] textures2;
    private SimulatorButtonAssets assets;
    private SimulatorDeviceListener listener;
    private SimulatorButton thisdevice;
    private LogicButton logicDevice;
    private float spriteWidth;
    private float spriteHeight;
    float clickTime = 0;
    /**
     * In the first constructor these start at 0, so the sprite and connection begin at the origin;
     * move shifts them by the same deltas as the sprite.
     */
    float x, y;

    /**
     * Creates a fresh button at the origin with a new LogicButton and a new output connection that
     * is attached to this device.
     */
    public SimulatorButton(SimulatorDeviceListener listener, SimulatorButtonAssets assets) {
        connections = new SimulatorConnection[1];

        textures1 = assets.getButtonOffTextures();
        textures2 = assets.getButtonOnTextures();
        this.assets = assets;
        this.listener = listener;
        this.thisdevice = this;
        this.logicDevice = new LogicButton();
        logicDevice.setConnections(connections);

        spriteWidth = 3;
        // The height keeps the texture's aspect ratio at a fixed width of 3 world units; for
        // example, a 64 by 32 texture gives 32/64 * 3 = 1.5.
        spriteHeight = ((float) textures1[0].getHeight() / textures1[0].getWidth()) * spriteWidth;
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(this.x, this.y, spriteWidth, spriteHeight);

        this.connections[0] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
        // The output sits centred horizontally and near the bottom; with a height of 1.5 it lands
        // at (x + 1.5, y + 0.15).
        this.connections[0].pos.set(x + spriteWidth * 0.5f, y + spriteHeight*0.1f);
    }

    /**
     * Rebuilds a button from existing connections and logic, registering this device with every
     * connection. The position comes from strings[0] and strings[1], and Float.valueOf throws
     * NumberFormatException if either is not a number.
     */
    public SimulatorButton(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicButton logicDevice, String[] strings, SimulatorButtonAssets assets) {
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.connections = connections;
        for (SimulatorConnection c : connections) {
            c.addSimulatorDevice(this);
        }
        spriteWidth = 3;
        this.assets = assets;
        textures1 = assets.getButtonOffTextures();
        textures2 = assets.getButtonOnTextures();
        spriteHeight = ((float) textures1[0].getHeight() / textures1[0].getWidth()) * spriteWidth;
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(Float.valueOf(strings[0]), Float.valueOf(strings[1]), spriteWidth, spriteHeight);
        thisdevice = this;
    }

    /**
     * Used by Loader; behaves like the string-based constructor but takes the position as floats.
     */
    public SimulatorButton(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicButton logicDevice, float posX, float posY, SimulatorButtonAssets assets) {
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.connections = connections;
        for (SimulatorConnection c : connections) {
            c.addSimulatorDevice(this);
        }
        spriteWidth = 3;
        this.assets = assets;
        textures1 = assets.getButtonOffTextures();
        textures2 = assets.getButtonOnTextures();
        spriteHeight = ((float) textures1[0].getHeight() / textures1[0].getWidth()) * spriteWidth;
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(posX,
                posY, spriteWidth, spriteHeight);
        thisdevice = this;
    }

    @Override
    public void saveJSON(final int projectDeviceID, final SimulatorSaveListener listener, final JSONArray jsonArray) {
        JDJSONObject object = new JDJSONObject("{}");
        object.put("id", getItemID());
        object.put("projectDeviceID", projectDeviceID);
        object.put("posX", sprite.getX());
        object.put("posY", sprite.getY());
        logicDevice.saveJSON(listener,object);
        jsonArray.put(object);
    }

    private static String getItemID() {
        return "SimulatorButton";
    }

    @Override
    public void move(float deltaX, float deltaY) {
        this.x += deltaX;
        this.y += deltaY;
        connections[0].move(deltaX, deltaY);
        connections[0].refresh();
        sprite.setPosition(sprite.getX() + deltaX, sprite.getY() + deltaY);
    }

    /**
     * Example: with the sprite at (2, 3), setPosition(5, 3) calls move(3, 0).
     */
    @Override
    public void setPosition(float x, float y) {
        // The delta is taken from the sprite position.
        move(x-sprite.getX(),y-sprite.getY());
    }

    @Override
    public void draw(SpriteBatch batch) {
        if (clickTime > 0) {
            clickTime -= Gdx.graphics.getDeltaTime();
        }

        sprite.draw(batch);
    }

    @Override
    public void drawBeforeBatch(ShapeRenderer shapeRenderer) {
        if (selected) {
            shapeRenderer.setColor(SimulatorConstans.selectedBackgroundColor);
            shapeRenderer.rect(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
        }
    }

    @Override
    public void drawAfterBatch(ShapeRenderer shapeRenderer) {
        if (selected) {
            shapeRenderer.setColor(Color.RED);
        }
    }

    @Override
    public TouchDownEvent touchDown(float x, float y, SimulatorTool tool) {
        wasSelected = selected;
        Vector2 v2 = new Vector2(x, y);
        if (v2.dst(connections[0].getPosition()) < SimulatorConstans.CONNECTION_RADIUS) {
            return new TouchDownEvent(this.connections[0], 1);
        }
        if (x > sprite.getX() && y > sprite.getY() && x < sprite.getX() + sprite.getWidth() && y < sprite.getY() + sprite.getHeight()) {
            // A first tap on an unselected button only reports the hit; the signal is driven only
            // when the button was already selected before this touch.
            if (wasSelected) {
                setSignal(true);
            }
            return new TouchDownEvent(1);
        }
        return new TouchDownEvent(0);
    }

    @Override
    public int touchDragged(float x, float y, float deltaX, float deltaY, SimulatorTool tool) {
        if ((wasSelected && selected) || SimulatorConstans.dragObjectsOnOneClick){
            move(deltaX, deltaY);
        }
        return 0;
    }

    @Override
    public int touchUp(float x, float y, SimulatorTool tool) {
        setSignal(false);
        return 0;
    }

    /**
     * Keeps the sprite texture and the logic device's status in step with the new signal value.
     */
    public void setSignal(boolean signal) {
        this.signal = signal;
        if (signal) {
            sprite.setTexture(textures2[0]);
        } else {
            sprite.setTexture(textures1[0]);
        }
        logicDevice.setStatus(signal);
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        for (SimulatorConnection c : connections) {
            c.setDrawType(selected ? 1 : 0);
        }
    }

    @Override
    public int longTouchDown(float x, float y, SimulatorTool tool) {
        return 0;
    }


    @Override
    public void save(final int projectDeviceID, final SimulatorSaveListener listener, final ProfileContent profileContent) {
        profileContent.addText("SimulatorDevice|SimulatorButton," + projectDeviceID + "," + assets.getDeviceName() + "=" + sprite.getX() + "," + sprite.getY());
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
    public SimulatorConnection[] getConnections() {
        return connections;
    }

    @Override
    public float getHeight() {
        return spriteHeight;
    }

    @Override
    public void refresh() {

    }

    @Override
    public LogicDevice getLogicDevice() {
        return logicDevice;
    }

    @Override
    public float getWidth() {
        return spriteWidth;
    }

    @Override
    public void setShowConnections(boolean showConnections) {

    }

    @Override
    public boolean isSelected(int version) {
        if (version == 0) {
            return selected;
        }
        if (version == 1) {
            return wasSelected;
        }
        return false;
    }

    public static class Loader implements SimulatorDeviceLoader {

        public SimulatorDevice loadJSON(final SimulatorLoadListener listener, final JDJSONObject jsonObject) {
            // Returns null for objects whose id belongs to another device type.
            if (jsonObject.getString("id").contentEquals(SimulatorButton.getItemID())) {
                JDJSONObject logicObject = jsonObject.getJDJSONObject("logicDevice");
                LogicButton logicDevice = LogicButton.loadJSON(listener.getLogicLoadListener(), logicObject);
                SimulatorButtonAssets assets = listener.getSimulatorTextures().SIMULATOR_BUTTON_ASSETS;
                SimulatorConnection[] connections = new SimulatorConnection[1];
                // The output connection is looked up by the outputNodeID1 value stored in the
                // logic object, so that node must already be present in the listener's node map.
                connections[0] = listener.getNodes().get(logicObject.getInt("outputNodeID1"));
                logicDevice.setConnections(connections);
                return new SimulatorButton(listener.getDeviceListener(), connections, logicDevice, (float) jsonObject.getDouble("posX"), (float) jsonObject.getDouble("posY"), assets);
            }
            return null;
        }
    }
}
