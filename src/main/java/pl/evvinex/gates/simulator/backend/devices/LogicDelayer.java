package pl.evvinex.gates.simulator.backend.devices;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.Engine.UnimplementedException;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.backend.LogicConnectionType;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.LogicSignal;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.devices.LogicLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;

/**
 * Delay line. Each update queues the current input voltage with a countdown of delayTime seconds
 * and subtracts the frame time from every queued entry. The output is then driven with the newest
 * expired value, and between expirations the last emitted value is held. The countdown uses
 * libGDX's frame delta, so every call within one frame subtracts a full frame's time, even when
 * LogicBackend.update runs several passes per frame.
 */
public class LogicDelayer extends LogicDevice {
    private LogicSignal lastSignal;
    private float delayTime;
    private ArrayList<LogicEvent> events;
    private LogicConnection[] connections;

    public LogicDelayer() {
        // The default delay is one second, and the output stays at the undefined 0 V until the
        // first entry expires.
        delayTime = 1;
        lastSignal = LogicSignal.SIGNAL_UNDEFINED;
        events = new ArrayList<LogicEvent>();
        connections = new LogicConnection[2];
        connections[0] = new LogicConnection(this);
        connections[1] = new LogicConnection(this);
    }

    public void setDelayTime(float time) {
        delayTime = time;
        // Pending values are dropped; the output keeps lastSignal until new entries expire.
        events.clear();
    }

    public void update() {
        LogicEvent signalToEmit = null;
        // Queues one entry per call, so the queue grows by one each update until entries expire.
        events.add(new LogicEvent(new LogicSignal(connections[0].getSignal().getVoltage()), delayTime));
        // Seconds since the previous frame.
        float deltaTime = Gdx.graphics.getDeltaTime();
        for (LogicEvent e : events) {
            e.timeToActivate -= deltaTime;
        }
        // Emit the most recently expired event and drop all expired ones.
        for (int j = 0; j < events.size(); j++) {
            LogicEvent e = events.get(j);
            // With expired entries at -0.05 and -0.02, the entry at -0.02 is chosen because it is
            // greater.
            if ((signalToEmit == null && e.timeToActivate < 0) || (signalToEmit != null && e.timeToActivate < 0 && e.timeToActivate > signalToEmit.timeToActivate)) {
                signalToEmit = e;
            }
            if (e.timeToActivate < 0) {
                // Removing shifts the next entry into index j, so j is stepped back to avoid
                // skipping it.
                events.remove(j);
                j--;
            }
        }
        if (signalToEmit != null) {
            lastSignal = signalToEmit.signal;
        }
        // The output is driven on every call, even when nothing expired, so the held value is
        // re-asserted each pass.
        connections[1].setSignal(lastSignal);
    }

    public void connect(int i, LogicConnection ct) {
        ct.addDevice(this);
        connections[i] = ct;
    }

    public void resetConnection(int i) {
        connections[i].removeDevice(this);
        connections[i] = new LogicConnection(this);
    }

    public LogicConnectionType getConnectionType(int i) {
        if (i == 0) {
            return LogicConnectionType.ONLY_INPUT;
        }
        if (i == 1) {
            return LogicConnectionType.ONLY_OUTPUT;
        }
        return LogicConnectionType.NULL;
    }

    public boolean getStatus() {
        // True above 4 V: logic 1 at 5 V gives true, and logic 0 at 0.3 V gives false.
        return connections[1].getSignal().getVoltage() > 4;
    }

    public void save(int cID, SimulatorSaveListener saveListener, ProfileContent profile) {
        throw new UnimplementedException();
    }

    public static LogicDelayer loadJSON(LogicLoadListener listener, JDJSONObject object) {
        LogicDelayer logicDelayer = new LogicDelayer();
        logicDelayer.connections[0] = listener.getNodes().get(object.getInt("inputNodeID1"));
        logicDelayer.connections[1] = listener.getNodes().get(object.getInt("outputNodeID1"));
        // Only delayTime is restored; the queue starts empty and the output starts undefined.
        logicDelayer.delayTime = object.getFloat("delayTime");
        return logicDelayer;
    }

    public void saveJSON(SimulatorSaveListener saveListener, JDJSONObject object) {
        int node0 = saveListener.getIDOfConnection(connections[0]);
        int node1 = saveListener.getIDOfConnection(connections[1]);
        JDJSONObject deviceData = new JDJSONObject("{}");
        deviceData.put("id", "LogicDelayer");
        deviceData.put("inputNodeID1", node0);
        deviceData.put("outputNodeID1", node1);
        deviceData.put("delayTime", delayTime);
        object.put("logicDevice", deviceData);
    }

    public LogicConnection[] getConnections() {
        return connections;
    }

    @Override
    public void setConnections(LogicConnection[] cts) {
        this.connections = cts;
    }

    /**
     * A queued input value and the seconds left before it is emitted; a negative value means it
     * has expired.
     */
    private class LogicEvent {
        private LogicSignal signal;
        private float timeToActivate;

        public LogicEvent(LogicSignal signal, float timeToActivate) {
            this.signal = signal;
            this.timeToActivate = timeToActivate;
        }
    }
}
