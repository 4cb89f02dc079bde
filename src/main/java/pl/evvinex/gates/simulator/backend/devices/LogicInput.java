/*
 * Holds a manually set level and a plate input number for a single output slot. update does
 * nothing, so status changes only through setStatus or loading, and this class never writes it to
 * the connection. Other code reads it through getStatus. The plate number is kept by saveJSON and
 * loadJSON but is left out of the text line that save writes.
 */
package pl.evvinex.gates.simulator.backend.devices;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.backend.LogicConnectionType;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.devices.LogicLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;

public class LogicInput extends LogicDevice{

    /**
     * 1 for on and 0 for off, as setStatus sets it.
     */
    private int status = 0;
    /**
     * Plate input number; 0 unless setPlateId or loadJSON sets it.
     */
    private int logicPlateInputNumber;

    private LogicConnection[] connections;

    public LogicInput() {
        connections = new LogicConnection[1];
        connections[0] = new LogicConnection(this);
    }

    /**
     * Adopts the array without registering this device on any of its connections, and leaves the
     * plate number at 0.
     */
    public LogicInput(LogicConnection[] connections, int status) {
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
        // Detaches from the old connection, then replaces it with a fresh connection of its own.
        // Indexes other than 0 throw with the default array.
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
        // Writes LogicDevice|LogicSwitch,id=out,status, without the plate number.
        saveFile.addText("LogicDevice|LogicSwitch," + id + "=" + simulatorSaveListener.getIDOfConnection(connections[0]) + "," + status);
    }

    public static LogicInput loadJSON(LogicLoadListener logicLoadListener, JDJSONObject json){
        LogicInput switchDevice = new LogicInput();
        // Reads the output node, status and plate number unconditionally; there is no isNull check
        // like the one in LogicGenerator. The node overwrites the placeholder without addDevice.
        switchDevice.connections[0] = logicLoadListener.getNodes().get(json.getInt("outputNodeID1"));
        switchDevice.status = json.getInt("status");
        switchDevice.logicPlateInputNumber = json.getInt("logicPlateInputNumber");
        return switchDevice;
    }

    @Override
    public void saveJSON(SimulatorSaveListener simulatorSaveListener, JDJSONObject main) {
        int connA = simulatorSaveListener.getIDOfConnection(connections[0]);

        JDJSONObject json = new JDJSONObject("{}");

        json.put("id", "LogicInput");
        json.put("outputNodeID1", connA);
        json.put("status", status);
        // Written alongside status so that loadJSON can restore the plate mapping.
        json.put("logicPlateInputNumber", logicPlateInputNumber);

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
        return logicPlateInputNumber;
    }

    public void setPlateId(int id){
        logicPlateInputNumber = id;
    }

    public int getStatus(){
        return status;
    }

    public void setStatus(boolean on){
        if(on)
            status = 1;
        else
            status = 0;
    }
}
