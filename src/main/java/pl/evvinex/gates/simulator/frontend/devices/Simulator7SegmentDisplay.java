/*
 * Draws a seven-segment display: a background sprite plus seven bars and a dot, each tinted by the
 * matching status of the backing Logic7SegmentDisplay. Eight connection pins are shared with that
 * logic device. setPosition and dragging both go through move, which shifts pins and sprite
 * together. touchDown records the earlier selection so touchDragged can decide whether to drag,
 * and a long press on a selected display offers Delete. State is saved as a text line or a JSON
 * object, and the nested Loader rebuilds a display from JSON.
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
import pl.evvinex.gates.simulator.backend.devices.Logic7SegmentDisplay;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDevice;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorLongClickLayer;
import pl.evvinex.gates.simulator.frontend.SimulatorTool;
import pl.evvinex.gates.simulator.frontend.devices.assets.Simulator7SegmentDisplayAssets;

public class Simulator7SegmentDisplay implements SimulatorDevice {
    /**
     * move, touchDown and the Loader each loop over exactly eight indices, so this array must hold
     * eight non-null pins.
     */
    SimulatorConnection[] connections = new SimulatorConnection[8];
    private Texture backgroundTexture;
    private boolean selected;
    /**
     * Selection state captured at the start of the last touchDown; touchDragged compares it with
     * selected to tell an already selected display from a first tap.
     */
    private boolean wasSelected;
    Sprite sprite;
    private SimulatorDeviceListener listener;
    private Simulator7SegmentDisplayAssets assets;
    float x;
    float y;
    /**
     * Fixed world width of the display; each constructor derives the height from it.
     */
    private float spriteWidth = 3.5f;
    private float spriteHeight;
    int status = 0;
    int textureStatus = 0;
    private Logic7SegmentDisplay logicDevice;
    /**
     * The anonymous Delete listener refers to this field because inside it "this" means the
     * listener, not the display.
     */
    private Simulator7SegmentDisplay thisdevice = this;

    /**
     * Creates a new display at the origin with its own logic device and eight new pins owned by
     * this device.
     */
    public Simulator7SegmentDisplay(SimulatorDeviceListener listener, Simulator7SegmentDisplayAssets assets) {
        logicDevice = new Logic7SegmentDisplay();
        this.listener = listener;
        this.assets = assets;
        backgroundTexture = assets.getBackgroundTexture();
        // Height keeps the texture's aspect ratio: a 200 by 300 pixel texture gives 300 / 200 *
        // 3.5 = 5.25 world units.
        spriteHeight =  (float) backgroundTexture.getHeight() / (float) backgroundTexture.getWidth() * spriteWidth;
        sprite = new Sprite(backgroundTexture);
        // x and y are still 0 here, so the sprite and every pin start at the origin, and
        // setPosition later shifts them together.
        sprite.setBounds(x, y, spriteWidth, spriteHeight);
        connections[0] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
        // Pins 0 to 3 run along the top at 90% of the height and pins 4 to 7 along the bottom at
        // 10%, at x fractions 0.1, 0.364, 0.628 and 0.9. With width 3.5 that is x = 0.35, 1.274,
        // 2.198 and 3.15.
        connections[0].pos.set(x + spriteWidth * 0.1f, y + spriteHeight * 0.9f);
        connections[1] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
        connections[1].pos.set(x + spriteWidth * 0.364f, y + spriteHeight * 0.9f);
        connections[2] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
        connections[2].pos.set(x + spriteWidth * 0.628f, y + spriteHeight * 0.9f);
        connections[3] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
        connections[3].pos.set(x + spriteWidth * 0.9f, y + spriteHeight * 0.9f);
        connections[4] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
        connections[4].pos.set(x + spriteWidth * 0.1f, y + spriteHeight * 0.1f);
        connections[5] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
        connections[5].pos.set(x + spriteWidth * 0.364f, y + spriteHeight * 0.1f);
        connections[6] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
        connections[6].pos.set(x + spriteWidth * 0.628f, y + spriteHeight * 0.1f);
        connections[7] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
        connections[7].pos.set(x + spriteWidth * 0.9f, y + spriteHeight * 0.1f);

        // Gives the logic device this same array of pins.
        logicDevice.setConnections(connections);

    }

    /**
     * Rebuilds a display around pins and a logic device supplied by the caller, registering this
     * device on each pin. position[0] and position[1] are parsed as floats, and a non-numeric
     * string throws NumberFormatException.
     */
    public Simulator7SegmentDisplay(SimulatorDeviceListener listener, SimulatorConnection[] connections, Logic7SegmentDisplay logicDevice, String[] position, Simulator7SegmentDisplayAssets assets) {
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.connections = connections;
        for(SimulatorConnection connection : connections) {
            connection.addSimulatorDevice(this);
        }
        this.assets = assets;
        backgroundTexture = assets.getBackgroundTexture();
        spriteHeight =  (float) backgroundTexture.getHeight() / (float) backgroundTexture.getWidth() * spriteWidth;
        sprite = new Sprite(backgroundTexture);
        sprite.setBounds(Float.valueOf(position[0]), Float.valueOf(position[1]), spriteWidth, spriteHeight);
        thisdevice = this;
    }

    /**
     * Same as the string-position constructor but with float coordinates; the Loader uses this
     * one.
     */
    public Simulator7SegmentDisplay(SimulatorDeviceListener listener, SimulatorConnection[] connections, Logic7SegmentDisplay logicDevice, float posX, float posY, Simulator7SegmentDisplayAssets assets) {
        this.logicDevice = logicDevice;
        this.listener = listener;
        this.connections = connections;
        for(SimulatorConnection connection : connections) {
            connection.addSimulatorDevice(this);
        }
        this.assets = assets;
        backgroundTexture = assets.getBackgroundTexture();
        spriteHeight =  (float) backgroundTexture.getHeight() / (float) backgroundTexture.getWidth() * spriteWidth;
        sprite = new Sprite(backgroundTexture);
        sprite.setBounds(posX, posY, spriteWidth, spriteHeight);
        thisdevice = this;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setShowConnections(boolean showConnections) {

    }

    @Override
    public void draw(SpriteBatch batch) {
        // Status index 0 to 6 lights segments A to G and index 7 the dot. Only a status of exactly
        // 1 uses the active colour; any other value gets the grey deactive colour, which is built
        // anew on each call.
        Color active = assets.getGameColor();
        Color deactive = new Color(0.75f, 0.75f, 0.75f, 1);

        // The background is drawn first, untinted, so the segments and the dot lie on top of it.
        batch.setColor(Color.WHITE);
        sprite.draw(batch);

        // segment A
        batch.setColor(logicDevice.getStatus(0) == 1 ? active : deactive);
        // Offsets are world units from the sprite's corner. Bars shift left as they go down (A at
        // 1.46, G at 1.38, D at 1.28; upper verticals at 1.29 and 2.1, lower at 1.2 and 2.0),
        // which slants the digit.
        batch.draw(assets.getHorizontalLineTexture(), sprite.getX() + 1.46f, sprite.getY() + 2.76f, 0.69f, 0.12f);

        // segment G
        batch.setColor(logicDevice.getStatus(6) == 1 ? active : deactive);
        batch.draw(assets.getHorizontalLineTexture(), sprite.getX() + 1.38f, sprite.getY() + 1.96f, 0.69f, 0.12f);

        // segment D
        batch.setColor(logicDevice.getStatus(3) == 1 ? active : deactive);
        batch.draw(assets.getHorizontalLineTexture(), sprite.getX() + 1.28f, sprite.getY() + 1.2f, 0.69f, 0.12f);

        // segment B
        batch.setColor(logicDevice.getStatus(1) == 1 ? active : deactive);
        batch.draw(assets.getVerticalLineTexture(), sprite.getX() + 2.1f, sprite.getY() + 2.08f, 0.17f, 0.68f);

        // segment F
        batch.setColor(logicDevice.getStatus(5) == 1 ? active : deactive);
        batch.draw(assets.getVerticalLineTexture(), sprite.getX() + 1.29f, sprite.getY() + 2.08f, 0.17f, 0.68f);

        // segment E
        batch.setColor(logicDevice.getStatus(4) == 1 ? active : deactive);
        batch.draw(assets.getVerticalLineTexture(), sprite.getX() + 1.2f, sprite.getY() + 1.3f, 0.17f, 0.68f);

        // segment C
        batch.setColor(logicDevice.getStatus(2) == 1 ? active : deactive);
        batch.draw(assets.getVerticalLineTexture(), sprite.getX() + 2.0f, sprite.getY() + 1.3f, 0.17f, 0.68f);

        // dot
        batch.setColor(logicDevice.getStatus(7) == 1 ? active : deactive);
        batch.draw(assets.getDotTexture(), sprite.getX() + 2.15f, sprite.getY() + 1.14f, 0.16f, 0.16f);

        // The colour is reset to white so later draws are not tinted by the last segment colour.
        batch.setColor(Color.WHITE);
    }

    /**
     * For a sprite at (1, 2), setPosition(4, 2) calls move(3, 0).
     */
    @Override
    public void setPosition(float x, float y) {
        // The absolute position is turned into an offset from the sprite's position, so the pins and
        // the sprite move together.
        move(x - sprite.getX(), y - sprite.getY());
    }

    @Override
    public float getX() {
        // Position is read from the sprite, not from the x and y fields.
        return sprite.getX();
    }

    @Override
    public float getY() {
        return sprite.getY();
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
    public void setSelected(boolean b) {
        // Selecting switches every pin to draw type 1, and deselecting switches them to 0.
        selected = b;
        for(SimulatorConnection connection : connections) {
            connection.setDrawType(b == true ? 1 : 0);
        }
    }

    @Override
    public boolean isSelected(int type) {
        // Type 0 is the current selection and type 1 the value saved at the last touchDown; any
        // other type returns false.
        if(type == 0) return selected;
        else if(type == 1) return wasSelected;
        else return false;
    }

    @Override
    public void move(float OffsetX, float OffsetY) {
        x += OffsetX;
        y += OffsetY;
        // Each pin is shifted by the same offset and refreshed, then the sprite moves, so the pins
        // stay fixed relative to the body.
        for(int i = 0; i < 8; i++) {
            connections[i].move(OffsetX, OffsetY);
            connections[i].refresh();
        }
        sprite.setPosition(sprite.getX() + OffsetX, sprite.getY() + OffsetY);
    }

    @Override
    public SimulatorConnection[] getConnections() {
        return connections;
    }

    @Override
    public void drawBeforeBatch(ShapeRenderer shapeRenderer) {
        // The highlight is drawn behind the sprite and covers exactly the sprite's bounds.
        if(selected) {
            shapeRenderer.setColor(SimulatorConstans.selectedBackgroundColor);
            shapeRenderer.rect(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
        }
    }

    @Override
    public void drawAfterBatch(ShapeRenderer shapeRenderer) {
        if(selected) {
            shapeRenderer.setColor(Color.RED);
        }
    }

    @Override
    public TouchDownEvent touchDown(float worldX, float worldY, SimulatorTool tool) {
        // Saved before any hit test, so it holds the state from before this touch for touchDragged
        // and isSelected(1).
        wasSelected = selected;

        Vector2 pos = new Vector2(worldX, worldY);
        // Pins are tested first, so a touch within CONNECTION_RADIUS of a pin returns that pin
        // even when it also lies on the body; the lowest matching index wins.
        for (int i = 0; i < 8; i++) {
            if (pos.dst(connections[i].getPosition()) < SimulatorConstans.CONNECTION_RADIUS) {
                return new TouchDownEvent(connections[i], 1);
            }
        }

        // The body test uses strict inequalities, so a touch exactly on the border counts as a
        // miss and returns TouchDownEvent(0).
        if(worldX > sprite.getX() && worldY > sprite.getY() && worldX < sprite.getX() + sprite.getWidth() && worldY < sprite.getY() + sprite.getHeight()) {
            return new TouchDownEvent(1);
        }

        return new TouchDownEvent(0);
    }

    @Override
    public int touchDragged(float screenX, float screenY, float offsetX, float offsetY, SimulatorTool tool) {
        // Moves only if the display was selected before this touch and still is, or if
        // dragObjectsOnOneClick allows moving on the first touch; 0 is returned either way.
        if((wasSelected && selected) || SimulatorConstans.dragObjectsOnOneClick) {
            move(offsetX, offsetY);
        }
        return 0;
    }

    @Override
    public int touchUp(float screenX, float screenY, SimulatorTool tool) {
        return 0;
    }

    @Override
    public int longTouchDown(float screenX, float screenY, SimulatorTool tool) {
        // The menu opens only for a selected display and a point strictly inside the sprite's
        // bounds; the method returns 1 when the menu is shown and 0 otherwise.
        if(selected && screenX > sprite.getX() && screenY > sprite.getY() && screenX < sprite.getX() + sprite.getWidth() && screenY < sprite.getY() + sprite.getHeight()) {

            final SimulatorLongClickLayer layer = new SimulatorLongClickLayer(listener.getMain());

            layer.addItem(Main.getLanguage().getString("Delete"), new Listener() {
                @Override
                public void fire() {
                    // Delete detaches this display from every pin and removes it from the device
                    // list, then closes the menu.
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

    @Override
    public void save(int projectDeviceID, SimulatorSaveListener saveListener, ProfileContent profileContent) {
        // Writes one text record,
        // SimulatorDevice|Simulator7SegmentDisplay,<projectDeviceID>,<device name>=<x>,<y>, which
        // holds no pin or logic state.
        profileContent.addText("SimulatorDevice|Simulator7SegmentDisplay," + projectDeviceID + "," + assets.getDeviceName() + "=" + sprite.getX() + "," + sprite.getY());
    }

    /**
     * Rebuilds a display from one JSON object and returns null for any object whose id differs
     * from this class's item id.
     */
    public static class Loader implements SimulatorDeviceLoader {
        @Override
        public SimulatorDevice loadJSON(SimulatorLoadListener loadListener, JDJSONObject jsonObject) {

            if(jsonObject.getString("id").contentEquals(Simulator7SegmentDisplay.getItemID())) {

                JDJSONObject logicDeviceJSON = jsonObject.getJSONObject("logicDevice");
                Logic7SegmentDisplay logicDevice = Logic7SegmentDisplay.loadObject(loadListener.getLogicLoadListener(), logicDeviceJSON);
                SimulatorConnection[] connections = new SimulatorConnection[8];
                // Pins are resolved from the node0id to node7id values in the logicDevice object,
                // so devices that stored the same id get the same SimulatorConnection from the
                // load listener's map.
                for(int i = 0; i < 8; i++) {
                    connections[i] = loadListener.getNodes().get(logicDeviceJSON.getInt("node" + i + "id"));
                }
                logicDevice.setConnections(connections);
                // posX and posY are read as doubles and narrowed to float.
                return new Simulator7SegmentDisplay(loadListener.getDeviceListener(), connections, logicDevice, (float) jsonObject.getDouble("posX"), (float) jsonObject.getDouble("posY"), loadListener.getSimulatorTextures().SIMULATOR_7_SEGMENT_DISPLAY_ASSETS);

            }

            return null;
        }
    }

    @Override
    public void saveJSON(int projectDeviceID, SimulatorSaveListener saveListener, JSONArray deviceProfileJSONArray) {
        // The frontend writes id, projectDeviceID and position, then the logic device adds its own
        // fields to the same object before it is appended.
        JDJSONObject deviceJSON = new JDJSONObject("{}");
        deviceJSON.put("id", getItemID());
        deviceJSON.put("projectDeviceID", projectDeviceID);
        deviceJSON.put("posX", sprite.getX());
        deviceJSON.put("posY", sprite.getY());
        logicDevice.saveJSON(saveListener, deviceJSON);
        deviceProfileJSONArray.put(deviceJSON);
    }

    /**
     * Shared by saveJSON and Loader, so the id that is written and the id the Loader expects
     * always match.
     */
    private static String getItemID() {
        return "Simulator7SegmentDisplay";
    }

    @Override
    public LogicDevice getLogicDevice() {
        return logicDevice;
    }

}
