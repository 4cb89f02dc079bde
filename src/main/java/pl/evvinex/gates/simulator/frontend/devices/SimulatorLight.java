/*
 * Wraps a single-input light for the simulator's editor view. It pairs a LogicLight backend with
 * one input connection and a sprite, and draws either the off texture or, when the backend status
 * is 1, a color-tinted glow with an untinted overlay. Touch handling tests the connection first
 * and then the sprite body, and dragging moves the sprite and the connection together. A long
 * press on a selected light opens a menu to delete it or pick a tint. Saving writes the position,
 * the color and the backend's own JSON, and the nested Loader rebuilds a light from that JSON
 * using connections looked up by node ID.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.Listener;
import pl.evvinex.gates.Main;
import pl.evvinex.gates.MustObjects;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.devices.LogicLight;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDevice;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorLongClickLayer;
import pl.evvinex.gates.simulator.frontend.SimulatorTool;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorLightAssets;

public class SimulatorLight implements SimulatorDevice{
    float x;
    float y;
    private float spriteWidth;
    private float spriteHeight;
    private SimulatorLight thisdevice;
    private LogicLight logicDevice;
    private SimulatorLightAssets assets;
    
    Sprite sprite;

    /**
     * Always length 1; every method here uses index 0 only.
     */
    SimulatorConnection[] connections = new SimulatorConnection[1];
    private boolean selected;
    private boolean wasSelected;

    /**
     * Applied only as the tint of the lit glow texture. It is saved with color.toString() and
     * restored in Loader with Color.valueOf.
     */
    private Color color = MustObjects.PEN_COLOR_1;
    
    /**
     * Off textures, of which only index 0 is used. The on textures in textures2 use indices 0 and
     * 1, so that array needs at least two entries.
     */
    private Texture[] textures1;
    private Texture[] textures2;
    /**
     * Builds a fresh light with its own LogicLight. x and y are still 0 here, so the sprite starts
     * at the origin and the connection sits at the horizontal centre, 10% up from the bottom.
     */
    public SimulatorLight(SimulatorDeviceListener listener, SimulatorLightAssets assets) {
        logicDevice = new pl.evvinex.gates.simulator.backend.devices.LogicLight();
        thisdevice = this;
        this.listener = listener;
        spriteWidth = 2.5f;
        this.assets = assets;
        textures1 = assets.getLEDOffTextures();
        textures2 = assets.getLEDOnTextures();

        // Keeps the texture's aspect ratio at a fixed width of 2.5. For example, a 100x200 texture
        // gives a height of 200/100 * 2.5 = 5.
        spriteHeight = ((float)textures1[0].getHeight()/(float)textures1[0].getWidth()) * spriteWidth;
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(x,y,spriteWidth,spriteHeight);
        connections[0] = new SimulatorConnection(listener.getConnectionAssets(),this,new Vector2(0,0));
        connections[0].pos.set(x + spriteWidth * 0.5f,y + spriteHeight * 0.1f);
        logicDevice.setConnections(connections);
    }   
    /**
     * Rebuilds a light from saved data. The caller supplies the connections and the logic device,
     * and Loader has already set the connections on that device. The light registers itself on
     * each connection, but it does not reposition them.
     */
    public SimulatorLight(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicLight logicDevice, float x, float y, SimulatorLightAssets assets){
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.connections = connections;
        for (SimulatorConnection connection : connections) {
            connection.addSimulatorDevice(this);
        }
        spriteWidth = 2.5f;
        this.assets = assets;

        textures1 = assets.getLEDOffTextures();
        textures2 = assets.getLEDOnTextures();

        spriteHeight = ((float)textures1[0].getHeight()/(float)textures1[0].getWidth()) * spriteWidth;
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(x,y,spriteWidth,spriteHeight);
        this.x = x;
        this.y = y;
        thisdevice = this;
    }
    
    /**
     * Takes the position as strings and parses them with Float.valueOf, so non-numeric text throws
     * NumberFormatException. x and y are then read back from the sprite.
     */
    public SimulatorLight(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicLight logicDevice, String[] devicePositions, SimulatorLightAssets assets) {
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.connections = connections;
        for (SimulatorConnection connection : connections) {
            connection.addSimulatorDevice(this);
        }
        spriteWidth = 2.5f;
        this.assets = assets;
        textures1 = assets.getLEDOffTextures();
        textures2 = assets.getLEDOnTextures();
        spriteHeight = ((float)textures1[0].getHeight() / (float)textures1[0].getWidth()) * spriteWidth;
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(Float.valueOf(devicePositions[0]),Float.valueOf(devicePositions[1]),spriteWidth,spriteHeight);
        this.x = sprite.getX();
        this.y = sprite.getY();
        thisdevice = this;
    }



    @Override
    public int touchDragged(float x, float y, float xd, float yd, SimulatorTool tool) {
        // && binds tighter than ||. The light drags when it was selected both at the last
        // touch-down and now, or whenever the global one-click drag flag is set.
        if(wasSelected && selected || SimulatorConstans.dragObjectsOnOneClick)
            move(xd,yd);
        return 0;
    }

    @Override
    public TouchDownEvent touchDown(float x, float y, SimulatorTool tool) {
        // Captures the selection state from before this touch. This makes only a second touch on
        // an already selected light start a drag.
        wasSelected = selected;

        Vector2 vector2 = new Vector2(x,y);

        // The connection hit test comes before the body test, so a touch near the pin returns the
        // connection, even when that point is inside the sprite.
        if(vector2.dst(connections[0].getPosition()) < SimulatorConstans.CONNECTION_RADIUS){
            return new TouchDownEvent(connections[0],1);
        }else if(x > sprite.getX() && y > sprite.getY() && x < (sprite.getX() + sprite.getWidth()) && y < (sprite.getY() + sprite.getHeight())){
            return new TouchDownEvent(1);
        }

        return new TouchDownEvent(0);
    }

    @Override
    public int touchUp(float x, float y, SimulatorTool tool) {
        return 0;
    }

    @Override
    public int longTouchDown(float x, float y, SimulatorTool tool) {
        if(selected && x > sprite.getX() && y > sprite.getY() && x < (sprite.getX() + sprite.getWidth()) && y < (sprite.getY() + sprite.getHeight())){
            SimulatorLongClickLayer layer = new SimulatorLongClickLayer(listener.getMain());
            layer.addItem(Main.getLanguage().getString("Delete"), new Listener() {
                @Override
                public void fire() {
                    // Detaches the light from its connections before removing it from the device
                    // list, then closes the menu.
                    for (SimulatorConnection connection : connections) {
                        connection.removeSimulatorDevice(thisdevice);
                    }
                    listener.getDevices().remove(thisdevice);
                    layer.layer.close();
                }
            });

            layer.addItem(Main.getLanguage().getString("Change_color"), new Listener() {
                @Override
                public void fire() {
                    SimulatorLongClickLayer layer2 = new SimulatorLongClickLayer(listener.getMain());

                    // A HashMap, so the menu shows colors in no fixed order. Keys are translated
                    // names, so if two translations are equal, the later put replaces the earlier
                    // one.
                    Map<String, Color> params = new HashMap<>();
                    params.put(Main.getLanguage().getString("default"), MustObjects.PEN_COLOR_1);
                    params.put(Main.getLanguage().getString("red"), Color.RED);
                    params.put(Main.getLanguage().getString("green"), Color.GREEN);
                    params.put(Main.getLanguage().getString("blue"), Color.BLUE);
                    params.put(Main.getLanguage().getString("yellow"), Color.YELLOW);
                    params.put(Main.getLanguage().getString("pink"), Color.PINK);
                    params.put(Main.getLanguage().getString("purple"), Color.PURPLE);
                    params.put(Main.getLanguage().getString("cyan"), Color.CYAN);
                    params.put(Main.getLanguage().getString("teal"), Color.TEAL);

                    for (Map.Entry<String,Color> stringColorEntry : params.entrySet()) {
                        layer2.addItem(stringColorEntry.getKey(), new Listener() {
                            @Override
                            public void fire() {
                                // Picking a color closes both the color submenu and the parent
                                // menu.
                                setColor(stringColorEntry.getValue());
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
        for (SimulatorConnection connection : connections) {
            // Connections use draw type 1 while the light is selected and 0 otherwise.
            connection.setDrawType(selected ? 1 : 0);
        }
    }

    @Override
    public void setShowConnections(boolean show) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void save(int deviceId, SimulatorSaveListener callback, ProfileContent content) {
        // Plain text record in the form "SimulatorDevice|SimulatorLight,<id>,<device
        // name>=<x>,<y>". Unlike saveJSON, it does not store the color.
        content.addText("SimulatorDevice|SimulatorLight," + deviceId + "," + assets.getDeviceName() + "=" + sprite.getX() + "," + sprite.getY());
    }

    @Override
    public void saveJSON(int deviceId, SimulatorSaveListener callback, JSONArray array) {
        JDJSONObject object = new JDJSONObject("{}");
        object.put("id",getItemID());
        object.put("projectDeviceID",deviceId);
        object.put("posX",sprite.getX());
        object.put("posY",sprite.getY());
        object.put("color",color.toString());
        // The backend adds its own fields to the same object. Loader later reads them from the
        // "logicDevice" key, including "inputNodeID1".
        logicDevice.saveJSON(callback,object);
        array.put(object);
    }


    @Override
    public void draw(SpriteBatch batch) {
        // textureStatus follows the backend status. Turning on sets it to 1. Turning off puts the
        // off texture back, and the sprite keeps that texture on later frames.
        if(logicDevice.getStatus() == 1 && textureStatus == 0){
            textureStatus = 1;
        }
        if(logicDevice.getStatus() == 0 && textureStatus == 1){
            sprite.setTexture(textures1[0]);
            sprite.draw(batch);
            textureStatus = 0;
        }

        // lit: draw the tinted glow, then the untinted overlay on top
        if(textureStatus == 1){
            sprite.setColor(color);
            sprite.setTexture(textures2[0]);
            sprite.draw(batch);
            sprite.setColor(Color.WHITE);
            // The overlay stays set, so the shared draw below renders it on top of the glow. The
            // sprite keeps this texture until the next off transition.
            sprite.setTexture(textures2[1]);
        }

        sprite.draw(batch);
    }

    @Override
    public void setPosition(float x, float y) {
        // Converts the absolute target into a delta from this.x/this.y so that move() shifts the
        // connection too. For example, moving from (1,1) to (4,2) gives move(3,1).
        move(x - this.x, y - this.y);
    }

    @Override
    public void move(float x, float y) {
        this.x += x;
        this.y += y;

        // Moves the connection by the same delta as the sprite and refreshes it, so its position
        // tracks the body.
        connections[0].move(x,y);
        connections[0].refresh();

        sprite.setPosition(sprite.getX() + x,sprite.getY() + y);
    }



    @Override
    public float getHeight() {
        return spriteHeight;
    }

    @Override
    public float getWidth() {
        return spriteWidth;
    }

    @Override
    public float getX() {
        return sprite.getX();
    }

    @Override
    public float getY() {
        return sprite.getY();
    }


    int status = 0;
    /**
     * 0 means the off texture is showing and 1 means the lit textures are in use, as set by
     * draw().
     */
    int textureStatus = 0;


    @Override
    public SimulatorConnection[] getConnections() {
        return connections;
    }

    /**
     * Written as the JSON "id" and matched by Loader, so the two must stay equal.
     */
    private static String getItemID(){
        return "SimulatorLight";
    }

    private SimulatorDeviceListener listener;

    @Override
    public boolean isSelected(int type) {
        // Type 0 is the current selection, type 1 the selection at the last touch-down, and any
        // other type returns false.
        if(type == 0)
            return selected;
        if(type == 1)
            return wasSelected;
        return false;
    }

    private void setColor(Color color){
        this.color = color;
    }

    @Override
    public void drawBeforeBatch(ShapeRenderer renderer){
        // Fills the sprite's bounds before the batch, so the highlight sits behind the sprite.
        if(selected){
            renderer.setColor(SimulatorConstans.selectedBackgroundColor);
            renderer.rect(sprite.getX(),sprite.getY(),sprite.getWidth(),sprite.getHeight());
        }
    }

    @Override
    public void drawAfterBatch(ShapeRenderer renderer) {
        if(selected){
            renderer.setColor(Color.RED);
        }
    }

    @Override
    public LogicDevice getLogicDevice() {
        return logicDevice;
    }
    public static class Loader implements SimulatorDeviceLoader{
        @Override
        public SimulatorDevice loadJSON(SimulatorLoadListener listener, JDJSONObject object) {
            // Returns null for any other id, leaving other loaders to handle the entry.
            if(object.getString("id").contentEquals(getItemID())){
                JDJSONObject logicJSON = object.getJDJSONObject("logicDevice");
                LogicLight logicDevice = LogicLight.loadJSON(listener.getLogicLoadListener(), logicJSON);

                SimulatorLightAssets assets = listener.getSimulatorTextures().SIMULATOR_LIGHT_ASSETS;

                SimulatorConnection[] connections = new SimulatorConnection[1];
                // Finds the input node by the ID stored in the logic JSON. An unknown ID makes
                // HashMap.get return null.
                connections[0] = listener.getNodes().get(logicJSON.getInt("inputNodeID1"));
                logicDevice.setConnections(connections);

                SimulatorLight device = new SimulatorLight(
                        listener.getDeviceListener(),
                        connections,
                        logicDevice,
                        (float)object.getDouble("posX"),
                        (float)object.getDouble("posY"),
                        assets);

                // Color is optional: if the key is absent or null, the light keeps the default pen
                // color.
                if(!object.isNull("color"))
                    device.setColor(Color.valueOf(object.getString("color")));
                return device;
            }
            return null;
        }
    }
}
