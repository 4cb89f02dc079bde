/*
 * Puts an on/off switch on the simulator canvas and keeps its picture in step with a LogicSwitch.
 * The view owns one connection, its output, placed on the right side of the sprite, and every move
 * shifts the sprite, the x/y fields and that connection together. A tap on a switch that was
 * already selected, released within 0.3 seconds, flips the signal through setSignal, which swaps
 * the texture and sets the logic status. The switch is saved as a text line or as a JSON object,
 * and the nested Loader rebuilds it from JSON using connection nodes that were loaded earlier.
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
import pl.evvinex.gates.Listener;
import pl.evvinex.gates.Main;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.devices.LogicSwitch;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDevice;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorLongClickLayer;
import pl.evvinex.gates.simulator.frontend.SimulatorTool;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorSwitchAssets;

public class SimulatorSwitch implements SimulatorDevice {
    
    /**
     * Current selection, set from outside through setSelected.
     */
    private boolean selected;
    /**
     * Copy of selected taken at touchDown, so touchUp and touchDragged can tell whether the switch
     * was already selected before this gesture began.
     */
    private boolean wasSelected;
    
    float x, y;
    SimulatorConnection[] connections = new SimulatorConnection[1];
    /**
     * Seconds left in the tap window: touchDown on the body sets it to 0.3 and draw lowers it by
     * the frame delta.
     */
    float clickTime = 0;
    
    /**
     * Off textures; textures2 holds the on textures, and only index 0 of each is used.
     */
    private Texture[] textures1;
    private Texture[] textures2;
    
    
    private SimulatorSwitchAssets assets;
    private SimulatorDeviceListener listener;
    /**
     * Lets the anonymous delete listener refer to the switch, since this inside it means the
     * listener.
     */
    private SimulatorSwitch thisdevice;
    private LogicSwitch logicDevice;
    private float spriteWidth, spriteHeight;
    
    Sprite sprite;
    
    /**
     * Mirrors the on/off state handed to the logic device, and picks which texture is shown.
     */
    boolean signal;
    
    /**
     * Builds a fresh switch; x and y are still 0 here, so the sprite starts at the origin until it
     * is moved.
     */
    public SimulatorSwitch(SimulatorDeviceListener listener, SimulatorSwitchAssets assets) {
        textures1 = assets.getSwitchOffTextures();
        textures2 = assets.getSwitchOnTextures();
        this.assets = assets;
        this.listener = listener;
        thisdevice = this;
        logicDevice = new LogicSwitch();
        logicDevice.setConnections(connections);
        spriteWidth = 3f;
        // Height keeps the texture's aspect ratio at a width of 3, e.g. a 64x32 texture gives
        // 32/64*3 = 1.5.
        spriteHeight = (float)textures1[0].getHeight()/(float)textures1[0].getWidth() * spriteWidth;
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(x, y, spriteWidth, spriteHeight);
        connections[0] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
        // Puts the output at 85% of the width and half the height: with width 3 and height 1.5
        // that is (2.55, 0.75).
        connections[0].pos.set(x+spriteWidth*0.85f, y+(spriteHeight*0.5f));
    }
    
    /**
     * Rebuilds a switch from position strings parsed as floats, registers it with each given
     * connection and takes its signal from the logic device.
     */
    public SimulatorSwitch(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicSwitch logicDevice, String[] position,
                           SimulatorSwitchAssets assets) {
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.connections = connections;
        for (SimulatorConnection c : connections) {
            c.addSimulatorDevice(this);
        }
        spriteWidth = 3f;
        this.assets = assets;
        textures1 = assets.getSwitchOffTextures();
        textures2 = assets.getSwitchOnTextures();
        spriteHeight = (float)textures1[0].getHeight()/(float)textures1[0].getWidth() * spriteWidth;
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(Float.valueOf(position[0]), Float.valueOf(position[1]), spriteWidth, spriteHeight);
        x = sprite.getX();
        y = sprite.getY();
        thisdevice = this;
    
        // Only status 1 counts as on; any other value keeps signal false and the off texture.
        if(logicDevice.getStatus() == 1){
            signal = true;
        }
        if(signal){
            sprite.setTexture(textures2[0]);
        } else {
            sprite.setTexture(textures1[0]);
        }
    }
    
    /**
     * Same restore path with numeric coordinates; this is the form Loader calls.
     */
    public SimulatorSwitch(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicSwitch logicDevice, float posX, float posY,
                           SimulatorSwitchAssets assets) {
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.connections = connections;
        for (SimulatorConnection c : connections) {
            c.addSimulatorDevice(this);
        }
        spriteWidth = 3f;
        this.assets = assets;
        textures1 = assets.getSwitchOffTextures();
        textures2 = assets.getSwitchOnTextures();
        spriteHeight = (float)textures1[0].getHeight()/(float)textures1[0].getWidth() * spriteWidth;
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(posX, posY, spriteWidth, spriteHeight);
        x = posX;
        y = posY;
        thisdevice = this;
        
        if(logicDevice.getStatus() == 1){
            signal = true;
        }
        if(signal){
            sprite.setTexture(textures2[0]);
        } else {
            sprite.setTexture(textures1[0]);
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void draw(SpriteBatch batch) {
        // The tap timer only runs down while frames are drawn, so the 0.3 second window is
        // measured in drawn frame time.
        if (clickTime>0) clickTime -= Gdx.graphics.getDeltaTime();
        sprite.draw(batch);
    }

    @Override
    public void setPosition(float x, float y) {
        // Turns the absolute target into a delta from the x/y fields.
        move(x-this.x, y-this.y);
    }


    @Override
    public void move(float x, float y) {
        // Arguments are deltas; the connection is refreshed after its move so it follows the body.
        this.x += x;
        this.y += y;
        connections[0].move(x, y);
        connections[0].refresh();
        sprite.setPosition(sprite.getX()+x, sprite.getY()+y);
    }


    @Override
    public void drawBeforeBatch(ShapeRenderer shapeRenderer) {
        if (selected){
            shapeRenderer.setColor(SimulatorConstans.selectedBackgroundColor);
            shapeRenderer.rect(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
        }
    }

    @Override
    public void drawAfterBatch(ShapeRenderer shapeRenderer) {
        if (selected){
            shapeRenderer.setColor(Color.RED);
        }
    }

    @Override
    public TouchDownEvent touchDown(float x, float y, SimulatorTool tool) {
        // Snapshot taken before any selection change the caller makes for this touch.
        wasSelected = selected;
        // The output point is tested first, so a touch near it starts a connection event even when
        // it also lies inside the sprite, and the tap timer is not started.
        if (new Vector2(x, y).dst(connections[0].getPosition())<SimulatorConstans.CONNECTION_RADIUS)
            return new TouchDownEvent(connections[0], 1);
        
        // Strict comparisons: a touch exactly on an edge of the sprite misses.
        if (x > sprite.getX() && y > sprite.getY() && x < sprite.getX()+sprite.getWidth() && y < sprite.getY()+sprite.getHeight()){
            clickTime = 0.3f;
            return new TouchDownEvent(1);
        }
        
        return new TouchDownEvent(0);
    }

    @Override
    public int touchUp(float x, float y, SimulatorTool tool) {
        // Toggles only for a tap on a switch that was selected before and is still selected:
        // released 0.1 s after touchDown, clickTime is 0.2 and the signal flips; after 0.5 s it
        // has run out and nothing changes.
        if (wasSelected && selected && clickTime>0){
            setSignal(!signal);
        }
        return 0;
    }

    @Override
    public int touchDragged(float x, float y, float dx, float dy, SimulatorTool tool) {
        // Dragging needs the switch to be selected before the touch, unless the global one-click
        // drag setting is on.
        if ((wasSelected && selected) || SimulatorConstans.dragObjectsOnOneClick){
            move(dx, dy);
        }
        return 0;
    }

    @Override
    public int longTouchDown(float x, float y, SimulatorTool tool) {
        // The context menu opens only for a long press inside the body of a selected switch;
        // returning 1 reports it as handled.
        if (selected && x > sprite.getX() && y > sprite.getY() && x < sprite.getX()+sprite.getWidth() && y < sprite.getY()+sprite.getHeight()){
            SimulatorLongClickLayer layer = new SimulatorLongClickLayer(listener.getMain());
            layer.addItem(Main.getLanguage().getString("Delete"), new Listener() {
                @Override
                public void fire() {
                    // Delete detaches the switch from every connection before taking it out of the
                    // device list.
                    for (SimulatorConnection c : connections) {
                        c.removeSimulatorDevice(thisdevice);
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

    @Override
    public boolean isSelected(int type) {
        // Type 0 asks for the current selection and type 1 for the snapshot taken at touchDown;
        // any other type gives false.
        if (type == 0) return selected;
        else if (type == 1) return wasSelected;
        else return false;
    }


    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        for (SimulatorConnection c : connections) {
            // Draw type 1 while selected, 0 otherwise, so the connections show the selection too.
            c.setDrawType(selected ? 1 : 0);
        }
    }

    @Override
    public void setShowConnections(boolean show) {

    }
    
    public void setSignal(boolean signal){
        this.signal = signal;
        if(signal){
            sprite.setTexture(textures2[0]);
        } else {
            sprite.setTexture(textures1[0]);
        }
        // Passing the same value on lets the simulation see the toggle, not only the picture.
        logicDevice.setStatus(signal);
    }

    @Override
    public void save(int ID, SimulatorSaveListener saveListener, ProfileContent content) {
        // Writes a line like "SimulatorDevice|SimulatorSwitch,5,<device name>=1.0,2.0" from the
        // sprite position.
        content.addText("SimulatorDevice|SimulatorSwitch,"+ID+","+assets.getDeviceName()+"="+sprite.getX()+","+sprite.getY());
    }

    @Override
    public float getX() {
        // Reports the sprite position, which is also what both save methods write.
        return sprite.getX();
    }

    @Override
    public float getY() {
        return sprite.getY();
    }
    
    @Override
    public void saveJSON(int ID, SimulatorSaveListener saveListener, JSONArray array) {
        // Holds id, projectDeviceID and position; the logic device adds its own fields to the same
        // object, and Loader later reads a "logicDevice" object holding "outputNodeID1".
        JDJSONObject object = new JDJSONObject("{}");
        object.put("id", getItemID());
        object.put("projectDeviceID", ID);
        object.put("posX", sprite.getX());
        object.put("posY", sprite.getY());
        logicDevice.saveJSON(saveListener, object);
        array.put(object);
    }

    private static String getItemID(){
        return "SimulatorSwitch";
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
    public LogicDevice getLogicDevice() {
        return logicDevice;
    }
    
    @Override
    public float getWidth() {
        return spriteWidth;
    }
    
    public static class Loader implements SimulatorDeviceLoader{
        @Override
        public SimulatorDevice loadJSON(SimulatorLoadListener loadListener, JDJSONObject item) {
            // Any other id gives null, so callers must handle a null result.
            if (item.getString("id").contentEquals(getItemID())){
                JDJSONObject logicObject = item.getJDJSONObject("logicDevice");
                LogicSwitch lSwitch = LogicSwitch.loadJSON(loadListener.getLogicLoadListener(), logicObject);
    
                SimulatorSwitchAssets asset = loadListener.getSimulatorTextures().SIMULATOR_SWITCH_ASSETS;
    
                SimulatorConnection[] connection = new SimulatorConnection[1];
                // The output node is looked up by id among nodes already loaded and given to the
                // logic switch before the view constructor registers itself with it.
                connection[0] = loadListener.getNodes().get(logicObject.getInt("outputNodeID1"));
                lSwitch.setConnections(connection);
    
                return new SimulatorSwitch(loadListener.getDeviceListener(), connection, lSwitch, (float)item.getDouble("posX"), (float)item.getDouble("posY"), asset);
            }
            return null;
        }
    }
}
