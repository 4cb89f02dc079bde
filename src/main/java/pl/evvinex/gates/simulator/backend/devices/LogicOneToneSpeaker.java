/*
 * Plays a fixed tone while its single input is high. Each update classifies the input voltage. On
 * logic 1 it sets status to 1 and hands a new Tone at the configured frequency to the
 * SimulatorEffectsHandler. On any other level it only clears status. The handler comes from the
 * constructor or, when loading, from the listener, and it must be non-null for update to handle a
 * high input.
 */
package pl.evvinex.gates.simulator.backend.devices;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.backend.LogicConnectionType;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.LogicSignalHelper;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorEffectsHandler;
import pl.evvinex.gates.simulator.frontend.Tone;
import pl.evvinex.gates.simulator.frontend.devices.LogicLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;

public class LogicOneToneSpeaker extends LogicDevice{

    private int status = 0;
    /**
     * 440 Hz by default; the array constructor, loadJSON and setFrequency can replace it.
     */
    private float frequency = 440f;//A

    /**
     * Receives one Tone for each update during which the input is high.
     */
    private SimulatorEffectsHandler seh;

    private LogicConnection[] connections;

    public LogicOneToneSpeaker(SimulatorEffectsHandler seh) {
        status = 0;
        frequency = 440f;//A
        this.seh = seh;

        connections = new LogicConnection[1];
        connections[0] = new LogicConnection(this);
    }

    public LogicOneToneSpeaker(LogicConnection[] connections, int status, float frequency, SimulatorEffectsHandler handler) {
        this.seh = handler;
        this.frequency = frequency;

        this.connections = connections;
        this.status = status;
    }

    @Override
    public void update() {
        float val = connections[0].getSignal().getVoltage();

        if(LogicSignalHelper.isLogic1(val)) {
            status = 1;
            // A new Tone is created and added on every update while the input stays high, so n
            // high updates give the handler n tones.
            seh.addTone(new Tone(frequency));
        }else {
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
        connections[connectionIndex].removeDevice(this);
        // Detaches from the old connection, then gives the slot a fresh connection of its own.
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
        // Line format: LogicDevice|LogicOneToneSpeaker,id=in,status,frequency.
        saveFile.addText("LogicDevice|LogicOneToneSpeaker," + id + "=" + simulatorSaveListener.getIDOfConnection(connections[0]) + "," + status + "," + frequency);
    }

    public static LogicOneToneSpeaker loadJSON(LogicLoadListener logicLoadListener, JDJSONObject json){
        // Takes the effects handler from the load listener, so the speaker plays through whatever
        // handler the listener supplies.
        LogicOneToneSpeaker spk = new LogicOneToneSpeaker(logicLoadListener.getEffectsHandler());
        spk.connections[0] = logicLoadListener.getNodes().get(json.getInt("inputNodeID1"));
        spk.status = json.getInt("status");
        // The value is read with getInt and widened to the float field.
        spk.frequency = json.getInt("frequency");
        return spk;
    }

    @Override
    public void saveJSON(SimulatorSaveListener simulatorSaveListener, JDJSONObject main) {
        int connA = simulatorSaveListener.getIDOfConnection(connections[0]);

        JDJSONObject json = new JDJSONObject("{}");

        json.put("id", "LogicLight");
        json.put("inputNodeID1", connA);
        json.put("status", status);
        // The float frequency is written as is, next to the input node and status.
        json.put("frequency", frequency);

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

    public void setFrequency(float f){
        // Takes effect on the next high update. There is no range check, so any float becomes the
        // tone frequency.
        frequency = f;
    }

}
