package pl.evvinex.gates.gates;

import com.badlogic.gdx.files.FileHandle;

public class GateDefinition {//Gate definition class has information like gate image, width,height , is it one or two input gate etc.
	private FileHandle imagePath;
	private GateConnection[] inputs, outputs;	
	private int width,height;
	private GateTruthTable truthTable;
	public GateDefinition(FileHandle imagePath, int width, int height, GateTruthTable truthTable) {
		this.imagePath = imagePath;
		this.width = width;
		this.height = height;
		this.inputs = new GateConnection[truthTable.inputs];
		this.outputs = new GateConnection[truthTable.outputs];
		this.truthTable = truthTable;
	}

	public void setConnection(GateConnection connection, boolean input, int id){
		if(input){
			this.inputs[id] = connection;
		}else{
			this.outputs[id] = connection;
		}
	}

}
