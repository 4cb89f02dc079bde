/*
 * Models a two-input exclusive-OR gate that reads the voltages on its first two connections and
 * drives its third. update classifies each input with LogicSignalHelper and writes logic 1 to the
 * output only when one input is low and the other is high. Every other case writes logic 0. Slots
 * 0 and 1 are inputs and slot 2 is the output, and connect, both save formats and loadJSON all use
 * this index order, so a saved gate reloads with the same wiring.
 */
package pl.evvinex.gates.simulator.backend.devices;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.backend.LogicConnectionType;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.LogicSignal;
import pl.evvinex.gates.simulator.backend.LogicSignalHelper;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.devices.LogicLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;

public class LogicGateXOR extends LogicDevice {

    /**
     * Slots 0 and 1 are inputs and slot 2 is the output. getConnections and setConnections hand
     * over this array itself, so callers and the gate work on the same array.
     */
    LogicConnection[] connections;

    /**
     * Each slot starts with its own LogicConnection tied to this gate, so update can read voltages
     * before anything is wired.
     */
    public LogicGateXOR() {
        connections = new LogicConnection[3];
        connections[0] = new LogicConnection(this);
        connections[1] = new LogicConnection(this);
        connections[2] = new LogicConnection(this);
    }

    /**
     * Adopts the array as given, without checking its length or entries, so update needs at least
     * three non-null connections.
     */
    public LogicGateXOR(LogicConnection[] connections) {
        this.connections = connections;
    }

    @Override
    public void update() {
        float signalA = connections[0].getSignal().getVoltage();
        float signalB = connections[1].getSignal().getVoltage();

        // unconnected inputs are treated as high
        if(LogicSignalHelper.isLogicNull(signalA)) signalA = 5.0f;
        if(LogicSignalHelper.isLogicNull(signalB)) signalB = 5.0f;

        // Example: A at logic 0 and B at logic 1 takes the first side and drives logic 1, while
        // both at logic 1 match neither side. A voltage that is neither logic 0 nor logic 1 fails
        // both sides and falls into the else branch.
        if((LogicSignalHelper.isLogic0(signalA) && LogicSignalHelper.isLogic1(signalB)) || (LogicSignalHelper.isLogic1(signalA) && LogicSignalHelper.isLogic0(signalB))){
            connections[2].setSignal(LogicSignal.SIGNAL_LOGIC_1);
        }else{
            connections[2].setSignal(LogicSignal.SIGNAL_LOGIC_0);
        }

    }

    @Override
    public void connect(int connectionIndex, LogicConnection connection) {
        // Registers this gate on the new connection before storing it in the slot; the connection
        // previously in the slot is not detached here.
        connection.addDevice(this);
        connections[connectionIndex] = connection;
    }

    @Override
    public void resetConnection(int connectionIndex) {
        // Detaches from the current connection, then gives the slot a fresh connection of its own.
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        connections[connectionIndex].removeDevice(this);
        connections[connectionIndex] = new LogicConnection(this);
    }

    @Override
    public LogicConnectionType getConnectionType(int connectionIndex) {
        if(connectionIndex == 0)
            return LogicConnectionType.ONLY_INPUT;

        if(connectionIndex == 1)
            return LogicConnectionType.ONLY_INPUT;

        if(connectionIndex == 2)
            return LogicConnectionType.ONLY_OUTPUT;
        // Any index other than 0, 1 or 2, including a negative one, reports NULL.
        return LogicConnectionType.NULL;
    }

    @Override
    public void save(int id, SimulatorSaveListener simulatorSaveListener, ProfileContent saveFile) {
        // Writes one line of the form LogicDevice|LogicGateXOR,id=in1,in2,out, using the
        // listener's ID for each connection.
        saveFile.addText("LogicDevice|LogicGateXOR," + id + "=" + simulatorSaveListener.getIDOfConnection(connections[0]) + "," + simulatorSaveListener.getIDOfConnection(connections[1]) + "," + simulatorSaveListener.getIDOfConnection(connections[2]));
    }

    public static LogicGateXOR loadJSON(LogicLoadListener logicLoadListener, JDJSONObject json){
        LogicGateXOR xor = new LogicGateXOR();
        // The nodes are taken from the listener's node list by their saved IDs and overwrite the
        // constructor's placeholders directly, so addDevice is not called here.
        xor.connections[0] = logicLoadListener.getNodes().get(json.getInt("inputNodeID1"));
        xor.connections[1] = logicLoadListener.getNodes().get(json.getInt("inputNodeID2"));
        xor.connections[2] = logicLoadListener.getNodes().get(json.getInt("outputNodeID1"));
        return xor;
    }

    @Override
    public void saveJSON(SimulatorSaveListener simulatorSaveListener, JDJSONObject main) {
        int connA = simulatorSaveListener.getIDOfConnection(connections[0]);
        int connB = simulatorSaveListener.getIDOfConnection(connections[1]);
        int outA = simulatorSaveListener.getIDOfConnection(connections[2]);

        JDJSONObject json = new JDJSONObject("{}");

        json.put("id", "LogicGateXOR");
        json.put("inputNodeID1", connA);
        json.put("inputNodeID2", connB);
        json.put("outputNodeID1", outA);

        // The gate's object is stored under the logicDevice key of the caller's object.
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

}
