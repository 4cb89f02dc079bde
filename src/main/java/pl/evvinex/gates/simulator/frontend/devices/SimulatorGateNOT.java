/*
 * Places a NOT gate on the simulator canvas as a sprite with one input and one output connection,
 * and handles its touches, selection, moving, deletion and saving. Connection 0 is the input at
 * mid-height on the left edge and connection 1 is the output at mid-height on the right edge.
 * Moves shift the x/y totals, both connections and the sprite together, while positions are read
 * back from the sprite. The static Loader restores a gate from JSON: it loads a LogicGateNOT from
 * the nested object, fetches the two saved nodes and calls the position constructor.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import org.json.JSONArray;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.Listener;
import pl.evvinex.gates.Main;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.devices.LogicGateNOT;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDevice;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorLongClickLayer;
import pl.evvinex.gates.simulator.frontend.SimulatorTool;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorGateNOTAssets;

public class SimulatorGateNOT implements SimulatorDevice {

    /**
     * Index 0 is the input and index 1 the output. Loader fills them from inputNodeID1 and
     * outputNodeID1 in that order.
     */
    SimulatorConnection[] connections = new SimulatorConnection[2];
    /**
     * Only the first constructor reads these, while both are still 0. After that, move adds each
     * delta to them, but getX and getY report the sprite's position.
     */
    float x, y;
    Sprite sprite;
    private SimulatorDeviceListener listener;
    private LogicGateNOT logicDevice;

    private boolean selected;
    /**
     * The selection is captured at the start of each touchDown, so touchDragged can tell whether
     * the gate was already selected before the current touch.
     */
    private boolean wasSelected;

    private SimulatorGateNOTAssets assets;
    /**
     * This gate is narrower than the two-input gates, 4 units wide against 5. The height follows
     * from the texture's aspect ratio.
     */
    private float spriteWidth = 4.0f;
    private float spriteHeight;
    /**
     * This is held so the anonymous Delete listener in longTouchDown can pass the gate itself,
     * because inside that listener this refers to the listener.
     */
    private SimulatorGateNOT thisdevice;

    /**
     * Creates a new gate at the origin with its own LogicGateNOT and two new connections. x and y
     * are still 0, so the pin positions below are relative to (0,0), and later placement goes
     * through setPosition or move.
     */
    public SimulatorGateNOT(SimulatorDeviceListener listener, SimulatorGateNOTAssets assets) {
        this.listener = listener;
        this.assets = assets;
        this.logicDevice = new LogicGateNOT();
        this.logicDevice.setConnections(connections);
        Texture[] textures = assets.getGateTextures(0);
        // For example, a 100x50 texture at width 4 gives 50/100*4 = 2 units of height.
        spriteHeight = (float)textures[0].getHeight()/(float)textures[0].getWidth() * spriteWidth;
        sprite = new Sprite(textures[0]);
        sprite.setBounds(x, y, spriteWidth, spriteHeight);
        connections[0] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0,0));
        // The input sits on the left edge at mid-height, which is (0, 1) for a height of 2.
        connections[0].pos.set(x + spriteWidth*0.0f, y + spriteHeight*0.5f);
        connections[1] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0,0));
        // The output sits on the right edge at mid-height, which is (4, 1) for the same height.
        connections[1].pos.set(x + spriteWidth*1.0f, y + spriteHeight*0.5f);
        this.thisdevice = this;
    }

    /**
     * Builds a gate around existing connections and a text record whose first two entries are
     * parsed as the sprite's x and y. A non-numeric entry throws NumberFormatException. Each
     * connection gets this gate registered, but the pin positions are not recalculated.
     */
    public SimulatorGateNOT(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicGateNOT logicDevice, String[] data, SimulatorGateNOTAssets assets) {
        this.listener = listener;
        this.connections = connections;
        for(SimulatorConnection connection : connections) {
            connection.addSimulatorDevice(this);
        }
        this.logicDevice = logicDevice;
        this.assets = assets;
        Texture[] textures = assets.getGateTextures(0);
        spriteHeight = (float)textures[0].getHeight()/(float)textures[0].getWidth() * spriteWidth;
        sprite = new Sprite(textures[0]);
        sprite.setBounds(Float.valueOf(data[0]), Float.valueOf(data[1]), spriteWidth, spriteHeight);
        this.thisdevice = this;
    }

    /**
     * Works like the text-record constructor but takes numeric coordinates. Loader calls it after
     * linking the connections to the logic gate.
     */
    public SimulatorGateNOT(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicGateNOT logicDevice, float posX, float posY, SimulatorGateNOTAssets assets) {
        this.listener = listener;
        this.connections = connections;
        for(SimulatorConnection connection : connections) {
            connection.addSimulatorDevice(this);
        }
        this.logicDevice = logicDevice;
        this.assets = assets;
        Texture[] textures = assets.getGateTextures(0);
        spriteHeight = (float)textures[0].getHeight()/(float)textures[0].getWidth() * spriteWidth;
        sprite = new Sprite(textures[0]);
        sprite.setBounds(posX, posY, spriteWidth, spriteHeight);
        this.thisdevice = this;
    }

    @Override
    public void draw(SpriteBatch batch) {
        sprite.draw(batch);
    }

    @Override
    public void setPosition(float x, float y) {
        // The target is turned into a delta from the sprite's position, so the sprite and both
        // connections shift together.
        move(x-sprite.getX(), y-sprite.getY());
    }

    /**
     * Takes a delta, not a target. Both connections are moved and refreshed by the same amount as
     * the sprite, so the pins stay on the same spots of the image.
     */
    @Override
    public void move(float x, float y) {
        this.x += x;
        this.y += y;
        for(SimulatorConnection connection : connections) {
            connection.move(x, y);
            connection.refresh();
        }
        this.sprite.setPosition(this.sprite.getX()+x, this.sprite.getY()+y);
    }

    @Override
    public void drawAfterBatch(ShapeRenderer renderer) {

    }

    @Override
    public void drawBeforeBatch(ShapeRenderer renderer) {
        // Only a selected gate gets a highlight, drawn as a rectangle over the sprite's bounds.
        if(!selected) return;
        renderer.setColor(SimulatorConstans.selectedBackgroundColor);
        renderer.rect(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
    }

    @Override
    public SimulatorConnection[] getConnections() {
        return connections;
    }

    @Override
    public float getHeight() { return spriteHeight; }

    @Override
    public LogicDevice getLogicDevice() {
        return logicDevice;
    }

    @Override
    public float getWidth() {
        return spriteWidth;
    }

    @Override
    public boolean isSelected(int old) {
        if(old == 0) {
            return selected;
        }
        else if(old == 1) {
            return wasSelected;
        }
        return false;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if(!selected) {
            for(SimulatorConnection connection : connections) {
                connection.setDrawType(0);
            }
        }
        else {
            for(SimulatorConnection connection : connections) {
                connection.setDrawType(1);
            }
        }

    }

    @Override
    public void save(int thisID, SimulatorSaveListener listener, ProfileContent savingFile) {
        String line = "SimulatorDevice|";
        line += "SimulatorGateNOT,"+thisID+","+assets.getDeviceName()+"="+sprite.getX()+","+sprite.getY();
        savingFile.addText(line);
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
    public void saveJSON(int thisID, SimulatorSaveListener listener, JSONArray devicesTab) {
        JDJSONObject object = new JDJSONObject("{}");
        object.put("id", SimulatorGateNOT.getItemID());
        object.put("projectDeviceID", thisID);
        object.put("posX", sprite.getX());
        object.put("posY", sprite.getY());
        logicDevice.saveJSON(listener, object);
        devicesTab.put(object);
    }

    @Override
    public void setShowConnections(boolean value) {

    }

    @Override
    public TouchDownEvent touchDown(float x, float y, SimulatorTool currentTool) {
        wasSelected = selected;
        Vector2 position = new Vector2(x, y);
        if(position.dst(connections[0].getPosition()) < SimulatorConstans.CONNECTION_RADIUS) {
            return new TouchDownEvent(connections[0], 1);
        }
        if(position.dst(connections[1].getPosition()) < SimulatorConstans.CONNECTION_RADIUS) {
            return new TouchDownEvent(connections[1], 1);
        }
        if(x > sprite.getX() && y > sprite.getY() && x < sprite.getX() + sprite.getWidth() && y < sprite.getY() + sprite.getHeight()) {
            return new TouchDownEvent(1);
        }
        return new TouchDownEvent(0);
    }

    @Override
    public int touchDragged(float x, float y, float dx, float dy, SimulatorTool currentTool) {
        // A first tap only selects the gate. A drag moves it only if it was already selected
        // before the touch and still is, or if the one-click drag setting is on.
        if((wasSelected && selected) || SimulatorConstans.dragObjectsOnOneClick) {
            move(dx, dy);
        }
        return 0;
    }

    @Override
    public int touchUp(float x, float y, SimulatorTool currentTool) {
        return 0;
    }

    @Override
    public int longTouchDown(float x, float y, SimulatorTool currentTool) {
        Vector2 position = new Vector2(x, y);
        if(selected && x > sprite.getX() && y > sprite.getY() && x < sprite.getX() + sprite.getWidth() && y < sprite.getY() + sprite.getHeight()) {
            final SimulatorLongClickLayer layer = new SimulatorLongClickLayer(listener.getMain());
            layer.addItem(Main.getLanguage().getString("Delete"), new Listener() {
                @Override
                public void fire() {
                    for(SimulatorConnection connection : connections) {
                        connection.removeSimulatorDevice(thisdevice);
                    }
                    listener.getDevices().remove(thisdevice);
                    layer.layer.close();
                }
            });
            listener.getMain().ui.addAndShowLayer(layer.layer);
            return 1;
        }
        return 0;
    }

    /**
     * saveJSON writes this tag as id and Loader matches against it, so both sides use one string.
     */
    private static String getItemID() {
        return "SimulatorGateNOT";
    }

    public static class Loader implements SimulatorDeviceLoader {

        @Override
        public SimulatorDevice loadJSON(SimulatorLoadListener listener, JDJSONObject object) {
            // A record with another id gives null, meaning this loader does not handle it.
            if(!object.getString("id").contentEquals(SimulatorGateNOT.getItemID())) return null;
            JDJSONObject logicDeviceObject = object.getJDJSONObject("logicDevice");
            LogicGateNOT logicDevice;
            SimulatorGateNOTAssets assets;
            // This device has only one backend type, so the logic gate and its asset set are
            // chosen without checking the nested id.
            logicDevice = LogicGateNOT.loadJSON(listener.getLogicLoadListener(), logicDeviceObject);
            assets = listener.getSimulatorTextures().SIMULATOR_NOT_ASSETS;
            // The nodes are fetched by their saved IDs from those already loaded into the
            // listener, input before output, matching the pin indexes.
            SimulatorConnection[] connections = new SimulatorConnection[2];
            connections[0] = listener.getNodes().get(logicDeviceObject.getInt("inputNodeID1"));
            connections[1] = listener.getNodes().get(logicDeviceObject.getInt("outputNodeID1"));
            logicDevice.setConnections(connections);
            return new SimulatorGateNOT(listener.getDeviceListener(), connections, logicDevice, (float)object.getDouble("posX"), (float)object.getDouble("posY"), assets);
        }
    }
}
