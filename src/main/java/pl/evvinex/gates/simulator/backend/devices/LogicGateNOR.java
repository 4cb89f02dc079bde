/*
 * Models a two-input NOR gate as a LogicDevice with three LogicConnection pins in one array:
 * inputs in slots 0 and 1 and the output in slot 2. update turns the two input voltages into one
 * output signal, and update2 makes the same decision with its own test for an unwired input.
 * connect and resetConnection rewire one pin at a time. The save, saveJSON and loadJSON methods
 * keep the same pin order, so saved node ids map back to the same slots.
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

public class LogicGateNOR extends LogicDevice {

    /**
     * Pin nodes indexed by pin id; every method here reads slots 0 to 2, so the array needs at
     * least three entries.
     */
    LogicConnection[] connections;

    /**
     * Gives each pin its own new node tied to this gate, so no slot is null before wiring.
     */
    public LogicGateNOR() {
        connections = new LogicConnection[3];
        connections[0] = new LogicConnection(this);
        connections[1] = new LogicConnection(this);
        connections[2] = new LogicConnection(this);
    }

    /**
     * Stores the given array directly; its length is not checked here.
     */
    public LogicGateNOR(LogicConnection[] connections) {
        this.connections = connections;
    }

    @Override
    public void update() {
        float input1 = connections[0].getSignal().getVoltage();
        float input2 = connections[1].getSignal().getVoltage();
        // An input that LogicSignalHelper reports as logic-null is replaced with 5F, so an unwired
        // input is tested as a 5-volt one.
        if(LogicSignalHelper.isLogicNull(input1))
            input1=5F;
        if(LogicSignalHelper.isLogicNull(input2))
            input2=5F;
        // Only inputs reading 0 and 0 give SIGNAL_LOGIC_1; any other pair, such as 0 and 1, gives
        // SIGNAL_LOGIC_0.
        if(LogicSignalHelper.isLogic0(input1) && LogicSignalHelper.isLogic0(input2))
            connections[2].setSignal(LogicSignal.SIGNAL_LOGIC_1);
        else
            connections[2].setSignal(LogicSignal.SIGNAL_LOGIC_0);
    }

    @Override
    public void connect(int id, LogicConnection connection) {
        // addDevice runs before the array store, so an id outside 0 to 2 fails after the node has
        // already recorded this gate.
        connection.addDevice(this);
        connections[id]=connection;
    }

    @Override
    public void resetConnection(int id) {
        // Removes the gate from the old node, then puts a fresh private node on the pin so it
        // never holds null.
        connections[id].removeDevice(this);
        connections[id]=new LogicConnection(this);
    }

    @Override
    public LogicConnectionType getConnectionType(int id) {
        // Ids 0 and 1 are inputs and id 2 is the output; any other id gets NULL.
        if(id == 0 || id == 1) return LogicConnectionType.ONLY_INPUT;
        else if(id == 2) return LogicConnectionType.ONLY_OUTPUT;
        return LogicConnectionType.NULL;
    }

    /**
     * Same NOR decision as update, but an input counts as unwired when its voltage lies within 0.1
     * of zero rather than when LogicSignalHelper calls it logic-null; for example, -0.05 is
     * replaced with 5F, while 0.2 is left unchanged.
     */
    public void update2() {
        float input1 = connections[0].getSignal().getVoltage();
        float input2 = connections[1].getSignal().getVoltage();
        if(Math.abs(input1) < .1f)
            input1=5F;
        if(Math.abs(input2) < .1f)
            input2=5F;
        if(LogicSignalHelper.isLogic0(input1) && LogicSignalHelper.isLogic0(input2))
            connections[2].setSignal(LogicSignal.SIGNAL_LOGIC_1);
        else
            connections[2].setSignal(LogicSignal.SIGNAL_LOGIC_0);
    }

    @Override
    public void save(int id, SimulatorSaveListener simulatorSaveListener, ProfileContent content) {
        // Writes LogicDevice|LogicGateNOR,id=in1,in2,out; device id 2 on nodes 5, 6 and 7 gives
        // LogicDevice|LogicGateNOR,2=5,6,7.
        content.addText(new StringBuilder().append("LogicDevice|").append("LogicGateNOR").append(",").append(id).append("=").append(simulatorSaveListener.getIDOfConnection(connections[0])).append(",").append(simulatorSaveListener.getIDOfConnection(connections[1])).append(",").append(simulatorSaveListener.getIDOfConnection(connections[2])).toString());
    }

    public static LogicGateNOR loadJSON(LogicLoadListener listener, JDJSONObject input){
        // Builds a default gate and then replaces all three slots with the listener's nodes for
        // the saved ids; addDevice is not called on them here.
        LogicGateNOR dev = new LogicGateNOR();
        dev.connections[0] = listener.getNodes().get(input.getInt("inputNodeID1"));
        dev.connections[1] = listener.getNodes().get(input.getInt("inputNodeID2"));
        dev.connections[2] = listener.getNodes().get(input.getInt("outputNodeID1"));
        return dev;
    }

    @Override
    public void saveJSON(SimulatorSaveListener listener, JDJSONObject data) {
        int inputNodeID1 = listener.getIDOfConnection(connections[0]);
        int inputNodeID2 = listener.getIDOfConnection(connections[1]);
        int outputNodeID1 = listener.getIDOfConnection(connections[2]);
        // Key names must match the ones loadJSON reads, and the id field tells the loader which
        // gate type this entry is.
        JDJSONObject object = new JDJSONObject("{}");
        object.put("id","LogicGateNOR");
        object.put("inputNodeID1",inputNodeID1);
        object.put("inputNodeID2",inputNodeID2);
        object.put("outputNodeID1",outputNodeID1);
        data.put("logicDevice",object);
    }

    @Override
    public LogicConnection[] getConnections() {
        // Returns the field itself, not a copy, so callers can rewire pins through it.
        return connections;
    }

    @Override
    public void setConnections(LogicConnection[] connections) {
        this.connections = connections;
    }
}
