/*
 * Holds a status and a plate output number for a single connection slot. update is empty, so
 * status changes only through setStatus or loading, and this class neither reads nor writes the
 * connection's signal. The plate number goes through saveJSON and loadJSON, while the text line
 * that save writes carries only the connection ID and status.
 */
package pl.evvinex.gates.simulator.backend.devices;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.backend.LogicConnectionType;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.devices.LogicLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;

public class LogicOutput extends LogicDevice{

    private int status = 0;
    /**
     * Plate output number; 0 unless setPlateId or loadJSON sets it.
     */
    private int logicPlateOutputNumber = 0;

    private LogicConnection[] connections;

    public LogicOutput() {
        connections = new LogicConnection[1];
        connections[0] = new LogicConnection(this);
    }

    /**
     * Adopts the array without registering on its connections, and leaves the plate number at 0.
     */
    public LogicOutput(LogicConnection[] connections, int status) {
        this.connections = connections;
        this.status = status;
    }

    @Override
    public void update() {

    }

    @Override
    public void connect(int connectionIndex, LogicConnection connection) {
        // Registers this device on the connection before placing it in the slot.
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
            return LogicConnectionType.ONLY_OUTPUT;

        return LogicConnectionType.NULL;
    }

    @Override
    public void save(int id, SimulatorSaveListener simulatorSaveListener, ProfileContent saveFile) {
        // Writes LogicDevice|LogicSwitch,id=conn,status, without the plate number.
        saveFile.addText("LogicDevice|LogicSwitch," + id + "=" + simulatorSaveListener.getIDOfConnection(connections[0]) + "," + status);
    }

    public static LogicOutput loadJSON(LogicLoadListener logicLoadListener, JDJSONObject json){
        LogicOutput switchDevice = new LogicOutput();
        // The slot is read from inputNodeID1, the same key saveJSON writes, so saving and
        // reloading keep the same node.
        switchDevice.connections[0] = logicLoadListener.getNodes().get(json.getInt("inputNodeID1"));
        switchDevice.status = json.getInt("status");
        switchDevice.logicPlateOutputNumber = json.getInt("logicPlateOutputNumber");
        return switchDevice;
    }

    @Override
    public void saveJSON(SimulatorSaveListener simulatorSaveListener, JDJSONObject main) {
        int connA = simulatorSaveListener.getIDOfConnection(connections[0]);

        JDJSONObject json = new JDJSONObject("{}");

        json.put("id", "LogicOutput");
        json.put("inputNodeID1", connA);
        json.put("status", status);
        // Stored so that loadJSON can restore the plate mapping.
        json.put("logicPlateOutputNumber", logicPlateOutputNumber);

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

    public int getPlateID(){
        return logicPlateOutputNumber;
    }

    public void setPlateId(int id){
        logicPlateOutputNumber = id;
    }

    public int getStatus(){
        return status;
    }

    /**
     * true stores 1 and false stores 0. This is the only setter for status, and update never
     * overwrites it.
     */
    public void setStatus(boolean on){
        if(on)
            status = 1;
        else
            status = 0;
    }

}
