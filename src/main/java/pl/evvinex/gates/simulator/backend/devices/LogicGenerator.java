/*
 * Produces a square wave on its single output. Each update adds the libGDX frame delta to a timer
 * and flips status between 0 and 1 once the timer passes the interval held in time. The current
 * status is then written to the output connection on every update. setFrequency turns a frequency
 * into that interval, setStatus forces the level, and both save formats store the interval.
 */
package pl.evvinex.gates.simulator.backend.devices;

import com.badlogic.gdx.Gdx;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.backend.LogicConnectionType;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.LogicSignal;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.devices.LogicLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;

public class LogicGenerator extends LogicDevice{

    /**
     * 0 drives logic 0 and 1 drives logic 1. Any other value passed to the array constructor makes
     * update write nothing.
     */
    private int status;
    /**
     * Seconds between toggles; one by default.
     */
    private float time;

    /**
     * Seconds accumulated since the last toggle.
     */
    private float currentTime;

    private LogicConnection[] connections;

    public LogicGenerator() {
        status = 0;
        time = 1f;
        currentTime = 0;

        connections = new LogicConnection[1];
        connections[0] = new LogicConnection(this);
    }

    public LogicGenerator(LogicConnection[] connections, int status, float time) {
        currentTime = 0;
        this.connections = connections;
        this.status = status;
        this.time = time;
    }

    @Override
    public void update() {
        // Example: with time 1 and frames of 0.3 s, the fourth frame brings currentTime to 1.2.
        // The status flips and the timer restarts at 0, so the 0.2 s overshoot is dropped.
        currentTime += Gdx.graphics.getDeltaTime();

        // The comparison is strict, so a timer exactly equal to time waits one more frame.
        if(currentTime > time){
            if(status == 1)
                status = 0;
            else
                status = 1;

            currentTime = 0;
        }

        if(status == 0)
            connections[0].setSignal(LogicSignal.SIGNAL_LOGIC_0);

        if(status == 1)
            connections[0].setSignal(LogicSignal.SIGNAL_LOGIC_1);
    }

    @Override
    public void connect(int connectionIndex, LogicConnection connection) {
        connection.addDevice(this);
        connections[connectionIndex] = connection;
    }

    @Override
    public void resetConnection(int connectionIndex) {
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
        // Line format: LogicDevice|LogicGenerator,id=out,status,time.
        saveFile.addText("LogicDevice|LogicGenerator," + id + "=" + simulatorSaveListener.getIDOfConnection(connections[0]) + "," + status + "," + time);
    }

    public static LogicGenerator loadJSON(LogicLoadListener logicLoadListener, JDJSONObject json){
        LogicGenerator generator = new LogicGenerator();
        generator.connections[0] = logicLoadListener.getNodes().get(json.getInt("outputNodeID1"));
        // When time is missing the default of one second stays. status is not read here, so a
        // loaded generator starts at 0.
        if(!json.isNull("time"))
            generator.time = json.getFloat("time");
        return generator;
    }

    @Override
    public void saveJSON(SimulatorSaveListener simulatorSaveListener, JDJSONObject main) {
        int connA = simulatorSaveListener.getIDOfConnection(connections[0]);

        JDJSONObject json = new JDJSONObject("{}");

        json.put("id", "LogicGenerator");
        json.put("outputNodeID1", connA);
        json.put("time", time);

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

    public void setFrequency(float frequency){
        // Example: a frequency of 2 gives time 0.5, so the output toggles every half second and
        // one high-low cycle lasts about a second. A frequency of 0 gives infinity, so the timer
        // never passes it and the output holds its level.
        time = 1f / frequency;
    }

    public void setStatus(boolean on){
        if(on)
            status = 1;
        else
            status = 0;
    }
}
