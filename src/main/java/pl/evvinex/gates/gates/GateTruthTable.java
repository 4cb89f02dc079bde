package pl.evvinex.gates.gates;

//Gates can change state in more then one way,truth table is like: 2 bit input, 1 bit output:
//00 1
//01 1
//10 1
//11 0

//GateTruthTable is kind of array where index is sum of inputs parsed to byte i.e 00110 is 6.

public class GateTruthTable {
	GateTruthDefinition[] definitions;
	int inputs, outputs;
	public GateTruthTable(int inputs,int outputs) {
		this.inputs = inputs;
		this.outputs = outputs;
		this.definitions = new GateTruthDefinition[inputs*2];
		
	}
	public void set(GateTruthDefinition gtd){
		if(gtd.getInputsNumber()==this.inputs&&gtd.getOutputsNumber()==this.outputs){
			int index = gtd.getSumOfInputs();
			this.definitions[index] = gtd;
		}
	}
	public byte[] getOutput(byte[] input){
		if(input.length==this.inputs){
			int sum = getSumOfInputs(input);
			
			return this.definitions[sum].getOutput();
		}else{
			System.err.println("ERROR, INPUTS ŹLE");
			return null;
		}	
	}
	private int getSumOfInputs(byte[] input){
		int temp=0;
		for(int i=0;i<input.length;i++){
			temp += input[i]*Math.pow(2, input.length-1-i);
		}
		return temp;
	}
}
