/*
 * Places a frequency-driven generator on the simulator canvas as a sprite that wraps a
 * LogicGenerator and exposes one output connection. Each frame, draw polls the backend status and
 * swaps between the off and on textures when it changes. Touch handling checks the output
 * connection first and then the sprite rectangle, and dragging moves the sprite and connection
 * together. A long press on a selected generator opens a menu to delete it or pick one of ten
 * frequencies. State is saved as a text line or a JSON object, and the nested Loader rebuilds the
 * device from that JSON around an already loaded node.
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
import pl.evvinex.gates.simulator.backend.devices.LogicGenerator;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDevice;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorLongClickLayer;
import pl.evvinex.gates.simulator.frontend.SimulatorTool;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorGeneratorAssets;

public class SimulatorGenerator implements SimulatorDevice {

    /**
     * Snapshot of selected taken at every touchDown, so dragging and isSelected(1) can tell
     * whether the device was already selected before the current touch.
     */
    private boolean wasSelected;
    /**
     * Last status seen by draw; it exists only to detect a change, so the texture is swapped once
     * per transition rather than every frame.
     */
    private boolean signal;
    private boolean selected;

    /**
     * Slot 0 is the output connection; in the first constructor this array is handed to the logic
     * device before slot 0 is filled.
     */
    SimulatorConnection[] connections = new SimulatorConnection[1];

    /**
     * Set to 0.3 seconds when a touch lands inside the sprite, then counted down by the frame
     * delta in draw.
     */
    float clickTime = 0f;

    Sprite sprite;
    float x;
    float y;
    private float spriteWidth;
    private float spriteHeight;

    private LogicGenerator logicDevice;

    private SimulatorDeviceListener listener;

    /**
     * Alias of this for the anonymous Listener bodies in longTouchDown, where this would refer to
     * the listener instead.
     */
    private SimulatorGenerator thisdevice;

    private SimulatorGeneratorAssets assets;
    /**
     * textures1 holds the off textures and textures2 the on textures; only index 0 of each is
     * used.
     */
    private Texture[] textures1, textures2;

    public SimulatorGenerator(SimulatorDeviceListener listener, SimulatorGeneratorAssets assets) {
        textures1 = assets.getSwitchOffTextures();
        textures2 = assets.getSwitchOnTextures();
        this.assets = assets;
        this.listener = listener;
        thisdevice = this;
        logicDevice = new LogicGenerator();
        logicDevice.setConnections(connections);
        spriteWidth = 4f;
        // Keeps the texture's aspect ratio at a fixed width of 4 world units, e.g. a 128x64
        // texture gives 4*(64/128)=2; the float cast avoids integer division, which would give 0.
        spriteHeight = spriteWidth * ((float)textures1[0].getHeight() / textures1[0].getWidth());
        sprite = new Sprite(textures1[0]);
        // x and y still hold their default 0 here, so a new generator starts at the origin until
        // setPosition or move places it.
        sprite.setBounds(x, y,spriteWidth, spriteHeight);
        connections[0] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2());
        // Output sits at 90% of the width and half the height, e.g. (3.6, 1.0) for a 4x2 sprite at
        // the origin.
        connections[0].pos.set(x + spriteWidth * 0.9f, y + spriteHeight * 0.5f);
    }

    /**
     * Restores from the text save format: string[0] and string[1] are x and y, and Float.valueOf
     * throws NumberFormatException on malformed text; the given connections already exist and this
     * device registers with each.
     */
    public SimulatorGenerator(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicGenerator logicDevice, String[] string, SimulatorGeneratorAssets assets) {
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.connections = connections;
        for (SimulatorConnection connection : connections) {
            connection.addSimulatorDevice(this);
        }
        spriteWidth = 4f;
        this.assets = assets;
        textures1 = assets.getSwitchOffTextures();
        textures2 = assets.getSwitchOnTextures();
        spriteHeight = spriteWidth * ((float)textures1[0].getHeight() / textures1[0].getWidth());
        sprite = new Sprite(textures1[0]);
        x = Float.valueOf(string[0]);
        y = Float.valueOf(string[1]);
        sprite.setBounds(x, y,spriteWidth, spriteHeight);
        thisdevice = this;
    }

    /**
     * Used by the Loader: the position comes in directly, and the connections are existing nodes
     * whose positions are not recomputed here.
     */
    public SimulatorGenerator(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicGenerator logicDevice, float X, float Y, SimulatorGeneratorAssets assets) {
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.connections = connections;
        for (SimulatorConnection connection : connections) {
            connection.addSimulatorDevice(this);
        }
        spriteWidth = 4f;
        this.assets = assets;
        textures1 = assets.getSwitchOffTextures();
        textures2 = assets.getSwitchOnTextures();
        spriteHeight = spriteWidth * ((float)textures1[0].getHeight() / textures1[0].getWidth());
        sprite = new Sprite(textures1[0]);
        x = X;
        y = Y;
        sprite.setBounds(X, Y,spriteWidth, spriteHeight);
        thisdevice = this;
    }

    @Override
    public void draw(SpriteBatch batch) {
        boolean wasSignal = signal;
        signal = false;
        // Only a status of exactly 1 counts as on; any other value leaves the signal off.
        if(logicDevice.getStatus() == 1)signal = true;
        if(signal != wasSignal){
            if(signal)sprite.setTexture(textures2[0]);
            else sprite.setTexture(textures1[0]);
        }
        // The countdown may go slightly below zero, which the > 0 test already treats as expired.
        if(clickTime > 0){
            clickTime -= Gdx.graphics.getDeltaTime();
        }
        sprite.draw(batch);
    }

    @Override
    public void setPosition(float x, float y) {
        // Turns an absolute target into a delta so move keeps sprite, connection and x/y in step,
        // e.g. at (1,1) setPosition(3,2) calls move(2,1).
        move(x-this.x, y-this.y);
    }

    @Override
    public void move(float x, float y) {
        // The x/y fields and the sprite are shifted by the same delta separately; getX and getY
        // read the sprite, not these fields.
        this.x+=x;
        this.y += y;
        connections[0].move(x, y);
        connections[0].refresh();
        sprite.setPosition(sprite.getX() + x, sprite.getY() + y);
    }

    @Override
    public void drawBeforeBatch(ShapeRenderer shapeRenderer) {
        // Drawn before the batch, so the highlight rectangle sits behind the sprite.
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
        // The connection test runs first, so a touch within CONNECTION_RADIUS of the output
        // returns the connection event even when it also falls inside the sprite.
        if(new Vector2(x, y).dst(connections[0].getPosition()) < SimulatorConstans.CONNECTION_RADIUS)return new TouchDownEvent(connections[0], 1);
        // Strict comparisons mean a touch exactly on the sprite edge counts as a miss.
        if(x > sprite.getX() && y > sprite.getY() && x < sprite.getX() + sprite.getWidth() && y < sprite.getY() + sprite.getHeight()){
            clickTime = 0.3f;
            return new TouchDownEvent(1);
        }
        return new TouchDownEvent(0);
    }

    @Override
    public int touchDragged(float x, float y, float dx, float dy, SimulatorTool tool) {
        // Moves only if the device was selected before this touch and still is, or when the global
        // drag-on-one-click flag is set; it returns 0 either way.
        if((wasSelected && selected) || SimulatorConstans.dragObjectsOnOneClick){
            move(dx, dy);
        }
        return 0;
    }

    @Override
    public int longTouchDown(float x, float y, SimulatorTool tool) {
        // Acts only on a selected device pressed inside its sprite, returning 1 when the menu
        // opens and 0 otherwise.
        if(selected && x > sprite.getX() && y > sprite.getY() && x < sprite.getX() + sprite.getWidth() && y < sprite.getY() + sprite.getHeight()){
            SimulatorLongClickLayer layer = new SimulatorLongClickLayer(listener.getMain());
            layer.addItem(Main.getLanguage().getString("Delete"), new Listener() {
                @Override
                public void fire() {
                    // Delete unregisters this device from every connection, removes it from the
                    // listener's device list, then closes the menu.
                    for (SimulatorConnection connection : connections) {
                        connection.removeSimulatorDevice(thisdevice);
                    }
                    listener.getDevices().remove(thisdevice);
                    layer.layer.close();
                }
            });
            layer.addItem(Main.getLanguage().getString("Change_frequency"), new Listener() {
                @Override
                public void fire() {
                    SimulatorLongClickLayer frequencyLayer = new SimulatorLongClickLayer(listener.getMain());
                    final float[] frequency = new float[]{0.25f, 0.5f, 0.75f, 1f, 2f, 3f, 4f, 5f, 10f, 20f};
                    for(int i=0; i<10; i++) {
                        // A final copy of i lets the anonymous listener capture the current index.
                        final int f = i;
                        frequencyLayer.addItem(frequency[i] + "Hz", new Listener() {
                            @Override
                            public void fire() {
                                // Picking a frequency closes both the submenu and the outer
                                // long-press menu.
                                logicDevice.setFrequency(frequency[f]);
                                frequencyLayer.layer.close();
                                layer.layer.close();
                            }
                        });
                    }
                    listener.getMain().ui.addAndShowLayer(frequencyLayer.layer);
                }
            });
            listener.getMain().ui.addAndShowLayer(layer.layer);
            return 1;
        }
        return 0;
    }

    @Override
    public int touchUp(float x, float y, SimulatorTool tool) {
        return 0;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // Every connection gets draw type 1 while the device is selected and 0 otherwise.
        for(SimulatorConnection connection : connections)connection.setDrawType(selected ? 1 : 0);
    }

    @Override
    public void save(int ID, SimulatorSaveListener listener, ProfileContent profileContent) {
        // Writes "SimulatorDevice|SimulatorGenerator,<ID>,<deviceName>=<x>,<y>", taking the
        // position from the sprite.
        profileContent.addText("SimulatorDevice|SimulatorGenerator," + ID + "," + assets.getDeviceName() +"=" + sprite.getX() + "," + sprite.getY());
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
        // The Loader below reads back id, posX, posY and a nested logicDevice object from this
        // record.
        JDJSONObject object = new JDJSONObject("{}");
        object.put("id", getItemID());
        object.put("projectDeviceID", ID);

        object.put("posX", sprite.getX());
        object.put("posY", sprite.getY());
        logicDevice.saveJSON(listener, object);

        array.put(object);
    }

    /**
     * Type tag written to "id" by saveJSON and matched by the Loader.
     */
    private static String getItemID(){
        return "SimulatorGenerator";
    }

    @Override
    public boolean isSelected(int type) {
        // Type 0 asks for the current selection and type 1 for the selection at the last
        // touchDown; any other type returns false.
        if(type == 0) return selected;
        if(type == 1) return wasSelected;
        return false;
    }

    public LogicDevice getLogicDevice() {
        return logicDevice;
    }

    public static class Loader implements SimulatorDeviceLoader {

        @Override
        public SimulatorDevice loadJSON(SimulatorLoadListener listener, JDJSONObject object) {
            // Returns null for any record whose id names a different type.
            if(object.getString("id").contentEquals(getItemID())){
                JDJSONObject deviceObject = object.getJDJSONObject("logicDevice");

                LogicGenerator generator = LogicGenerator.loadJSON(listener.getLogicLoadListener(), deviceObject);
                SimulatorGeneratorAssets generatorAssets = listener.getSimulatorTextures().SIMULATOR_GENERATOR_ASSETS;
                // The output is an existing node looked up by outputNodeID1, so nodes must already
                // be in getNodes() before devices load.
                SimulatorConnection[] connections = new SimulatorConnection[]{listener.getNodes().get(deviceObject.getInt("outputNodeID1"))};
                generator.setConnections(connections);

                // JSON doubles are narrowed to float for the position.
                return new SimulatorGenerator(listener.getDeviceListener(), connections, generator, (float)object.getDouble("posX"), (float)object.getDouble("posY"), generatorAssets);
            }
            return null;
        }
    }
}
