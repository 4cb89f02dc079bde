/*
 * Models a switch with one output: on every update, status 0 or 1 is driven onto its output
 * connection as logic 0 or logic 1. The status is stored together with the output node id in text
 * or JSON saves.
 */
package pl.evvinex.gates.simulator.backend.devices;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.backend.LogicConnectionType;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.LogicSignal;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.devices.LogicLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;

public class LogicSwitch extends LogicDevice
{
	/**
	 * Expected to be 0 or 1; setStatus only produces those values, but the second constructor and
	 * loadJSON accept any int.
	 */
	private int status;
	private LogicConnection[] connections;
	
	public LogicSwitch() 
	{
		status = 0;
		
		connections = new LogicConnection[1];
		connections[0] = new LogicConnection(this);
	}
	
	public LogicSwitch(LogicConnection[] connections, int status) 
	{
		this.connections = connections;
		this.status = status;
	}

	public void update() 
	{
		// Any status other than 0 or 1 matches neither test, so the output's signal is left
		// untouched.
		if(status == 0)
			connections[0].setSignal(LogicSignal.SIGNAL_LOGIC_0);
		if(status == 1)
			connections[0].setSignal(LogicSignal.SIGNAL_LOGIC_1);
	}

	public void connect(int connectionID, LogicConnection c) 
	{
		c.addDevice(this);
		this.connections[connectionID] = c;
	}
	
	public void resetConnection(int connectionID)
	{
		this.connections[connectionID].removeDevice(this);
		this.connections[connectionID] = new LogicConnection(this);
	}

	public LogicConnectionType getConnectionType(int connectionID) 
	{
		switch(connectionID)
		{
			case 0:
				return LogicConnectionType.ONLY_OUTPUT;
			default:
				return LogicConnectionType.NULL;
		}
	}

	@Override
	public void save(int objectId, SimulatorSaveListener ssl, ProfileContent pc) 
	{
		// For object 2 on node 4 while switched on, this writes "LogicDevice|LogicSwitch,2=4,1".
		pc.addText("LogicDevice|LogicSwitch," + objectId + "=" + ssl.getIDOfConnection(connections[0]) + "," + status);
	}
	
	public static LogicSwitch loadJSON(LogicLoadListener s, JDJSONObject jdjsonobject) 
	{
		LogicSwitch t = new LogicSwitch();
		// Replaces the fresh connection from the default constructor with the node read from
		// outputNodeID1, without calling addDevice on it.
		t.connections[0] = s.getNodes().get(jdjsonobject.getInt("outputNodeID1"));
		t.status = jdjsonobject.getInt("status");
		return t;
	}

	@Override
	public void saveJSON(SimulatorSaveListener s, JDJSONObject jdjsonobject) 
	{
		int outputNodeID1 = s.getIDOfConnection(connections[0]);
		JDJSONObject dev = new JDJSONObject("{}");
		dev.put("id", "LogicSwitch");
		dev.put("outputNodeID1", outputNodeID1);
		dev.put("status", status);
		
		jdjsonobject.put("logicDevice", dev);
	}

	@Override
	public LogicConnection[] getConnections() 
	{
		return connections;
	}

	public int getStatus()
	{
		return status;
	}

	@Override
	public void setConnections(LogicConnection[] connections) 
	{
		this.connections = connections;
	}

	public void setStatus(boolean state) 
	{
		// Maps true to 1 and false to 0, the two values update() turns into a signal.
		status = (state) ? 1 : 0;
	}
}
