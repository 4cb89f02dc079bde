/*
 * Builds one truth table per gate type in the constructor, adding each row through
 * GateTruthTable.set, which stores the row at the binary value of its input bits. For two inputs
 * {a,b} the index is 2a+b, so {1,0} lands at 2 and {0,1} at 1, and the order in which rows are set
 * does not matter. set skips any row whose input or output length differs from the table's, so
 * each row must match the sizes passed to its GateTruthTable constructor.
 */
package pl.evvinex.gates.gates;

public class Gates {
	
	public GateTruthTable NOT_TRUTH_TABLE,
		AND_TRUTH_TABLE,
		NAND_TRUTH_TABLE,
		OR_TRUTH_TABLE,
		NOR_TRUTH_TABLE,
		XOR_TRUTH_TABLE,
		XNOR_TRUTH_TABLE,
		ALWAYS1_TRUTH_TABLE;//Output is 1 whatever is on input
		
			
	public Gates(){
		// NOT takes one input bit: {0} is stored at index 0 and {1} at index 1.
		NOT_TRUTH_TABLE = new GateTruthTable(1,1); 
		NOT_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 0 }, new byte[] { 1 } ));
		NOT_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 1 }, new byte[] { 0 } ));
		
		OR_TRUTH_TABLE = new GateTruthTable(2,1);
		OR_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 0,0 }, new byte[] { 0 } ));
		OR_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 1,0 }, new byte[] { 1 } ));
		OR_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 0,1 }, new byte[] { 1 } ));
		OR_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 1,1 }, new byte[] { 1 } ));
		
		NOR_TRUTH_TABLE = new GateTruthTable(2,1);
		NOR_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 0,0 }, new byte[] { 1 } ));
		NOR_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 1,0 }, new byte[] { 0 } ));
		NOR_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 0,1 }, new byte[] { 0 } ));
		NOR_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 1,1 }, new byte[] { 0 } ));
		
		AND_TRUTH_TABLE = new GateTruthTable(2,1);
		AND_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 0,0 }, new byte[] { 0 } ));
		AND_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 1,0 }, new byte[] { 0 } ));
		AND_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 0,1 }, new byte[] { 0 } ));
		AND_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 1,1 }, new byte[] { 1 } ));
		
		// NAND is AND with every output inverted, and NOR above is OR inverted in the same way.
		NAND_TRUTH_TABLE = new GateTruthTable(2,1);
		NAND_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 0,0 }, new byte[] { 1 } ));
		NAND_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 1,0 }, new byte[] { 1 } ));
		NAND_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 0,1 }, new byte[] { 1 } ));
		NAND_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 1,1 }, new byte[] { 0 } ));
		
		// This table keeps one input bit although the output never depends on it; both rows are
		// set because GateTruthTable.getOutput reads definitions[sum] directly, so every input
		// value needs a row.
		ALWAYS1_TRUTH_TABLE =new GateTruthTable(1,1);
		ALWAYS1_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 0 }, new byte[] { 1 } ));
		ALWAYS1_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 1 }, new byte[] { 1 } ));
		
		// XOR gives 1 only when the two bits differ; XNOR below gives 1 only when they match.
		XOR_TRUTH_TABLE = new GateTruthTable(2,1);
		XOR_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 0,0 }, new byte[] { 0 } ));
		XOR_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 1,0 }, new byte[] { 1 } ));
		XOR_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 0,1 }, new byte[] { 1 } ));
		XOR_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 1,1 }, new byte[] { 0 } ));
		
		
		XNOR_TRUTH_TABLE = new GateTruthTable(2,1);
		XNOR_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 0,0 }, new byte[] { 1 } ));
		XNOR_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 1,0 }, new byte[] { 0 } ));
		XNOR_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 0,1 }, new byte[] { 0 } ));
		XNOR_TRUTH_TABLE.set(new GateTruthDefinition(new byte[] { 1,1 }, new byte[] { 1 } ));
	
	
	}
		
}
