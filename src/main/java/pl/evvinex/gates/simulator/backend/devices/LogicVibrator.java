/*
 * Models a vibrator with one input: each update reads the input's voltage. When it counts as logic
 * 1, the device records 1 in status and asks the effects handler to vibrate; otherwise it records
 * 0. Status and the input node id are written to text or JSON saves.
 */
package pl.evvinex.gates.simulator.backend.devices;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.backend.LogicConnectionType;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.LogicSignalHelper;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorEffectsHandler;
import pl.evvinex.gates.simulator.frontend.devices.LogicLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;

public class LogicVibrator extends LogicDevice
{
	
	// 1 - vibrator on, 0 - vibrator off
	private int status;
	private LogicConnection[] connections;
	/**
	 * Must be non-null whenever the input may be logic 1, since update() calls setVibration on it.
	 */
	private SimulatorEffectsHandler seh;
	
	public LogicVibrator(SimulatorEffectsHandler sehandler) 
	{
		status = 0;
		
		seh = sehandler;
		
		connections = new LogicConnection[1];
		connections[0] = new LogicConnection(this);
	}
	
	public LogicVibrator(LogicConnection[] connections, int status, SimulatorEffectsHandler sehandler)
	{
		seh = sehandler;
		
		this.connections = connections;
		this.status = status;
		
		
	}

	public void update() 
	{
		// The test is done on the voltage alone, through LogicSignalHelper, not by comparing
		// against a signal constant.
		if(LogicSignalHelper.isLogic1(connections[0].getSignal().getVoltage()))
		{
			status = 1;
			
			// Vibruje tylko, kiedy na wejsciu jest sygnal logiki
			seh.setVibration(true);
		}
		else
		{
			// This branch makes no setVibration call; only the status is reset.
			status = 0;
		}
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
				return LogicConnectionType.ONLY_INPUT;
			default:
				return LogicConnectionType.NULL;
		}
	}

	@Override
	public void save(int objectId, SimulatorSaveListener ssl, ProfileContent pc) 
	{
		// For object 6 on node 1 while on, this writes "LogicDevice|LogicVibrator,6=1,1".
		pc.addText("LogicDevice|LogicVibrator," + objectId + "=" + ssl.getIDOfConnection(connections[0]) + "," + status);
	}
	
	public static LogicVibrator loadJSON(LogicLoadListener s, JDJSONObject jdjsonobject)
	{
		// The effects handler comes from the load listener; the loaded status holds only until the
		// next update() recomputes it from the input.
		LogicVibrator t = new LogicVibrator(s.getEffectsHandler());
		// The node is assigned straight into the slot, without the addDevice call that connect()
		// would make.
		t.connections[0] = s.getNodes().get(jdjsonobject.getInt("inputNodeID1"));
		t.status = jdjsonobject.getInt("status");
		return t;
	}

	@Override
	public void saveJSON(SimulatorSaveListener s, JDJSONObject jdjsonobject) 
	{
		int inputNodeID1 = s.getIDOfConnection(connections[0]);
		JDJSONObject dev = new JDJSONObject("{}");
		dev.put("id", "LogicVibrator");
		dev.put("inputNodeID1", inputNodeID1);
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
}
