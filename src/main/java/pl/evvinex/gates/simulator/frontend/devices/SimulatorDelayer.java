/*
 * A delay element for the simulator canvas: a sprite with an input and an output connection,
 * backed by a LogicDelayer that holds the timing logic. Every frame, draw polls the logic device's
 * status and switches the sprite between its off and on textures only when the status changes.
 * Touches test both connection points before the body, and drags move the sprite, coordinates and
 * connections together. A long press on the selected delayer opens a menu to delete it or choose a
 * delay time. The state is saved as JSON or as text, and the nested Loader rebuilds it from JSON
 * by resolving both connections from loaded nodes.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import com.badlogic.gdx.graphics.Color;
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
import pl.evvinex.gates.simulator.backend.devices.LogicDelayer;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDevice;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorLongClickLayer;
import pl.evvinex.gates.simulator.frontend.SimulatorTool;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorDelayerAssets;

public class SimulatorDelayer implements SimulatorDevice {
    Sprite sprite;
    /**
     * Index 0 is the input and index 1 the output, an order that both the constructor and Loader
     * follow.
     */
    SimulatorConnection[] connections;
    /**
     * Holds the status shown during the previous frame, so that draw changes the texture only on
     * transitions.
     */
    private boolean signal;
    private Texture[] textures1;
    private Texture[] textures2;
    private SimulatorDelayerAssets assets;
    private SimulatorDeviceListener listener;
    private SimulatorDelayer thisdevice;
    private LogicDelayer logicDevice;
    /**
     * These track the position that setPosition measures deltas against; both constructors
     * initialise them to match the sprite.
     */
    float x, y;
    private boolean selected;
    private boolean wasSelected;
    private float spriteWidth;
    private float spriteHeight;

    /**
     * Creates a fresh delayer at the origin with a new LogicDelayer and two new connections
     * attached to this device.
     */
    public SimulatorDelayer(SimulatorDeviceListener listener, SimulatorDelayerAssets assets) {
        connections = new SimulatorConnection[2];

        textures1 = assets.getDelayerOffTextures();
        textures2 = assets.getDelayerOnTextures();
        this.assets = assets;
        this.listener = listener;
        this.thisdevice = this;
        this.logicDevice = new LogicDelayer();
        logicDevice.setConnections(connections);

        spriteWidth = 4;
        // At a width of 4, the aspect ratio is preserved; for example, a 64 by 32 texture gives a
        // height of 2.
        spriteHeight = ((float) textures1[0].getHeight() / textures1[0].getWidth()) * spriteWidth;
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(this.x, this.y, spriteWidth, spriteHeight);

        this.connections[0] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
        // The input sits at 10% of the width and mid-height, and the output at 90%; with height 2
        // they land at (x + 0.4, y + 1) and (x + 3.6, y + 1).
        this.connections[0].pos.set(x + spriteWidth * 0.1f, y + spriteHeight*0.5f);
        this.connections[1] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
        this.connections[1].pos.set(x + spriteWidth * 0.9f, y + spriteHeight*0.5f);
    }

    /**
     * Used by Loader: registers this device with each supplied connection and places the sprite
     * and x, y at the given position.
     */
    public SimulatorDelayer(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicDelayer logicDevice, float posX, float posY, SimulatorDelayerAssets assets) {
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.connections = connections;
        for (SimulatorConnection c : connections) {
            c.addSimulatorDevice(this);
        }
        spriteWidth = 4;
        this.assets = assets;
        textures1 = assets.getDelayerOffTextures();
        textures2 = assets.getDelayerOnTextures();
        spriteHeight = ((float) textures1[0].getHeight() / textures1[0].getWidth()) * spriteWidth;
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(posX,
                posY, spriteWidth, spriteHeight);
        this.x = posX;
        this.y = posY;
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
        return "SimulatorDelayer";
    }

    @Override
    public void move(float deltaX, float deltaY) {
        this.x += deltaX;
        this.y += deltaY;
        for (int i = 0; i < connections.length; i++) {
            connections[i].move(deltaX, deltaY);
            connections[i].refresh();
        }
        sprite.setPosition(sprite.getX() + deltaX, sprite.getY() + deltaY);
    }

    @Override
    public void setPosition(float x, float y) {
        // The delta is taken from x and y rather than from the sprite; for example, with x at 1,
        // setPosition(4, 0) moves by (3, -y).
        move(x-this.x,y-this.y);
    }

    @Override
    public void draw(SpriteBatch batch) {
        // The displayed state follows logicDevice.getStatus() each frame; the texture is
        // reassigned only when that status differs from the previous frame.
        boolean was = signal;
        signal = false;
        if (logicDevice.getStatus()) signal = true;
        if (signal != was) {
            if (signal) {
                sprite.setTexture(textures2[0]);
            } else {
                sprite.setTexture(textures1[0]);
            }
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
    public int touchUp(float x, float y, SimulatorTool tool) {
        return 0;
    }

    @Override
    public TouchDownEvent touchDown(float x, float y, SimulatorTool tool) {
        wasSelected = selected;
        Vector2 v2 = new Vector2(x, y);
        for (int i = 0; i < connections.length; i++) {
            if (v2.dst(connections[i].getPosition()) < SimulatorConstans.CONNECTION_RADIUS) {
                return new TouchDownEvent(this.connections[i], 1);
            }
        }
        if (x > sprite.getX() && y > sprite.getY() && x < sprite.getX() + sprite.getWidth() && y < sprite.getY() + sprite.getHeight()) {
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
    public int longTouchDown(float x, float y, SimulatorTool tool) {
        if (selected && x > sprite.getX() && y > sprite.getY() && x < sprite.getX() + sprite.getWidth() && y < sprite.getY() + sprite.getHeight()) {
            final SimulatorLongClickLayer layer = new SimulatorLongClickLayer(listener.getMain());
            layer.addItem(Main.getLanguage().getString("Delete"), new Listener() {
                @Override
                public void fire() {
                    for (SimulatorConnection s : connections) {
                        s.removeSimulatorDevice(thisdevice);
                    }
                    listener.getDevices().remove(thisdevice);
                    layer.layer.close();
                }
            });
            layer.addItem(Main.getLanguage().getString("Change_delay_time"), new Listener() {
                @Override
                public void fire() {
                    final SimulatorLongClickLayer layer2 = new SimulatorLongClickLayer(listener.getMain());
                    // The loop bound of 14 matches the length of this array, giving one menu entry
                    // per delay value in seconds.
                    final float[] delayTime = {0.1f, 0.2f, 0.25f, 0.3f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f, 3f, 4f, 5f};
                    for (int i = 0; i < 14; i++) {
                        final int j = i;
                        layer2.addItem(delayTime[i] + " sec", new Listener() {
                            @Override
                            public void fire() {
                                logicDevice.setDelayTime(delayTime[j]);
                                layer2.layer.close();
                                layer.layer.close();
                            }
                        });
                    }
                    listener.getMain().ui.addAndShowLayer(layer2.layer);
                }
            });
            listener.getMain().ui.addAndShowLayer(layer.layer);
            return 1;
        }
        return 0;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        for (SimulatorConnection c : connections) {
            c.setDrawType(selected ? 1 : 0);
        }
    }

    @Override
    public void save(final int projectDeviceID, final SimulatorSaveListener listener, final ProfileContent profileContent) {
        profileContent.addText("SimulatorDevice|SimulatorDelayer," + projectDeviceID + "," + assets.getDeviceName() + "=" + sprite.getX() + "," + sprite.getY());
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
            // Returns null when the object's id names another device type.
            if (jsonObject.getString("id").contentEquals(SimulatorDelayer.getItemID())) {
                JDJSONObject logicObject = jsonObject.getJDJSONObject("logicDevice");
                LogicDelayer logicDevice = LogicDelayer.loadJSON(listener.getLogicLoadListener(), logicObject);
                SimulatorDelayerAssets assets = listener.getSimulatorTextures().SIMULATOR_DELAYER_ASSETS;
                SimulatorConnection[] connections = new SimulatorConnection[2];
                // The input and output are resolved from the inputNodeID1 and outputNodeID1 values
                // in the logic object and must already exist in the node map.
                connections[0] = listener.getNodes().get(logicObject.getInt("inputNodeID1"));
                connections[1] = listener.getNodes().get(logicObject.getInt("outputNodeID1"));
                logicDevice.setConnections(connections);
                return new SimulatorDelayer(listener.getDeviceListener(), connections, logicDevice, (float) jsonObject.getDouble("posX"), (float) jsonObject.getDouble("posY"), assets);
            }
            return null;
        }
    }

}
