/*
 * Stores one gate connection point as integer x, y coordinates plus a WireDirection, all fixed at
 * construction.
 */
package pl.evvinex.gates.gates;

public class GateConnection {
	private int x,y;
	private WireDirection direction;
	public GateConnection(int x, int y, WireDirection direction) {
		this.x = x;
		this.y = y;
		this.direction = direction;
	}
	
}
