/*
 * Holds one truth-table row, meaning its input bits and output bits, and gives the input's binary
 * value for use as a table index.
 */
package pl.evvinex.gates.gates;

public class GateTruthDefinition {//Represents any combination
	private byte[] input,output;
	public GateTruthDefinition(byte[] input, byte[] output) {
		this.input = input;
		this.output = output;
		
	}
	public int getInputsNumber(){
		return input.length;
	}
	public int getOutputsNumber(){
		return output.length;
	}
	public int getSumOfInputs(){
		int temp=0;
		for(int i=0;i<input.length;i++){
			// The first bit is the most significant, so {1,0,1} gives 4+0+1 = 5.
			temp += input[i]*Math.pow(2, input.length-1-i);
		}
		return temp;
	}
	public byte[] getOutput(){
		return output;
	}
}
