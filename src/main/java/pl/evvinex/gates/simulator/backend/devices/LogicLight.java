/*
 * Shows the level of its single input. Each update reads the input voltage and sets status to 1
 * when LogicSignalHelper classifies it as logic 1, and to 0 otherwise. The light drives nothing:
 * getStatus exposes the level, and both save formats carry the input node ID and the last status.
 */
package pl.evvinex.gates.simulator.backend.devices;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.backend.LogicConnectionType;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.LogicSignalHelper;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.devices.LogicLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;

public class LogicLight extends LogicDevice{

    /**
     * Recomputed on every update, so a value from the constructor or from loading lasts only until
     * the first update.
     */
    private int status = 0;

    private LogicConnection[] connections;

    public LogicLight() {
        connections = new LogicConnection[1];
        connections[0] = new LogicConnection(this);
    }

    public LogicLight(LogicConnection[] connections, int status) {
        this.connections = connections;
        this.status = status;
    }

    @Override
    public void update() {
        float val = connections[0].getSignal().getVoltage();

        // Any voltage that is not logic 1, including an undefined level, turns the light off.
        if(LogicSignalHelper.isLogic1(val)){
            status = 1;
        }else{
            status = 0;
        }

    }

    @Override
    public void connect(int connectionIndex, LogicConnection connection) {
        connection.addDevice(this);
        connections[connectionIndex] = connection;
    }

    @Override
    public void resetConnection(int connectionIndex) {
        // Detaches from the old connection, then gives the slot a fresh connection of its own.
        connections[connectionIndex].removeDevice(this);
        connections[connectionIndex] = new LogicConnection(this);
    }

    @Override
    public LogicConnectionType getConnectionType(int connectionIndex) {
        if(connectionIndex == 0)
            return LogicConnectionType.ONLY_INPUT;

        return LogicConnectionType.NULL;
    }

    @Override
    public void save(int id, SimulatorSaveListener simulatorSaveListener, ProfileContent saveFile) {
        // Line format: LogicDevice|LogicLight,id=in,status.
        saveFile.addText("LogicDevice|LogicLight," + id + "=" + simulatorSaveListener.getIDOfConnection(connections[0]) + "," + status);
    }

    public static LogicLight loadJSON(LogicLoadListener logicLoadListener, JDJSONObject json){
        LogicLight light = new LogicLight();
        // The input node comes from the listener's node list under inputNodeID1 and replaces the
        // constructor's placeholder without addDevice.
        light.connections[0] = logicLoadListener.getNodes().get(json.getInt("inputNodeID1"));
        light.status = json.getInt("status");
        return light;
    }

    @Override
    public void saveJSON(SimulatorSaveListener simulatorSaveListener, JDJSONObject main) {
        int connA = simulatorSaveListener.getIDOfConnection(connections[0]);

        JDJSONObject json = new JDJSONObject("{}");

        json.put("id", "LogicLight");
        json.put("inputNodeID1", connA);
        json.put("status", status);

        main.put("logicDevice", json);
    }

    @Override
    public LogicConnection[] getConnections(){
        return connections;
    }

    @Override
    public void setConnections(LogicConnection[] array){
        connections = array;
    }

    public int getStatus(){
        return status;
    }

}
