/*
 * Places a two-input logic gate on the simulator canvas as a sprite with three connection points,
 * and handles its touches, selection, moving, deletion and saving. Connections 0 and 1 are the
 * inputs on the left edge and connection 2 is the output on the right edge. Both the constructor
 * that creates new connections and the Loader hand that same array to the backing LogicDevice.
 * Moving shifts the x/y totals, every connection and the sprite together, while positions are read
 * back from the sprite. The static Loader rebuilds a gate from JSON: it picks the logic class and
 * asset set from the nested logic device id, fetches the three saved nodes and calls the position
 * constructor.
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
import pl.evvinex.gates.simulator.backend.devices.LogicGateAND;
import pl.evvinex.gates.simulator.backend.devices.LogicGateNAND;
import pl.evvinex.gates.simulator.backend.devices.LogicGateNOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGateOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGateXNOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGateXOR;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDevice;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorLongClickLayer;
import pl.evvinex.gates.simulator.frontend.SimulatorTool;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorGateGenericAssets;

public class SimulatorGateGeneric implements SimulatorDevice {

    /**
     * The order is fixed: indexes 0 and 1 are inputs on the left edge at 30% and 70% of the
     * height, and index 2 is the output at mid-height on the right edge. Loader fills them in the
     * same order from inputNodeID1, inputNodeID2 and outputNodeID1.
     */
    SimulatorConnection[] connections = new SimulatorConnection[3];
    /**
     * Only the first constructor reads these, while both are still 0. After that, move adds each
     * delta to them, but getX and getY report the sprite's position instead.
     */
    float x, y;
    Sprite sprite;
    private SimulatorDeviceListener listener;
    private LogicDevice logicDevice;

    private boolean selected;
    /**
     * The selection state is captured at the start of each touchDown, before the tap can change
     * selected. touchDragged uses it so that a gate is dragged only if it was already selected
     * before the touch.
     */
    private boolean wasSelected;
    private boolean showInputs;

    private SimulatorGateGenericAssets assets;
    private int selectedConnection;
    /**
     * This is the width in world units for every gate of this kind. Each constructor derives the
     * height from the texture's aspect ratio.
     */
    private float spriteWidth = 5.0f;
    private float spriteHeight;
    /**
     * This is held so the anonymous Delete listener in longTouchDown can refer to the gate,
     * because inside that listener this means the listener itself.
     */
    private SimulatorGateGeneric thisdevice;

    /**
     * Creates a new gate at the origin with three new connections. x and y are still 0 here, so
     * the pin offsets below are relative to (0,0). Placing the gate elsewhere goes through
     * setPosition or move, which shift the pins too.
     */
    public SimulatorGateGeneric(SimulatorDeviceListener listener, LogicDevice logicDevice, SimulatorGateGenericAssets assets) {
        this.listener = listener;
        this.logicDevice = logicDevice;
        this.logicDevice.setConnections(connections);
        this.assets = assets;
        Texture[] textures = assets.getGateTextures(0);
        // This keeps the texture's proportions at the fixed width. For example, a 200x100 texture
        // gives 100/200*5 = 2.5 units of height.
        spriteHeight = (float)textures[0].getHeight()/(float)textures[0].getWidth() * spriteWidth;
        sprite = new Sprite(textures[0]);
        sprite.setBounds(x, y, spriteWidth, spriteHeight);
        connections[0] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0,0));
        // Input 0 sits on the left edge at 30% of the height. With a height of 2.5 that is (0,
        // 0.75).
        connections[0].pos.set(x + spriteWidth*0.0f, y + spriteHeight*0.3f);
        connections[1] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0,0));
        connections[1].pos.set(x + spriteWidth*0.0f, y + spriteHeight*0.7f);
        connections[2] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0,0));
        // The output sits on the right edge at mid-height, which is (5, 1.25) for the same
        // 2.5-unit height.
        connections[2].pos.set(x + spriteWidth*1.0f, y + spriteHeight*0.5f);
        this.thisdevice = this;
    }

    /**
     * Builds a gate around existing connections and a text record. data[0] and data[1] are parsed
     * as the sprite's x and y, so a non-numeric entry throws NumberFormatException. Each
     * connection is told about this gate, but the connection positions and the logic device's
     * connections are left as they are given.
     */
    public SimulatorGateGeneric(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicDevice logicDevice, String[] data, SimulatorGateGenericAssets assets) {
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
     * it has already linked the connections to the logic device.
     */
    public SimulatorGateGeneric(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicDevice logicDevice, float posX, float posY, SimulatorGateGenericAssets assets) {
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
        // The target is turned into a delta from the sprite's position, so the sprite and every
        // connection shift by the same amount.
        move(x-sprite.getX(), y-sprite.getY());
    }

    /**
     * Takes a delta, not a target. Each connection is moved and refreshed by the same delta as the
     * sprite, so a gate moved by (1, -0.5) keeps its pins on the same spots of the image.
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
        // Only a selected gate gets a highlight, drawn as a rectangle over the sprite's bounds in
        // the selection colour.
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
        line += "SimulatorGateGeneric,"+thisID+","+assets.getDeviceName()+"="+sprite.getX()+","+sprite.getY();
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
        object.put("id", SimulatorGateGeneric.getItemID());
        object.put("projectDeviceID", thisID);
        object.put("posX", sprite.getX());
        object.put("posY", sprite.getY());
        logicDevice.saveJSON(listener, object);
        devicesTab.put(object);
    }

    @Override
    public void setShowConnections(boolean value) {
        this.showInputs = value;
    }

    @Override
    public TouchDownEvent touchDown(float x, float y, SimulatorTool currentTool) {
        wasSelected = selected;
        Vector2 position = new Vector2(x, y);
        selectedConnection = -1;
        if(position.dst(connections[0].getPosition()) < SimulatorConstans.CONNECTION_RADIUS) {
            selectedConnection = 0;
            return new TouchDownEvent(connections[0], 1);
        }
        if(position.dst(connections[1].getPosition()) < SimulatorConstans.CONNECTION_RADIUS) {
            selectedConnection = 1;
            return new TouchDownEvent(connections[1], 1);
        }
        if(position.dst(connections[2].getPosition()) < SimulatorConstans.CONNECTION_RADIUS) {
            selectedConnection = 2;
            return new TouchDownEvent(connections[2], 1);
        }
        if(x > sprite.getX() && y > sprite.getY() && x < sprite.getX() + sprite.getWidth() && y < sprite.getY() + sprite.getHeight()) {
            System.out.println("DRAWING @@@@ "+connections[2].getParentDevices().size()+" ");

            return new TouchDownEvent(1);
        }
        return new TouchDownEvent(0);
    }

    @Override
    public int touchDragged(float x, float y, float dx, float dy, SimulatorTool currentTool) {
        // A first tap only selects the gate. Dragging moves it only when it was already selected
        // before this touch and still is, unless the one-click drag setting is on.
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
     * saveJSON writes this type tag as id and Loader compares against it, so the two use the same
     * string.
     */
    private static String getItemID() {
        return "SimulatorGateGeneric";
    }

    public static class Loader implements SimulatorDeviceLoader {

        @Override
        public SimulatorDevice loadJSON(SimulatorLoadListener listener, JDJSONObject object) {
            // A record of another device type gives null, which signals that this loader does not
            // handle it.
            if(!object.getString("id").contentEquals(SimulatorGateGeneric.getItemID())) return null;
            JDJSONObject logicDeviceObject = object.getJSONObject("logicDevice");
            LogicDevice logicDevice = null;
            SimulatorGateGenericAssets assets = null;
            // The nested id selects both the backend gate class and the matching asset set. The
            // recognised ids are the AND, NAND, OR, NOR, XOR and XNOR variants.
            String logicDeviceId = logicDeviceObject.getString("id");
            if(logicDeviceId.contentEquals("LogicGateAND")) {
                logicDevice = LogicGateAND.loadJSON(listener.getLogicLoadListener(), logicDeviceObject);
                assets = listener.getSimulatorTextures().SIMULATOR_AND_ASSETS;
            } else if(logicDeviceId.contentEquals("LogicGateNAND")) {
                logicDevice = LogicGateNAND.loadJSON(listener.getLogicLoadListener(), logicDeviceObject);
                assets = listener.getSimulatorTextures().SIMULATOR_NAND_ASSETS;
            } else if(logicDeviceId.contentEquals("LogicGateOR")) {
                logicDevice = LogicGateOR.loadJSON(listener.getLogicLoadListener(), logicDeviceObject);
                assets = listener.getSimulatorTextures().SIMULATOR_OR_ASSETS;
            } else if(logicDeviceId.contentEquals("LogicGateNOR")) {
                logicDevice = LogicGateNOR.loadJSON(listener.getLogicLoadListener(), logicDeviceObject);
                assets = listener.getSimulatorTextures().SIMULATOR_NOR_ASSETS;
            } else if(logicDeviceId.contentEquals("LogicGateXOR")) {
                logicDevice = LogicGateXOR.loadJSON(listener.getLogicLoadListener(), logicDeviceObject);
                assets = listener.getSimulatorTextures().SIMULATOR_XOR_ASSETS;
            } else if(logicDeviceId.contentEquals("LogicGateXNOR")) {
                logicDevice = LogicGateXNOR.loadJSON(listener.getLogicLoadListener(), logicDeviceObject);
                assets = listener.getSimulatorTextures().SIMULATOR_XNOR_ASSETS;
            }
            // Nodes are fetched by their saved IDs from the nodes already loaded into the
            // listener. The order is input 1, input 2, output, which matches the pin indexes the
            // constructors use.
            SimulatorConnection[] connections = new SimulatorConnection[3];
            connections[0] = listener.getNodes().get(logicDeviceObject.getInt("inputNodeID1"));
            connections[1] = listener.getNodes().get(logicDeviceObject.getInt("inputNodeID2"));
            connections[2] = listener.getNodes().get(logicDeviceObject.getInt("outputNodeID1"));
            logicDevice.setConnections(connections);
            return new SimulatorGateGeneric(listener.getDeviceListener(), connections, logicDevice, (float)object.getDouble("posX"), (float)object.getDouble("posY"), assets);
        }
    }
}
