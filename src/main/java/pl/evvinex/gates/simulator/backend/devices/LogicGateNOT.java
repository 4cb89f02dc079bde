/*
 * Models a NOT gate as a LogicDevice with two LogicConnection pins: slot 0 is the input and slot 1
 * is the output. update reads the input voltage and drives the opposite logic level onto the
 * output node. connect and resetConnection rewire single pins, and the save methods and loadJSON
 * keep this two-slot order so saved node ids come back to the same pins.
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

public class LogicGateNOT extends LogicDevice {

    /**
     * Pin nodes indexed by pin id; update and the save methods read slots 0 and 1, so at least two
     * entries are needed.
     */
    LogicConnection[] connections;

    /**
     * Each pin gets its own new node tied to this gate, so both slots are readable before wiring.
     */
    public LogicGateNOT() {
        connections = new LogicConnection[2];
        connections[0] = new LogicConnection(this);
        connections[1] = new LogicConnection(this);
    }

    /**
     * Keeps the caller's array as given, without checking its length.
     */
    public LogicGateNOT(LogicConnection[] connections) {
        this.connections = connections;
    }

    @Override
    public void update() {
        float input = connections[0].getSignal().getVoltage();
        // A logic-null input is replaced with 5F before the test, so an unwired input is treated
        // like a 5-volt one.
        if(LogicSignalHelper.isLogicNull(input))
            input=5F;
        // An input reading logic 1 puts SIGNAL_LOGIC_0 on the output; anything else puts
        // SIGNAL_LOGIC_1.
        if(LogicSignalHelper.isLogic1(input))
            connections[1].setSignal(LogicSignal.SIGNAL_LOGIC_0);
        else
            connections[1].setSignal(LogicSignal.SIGNAL_LOGIC_1);
    }

    @Override
    public void connect(int id, LogicConnection connection) {
        // The node learns about this gate before the array store, so an id other than 0 or 1
        // throws after addDevice has run.
        connection.addDevice(this);
        connections[id]=connection;
    }

    @Override
    public void resetConnection(int id) {
        // Detaches from the old node and installs a fresh private one, so the pin is never left
        // null.
        connections[id].removeDevice(this);
        connections[id]=new LogicConnection(this);
    }

    @Override
    public LogicConnectionType getConnectionType(int id) {
        if(id==0) return LogicConnectionType.ONLY_INPUT;
        else if(id == 1) return LogicConnectionType.ONLY_OUTPUT;
        return LogicConnectionType.NULL;
    }

    @Override
    public void save(int id, SimulatorSaveListener simulatorSaveListener, ProfileContent content) {
        // Writes LogicDevice|LogicGateNOT,id=in,out with only two node ids; device id 3 on nodes 1
        // and 2 gives LogicDevice|LogicGateNOT,3=1,2.
        content.addText(new StringBuilder().append("LogicDevice|").append("LogicGateNOT").append(",").append(id).append("=").append(simulatorSaveListener.getIDOfConnection(connections[0])).append(",").append(simulatorSaveListener.getIDOfConnection(connections[1])).toString());
    }

    public static LogicGateNOT loadJSON(LogicLoadListener listener,JDJSONObject input){
        // Starts from a default gate and replaces both slots with the listener's nodes for the
        // saved ids, without calling addDevice on them.
        LogicGateNOT dev = new LogicGateNOT();
        dev.connections[0] = listener.getNodes().get(input.getInt("inputNodeID1"));
        dev.connections[1] = listener.getNodes().get(input.getInt("outputNodeID1"));
        return dev;
    }

    @Override
    public void saveJSON(SimulatorSaveListener listener, JDJSONObject data) {
        int inputNodeID1 = listener.getIDOfConnection(connections[0]);
        int outputNodeID1 = listener.getIDOfConnection(connections[1]);
        // Uses the keys loadJSON reads back; unlike the two-input gates, there is no inputNodeID2.
        JDJSONObject object = new JDJSONObject("{}");
        object.put("id","LogicGateNOT");
        object.put("inputNodeID1",inputNodeID1);
        object.put("outputNodeID1",outputNodeID1);
        data.put("logicDevice",object);
    }

    @Override
    public LogicConnection[] getConnections() {
        // Returns the field itself, so writes into the returned array rewire this gate.
        return connections;
    }

    @Override
    public void setConnections(LogicConnection[] connections) {
        this.connections = connections;
    }
}
