/*
 * Runs one evaluation pass over a whole workspace of devices as if it were a single device. It
 * gathers every distinct connection used by the workspace's logic devices and clears their change
 * flags. It then lets the input pins push their signals, updates each device once, marks every
 * connection no device set as undefined, and finally lets the output pins push the results
 * outward. The workspace and both pin lists must be supplied, through the full constructor or
 * set(), before update() runs, since updateLogic dereferences all three.
 */
package pl.evvinex.gates.simulator.backend.devices;

import java.util.ArrayList;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.backend.LogicConnectionType;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.LogicDifferentSignalsException;
import pl.evvinex.gates.simulator.backend.LogicSignal;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorEffectsHandler;
import pl.evvinex.gates.simulator.frontend.SimulatorTextures;
import pl.evvinex.gates.simulator.frontend.SimulatorWorkspace;
import pl.evvinex.gates.simulator.frontend.devices.LogicLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorInput;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorOutput;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorPlateInputPin;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorPlateOutputPin;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;

public class LogicPlate extends LogicDevice
{
	/**
	 * Both slots start null and connect fills them; resetConnection expects the slot already
	 * filled, since it calls removeDevice on the current entry.
	 */
	public LogicConnection[] connections;
	
	private SimulatorInput input1;
	private SimulatorOutput output1;
	
	private SimulatorEffectsHandler seh;
	
	private SimulatorWorkspace workspace;
	
	private ArrayList<SimulatorPlateInputPin> inputPins;
	private ArrayList<SimulatorPlateOutputPin> outputPins;

	
	/**
	 * Leaves workspace and both pin lists null; loadJSON uses this constructor, so set() has to
	 * follow before update().
	 */
	public LogicPlate(SimulatorEffectsHandler sehandler)
	{
		seh = sehandler;
		connections = new LogicConnection[2];
	}
	
	public LogicPlate(ArrayList<SimulatorPlateInputPin> inputPins, ArrayList<SimulatorPlateOutputPin> outputPins, SimulatorWorkspace workspace, SimulatorEffectsHandler sehandler, SimulatorDeviceListener simulatordevlistener, SimulatorTextures simulatortextures)
	{
		seh = sehandler;
		this.workspace = workspace;
		this.inputPins = inputPins;
		this.outputPins = outputPins;
		
		connections = new LogicConnection[2];
	}

	@Override
	public void update() 
	{
		updateLogic();
	}

	@Override
	public void connect(int connectionID, LogicConnection c) 
	{
		c.addDevice(this);
		this.connections[connectionID] = c;
	}
	
	@Override
	public void resetConnection(int connectionID)
	{
		this.connections[connectionID].removeDevice(this);
		this.connections[connectionID] = new LogicConnection(this);
	}

	@Override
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
		
	}
	
	private void updateLogic()
	{
		// Pobieranie wszystkich connections i wylaczanie flag
		ArrayList<LogicConnection> lcs = new ArrayList();
		// Builds the list of distinct connections; contains() skips a connection shared by several
		// devices, so its flag is handled once.
		for(int i = 0; i < workspace.devices.size(); i++)
		{
			for(int j = 0; j < workspace.devices.get(i).getLogicDevice().getConnections().length; j++)
			{
				if(!lcs.contains(workspace.devices.get(i).getLogicDevice().getConnections()[j]))
				{
					lcs.add(workspace.devices.get(i).getLogicDevice().getConnections()[j]);
				}
			}
		}
		for(int i = 0; i < lcs.size(); i++)
		{
			lcs.get(i).signalChanged = false;
		}
		
		// Pierwszy tick
		// Ropycha sygnal na wejściach
		for(int i = 0; i < inputPins.size(); i++)
		{
			inputPins.get(i).pushSignal();
		}
		
		// Przeksztalca sygnaly
		try
		{
			// Each device is updated once in list order; a LogicDifferentSignalsException ends the
			// loop, so devices after the failing one are not updated in this pass, but the
			// undefined fill and the output push below still run.
			for(int i = 0; i < workspace.devices.size(); i++)
			{
				workspace.devices.get(i).getLogicDevice().update();
			}
		} 
		catch (LogicDifferentSignalsException e)
		{
			e.printStackTrace();
		}
		
		// Sprawdza, czy wszedzie ustawiono jakies sygnaly - jesli nie, ustawia niezdefiniowane
		for(int i = 0; i < lcs.size(); i++)
		{
			// signalChanged is false only for connections that no device set since the reset
			// above, so each of them is forced to SIGNAL_UNDEFINED.
			if(!lcs.get(i).signalChanged)
			{
				lcs.get(i).forceSignal(LogicSignal.SIGNAL_UNDEFINED);
			}
		}
		
		// Ostatni tick
		// Odczytuje sygnal z wyjsc i przekazuje dalej
		for(int i = 0; i < outputPins.size(); i++)
		{
			outputPins.get(i).pushSignal();
		}
		
	}

	@Override
	public void saveJSON(SimulatorSaveListener s, JDJSONObject jdjsonobject) 
	{
		// Only the type id is written; workspace and pins are not serialized, so after loadJSON
		// they must be given again through set().
		JDJSONObject dev = new JDJSONObject("{}");
		dev.put("id", "LogicPlate");
		
		jdjsonobject.put("logicDevice", dev);
	}

	public static LogicPlate loadJSON(LogicLoadListener s, JDJSONObject jdjsonobject) 
	{
		return new LogicPlate(s.getEffectsHandler());
	}

	@Override
	public LogicConnection[] getConnections() 
	{
		return connections;
	}

	public void set(SimulatorWorkspace workspace, ArrayList<SimulatorPlateInputPin> inputPins, ArrayList<SimulatorPlateOutputPin> outputPins) 
	{
		this.workspace = workspace;
		this.inputPins = inputPins;
		this.outputPins = outputPins;
	}

	@Override
	public void setConnections(LogicConnection[] connections) 
	{
		this.connections = connections;
	}
}
