package pl.evvinex.gates.gates;

public class WireDirection {
	//Direction to right is 1
	//Direction to left is -1
	//Direction to up is 1
	//Direction to down is -1
	public static WireDirection LEFT2 = new WireDirection(-1, 0);
	public static WireDirection UP2 = new WireDirection(0, 1);
	public static WireDirection RIGHT2 = new WireDirection(1, 0);
	public static WireDirection DOWN2= new WireDirection(0, -1);
	
	public WireDirection(int poziomo, int pionowo) {
		this.poziomo = poziomo;
		this.pionowo = pionowo;
	}
	public boolean equals(WireDirection b){
		if(b.poziomo==this.poziomo&&b.pionowo==this.pionowo){
			return true;
		}
		return false;
		
	}
	private int poziomo,pionowo;
}
