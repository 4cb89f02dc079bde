/*
 * Shows a vibrator device on the simulator canvas whose picture follows the status of a
 * LogicVibrator, which is built with the listener's effects handler. The view owns one connection,
 * its input, placed at the bottom centre of the sprite, and every move shifts the sprite, the x/y
 * fields and that connection together. Touches only select, drag or open the delete menu; a tap
 * changes nothing, since the state comes from the logic side. Each frame, draw compares the logic
 * status with the texture last set and swaps the texture only on a change. The vibrator is saved
 * as a text line or as a JSON object, and the nested Loader rebuilds it from JSON using nodes
 * loaded earlier.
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
import pl.evvinex.gates.simulator.backend.devices.LogicVibrator;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDevice;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorLongClickLayer;
import pl.evvinex.gates.simulator.frontend.SimulatorTool;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorVibratorAssets;

public class SimulatorVibrator implements SimulatorDevice {
    
    /**
     * Current selection, set from outside through setSelected.
     */
    private boolean selected;
    /**
     * Copy of selected taken at touchDown, read by touchDragged and isSelected(1).
     */
    private boolean wasSelected;
    
    float x, y;
    SimulatorConnection[] connections = new SimulatorConnection[1];
    int status = 0;
    /**
     * Which texture is on the sprite now, 0 for off and 1 for on, so draw only calls setTexture
     * when the status changes.
     */
    int textureStatus = 0;
    
    private SimulatorVibratorAssets assets;
    private SimulatorDeviceListener listener;
    /**
     * Lets the anonymous delete listener refer to the vibrator, since this inside it means the
     * listener.
     */
    private SimulatorVibrator thisdevice;
    private LogicVibrator logicDevice;
    
    Sprite sprite;
    
    /**
     * Off textures; textures2 holds the on textures, and only index 0 of each is used.
     */
    private Texture[] textures1;
    private Texture[] textures2;
    
    private float spriteWidth, spriteHeight;
    
    /**
     * Builds a fresh vibrator at the origin, since x and y are still 0, with a width of 2.5 and a
     * height that keeps the texture's aspect ratio.
     */
    public SimulatorVibrator(SimulatorDeviceListener listener, SimulatorVibratorAssets assets) {
        spriteWidth = 2.5f;
        logicDevice = new LogicVibrator(listener.getEffectsHandler());
        thisdevice = this;
        this.listener = listener;
        this.assets = assets;
        textures1 = assets.getVibratorOffTextures();
        textures2 = assets.getVibratorOnTextures();
        spriteHeight = (float)textures1[0].getHeight()/(float)textures1[0].getWidth() * spriteWidth;
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(x, y, spriteWidth, spriteHeight);
        connections[0] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
        // Input sits at half the width and a tenth of the height: with width 2.5 and height 1.25
        // that is (1.25, 0.125).
        connections[0].pos.set(x+(spriteWidth*0.5f), y+(spriteHeight*0.1f));
        // Set only after connections[0] exists, so the logic device gets a filled array.
        logicDevice.setConnections(connections);
    }
    
    /**
     * Rebuilds a vibrator from position strings parsed as floats and registers it with each given
     * connection; the texture is left as off, and draw switches it on the first frame if the logic
     * status is 1.
     */
    public SimulatorVibrator(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicVibrator logicDevice, String[] position,
                             SimulatorVibratorAssets assets) {
        spriteWidth = 2.5f;
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.connections = connections;
        for (SimulatorConnection c : connections) {
            c.addSimulatorDevice(this);
        }
        this.assets = assets;
        textures1 = assets.getVibratorOffTextures();
        textures2 = assets.getVibratorOnTextures();
        spriteHeight = (float)textures1[0].getHeight()/(float)textures1[0].getWidth() * spriteWidth;
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(Float.valueOf(position[0]), Float.valueOf(position[1]), spriteWidth, spriteHeight);
        thisdevice = this;
    }
    
    /**
     * Same restore path with numeric coordinates; this is the form Loader calls.
     */
    public SimulatorVibrator(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicVibrator logicDevice, float posX, float posY,
                             SimulatorVibratorAssets assets) {
        spriteWidth = 2.5f;
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.connections = connections;
        for (SimulatorConnection c : connections) {
            c.addSimulatorDevice(this);
        }
        this.assets = assets;
        textures1 = assets.getVibratorOffTextures();
        textures2 = assets.getVibratorOnTextures();
        spriteHeight = (float)textures1[0].getHeight()/(float)textures1[0].getWidth() * spriteWidth;
        sprite = new Sprite(textures1[0]);
        sprite.setBounds(posX, posY, spriteWidth, spriteHeight);
        thisdevice = this;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void draw(SpriteBatch batch) {
        // Status 1 with the off texture showing: switch to on once and remember it.
        if(logicDevice.getStatus() == 1 && textureStatus == 0){
            sprite.setTexture(textures2[0]);
            textureStatus = 1;
        }
        
        // Status 0 with the on texture showing: switch back; any other status leaves the texture
        // as it is.
        if(logicDevice.getStatus() == 0 && textureStatus == 1){
            sprite.setTexture(textures1[0]);
            textureStatus = 0;
        }
        sprite.draw(batch);
    }

    @Override
    public void setPosition(float x, float y) {
        // Turns an absolute target into a delta from the sprite's current position.
        move(x-sprite.getX(), y-sprite.getY());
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
        // The input point is tested first, so a touch near it starts a connection event even when
        // it also lies inside the sprite.
        if (new Vector2(x, y).dst(connections[0].getPosition())<SimulatorConstans.CONNECTION_RADIUS)
            return new TouchDownEvent(connections[0], 1);

        // Strict comparisons: a touch exactly on an edge of the sprite misses.
        if (x > sprite.getX() && y > sprite.getY() && x < sprite.getX()+sprite.getWidth() && y < sprite.getY()+sprite.getHeight()){
            return new TouchDownEvent(1);
        }
        
        return new TouchDownEvent(0);
    }

    @Override
    public int touchUp(float x, float y, SimulatorTool tool) {
        // Releasing a touch has no effect on a vibrator.
        return 0;
    }

    @Override
    public int touchDragged(float x, float y, float dx, float dy, SimulatorTool tool) {
        // Dragging needs the vibrator to be selected before the touch, unless the global one-click
        // drag setting is on.
        if ((wasSelected && selected) || SimulatorConstans.dragObjectsOnOneClick){
            move(dx, dy);
        }
        return 0;
    }

    @Override
    public int longTouchDown(float x, float y, SimulatorTool tool) {
        // The context menu opens only for a long press inside the body of a selected vibrator;
        // returning 1 reports it as handled.
        if (selected && x > sprite.getX() && y > sprite.getY() && x < sprite.getX()+sprite.getWidth() && y < sprite.getY()+sprite.getHeight()){
            SimulatorLongClickLayer layer = new SimulatorLongClickLayer(listener.getMain());
            layer.addItem(Main.getLanguage().getString("Delete"), new Listener() {
                @Override
                public void fire() {
                    // Delete detaches the vibrator from every connection before taking it out of
                    // the device list.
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
    
    @Override
    public void save(int ID, SimulatorSaveListener saveListener, ProfileContent content) {
        // Writes a line like "SimulatorDevice|SimulatorVibrator,3,<device name>=1.0,2.0" from the
        // sprite position.
        content.addText("SimulatorDevice|SimulatorVibrator,"+ID+","+assets.getDeviceName()+"="+sprite.getX()+","+sprite.getY());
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
    public void saveJSON(int ID, SimulatorSaveListener saveListener, JSONArray array) {
        // Holds id, projectDeviceID and position; the logic device adds its own fields, and Loader
        // later reads a "logicDevice" object holding "inputNodeID1".
        JDJSONObject object = new JDJSONObject("{}");
        object.put("id", getItemID());
        object.put("projectDeviceID", ID);
        object.put("posX", sprite.getX());
        object.put("posY", sprite.getY());
        logicDevice.saveJSON(saveListener, object);
        array.put(object);
    }
    
    
    private static String getItemID(){
        return "SimulatorVibrator";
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
                LogicVibrator vibrator = LogicVibrator.loadJSON(loadListener.getLogicLoadListener(), logicObject);
    
                SimulatorVibratorAssets asset = loadListener.getSimulatorTextures().SIMULATOR_VIBRATOR_ASSETS;
    
                SimulatorConnection[] connection = new SimulatorConnection[1];
                // The input node is looked up by id among nodes already loaded and given to the
                // logic vibrator before the view constructor registers itself with it.
                connection[0] = loadListener.getNodes().get(logicObject.getInt("inputNodeID1"));
                vibrator.setConnections(connection);
    
                return new SimulatorVibrator(loadListener.getDeviceListener(), connection, vibrator, (float)item.getDouble("posX"), (float)item.getDouble("posY"), asset);
            }
            return null;
        }
    }
}
