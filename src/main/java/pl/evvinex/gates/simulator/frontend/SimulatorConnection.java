/*
 * A junction point on the simulator canvas that joins devices to one backend LogicConnection
 * signal. It keeps its canvas position and its own list of frontend devices alongside the backend
 * link, and addSimulatorDevice and removeSimulatorDevice update both so they stay in step. refresh
 * forwards to every attached device, and draw picks a texture from drawType and the device count.
 * save writes a text line and saveJSON a JSON record for the project file.
 */
package pl.evvinex.gates.simulator.frontend;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import org.json.JSONArray;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.DumpInfo;
import pl.evvinex.gates.simulator.backend.LogicConnection;

public class SimulatorConnection extends LogicConnection {
    private SimulatorConnectionAssets assets;

    public Vector2 pos;

    private ArrayList<SimulatorDevice> devices;

    /**
     * 0 hides the point; 1, 2 and 3 pick the plain, open and crossed textures.
     */
    private int drawType = 0;

    public SimulatorConnection(SimulatorConnectionAssets assets, SimulatorDevice dev, Vector2 pos){
        super(dev.getLogicDevice());
        this.assets = assets;

        this.pos = pos;

        devices = new ArrayList<SimulatorDevice>();
        devices.add(dev);
    }

    /**
     * Rebuilds a saved point: pos holds x and y as text, signal goes to the backend, and no device
     * is attached yet.
     */
    public SimulatorConnection(SimulatorConnectionAssets assets, String[] pos, String[] signal){
        super(signal);
        this.assets = assets;

        devices = new ArrayList<SimulatorDevice>();
        this.pos = new Vector2(Float.valueOf(pos[0]), Float.valueOf(pos[1]));
    }

    public SimulatorConnection(SimulatorConnectionAssets assets, float x, float y, float value){
        super(value);
        this.assets = assets;

        devices = new ArrayList<SimulatorDevice>();
        this.pos = new Vector2(x, y);
    }

    public void setPosition(float x, float y){
        this.pos.set(x, y);
    }

    public void addSimulatorDevice(SimulatorDevice dev){
        devices.add(dev);
        addDevice(dev.getLogicDevice());
    }
    public void removeSimulatorDevice(SimulatorDevice dev){
        devices.remove(dev);
        removeDevice(dev.getLogicDevice());
    }

    public void move(float oX, float oY){
        pos.add(oX, oY);
    }

    public void refresh(){
        for(SimulatorDevice dev : devices) dev.refresh();
    }

    public void draw(SpriteBatch batch){
        float dSize = 1f;

        Texture main = assets.SIMULATOR_CONNECTION;
        if(drawType == 1) main = assets.SIMULATOR_CONNECTION;
        if(drawType == 2) main = assets.SIMULATOR_CONNECTION_OPEN;
        if(drawType == 3) main = assets.SIMULATOR_CONNECTION_CROSSED;
        // With drawType 1, a point shared by two or more devices is drawn closed instead of plain.
        if(drawType == 1 && devices.size() > 1) main = assets.SIMULATOR_CONNECTION_CLOSED;

        // Draws a 1×1 world-unit square centred on pos, e.g. pos (4, 2) covers 3.5 to 4.5 across
        // and 1.5 to 2.5 up.
        if(drawType > 0) batch.draw(main, pos.x - dSize * 0.5f, pos.y - dSize * 0.5f,
                dSize, dSize);
    }

    public void drawAfterBatch(ShapeRenderer shapeRenderer){
        if(drawType == 1) shapeRenderer.setColor(Color.RED);
        if(drawType == 2) shapeRenderer.setColor(Color.YELLOW);
        if(drawType == 3) shapeRenderer.setColor(Color.BLUE);
    }

    /**
     * Writes a line such as SimulatorConnection|3=4.0,2.0, followed by the text from
     * getTextWithComa.
     */
    public void save(int ID, ProfileContent profile){
        profile.addText("SimulatorConnection" + "|" + ID + "=" + pos.x + "," + pos.y + "," +
                DumpInfo.getTextWithComa(this.dumpInfo()));
    }

    public void saveJSON(int ID, JSONArray file){
        JDJSONObject jobj = new JDJSONObject("{}");
        jobj.put("projectNodeID", ID);
        jobj.put("posX", pos.x);
        jobj.put("posY", pos.y);
        jobj.put("voltage", getSignal().getVoltage());
        file.put(jobj);
    }

    public ArrayList<SimulatorDevice> getDevicesConnected(){
        return devices;
    }

    public Vector2 getPosition(){
        return pos;
    }

    public void setDrawType(int type){
        drawType = type;
    }
}
