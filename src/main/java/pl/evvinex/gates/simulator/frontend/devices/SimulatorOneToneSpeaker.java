/*
 * Puts a one-tone speaker in the logic simulator's editor: it draws the device, handles touches
 * and moves, and saves and loads it. Each instance pairs a sprite and one input connection with a
 * LogicOneToneSpeaker that holds the playing status and the frequency. Each frame, draw reads the
 * logic status and swaps between the off and on textures. Moves shift the sprite and the
 * connection by the same delta. A long press on a selected speaker opens a menu to delete it or
 * change its frequency. The nested Loader rebuilds it from JSON, reusing connections already
 * loaded by node id.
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
import pl.evvinex.gates.Listener;
import pl.evvinex.gates.Main;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.devices.LogicOneToneSpeaker;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDevice;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorLongClickLayer;
import pl.evvinex.gates.simulator.frontend.SimulatorTool;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorOneToneSpeakerAssets;

public class SimulatorOneToneSpeaker implements SimulatorDevice {

    /**
     * The speaker has a single input, always kept at index 0; move and touchDown read only this
     * slot.
     */
    SimulatorConnection[] connections = new SimulatorConnection[1];

    Sprite sprite;
    float x, y;
    private float spriteWidth = 3f;
    private float spriteHeight;
    private boolean selected, wasSelected;

    int status = 0;

    private LogicOneToneSpeaker logicDevice;
    /**
     * Holds a reference to this object so the anonymous Listener classes in longTouchDown can pass
     * the device itself, not the listener, to removeSimulatorDevice and to the device list.
     */
    private SimulatorOneToneSpeaker thisdevice;
    private SimulatorDeviceListener listener;
    private SimulatorOneToneSpeakerAssets assets;

    private Texture[] textures1;
    private Texture[] textures2;

    /**
     * Records which texture the sprite shows now: 0 for the off texture, 1 for the on texture.
     */
    int textureStatus = 0;

    public SimulatorOneToneSpeaker(SimulatorDeviceListener listener, SimulatorOneToneSpeakerAssets assets){
        logicDevice = new LogicOneToneSpeaker(listener.getEffectsHandler());
        thisdevice = this;
        this.listener = listener;

        this.assets = assets;
        this.textures1 = assets.getVibratorOffTextures();
        this.textures2 = assets.getVibratorOnTextures();

        // Height keeps the texture's aspect ratio at the fixed width of 3; for example, a 64x32
        // texture gives 32/64*3 = 1.5.
        spriteHeight = ((float) (textures1[0].getHeight()))/((float) (textures1[0].getWidth()))*spriteWidth;

        sprite = new Sprite(textures1[0]);
        // x and y are still 0 here, so a new speaker starts at the origin.
        sprite.setBounds(x, y, spriteWidth, spriteHeight);

        connections[0] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
        // The input sits at 10% of the width and half the height; with width 3 and height 1.5 that
        // is (0.3, 0.75).
        connections[0].pos.set(x+0.1f*spriteWidth, y+0.5f*spriteHeight);

        logicDevice.setConnections(connections);
    }

    /**
     * Restores a speaker at a position given as two numeric strings; Float.valueOf throws
     * NumberFormatException if either cannot be parsed. Unlike the first constructor, it does not
     * call setConnections on the logic device.
     */
    public SimulatorOneToneSpeaker(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicOneToneSpeaker logicDevice, String[] posXY, SimulatorOneToneSpeakerAssets assets){
        this.logicDevice = logicDevice;

        this.listener = listener;
        this.connections = connections;
        // Registers this device with each connection it was given, so the connections know the
        // speaker is attached to them.
        for(SimulatorConnection connection : connections){
            connection.addSimulatorDevice(this);
        }

        this.assets = assets;

        this.textures1 = assets.getVibratorOffTextures();
        this.textures2 = assets.getVibratorOnTextures();

        spriteHeight = ((float) (textures1[0].getHeight()))/((float) (textures1[0].getWidth()))*spriteWidth;

        sprite = new Sprite(textures1[0]);
        sprite.setBounds(Float.valueOf(posXY[0]), Float.valueOf(posXY[1]), spriteWidth, spriteHeight);
        // x and y are copied from the sprite so that later move and setPosition deltas start from
        // the loaded position.
        x = sprite.getX();
        y = sprite.getY();
        thisdevice = this;
    }

    public SimulatorOneToneSpeaker(SimulatorDeviceListener listener, SimulatorConnection[] connections, LogicOneToneSpeaker logicDevice, float posx, float posy, SimulatorOneToneSpeakerAssets assets){
        this.logicDevice = logicDevice;

        this.listener = listener;
        this.connections = connections;
        for(SimulatorConnection connection : connections){
            connection.addSimulatorDevice(this);
        }

        this.assets = assets;

        this.textures1 = assets.getVibratorOffTextures();
        this.textures2 = assets.getVibratorOnTextures();

        spriteHeight = ((float) (textures1[0].getHeight()))/((float) (textures1[0].getWidth()))*spriteWidth;

        sprite = new Sprite(textures1[0]);
        sprite.setBounds(posx, posy, spriteWidth, spriteHeight);
        x = sprite.getX();
        y = sprite.getY();
        thisdevice = this;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void draw(SpriteBatch spriteBatch) {

        // The texture is replaced only when the logic status and textureStatus disagree, so
        // setTexture is not called on every frame; a status other than 0 or 1 leaves the current
        // texture in place.
        if(logicDevice.getStatus()==1 && textureStatus == 0){
            sprite.setTexture(textures2[0]);
            textureStatus = 1;
        }

        if(logicDevice.getStatus()==0 && textureStatus == 1){
            sprite.setTexture(textures1[0]);
            textureStatus = 0;
        }

        sprite.draw(spriteBatch);
    }

    @Override
    public void setPosition(float x, float y) {
        // Turns an absolute target into a delta; for example, going from x = 2 to x = 5 calls
        // move(3, ...).
        move(x-this.x, y-this.y);
    }

    /**
     * Takes offsets, not coordinates: the fields, the input connection and the sprite are each
     * shifted by the same amount.
     */
    @Override
    public void move(float x, float y) {
        this.x +=x;
        this.y += y;
        connections[0].move(x, y);
        // The connection is refreshed after its move so that it takes on its new position.
        connections[0].refresh();
        sprite.setPosition(sprite.getX() + x, sprite.getY() + y);
    }

    @Override
    public void drawBeforeBatch(ShapeRenderer shapeRenderer){
        if(selected){
            shapeRenderer.setColor(SimulatorConstans.selectedBackgroundColor);
            shapeRenderer.rect(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
        }
    }

    @Override
    public void drawAfterBatch(ShapeRenderer sR){
        if(selected){
            // Only sets the renderer's colour when selected; nothing is drawn here.
            sR.setColor(Color.RED);
        }
    }

    @Override
    public TouchDownEvent touchDown(float x, float y, SimulatorTool tool) {
        // Stores the selection state from before this press, which touchDragged and isSelected(1)
        // read later.
        wasSelected = selected;

        // The connection is tested before the sprite body, so a press inside the connection radius
        // that also lies over the sprite returns the connection event.
        if(new Vector2(x, y).dst(connections[0].getPosition())<SimulatorConstans.CONNECTION_RADIUS){
            return new TouchDownEvent(connections[0], 1);
        }
        // The bounds use strict comparisons, so a press exactly on the sprite's edge counts as a
        // miss.
        if(x>sprite.getX() && y > sprite.getY() &&  x < sprite.getX() + sprite.getWidth() &&  y < sprite.getY() + sprite.getHeight()){
            return new TouchDownEvent(1);
        }
        return new TouchDownEvent(0);
    }

    @Override
    public int touchUp(float x, float y, SimulatorTool tool) {
        return 0;
    }

    @Override
    public int touchDragged(float x, float y, float byX, float byY, SimulatorTool tool) {
        // Dragging moves the speaker only if it was already selected when the press began and
        // still is, or if the global one-click drag setting is on.
        if((wasSelected && selected) || SimulatorConstans.dragObjectsOnOneClick){
            move(byX, byY);
        }
        return 0;
    }

    @Override
    public int longTouchDown(float x, float y, SimulatorTool tool) {
        // The menu opens only for a speaker that is already selected and pressed inside its
        // sprite; the method returns 1 when it shows the menu and 0 otherwise.
        if(selected && x>sprite.getX() && y > sprite.getY() &&  x < sprite.getX() + sprite.getWidth() &&  y < sprite.getY() + sprite.getHeight()) {
            final SimulatorLongClickLayer layer = new SimulatorLongClickLayer(listener.getMain());
            layer.addItem(Main.getLanguage().getString("Delete"), new Listener() {
                @Override
                public void fire() {
                    // The speaker is detached from each connection before it leaves the device
                    // list, so no connection keeps a reference to it.
                    for(SimulatorConnection connection : connections){
                        connection.removeSimulatorDevice(thisdevice);
                    }
                    listener.getDevices().remove(thisdevice);
                    layer.layer.close();
                }
            });
            layer.addItem(Main.getLanguage().getString("Change_frequency"), new Listener() {
                @Override
                public void fire() {
                    final SimulatorLongClickLayer layer2 = new SimulatorLongClickLayer(SimulatorOneToneSpeaker.this.listener.getMain());
                    final float[] frequency = new float[]{     //First octave:
                            261f,      277f,      293f,      311f,      329f,      349f,      369f,      392f,      415f,      440f,      466f,      493f
                            //C          C#         D          D#         E          F          F#         G          G#         A          B          H
                    };
                    for(int i = 0; i<frequency.length; i++){
                        // A final copy of the loop index lets each menu item's listener use its
                        // own entry of the frequency array.
                        final int j = i;
                        layer2.addItem(frequency[i]+"Hz", new Listener() {
                            @Override
                            public void fire() {
                                logicDevice.setFrequency(frequency[j]);
                                layer2.layer.close();
                                // Picking a preset closes both the preset list and the parent
                                // menu.
                                layer.layer.close();
                            }
                        });
                    }
                    listener.getMain().ui.addAndShowLayer(layer2.layer);
                }
            });
            layer.addItem(Main.getLanguage().getString("Change_frequency(custom)"), new Listener() {
                @Override
                public void fire() {
                    Input.TextInputListener textListener = new Input.TextInputListener() {
                        @Override
                        public void input(String s) {
                            try{
                                float frequency = Float.valueOf(s);
                                // Accepts values from 50 to 40000 inclusive; a value outside that
                                // range shows an error and leaves the frequency unchanged.
                                if(frequency<50||frequency>40000){
                                    assets.getMain().showErrorLayer(Main.getLanguage().getString("changing_custom_frequency_fail_wrong_range"));
                                } else {
                                    logicDevice.setFrequency(frequency);
                                }
                            } catch (NumberFormatException e){
                                // Input that is not a number shows a separate error message
                                // instead of throwing.
                                assets.getMain().showErrorLayer(Main.getLanguage().getString("changing_custom_frequency_fail_number_format"));
                            }
                        }
                        @Override
                        public void canceled(){

                        }
                    };
                    // libGDX shows the text dialog and calls the listener later, so the menu below
                    // closes at once, before the user has answered; the dialog starts at 440.
                    Gdx.input.getTextInput(textListener, Main.getLanguage().getString("Change_frequency(custom)"), "440", "440");
                    layer.layer.close();
                }
            });
            listener.getMain().ui.addAndShowLayer(layer.layer);
            return 1;
        }
        return 0;
    }

    @Override
    public void setSelected(boolean selected){
        this.selected = selected;
        for(SimulatorConnection connection : connections){
            // Selected speakers set draw type 1 on their connections, unselected ones set draw
            // type 0.
            connection.setDrawType(selected?1:0);
        }

    }
    @Override
    public void setShowConnections(boolean showConnections){

    }

    @Override
    public SimulatorConnection[] getConnections() {
        return connections;
    }

    @Override
    public boolean isSelected(int type){
        // Type 0 gives the current selection, type 1 the selection recorded at the last touchDown,
        // and any other type gives false.
        if(type==0){
            return selected;
        }
        if(type==1){
            return wasSelected;
        }
        return false;
    }

    @Override
    public void save(int id, SimulatorSaveListener listener, ProfileContent content){
        // Writes one text line; for example, id 3 at (1.5, 2.0) becomes
        // SimulatorDevice|SimulatorOneToneSpeaker,3,<device name>=1.5,2.0.
        content.addText("SimulatorDevice|SimulatorOneToneSpeaker,"+id+","+assets.getDeviceName()+"="+sprite.getX()+","+sprite.getY());
    }

    @Override
    public float getX() {
        // The sprite's position is returned; move keeps it and the x and y fields in step.
        return sprite.getX();
    }

    @Override
    public float getY() {
        return sprite.getY();
    }

    @Override
    public void saveJSON(int id, SimulatorSaveListener listener, JSONArray elements) {
        JDJSONObject object = new JDJSONObject("{}");

        //CONSTANTS
        object.put("id", getItemID());
        object.put("projectDeviceID", id);

        //VARIABLES
        object.put("posX", sprite.getX());
        object.put("posY", sprite.getY());

        // The logic device adds its own fields to the same object; the Loader reads them back from
        // a nested "logicDevice" object that includes "inputNodeID1".
        logicDevice.saveJSON(listener, object);

        elements.put(object);
    }

    /**
     * The type tag is written under "id" and matched by the Loader, so both sides must use the
     * same string.
     */
    private static String getItemID(){
        return "SimulatorOneToneSpeaker";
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
    public LogicDevice getLogicDevice() {
        return logicDevice;
    }

    public static class Loader implements SimulatorDeviceLoader{

        @Override
        public SimulatorDevice loadJSON(SimulatorLoadListener loadListener, JDJSONObject element) {
            // A null result means the element is not a one-tone speaker.
            if(element.getString("id").contentEquals(getItemID())){

                JDJSONObject logicDevicejson = element.getJDJSONObject("logicDevice");
                LogicOneToneSpeaker logicDevice = LogicOneToneSpeaker.loadJSON(loadListener.getLogicLoadListener(), logicDevicejson);

                SimulatorOneToneSpeakerAssets assets = loadListener.getSimulatorTextures().SIMULATOR_ONE_TONE_SPEAKER;

                SimulatorConnection[] connections = new SimulatorConnection[1];
                // The input is looked up by node id in the node map of SimulatorConnection
                // values.
                connections[0] = loadListener.getNodes().get(logicDevicejson.getInt("inputNodeID1"));
                // The logic side is given the same connections array before the constructor
                // registers the speaker with each connection.
                logicDevice.setConnections(connections);

                // The JSON positions are read as doubles and narrowed to float for the sprite.
                return new SimulatorOneToneSpeaker(loadListener.getDeviceListener(), connections, logicDevice, (float) element.getDouble("posX"), (float) element.getDouble("posY"), assets);
            }
            return null;
        }
    }

}
