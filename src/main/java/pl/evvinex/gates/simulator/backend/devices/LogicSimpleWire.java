/*
 * Models a passive two-ended wire: both ends accept input and output, and update() computes
 * nothing, so the wire only ties its two connection slots to nodes of the circuit. It can be
 * written either as a text record or as a JSON object holding the ids of its two nodes, and
 * rebuilt from those ids.
 */
package pl.evvinex.gates.simulator.backend.devices;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.backend.LogicConnectionType;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.devices.LogicLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;

public class LogicSimpleWire extends LogicDevice
{
	private LogicConnection[] connections;

	
	public LogicSimpleWire()
	{
		connections = new LogicConnection[2];
		connections[0] = new LogicConnection(this);
		connections[1] = new LogicConnection(this);
	}
	
	/**
	 * Stores the given array itself, so later writes to it by the caller change this wire's slots.
	 */
	public LogicSimpleWire(LogicConnection[] connections)
	{
		this.connections = connections;
	}

	@Override
	public void update() 
	{
		// Nie robi nic
	}

	@Override
	public void connect(int connectionID, LogicConnection c) 
	{
		c.addDevice(this);
		this.connections[connectionID] = c;
	}

	@Override
	public LogicConnectionType getConnectionType(int connectionID) 
	{
		switch(connectionID)
		{
			case 0:
				return LogicConnectionType.INPUT_OUTPUT;
			case 1:
				return LogicConnectionType.INPUT_OUTPUT;
			default:
				return LogicConnectionType.NULL;
		}
	}

	@Override
	public void resetConnection(int connectionID) 
	{
		this.connections[connectionID].removeDevice(this);
		this.connections[connectionID] = new LogicConnection(this);
	}

	@Override
	public void save(int objectId, SimulatorSaveListener ssl, ProfileContent pc) 
	{
		// For object 3 on nodes 5 and 7 this writes "LogicDevice|LogicSimpleWire,3=5,7".
		pc.addText("LogicDevice|LogicSimpleWire," + objectId + "=" + ssl.getIDOfConnection(connections[0]) + "," + ssl.getIDOfConnection(connections[1]));
	}
	
	public static LogicSimpleWire loadJSON(LogicLoadListener s, JDJSONObject jdjsonobject) 
	{
		// The default constructor's fresh connections are overwritten by the loaded nodes; the
		// slots are assigned directly, so unlike connect() addDevice is not called on those nodes.
		LogicSimpleWire b = new LogicSimpleWire();
		b.connections[0] = s.getNodes().get(jdjsonobject.getInt("nodeID1"));
		b.connections[1] = s.getNodes().get(jdjsonobject.getInt("nodeID2"));
		return b;
	}

	@Override
	public void saveJSON(SimulatorSaveListener s, JDJSONObject jdjsonobject) 
	{
		// Node ids come from the save listener, and loadJSON reads them back under the same keys
		// nodeID1 and nodeID2.
		int nodeID1 = s.getIDOfConnection(connections[0]);
		int nodeID2 = s.getIDOfConnection(connections[1]);
		JDJSONObject dev = new JDJSONObject("{}");
		dev.put("id", "LogicSimpleWire");
		dev.put("nodeID1", nodeID1);
		dev.put("nodeID2", nodeID2);
		
		jdjsonobject.put("logicDevice", dev);
	}

	@Override
	public LogicConnection[] getConnections() 
	{
		return connections;
	}

	@Override
	public void setConnections(LogicConnection[] connections) 
	{
		this.connections = connections;
	}
}
